/*
 * End-to-end Robolectric test of the bookmarks tab in MainActivity against locally started
 * servers. Rows are written straight into the database, then listed, opened in the web view,
 * scrolled back by a toolbar tap, and deleted one by one and through the action mode.
 * clickActionItem searches the view tree to press an action-mode item. Each step waits with
 * waitFor until the UI or the database reaches the expected state.
 */
package app.bookmarks

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import app.databinding.SwipeRecyclerBinding
import at.apa.ots.startServers
import at.apa.ots.texts
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.webview.WebViewActivity
import at.apa.ots.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.apa.ots.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.PlatformClient

/** Clicks the action-mode item with [id] among the views under [root]. */
fun clickActionItem(root: View, id: Int): Boolean = when {
    // Matches on the menu item's id, not the view's id.
    root is ActionMenuItemView && root.itemData.itemId == id -> root.performClick()
    // Depth-first; any stops at the first child whose subtree found and clicked the item.
    root is ViewGroup -> (0 until root.childCount).any { clickActionItem(root.getChildAt(it), id) }
    else -> false
}

@RunWith(RobolectricTestRunner::class)
class BookmarksJobsTest {
    /**
     * Started per test instance and stopped after each test; servers.url prefixes the stored
     * links.
     */
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun bookmarksAreListedOpenedAndDeleted() {
        // Keeps MainActivity from starting onboarding, so nextStartedActivity later sees only the
        // web view.
        PlatformClient.prefs.putBoolean("ONBOARDING_ALREADY_SHOWN", true)
        val db = PlatformClient.apiClient.getDatabase().bookmarkQueries
        // setup runs create through resume, so the first tab is already added before the bar is
        // used.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Setting the selected item runs the same listener as a tap, which adds the bookmarks
        // fragment.
        nav.selectedItemId = R.id.nav_bookmarks
        // The fragment's view carries its binding under the dataBinding tag, so the test reaches
        // the same views the fragment updates.
        val binding = main.supportFragmentManager.findFragmentByTag("bookmarks")!!.requireView()
            .getTag(R.id.dataBinding) as SwipeRecyclerBinding
        val empty = binding.emptyListBinding.zenritorSwiperefreshEmptyText
        // The empty text is expected only once the first load has found no rows.
        waitFor { empty.takeIf { it.visibility == View.VISIBLE && it.text == "Keine Meldungen gemerkt." } }

        // Three rows whose key, title, timestamp and link differ by their index; each link points
        // at the test server.
        listOf("Erste", "Zweite", "Dritte").forEachIndexed { i, title ->
            db.insert("OTS_$i", title, 1_700_000_000 + i, 0, "100", "Stadt Wien", "${servers.url}ots/OTS_$i", "", null, i.toLong())
        }
        // Leaves the tab and returns to it; the wait below checks that the three inserted rows
        // then appear.
        nav.selectedItemId = R.id.nav_settings
        nav.selectedItemId = R.id.nav_bookmarks
        val list = binding.recyclerView
        // Runs pending main-looper work and lays the list out by hand. Without that,
        // findViewHolderForAdapterPosition finds no holder under Robolectric.
        fun row(pos: Int): View {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return list.findViewHolderForAdapterPosition(pos)!!.itemView
        }
        waitFor { list.adapter?.itemCount?.takeIf { it == 3 } }
        assertTrue(empty.visibility != View.VISIBLE)
        listOf("Erste", "Zweite", "Dritte").forEachIndexed { i, title -> assertTrue(title in texts(row(i))) }
        // A finger tap on the bar's centre scrolls the list back to the top.
        list.layout(0, 0, 1000, 150); list.scrollBy(0, 10_000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(list.computeVerticalScrollOffset() > 0)
        val bar = binding.toolbarBinding.root
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down and up at the same point form a single tap on the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, bar.width / 2f, bar.height / 2f, 0))
        }
        waitFor { list.computeVerticalScrollOffset().takeIf { it == 0 } }

        row(1).performClick()
        // nextStartedActivity returns the oldest start not yet read, here the one made by the row
        // click.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        // Row 1 is Zweite, stored under OTS_1, so its link ends in ots/OTS_1.
        assertEquals("${servers.url}ots/OTS_1", opened.getStringExtra("INTENT_AUSSENDUNGSLINK"))

        // Long press starts the selection; the row's delete button removes that one.
        row(0).performLongClick()
        row(0).findViewById<View>(R.id.bookmark_delete).performClick()
        waitFor { db.selectAll().executeAsList().takeIf { it.size == 2 } }
        // After Erste is gone, the last text in each row is that row's title.
        assertEquals(listOf("Zweite", "Dritte"), (0..1).map { texts(row(it)).last() })
        // The other two are selected and deleted through the action mode: the empty text follows.
        row(0).performClick(); row(1).performClick()
        // Searches from the decor view, because the action-mode bar lies outside the fragment's
        // view.
        assertEquals(true, clickActionItem(main.window.decorView, R.id.menu_delete))
        waitFor { db.selectAll().executeAsList().takeIf { it.isEmpty() } }
        // Checks the adapter as well as the table, so the list itself was emptied too.
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
