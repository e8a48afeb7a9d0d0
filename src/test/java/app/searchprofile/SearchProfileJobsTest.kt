/*
 * Drives the search-profile tab of MainActivity under Robolectric from start to finish. Stub
 * servers are started per test instance by startServers. A user and four local profiles are seeded
 * through PlatformClient.apiClient, three of them also registered on the push service. The test
 * follows the tab badge, the unread counts (first from stored metadata while the feed service is
 * unreachable, then refreshed), opening a search, toggling push, three ways of deleting, and the
 * originator row. All steps share one activity and database, so each relies on the state the
 * previous one left; waitFor wraps every check whose result arrives later.
 */
package app.searchprofile

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.bookmarks.clickActionItem
import app.databinding.SwipeRecyclerAltBinding
import app.http.PushApiHelper
import app.model.LocalProfile
import app.model.Profile
import app.model.User
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import at.apa.ots.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog
import platform.PlatformClient
import stubs.NewsServers

@RunWith(RobolectricTestRunner::class)
class SearchProfileJobsTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun profilesShowCountsOpenTogglePushAndDelete() {
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)
        val db = PlatformClient.apiClient
        val push = PushApiHelper()
        val user = User("u-1", "1.0", "t", false, "ANDROID", "15", "Phone")
        // The user exists on the push service and locally before the activity starts, so profiles
        // can be added under u-1.
        runBlocking { push.addUser(user) }
        db.saveUser(user)
        // Adds the profile on the push service and returns the id after profiles/ in the returned
        // location. That id is kept on the local profile as its subscription.
        fun onServer(q: String, ch: String) =
            runBlocking { push.addSearchProfile("u-1", Profile(searchQuery = listOf(q), pushActive = true, channelKey = ch)) }
                .substringAfter("profiles/")
        // Strompreise is local only, with push off and no push-service id. The other three are
        // subscribed and registered there.
        db.saveLocalProfile(LocalProfile("Strompreise", "Wirtschaft", "wirtschaft", false))
        db.saveLocalProfile(LocalProfile("Klimaplan", "Alle", "index", true, onServer("Klimaplan", "index")))
        db.saveLocalProfile(LocalProfile("Budget", "Politik", "politik", true, onServer("Budget", "politik")))
        db.saveLocalProfile(LocalProfile("Radwege", "Chronik", "chronik", true, onServer("Radwege", "chronik")))
        // Stored counts since 0: the fallback while the feed service is down.
        db.getDatabase().searchProfileMetadataQueries.insert("Strompreise", "wirtschaft", 0, 7)
        db.getDatabase().searchProfileMetadataQueries.insert("Klimaplan", "index", 0, 5)

        // Hiding the profile tab at start defers the feed tab's check by 5 minutes; once due, it finds
        // unread releases: the badge shows, and clears on the tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The last badge check was six minutes ago, past the five-minute deferral, so the next
        // show of the feed tab runs it.
        PlatformClient.prefs.putLong("TIMESTAMP_LASTCHECK_SEARCHPROFILE_BADGE", System.currentTimeMillis() - 6 * 60_000)
        nav.selectedItemId = R.id.nav_settings
        nav.selectedItemId = R.id.nav_zenritor
        waitFor { nav.getBadge(R.id.nav_suchprofile)?.takeIf { it.isVisible } }
        val feedUrl = servers.url
        // A server started and stopped at once leaves a URL nothing listens on, so the next count
        // refresh cannot reach the feed service.
        System.setProperty("newsfeed.url", NewsServers().start().also { it.stop() }.url)
        nav.selectedItemId = R.id.nav_suchprofile
        assertEquals(false, nav.getBadge(R.id.nav_suchprofile)!!.isVisible)

        // The fragment's root view carries its data binding as a tag under R.id.dataBinding.
        val binding = main.supportFragmentManager.findFragmentByTag("suchprofile")!!.requireView()
            .getTag(R.id.dataBinding) as SwipeRecyclerAltBinding
        val list = binding.recyclerView
        // Idles the main looper and forces a layout so the RecyclerView binds a holder for every
        // position. It then picks the first row whose texts contain the query; a query with no row
        // throws NoSuchElementException.
        fun row(query: String): View {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .first { query in texts(it) }
        }
        fun unread(query: String) = row(query).findViewById<android.widget.TextView>(R.id.suchprofil_unread).text.toString()
        waitFor { list.adapter?.itemCount?.takeIf { it == 4 } }
        // Both counts are the stored ones, 7 and 5, since the feed service cannot be reached.
        assertEquals(listOf("7", "5"), listOf(unread("Strompreise"), unread("Klimaplan")))
        // With the live feed URL back, showing the tab again refreshes the counts: Strompreise
        // drops from 7 to 2.
        System.setProperty("newsfeed.url", feedUrl)
        nav.selectedItemId = R.id.nav_settings
        nav.selectedItemId = R.id.nav_suchprofile
        waitFor { unread("Strompreise").takeIf { it == "2" } }
        // The refreshed count is also written back to the database.
        assertEquals(2, db.getSearchProfileMetadataFromDb("Strompreise", "wirtschaft")!!.unreadMessagesCount)

        // A tap opens the search and stores the click time.
        val clicked = System.currentTimeMillis() / 1000
        row("Strompreise").performClick()
        val search = shadowOf(main).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, search.component?.className)
        assertEquals("Strompreise", search.getStringExtra("INTENT_SEARCHTERM"))
        assertTrue(db.getSearchProfileMetadataFromDb("Strompreise", "wirtschaft")!!.lastClickedTimestampInSeconds >= clicked)

        // Push on for a new profile: info dialog, then added on the push service with its id kept.
        row("Strompreise").findViewById<View>(R.id.suchprofil_push).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fun local(q: String) = db.getLocalProfiles().firstOrNull { it.searchQuery == q }
        // The id appears only after the push service has answered the add.
        val id = waitFor { local("Strompreise")?.subscriptionId?.takeIf { it.isNotEmpty() } }
        assertEquals(true, local("Strompreise")!!.isSubscribed)
        assertEquals(true, runBlocking { push.getOneSearchProfile("u-1", id) }.pushActive)
        // Confirming the info dialog stores this pref.
        assertTrue(PlatformClient.prefs.contains("SEARCHPROFILE_PUSH_INFO_ALREADY_SHOWN"))
        // Push off for a profile the push service knows: updated there.
        row("Klimaplan").findViewById<View>(R.id.suchprofil_push).performClick()
        // Klimaplan already has a push-service id, so its remote profile is changed in place and
        // the same id still finds it below.
        waitFor { local("Klimaplan")?.takeIf { !it.isSubscribed } }
        val klima = runBlocking { push.getOneSearchProfile("u-1", local("Klimaplan")!!.subscriptionId) }
        assertEquals(false, klima.pushActive)

        // Lists the first query term of each profile on the push service, sorted for comparison.
        fun serverQueries() = runBlocking { push.getAllSearchProfiles("u-1") }.map { it.searchQuery!![0] }.sorted()
        // Long press, then the row's delete button: one profile.
        row("Budget").performLongClick()
        // The long press shows the row's delete button; clicking it removes Budget only.
        row("Budget").findViewById<View>(R.id.suchprofil_delete).performClick()
        waitFor { serverQueries().takeIf { it == listOf("Klimaplan", "Radwege", "Strompreise") } }
        // The selected ones through the action mode.
        row("Strompreise").performClick()
        // clickActionItem presses the menu_delete item in the window, and must report that it
        // found it.
        assertTrue(clickActionItem(main.window.decorView, R.id.menu_delete))
        // The local row goes once the push service has answered.
        waitFor { db.getLocalProfiles().map { it.searchQuery }.sorted().takeIf { it == listOf("Klimaplan", "Radwege") } }
        assertEquals(listOf("Klimaplan", "Radwege"), serverQueries())
        // All of them: the toolbar button.
        binding.toolbarBinding.toolbarEdit.performClick()
        // The toolbar button deletes every remaining profile, both locally and on the push
        // service.
        waitFor { db.getLocalProfiles().takeIf { it.isEmpty() } }
        assertTrue(serverQueries().isEmpty())
        // With no rows left, the empty-list text is visible.
        assertEquals(View.VISIBLE, binding.emptyListBinding.zenritorSwiperefreshEmptyText.visibility)

        // An originator profile shows the originator's name and its description.
        db.saveLocalProfile(LocalProfile("emittentid=300", "", "index", false, "", "Konsumentenverein", "Verbraucherschutz"))
        nav.selectedItemId = R.id.nav_settings
        nav.selectedItemId = R.id.nav_suchprofile
        // Showing the tab again reloads the list from the database, now one originator profile.
        waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
        // The row is found by the originator name, which stands in the query slot, with the
        // description in the channel slot.
        val originator = row("Konsumentenverein")
        assertEquals(listOf("Konsumentenverein", "Verbraucherschutz"), listOf(R.id.suchprofil_query, R.id.suchprofil_channel)
            .map { originator.findViewById<android.widget.TextView>(it).text.toString() })
    }
}
