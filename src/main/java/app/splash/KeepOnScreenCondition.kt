/*
 * Single-method predicate deciding whether the splash view should stay on screen.
 */
package app.splash

fun interface KeepOnScreenCondition {
    fun shouldKeepOnScreen(): Boolean
}
