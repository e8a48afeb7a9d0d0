/*
 * Provides two shared KeepOnScreenCondition instances, and shouldKeepOnScreen on each of them
 * always returns false.
 */
package app.splash;

public final class BottomNavFalseListener implements KeepOnScreenCondition {
    
    public static final BottomNavFalseListener DISABLED = new BottomNavFalseListener();
    public static final BottomNavFalseListener DISABLED_ALT = new BottomNavFalseListener();
    
    @Override
    public final boolean shouldKeepOnScreen() {
        return false;
    }
    
}
