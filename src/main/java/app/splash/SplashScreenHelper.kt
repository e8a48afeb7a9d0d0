/*
 * Switches an activity to its post-splash theme and can hold back drawing until a condition turns
 * false. applySplashTheme resolves theme attributes into one shared TypedValue, then hands that
 * value to applyPostSplashTheme, which overwrites it with postSplashScreenTheme and applies that
 * resource. setKeepOnScreenCondition stores the predicate and registers a pre-draw listener on the
 * content view that reads the stored field on each draw pass.
 */
package app.splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import it.apa.ots.R

open class SplashScreenHelper(val activity: Activity) {

    @JvmField
    var keepOnScreenCondition: KeepOnScreenCondition = KeepOnScreenCondition { false }

    open fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = activity.theme

        // Bereich für Attributzugriffe
        theme.apply {
            // Splash Hintergrundfarbe bestimmen
            resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)

            // Splash Icon Status bestimmen
            if (resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
                val iconRes = typedValue.resourceId // Finden Sie eine Ressourcendatei basierend auf der ID
                val iconDrawable = getDrawable(iconRes)
            }

            // Splashscreen-Icongröße bestimmen
            resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)

        }

        // Post-Splash-Thema anwenden
        applyPostSplashTheme(theme, typedValue)

    }

    open fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
        this.keepOnScreenCondition = keepOnScreenCondition

        // den Keep-Screen-Status direkt definieren

        val content = activity.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels this draw pass, so the window keeps its current
                    // frame while the condition holds. The field is read on each pass, so a later
                    // reassignment takes effect.
                    return if (this@SplashScreenHelper.keepOnScreenCondition.shouldKeepOnScreen()) {
                        false
                    } else {
                        // When the condition becomes false the listener removes itself, so the
                        // check stops after the first frame it lets through.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    }
                }
            })
    }

    fun applyPostSplashTheme(theme: Resources.Theme, typedValue: TypedValue) {
        // Post-SplashtThema abrufen
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val postSplashScreenTheme = typedValue.resourceId
            // A resource ID of 0 names no resource, so the theme is left unchanged.
            if (postSplashScreenTheme != 0) {
                activity.setTheme(postSplashScreenTheme)
            }
        }
    }

}
