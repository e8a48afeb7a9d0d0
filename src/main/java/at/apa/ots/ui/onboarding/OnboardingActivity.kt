/*
 * Shows the onboarding screen, whose text contains tappable, underlined, orange-coloured passages.
 * Entering the screen records in shared preferences that onboarding was shown, before any button
 * is pressed. Each annotation in the string resource becomes three spans over the same range.
 */
package at.apa.ots.ui.onboarding

import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityOnboardingBinding
import app.navigation.NavigationClickListener
import app.onboarding.OnboardingClickListener
import platform.PlatformClient
import app.text.AnnotationClickSpan
import base.BaseActivity
import it.apa.ots.R

class OnboardingActivity : BaseActivity() {
    companion object {
        const val defaultValue = 0
    }

    lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        // Written on every creation, so the flag is set even if the user leaves without pressing a
        // button.
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)

        // The cast needs the resource to contain markup. A plain string comes back as String and
        // throws ClassCastException here.
        val text = getText(R.string.onboarding_text) as SpannedString
        // SpannedString cannot take new spans, so a mutable copy receives them while the original
        // still answers the annotation positions.
        val sb = SpannableString(text)
        val annotations = text.getSpans(0, text.length, Annotation::class.java)

        // For example, an annotation covering characters 10 to 25 gets the click, underline and
        // colour spans, each over 10 to 25.
        for (annotation in annotations) {
            sb.setSpan(
                AnnotationClickSpan(annotation, this),
                text.getSpanStart(annotation),
                text.getSpanEnd(annotation),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sb.setSpan(
                UnderlineSpan(),
                text.getSpanStart(annotation),
                text.getSpanEnd(annotation),
                defaultValue
            )

            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.ots_orange)),
                text.getSpanStart(annotation),
                text.getSpanEnd(annotation),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.onboardingText.text = sb
        // Without this movement method, taps on the text would not reach the click spans.
        binding.onboardingText.movementMethod = LinkMovementMethod.getInstance()
        binding.primaryButton.setOnClickListener(OnboardingClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(NavigationClickListener(this, 1))

        binding.setLoading(false)

    }
}
