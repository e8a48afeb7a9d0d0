/*
 * Presses DevActivity's buttons in turn against the local push service and checks each call's
 * effect, either on the server through PushApiHelper or in the captured log. The order matters:
 * addUser must store the user first, and the profile id that addSearchProfile saves feeds the
 * update, load, list and delete steps.
 */
package at.apa.ots.dev

import android.util.Log
import android.view.View
import app.http.PushApiHelper
import at.apa.ots.startServers
import at.apa.ots.waitFor
import it.apa.ots.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class DevActivityTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun eachButtonMakesItsPushServiceCall() {
        Timber.plant(Timber.DebugTree()) // App plants it only in a debuggable build; the callbacks log through it
        val dev = Robolectric.buildActivity(DevActivity::class.java).setup().get()
        val push = PushApiHelper()
        val uid = dev.user.uid
        fun click(id: Int) = dev.findViewById<View>(id).performClick()
        fun logged(text: String) = waitFor { ShadowLog.getLogs().find { text in it.msg } }
        // A failed lookup, for example before addUser has stored the user, turns into null, so
        // waitFor keeps polling instead of failing.
        fun stored() = runCatching { runBlocking { push.getUser(uid) } }.getOrNull()

        click(R.id.toggle_button) // addUser
        waitFor { stored() }
        click(R.id.profile_button) // getUser -> showUser
        logged("onGetUser User(uid=$uid")
        click(R.id.search_button) // updatePushToken
        waitFor { stored()?.takeIf { it.pushToken == "PUSHTOKEN NACH UPDATE" } }
        click(R.id.search_alt_button) // addSearchProfile -> onSearchProfileSaved keeps the new id
        // searchProfile.id stays empty until the save callback fills it. ifEmpty maps that to null
        // so waitFor keeps waiting.
        val id = waitFor { dev.searchProfile.id.ifEmpty { null } }
        click(R.id.toggle_alt_button) // updateSearchProfile
        waitFor { runBlocking { push.getOneSearchProfile(uid, id) }.takeIf { it.pushActive } }
        click(R.id.profile_alt_button) // getSearchProfile -> onSearchProfileLoaded
        logged("onGetearchProfile Profile(id=$id, searchQuery=[0], pushActive=true")
        click(R.id.target_button) // getAllSearchProfile, only logged
        logged("getAllSearchProfile ($uid) -> searchProfile: [Profile(id=$id")
        click(R.id.target_alt_button) // deleteSearchProfile
        waitFor { runBlocking { push.getAllSearchProfiles(uid) }.takeIf { it.isEmpty() } }
        // ShadowLog records every Log call, so an error logged by any callback during the sequence
        // fails the test.
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR })
    }
}
