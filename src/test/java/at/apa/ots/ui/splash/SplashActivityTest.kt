/*
 * Starts the splash screen under Robolectric against local servers and checks both start paths. On
 * a first start it must open MainActivity, register the locally stored user with the push API, and
 * lead to a main screen whose list shows the served releases. With a user already saved on both
 * sides and a new token in the "firebase_iid" preferences, it must go straight to MainActivity
 * while the token reaches the server and then the local store.
 */
package at.apa.ots.ui.splash

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.http.PushApiHelper
import app.model.User
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.waitFor
import it.apa.ots.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun firstStartRegistersTheUserAndShowsTheFeed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val uid = PlatformClient.apiClient.getLocalUser()!!.uid
        assertEquals(uid, runBlocking { PushApiHelper().getUser(uid) }.uid)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.zenritor_recentsearchquery)
        // takeIf turns an empty or missing adapter into null, so waitFor keeps waiting until at
        // least one row is there.
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Measuring and laying out the list by hand, at 1000 by 2000 pixels, makes RecyclerView
        // bind the rows that fit, so position 0 has a view holder to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(firstRow).contains("Strompreise sinken im Frühjahr"))
    }

    @Test
    fun laterStartGoesStraightOnAndSendsAChangedToken() {
        val user = User("u-bekannt", "1.0.0", "alt", false, "ANDROID", "15", "Phone")
        runBlocking { PushApiHelper().addUser(user) }
        PlatformClient.apiClient.saveUser(user)
        val iid = RuntimeEnvironment.getApplication().getSharedPreferences("firebase_iid", 0)
        // commit writes synchronously, unlike apply, so the new token is in place before the
        // splash is built.
        iid.edit().putString("token", "neu").commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        waitFor { runBlocking { PushApiHelper().getUser("u-bekannt") }.takeIf { it.pushToken == "neu" } }
        // A second registration would have stored the device's own user beside it (executeAsOneOrNull throws).
        // The token is stored once the server has taken it.
        waitFor { PlatformClient.apiClient.getLocalUser()!!.run { "$uid:$pushToken" }.takeIf { it == "u-bekannt:neu" } }
    }
}
