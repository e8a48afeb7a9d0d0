package app.text

import android.text.Annotation
import android.text.style.ClickableSpan
import android.view.View
import at.apa.ots.ui.onboarding.OnboardingActivity
import at.apa.ots.ui.webview.WebViewActivity

/**
 * The annotation's value is the URL of the linked page (onboarding_text markup).
 */
class AnnotationClickSpan(private val annotation: Annotation, private val activity: OnboardingActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.startActivity(WebViewActivity.createIntent(activity, annotation.value, null))
    }
}
