package app.navigation

import android.view.View
import at.apa.ots.ui.onboarding.OnboardingActivity

/**
 * Continue without consent: only closes the screen. The screen has one such button, so kind is
 * not read.
 */
class NavigationClickListener(private val activity: OnboardingActivity, kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
