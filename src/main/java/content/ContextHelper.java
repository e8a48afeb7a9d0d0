/*
 * Holds one shared lock object. The private constructor keeps the class from being instantiated.
 */
package content;

/** The lock that ContextCompat keeps privately, for ColorStateListCompat. */
public final class ContextHelper {
    public static final Object LOCK = new Object();

    private ContextHelper() {
    }
}
