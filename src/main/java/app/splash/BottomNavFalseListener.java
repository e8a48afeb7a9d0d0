package app.splash;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavFalseListener implements KeepOnScreenCondition, BottomNavigationView.a_2 {
    
    public static final BottomNavFalseListener DISABLED = new BottomNavFalseListener();
    public static final BottomNavFalseListener DISABLED_ALT = new BottomNavFalseListener();
    
    /**
     * Always false, so this condition never holds the splash screen.
     */
    @Override
    public final boolean shouldKeepOnScreen() {
        return false;
    }
    
}
