/*
 * Feeds data messages to MyFirebaseMessagingService and checks the notifications it posts, where
 * tapping them leads, and how push tokens reach the push server. The first test posts one
 * notification of each push type and checks their channels. It then follows the topic and profile
 * notifications through SplashActivity into MainActivity. Last, it compares the server's stored
 * token with the instance token and then with a new one. The second test shows that a token update
 * the server rejected leaves the local user unchanged, and that the update succeeds once the user
 * exists.
 */
package at.apa.ots.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.http.PushApiHelper
import app.model.User
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import at.apa.ots.ui.splash.SplashActivity
import at.apa.ots.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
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
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun dataMessagesPostNotificationsThatOpenTheApp() {
        // Marks onboarding as done, so MainActivity goes to the pushed target instead of starting
        // OnboardingActivity first.
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        fun receive(vararg data: Pair<String, String>) =
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
        receive("pushType" to "message", "message" to "2 neue Meldungen", "title" to "Suchprofil Strom",
            "messageKey" to "k1")
        receive("pushType" to "topthema", "message" to "Neues zum Klimaplan", "title" to "Klimaplan",
            "searchTerm" to "Klimaplan", "searchParam" to "", "searchKey" to "index")
        receive("default" to "Willkommen")
        // Group summaries are left out and the rest are keyed by their text, so each of the three
        // messages maps to its own notification.
        val posted = manager.allNotifications.filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .associateBy { it.extras.getString(Notification.EXTRA_TEXT) }
        assertEquals(mapOf("2 neue Meldungen" to "channel_Suchprofile", "Neues zum Klimaplan" to "channel_Topthemen",
            "Willkommen" to "channel_Allgemein"), posted.mapValues { it.value.channelId })
        manager.setNotificationsEnabled(false)
        // With notifications disabled, this message must add nothing, so the count stays 4.
        receive("default" to "Stumm")
        assertEquals(4, manager.size()) // the three and their group summary

        // A tap opens SplashActivity, which hands the push on to MainActivity.
        fun open(text: String): MainActivity {
            // The PendingIntent's shadow exposes the Intent it wraps, which is started here as a
            // tap would start it.
            val tap = shadowOf(posted.getValue(text).contentIntent).savedIntent
            val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
            val next = waitFor { shadowOf(splash).nextStartedActivity }
            return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        }
        val main = open("Neues zum Klimaplan")
        // For a topthema push, MainActivity starts SearchResultActivity at once, so its next
        // started intent belongs to that screen.
        val result = shadowOf(main).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, result.component?.className)
        val topic = Robolectric.buildActivity(SearchResultActivity::class.java, result).setup().get()
        val swipe = topic.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        val list = (0 until swipe.childCount).map(swipe::getChildAt).filterIsInstance<RecyclerView>().single()
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Measure and layout create the row views, so position 0 has a view holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(firstRow).contains("Stadt Wien stellt Klimaplan vor"))
        val profiles = open("2 neue Meldungen")
        val nav = profiles.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // A message push selects the search-profile tab, which is checked both in the bottom
        // navigation and by the fragment tag.
        assertEquals(R.id.nav_suchprofile, nav.selectedItemId)
        assertEquals("suchprofile", profiles.currentFragmentTag)

        // The start sent the instance token; a new one from the messaging service follows it.
        val uid = PlatformClient.apiClient.getLocalUser()!!.uid
        fun token() = runBlocking { PushApiHelper().getUser(uid) }.pushToken
        // The instance token that the Firebase library keeps in its firebase_iid preferences; the
        // server must end up holding the same value.
        val iid = service.getSharedPreferences("firebase_iid", 0).getString("token", null)
        waitFor { token().takeIf { it == iid } }
        service.onNewToken("neuer-token")
        waitFor { token().takeIf { it == "neuer-token" } }
    }

    @Test
    fun aTokenTheServerMissedIsSentAgain() {
        val user = User("u-1", "1.0", "alt", false, "ANDROID", "15", "Phone")
        PlatformClient.apiClient.saveUser(user)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The push service does not know the user yet, so the update fails and the old token stays.
        service.onNewToken("neu")
        // Idling lets the failed update's callback run before the local token is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("alt", PlatformClient.apiClient.getLocalUser()!!.pushToken)
        val push = PushApiHelper()
        // Once the server knows the user, the same onNewToken call updates both the server and the
        // local copy.
        runBlocking { push.addUser(user) }
        service.onNewToken("neu")
        waitFor { runBlocking { push.getUser("u-1") }.pushToken.takeIf { it == "neu" } }
        waitFor { PlatformClient.apiClient.getLocalUser()!!.pushToken.takeIf { it == "neu" } }
    }
}
