/*
 * Walks the settings tab of MainActivity under Robolectric, with stub servers and a user
 * registered both on the push service and locally. Each preference is tapped by its visible title,
 * and the Intent it starts is read from the shadow activity. The Intents checked are three web
 * pages, the system notification settings, and a feedback mail chooser with its fallback toast.
 * The test ends with the analytics and top-topic switches, checking the stored value, the Firebase
 * flag and the push service. Steps run in order on one activity, so the top-topic switch still
 * shows the seeded user's true until its own step.
 */
package app.settings

import android.content.Intent
import android.provider.Settings
import app.http.PushApiHelper
import app.model.User
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import at.apa.ots.ui.webview.WebViewActivity
import at.apa.ots.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import it.apa.ots.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun settingsOpenLinksMailAndSwitches() {
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)
        val user = User("u-1", "1.0", "t", true, "ANDROID", "15", "Phone")
        val push = PushApiHelper()
        runBlocking { push.addUser(user) }
        PlatformClient.apiClient.saveUser(user)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_settings
        // The preferences sit in a child fragment of the settings fragment, inside
        // settings_container.
        val prefs = main.supportFragmentManager.findFragmentByTag("settings")!!.childFragmentManager
            .findFragmentById(R.id.settings_container) as NestedPreferenceFragment
        // Lays out the list tall enough to create every preference row, then clicks the first row
        // whose texts contain the title. A title with no row throws NoSuchElementException.
        fun click(title: String) {
            val list = prefs.listView
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        }
        // Waits for the next Intent the activity started; each Intent is taken off Robolectric's
        // queue once read, so every click is matched to its own Intent.
        fun next(): Intent = waitFor { shadowOf(main).nextStartedActivity }

        // The top-topic switch shows the stored user's value.
        waitFor { prefs.notificationsTopthema?.takeIf { it.isChecked } }

        mapOf(
            "Datenschutzerklärung" to R.string.preferences_privacy_disclaimer_url,
            "Nutzungsbedingungen" to R.string.preferences_information_disclaimer_url,
            "Impressum" to R.string.preferences_information_imprint_url,
        ).forEach { (title, url) ->
            click(title)
            val opened = next()
            assertEquals(WebViewActivity::class.java.name, opened.component?.className)
            // The page URL travels in the INTENT_AUSSENDUNGSLINK extra and must equal the string
            // resource.
            assertEquals(main.getString(url), opened.getStringExtra("INTENT_AUSSENDUNGSLINK"))
        }

        click("Benachrichtigungseinstellungen")
        val system = next()
        // This opens the app's own notification page, so the package name goes in
        // EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.action)
        assertEquals(main.packageName, system.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        click("Feedback senden")
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra form without a class argument is deprecated; the warning is
        // suppressed for this call only.
        @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The first recipient must be the configured feedback address.
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body lists device and user fields. Firebase still reads false because analytics is
        // switched on only later, and for the store version only the label is checked.
        listOf("Device-Type: Android Phone", "Device-Id: u-1", "Push-Token: t", "Top Thema Push aktiviert: true",
            "Firebase aktiviert: false", "Store-Version: ").forEach { assertTrue(body, it in body) }
        // Without a mail app to choose, a message says so.
        shadowOf(main.application).checkActivities(true)
        // With checkActivities on, Robolectric refuses to start an Intent that no activity
        // resolves, so the chooser fails and the feedback error toast appears.
        click("Feedback senden")
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == main.getString(R.string.preferences_feedback_error) } }
        // Turned off again so later starts are recorded without resolving.
        shadowOf(main.application).checkActivities(false)

        // The analytics switch is stored and handed to Firebase.
        click("Anonyme Nutzungsstatistik erlauben")
        assertTrue(at.apa.ots.util.AppUtils.isAnalyticsEnabled())
        val analytics = FirebaseAnalytics.getInstance(main)
        // The collectionEnabled field is read by reflection to see the value handed to Firebase.
        assertEquals(true, FirebaseAnalytics::class.java.getDeclaredField("collectionEnabled").apply { isAccessible = true }.get(analytics))

        // Turning the top-topic switch off updates the user locally and on the push service.
        click("Push-Nachrichten zu Topthemen")
        // The push service's copy changes asynchronously; the local user and the switch are
        // checked only after it has changed.
        waitFor { runBlocking { push.getUser("u-1") }.takeIf { !it.themePushActive } }
        assertEquals(false, PlatformClient.apiClient.getLocalUser()!!.themePushActive)
        assertEquals(false, prefs.notificationsTopthema!!.isChecked)
    }
}
