/*
 * Follows the onboarding screen from its first appearance. MainActivity opens it while the
 * ONBOARDING_ALREADY_SHOWN preference is missing, and building it sets that preference, so a
 * second MainActivity starts nothing. Its single clickable text span opens the privacy page in
 * WebViewActivity. Its two buttons finish it with analytics left off or turned on.
 */
package at.apa.ots.ui.onboarding

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import at.apa.ots.util.AppUtils
import at.apa.ots.startServers
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.webview.WebViewActivity
import it.apa.ots.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun firstMainScreenShowsOnboarding() {
        // No preference is set yet, so this fresh MainActivity must hand off to onboarding.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component?.className)
        val declined = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        assertTrue(PlatformClient.prefs.contains("ONBOARDING_ALREADY_SHOWN"))
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity)

        val text = declined.findViewById<TextView>(R.id.onboarding_text)
        (text.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).single().onClick(text) }
        val reader = shadowOf(declined).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, reader.component?.className)
        assertEquals("https://www.example.com/datenschutz", reader.getStringExtra("INTENT_AUSSENDUNGSLINK"))

        declined.findViewById<View>(R.id.secondary_button).performClick()
        assertTrue(declined.isFinishing)
        assertFalse(AppUtils.isAnalyticsEnabled())
        // A second instance from the same intent, because the first one has finished.
        val accepted = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        accepted.findViewById<View>(R.id.primary_button).performClick()
        assertTrue(accepted.isFinishing)
        assertTrue(AppUtils.isAnalyticsEnabled())
    }
}
