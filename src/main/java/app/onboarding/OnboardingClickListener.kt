package app.onboarding

import android.view.View
import at.apa.ots.util.AppUtils
import at.apa.ots.ui.onboarding.OnboardingActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The consent button: switches analytics on the way the settings switch does, then closes the
 * screen. The screen has one such button, so kind is not read.
 */
class OnboardingClickListener(private val activity: OnboardingActivity, kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true)
        AppUtils.setAnalyticsEnabled(true)
        activity.finish()
    }
}
