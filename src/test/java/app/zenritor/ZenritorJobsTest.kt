/*
 * Drives the feed tab of MainActivity, the zenritor fragment, under Robolectric against stub
 * servers. Each test first goes through SplashActivity, then covers one of: the channel list,
 * choosing a channel, paging and pull-to-refresh, search with its recent-query history, saving a
 * search as a profile, or the screens opened from the feed. The helpers share lateinit state that
 * start sets (the controller, the activity and the result list), so every test must call start
 * before anything else. Rows are bound by forcing an exact 320 by 4000 measure and layout. Results
 * that arrive asynchronously are awaited through waitFor before they are asserted.
 */
package app.zenritor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.http.PushApiHelper
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.channels.ChannelsActivity
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import at.apa.ots.ui.splash.SplashActivity
import at.apa.ots.ui.webview.WebViewActivity
import at.apa.ots.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.apa.ots.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import searchhistory.SearchHistoryAdapter
import platform.PlatformClient
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ZenritorJobsTest {
    private val servers = startServers()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @After
    fun stop() = servers.stop()

    /** First start through the splash (registers the user), then the feed tab with its first page. */
    private fun start(): ZenritorFragment {
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)
        // The splash runs from a launcher Intent. The Intent it starts next is used to build
        // MainActivity, so the main screen gets exactly what the splash passes on.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        controller = Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity })
        main = controller.setup().get()
        list = main.findViewById(R.id.zenritor_recentsearchquery)
        // start returns only once the list's adapter has items, meaning the first page has
        // arrived.
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Returned for tests that call into the fragment directly.
        return main.supportFragmentManager.findFragmentByTag("zenritor") as ZenritorFragment
    }

    private fun <T : View> v(id: Int): T = main.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Reads titles from ResultAdapter's items rather than from views, so no layout is needed.
     */
    private fun titles() = (list.adapter as ResultAdapter).items.map { it.title }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Exact specs give the RecyclerView room to bind a holder for each item. Without this layout
     * findViewHolderForAdapterPosition returns null and rows fails on !!.
     */
    private fun <T : View> laidOut(view: T): T = view.apply {
        measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 320, 4000)
    }

    /**
     * Each row is the bound item view at its adapter position, in order.
     */
    private fun rows(l: RecyclerView = list) =
        (0 until laidOut(l).adapter!!.itemCount).map { l.findViewHolderForAdapterPosition(it)!!.itemView }

    /**
     * Opens the channel dialog and idles the looper so it shows, then clicks the list entry equal
     * to name. An unknown name throws NoSuchElementException.
     */
    private fun chooseChannel(name: String) {
        v<View>(R.id.zenritor_channel_button).performClick()
        idle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(null, (0 until choices.count).first { choices.getItemAtPosition(it) == name }, 0)
    }

    private fun search(query: String, expected: List<String>) {
        // Setting the text and firing IME_ACTION_SEARCH runs the search as the keyboard's search
        // key would.
        v<EditText>(R.id.zenritor_search).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // The search is done only when the titles match and the result header is shown; the header
        // tells a search result apart from a feed list with the same titles.
        waitFor { titles().takeIf { it == expected && v<View>(R.id.zenritor_searchresult_header).isShown } }
    }

    /**
     * Waits for the next started activity and asserts its class before returning the Intent.
     */
    private fun startedFor(cls: Class<*>): Intent =
        waitFor { shadowOf(main).nextStartedActivity }.also { assertEquals(cls.name, it.component?.className) }

    @Test
    fun feedListsTheAllChannelWithItsBarsPingsAndOffersReload() {
        start()
        assertEquals("Alle Meldungen", text(R.id.zenritor_channel_btntext))
        // The first row must hold both the release title and its originator.
        val first = texts(rows()[0])
        assertTrue(first.toString(), first.containsAll(listOf("Strompreise sinken im Frühjahr", "Energie Österreich AG")))
        // The release time is shown as two-digit day and month, four-digit year, then hours and
        // minutes.
        assertTrue(first.any { it.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}, \\d\\d:\\d\\d")) })
        assertTrue(v<View>(R.id.zenritor_topthema_button).isShown)
        assertEquals("Klimaplan", text(R.id.zenritor_topthema_text))
        // The news-topics banner is visible and carries the stub's text.
        assertTrue(v<View>(R.id.zenritor_newstopcis).isShown)
        assertEquals("Willkommen beim Stand-in", text(R.id.zenritor_newstopcis_text))
        // Due at the first show: the ping's time is stored once the push service answered.
        waitFor { PlatformClient.prefs.getLong("TIMESTAMP_LASTPING_KEEPALIVE").takeIf { it > 0 } }

        // A list loaded before the newest release: showing the tab again checks the feed's timestamp.
        (list.adapter as ResultAdapter).apply { items.removeAt(0); notifyItemRemoved(0) }
        // With its newest item removed, the list is older than the feed. Switching tabs away and
        // back then checks the feed timestamp and reveals the FAB.
        val nav = v<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.nav_bookmarks
        nav.selectedItemId = R.id.nav_zenritor
        val fab = waitFor { v<View>(R.id.zenritor_fab).takeIf { it.isShown } }
        // The FAB reloads page one, which puts the newest release back on top, and then hides
        // itself.
        fab.performClick()
        waitFor { titles().firstOrNull()?.takeIf { it == "Strompreise sinken im Frühjahr" } }
        assertFalse(fab.isShown)
    }

    @Test
    fun aChosenChannelReplacesTheList() {
        start()
        chooseChannel("Termine")
        val termine = listOf(
            "Pressekonferenz: Handytarife im Vergleich", "Hauptversammlung der Energie Österreich AG",
            "Bürgerversammlung zum Klimaplan"
        )
        // The Termine releases replace the feed list entirely.
        waitFor { titles().takeIf { it == termine } }
        assertEquals("Termine", text(R.id.zenritor_channel_btntext))
        // Events show the date badge instead of the preview image.
        val badge = rows()[0].findViewById<View>(R.id.datelayout)
        assertTrue(badge.isShown)
        // The badge's second text is the day of the month.
        assertTrue(texts(badge)[1].toInt() in 1..31)
    }

    @Test
    fun scrollingLoadsTheNextPageAndPullingReloadsPageOne() {
        // With logging on, request URLs go to System.out, which is captured here to see which
        // pages were fetched.
        PlatformClient.loggingEnabled = true
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Autoflush is on so each logged line is already in out when it is read.
        System.setOut(PrintStream(out, true))
        try {
            start()
            // Each poll scrolls to the current end again until paging has filled the list to 12
            // items. The next-page request carries the until parameter.
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount.takeIf { it == 12 } }
            assertTrue(out.toString().contains("channel/index/page/2?until="))
            assertEquals("Budget 2025 im Gemeinderat", titles().last())

            list.scrollToPosition(0)
            laidOut(list)
            // Requires whitespace after the page number, so page 1 with query parameters or page
            // 10 never counts.
            val pageOne = Regex("channel/index/page/1\\s")
            // Counts the page-1 requests so far, so only a new one after the swipe passes.
            val before = pageOne.findAll(out.toString()).count()
            val swipe = v<View>(R.id.swipeContainer)
            // Synthetic touches at x 100. The drag moves down 800 px in ten steps of 80.
            fun touch(action: Int, y: Float) = swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
            touch(MotionEvent.ACTION_DOWN, 10f)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + step * 80)
            touch(MotionEvent.ACTION_UP, 810f)
            // Robolectric never calls View.onAnimationEnd, which on a device ends the spinner and starts the refresh.
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
                .invoke((swipe as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt).first { it !is RecyclerView } })
            // A further page-1 request shows the refresh ran.
            waitFor { pageOne.findAll(out.toString()).count().takeIf { it > before } }
        } finally {
            // stdout is restored even if an assertion fails.
            System.setOut(stdout)
        }
    }

    @Test
    fun searchListsResultsKeepsRecentQueriesAndResets() {
        start()
        search("Windpark", listOf("Energie Österreich AG baut Windpark"))
        // The FAB is the way back to the feed: it stays through a drag of the results and a tab change.
        val fab = v<View>(R.id.zenritor_fab)
        assertTrue(fab.isShown)
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        // Drags the results upward by 100 px.
        touch(MotionEvent.ACTION_DOWN, 300f); touch(MotionEvent.ACTION_MOVE, 200f); touch(MotionEvent.ACTION_UP, 200f)
        // Switches to bookmarks and back.
        v<BottomNavigationView>(R.id.bottom_navigation).apply { selectedItemId = R.id.nav_bookmarks; selectedItemId = R.id.nav_zenritor }
        idle()
        assertTrue(fab.isShown)
        search("Budget", listOf("Gemeinderat beschließt Budget für Schulen", "Budget 2025 im Gemeinderat"))
        search("Energie", listOf("Strompreise sinken im Frühjahr", "Hauptversammlung der Energie Österreich AG",
            "Energie Österreich AG baut Windpark"))
        // The count text follows the number of hits, 3 here.
        assertEquals("3 Treffer", text(R.id.zenritor_searchresult_count))
        search("Klimaplan", listOf("Stadt Wien stellt Klimaplan vor", "Bürgerversammlung zum Klimaplan"))
        search("Radwege", listOf("Neue Radwege im Bezirk eröffnet"))
        assertEquals("1 Treffer", text(R.id.zenritor_searchresult_count))
        // This search uses the button instead of the keyboard action.
        v<EditText>(R.id.zenritor_search).setText("xyzzy")
        v<View>(R.id.zenritor_search_button).performClick()
        val empty = waitFor { v<TextView>(R.id.zenritor_searchresult_emptylist).takeIf { it.isShown } }
        assertEquals("Keine Treffer für diese Suche.", empty.text.toString())
        // Reads the stored recent queries straight from the database.
        val stored = { PlatformClient.apiClient.getDatabase().recentSearchQueries.selectAll().executeAsList() }
        // All six searches so far are stored: Windpark, Budget, Energie, Klimaplan, Radwege and
        // xyzzy.
        waitFor { stored().takeIf { it.size == 6 } }

        // The keyboard covers the lower part of the window: the visible frame shrinks, the root view keeps its height.
        val display = ShadowDisplay.getDefaultDisplay()
        // Shrinking the display height by 300 px imitates the keyboard. The new layout pass is
        // what makes the fragment show the history list.
        shadowOf(display).setHeight(display.height - 300)
        main.window.decorView.requestLayout()
        val history = waitFor { v<ListView>(R.id.zenritor_recentsearchquery_list).takeIf { it.isShown } }
        val adapter = history.adapter as SearchHistoryAdapter
        // Newest first, and only five entries: Windpark, the oldest of the six, is not among them.
        waitFor { adapter.items.takeIf { it == listOf("xyzzy", "Radwege", "Klimaplan", "Energie", "Budget") } }
        // The first row's remove button drops xyzzy from the adapter at once, and from the
        // database later.
        laidOut(history).getChildAt(0).findViewById<View>(R.id.search_history_remove).performClick()
        assertEquals(listOf("Radwege", "Klimaplan", "Energie", "Budget"), adapter.items)
        waitFor { stored().takeIf { "xyzzy" !in it } }
        // After the removal Energie is third. Tapping it reruns that search, giving three hits and
        // filling the field.
        laidOut(history).getChildAt(2).performClick()
        waitFor { titles().takeIf { it.size == 3 } }
        assertEquals("Energie", v<EditText>(R.id.zenritor_search).text.toString())

        // The FAB returns to the feed: the header hides, the field clears and the FAB hides too.
        fab.performClick()
        waitFor { titles().takeIf { it.take(2) == listOf("Strompreise sinken im Frühjahr", "Gemeinderat beschließt Budget für Schulen") } }
        assertFalse(v<View>(R.id.zenritor_searchresult_header).isShown)
        assertFalse(fab.isShown)
        assertEquals("", v<EditText>(R.id.zenritor_search).text.toString())
        // A search without results can be left the same way.
        v<EditText>(R.id.zenritor_search).setText("xyzzy")
        v<View>(R.id.zenritor_search_button).performClick()
        // The empty-list text is shown again, for the same view as before.
        waitFor { empty.takeIf { it.isShown } }
        assertTrue(fab.isShown)
    }

    @Test
    fun savedSearchKeepsTheProfileIdWithPushOnAndStaysLocalWithPushOff() {
        start()
        // Profiles on the push service are kept under the uid the splash registered.
        val uid = PlatformClient.apiClient.getLocalUser()!!.uid
        // Searches, opens the save dialog and answers it. The positive button saves with push on,
        // the negative one with push off.
        fun save(query: String, button: Int, expected: List<String>) {
            search(query, expected)
            v<View>(R.id.zenritor_searchresult_btn).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        save("Klimaplan", DialogInterface.BUTTON_POSITIVE, listOf("Stadt Wien stellt Klimaplan vor", "Bürgerversammlung zum Klimaplan"))
        // singleOrNull stays null until exactly one profile exists on the push service.
        val remote = waitFor { runBlocking { PushApiHelper().getAllSearchProfiles(uid) }.singleOrNull() }
        assertEquals(listOf("Klimaplan"), remote.searchQuery)
        assertTrue(remote.pushActive)
        // The local copy holds a subscription id only after the add has returned.
        val local = waitFor { PlatformClient.apiClient.getLocalProfiles().singleOrNull()?.takeIf { it.subscriptionId != "" } }
        assertEquals(remote.id, local.subscriptionId)
        // The search ran in the all-messages channel, so the profile is stored under index.
        assertEquals(listOf("Klimaplan", "Alle Meldungen", "index", true),
            listOf(local.searchQuery, local.channelName, local.channelKey, local.isSubscribed))

        save("Radwege", DialogInterface.BUTTON_NEGATIVE, listOf("Neue Radwege im Bezirk eröffnet"))
        val off = waitFor { PlatformClient.apiClient.getLocalProfiles().find { it.searchQuery == "Radwege" } }
        // With push off the profile has no subscription id, and the push service still holds only
        // one profile.
        assertEquals(listOf(false, ""), listOf(off.isSubscribed, off.subscriptionId))
        assertEquals(1, runBlocking { PushApiHelper().getAllSearchProfiles(uid) }.size)
    }

    @Test
    fun feedOpensTheReaderAndTheResultScreens() {
        start()
        // The first row opens the reader with the release URL on the stub server.
        rows()[0].performClick()
        val reader = startedFor(WebViewActivity::class.java)
        assertEquals("${servers.url}ots/OTS_0001", reader.getStringExtra("INTENT_AUSSENDUNGSLINK"))

        v<View>(R.id.zenritor_topthema_button).performClick()
        val topic = startedFor(SearchResultActivity::class.java)
        // The top topic opens a search for its term with channel type topthema.
        assertEquals(listOf("Klimaplan", "topthema"),
            listOf(topic.getStringExtra("INTENT_SEARCHTERM"), topic.getStringExtra("INTENT_CHANNELTYPE")))

        chooseChannel("Aussender")
        // In the Aussender channel the rows are originators. The first one opens a search for an
        // emittentid= term with channel type originator.
        waitFor { titles().takeIf { it.firstOrNull() == "Energie Österreich AG" } }
        rows()[0].performClick()
        val originator = startedFor(SearchResultActivity::class.java)
        assertEquals(listOf("emittentid=100", "originator"),
            listOf(originator.getStringExtra("INTENT_SEARCHTERM"), originator.getStringExtra("INTENT_CHANNELTYPE")))
    }

    @Test
    fun channelOverviewReturnsAChannelOrTopTopicAndTheFeedSwitches() {
        val f = start()
        fun pick(name: String) {
            // ActionClickListener starts the channel overview for a result; the request is then
            // taken from the shadow activity.
            ActionClickListener(f, 0).onClick(null)
            val request = shadowOf(main).nextStartedActivityForResult
            // The main activity pauses while the overview runs, and resumes only after the result
            // is delivered.
            controller.pause()
            // Built from the very Intent that main sent, so the overview sees its extras.
            val channels = Robolectric.buildActivity(ChannelsActivity::class.java, request.intent).setup().get()
            val rows = rows(channels.findViewById(R.id.channels_list))
            // Only the current channel is ticked, not a top topic with the same key.
            val ticked = rows.filter { it.findViewById<View>(R.id.channel_selected)?.visibility == View.VISIBLE }
            // Exactly one row is ticked, and it is the one named on the channel button.
            assertEquals(listOf(text(R.id.zenritor_channel_btntext)), ticked.map { texts(it).first() })
            rows.first { name in texts(it) }.performClick()
            assertTrue(channels.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(channels).resultCode)
            // The overview's result code and Intent are handed to main by hand, through the same
            // request Intent.
            shadowOf(main).receiveResult(request.intent, shadowOf(channels).resultCode, shadowOf(channels).resultIntent)
            controller.resume()
        }
        pick("Politik")
        // The Politik feed has three releases, newest first.
        waitFor {
            titles().takeIf {
                it == listOf("Gemeinderat beschließt Budget für Schulen", "Stadt Wien stellt Klimaplan vor", "Budget 2025 im Gemeinderat")
            }
        }
        assertEquals("Politik", text(R.id.zenritor_channel_btntext))

        // Picking a top topic opens a search instead of switching the channel.
        pick("Klimaplan")
        val topic = startedFor(SearchResultActivity::class.java)
        assertEquals("Klimaplan", topic.getStringExtra("INTENT_SEARCHTERM"))
    }
}
