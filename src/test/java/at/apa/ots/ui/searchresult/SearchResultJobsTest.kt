/*
 * Exercises SearchResultActivity against the local servers in four cases: paging on scroll and
 * pull-to-refresh, a top-topic search with its one-time push offer, an originator search that can
 * be saved as a local profile, and the error path when the servers are gone. rows reads the
 * adapter's items straight from the binding. step polls after each single main-looper task rather
 * than after a full idle, so it can catch a state that the next task would replace.
 */
package at.apa.ots.ui.searchresult

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.http.ApiHelper
import app.http.PushApiHelper
import app.model.LocalProfile
import app.model.User
import app.zenritor.ResultAdapter
import at.apa.ots.startServers
import at.apa.ots.ui.webview.WebViewActivity
import at.apa.ots.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class SearchResultJobsTest {
    private val servers = startServers()
    private val ctx = RuntimeEnvironment.getApplication()

    @After
    fun stop() = servers.stop()

    private fun open(intent: Intent) =
        Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()

    private fun rows(a: SearchResultActivity) = (a.binding.recyclerViewResult.adapter as ResultAdapter).items

    /** waitFor, checking after every main-looper task: the next layout pass loads page 2 at once. */
    private fun <T : Any> step(condition: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            // Runs one task at a time and sleeps only when the queue is empty, waiting for
            // OkHttp's threads to post back.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            condition()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
        }
    }

    @Test
    fun scrollingLoadsTheNextPageAndPullingReloadsPageOne() {
        // As a search profile opens it: "im" finds 7 releases, 5 a page.
        val a = open(SearchResultActivity.buildIntentSimple(ctx, "index", "im", "", "Alle Meldungen", "", "single"))
        val list = a.binding.recyclerViewResult
        // The seven keys the search returns, formatted with four digits; for example, 1 becomes
        // OTS_0001.
        val keys = listOf(1, 3, 4, 5, 7, 10, 12).map { "OTS_%04d".format(it) }
        waitFor { rows(a).takeIf { it.isNotEmpty() } }
        // The list must be laid out before scrollBy can move it, and the large scroll goes past
        // the last loaded row.
        list.measure(0, 0); list.layout(0, 0, 1000, 300)
        list.scrollBy(0, 10_000)
        waitFor { rows(a).takeIf { it.size == 7 } }
        assertEquals(keys, rows(a).map { it.otsKey })

        list.scrollToPosition(0); list.layout(0, 0, 1000, 300)
        val swipe = a.binding.swipeContainer
        val t = SystemClock.uptimeMillis()
        // A down event, two moves and an up event make a downward drag of 890 pixels, which starts
        // the refresh by touch.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 900f,
            MotionEvent.ACTION_UP to 900f).forEach { (action, y) ->
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // Robolectric draws no frames, so the spinner's move animation is ended as a drawn frame would end it.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
            .invoke((0 until swipe.childCount).map(swipe::getChildAt).first { it !== list })
        // Uses step rather than waitFor. After the reload shows page one, the next layout pass
        // could load page two at once, so the five-row state is caught between tasks.
        step { rows(a).takeIf { it.size == 5 && !swipe.isRefreshing } }
        assertEquals(keys.take(5), rows(a).map { it.otsKey })
        // The next page is requested by the release timestamp of the last loaded row, here the one
        // at index 4.
        assertEquals("?until=${rows(a)[4].releaseTimestamp}", a.scrollListener.nextPageParam)
        // Paging starts over from page 2 after the reload.
        list.layout(0, 0, 1000, 300); list.scrollBy(0, 10_000)
        waitFor { rows(a).takeIf { it.size == 7 } }
        assertEquals(keys, rows(a).map { it.otsKey })
    }

    @Test
    fun topTopicOffersPushOnceAndOriginatorIsSavedAsProfile() {
        val push = PushApiHelper()
        val user = User("u-9", "1.0", "tok", false, "Android", "15", "Phone")
        runBlocking { push.addUser(user) }
        PlatformClient.apiClient.saveUser(user)
        // As the feed's top-topic bar opens it.
        val topic = runBlocking { ApiHelper().getChannelList() }.topthemen[0]
        val intent = SearchResultActivity.buildIntentSimple(ctx, topic.searchKey, topic.searchTerm,
            topic.searchParam, topic.name, topic.topThemaDescription, "topthema")
        val a = open(intent)
        waitFor { rows(a).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Stadt Wien stellt Klimaplan vor", "Bürgerversammlung zum Klimaplan"), rows(a).map { it.title })
        assertEquals("Topthema: Klimaplan", a.supportActionBar!!.title)
        assertEquals(View.VISIBLE, a.binding.searchresultAppbar.visibility)
        assertEquals("Alles zum Klimaplan der Stadt", a.binding.zenritorSearchresultTopthemaHeader.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking { push.getUser(user.uid) }.themePushActive.takeIf { it } }
        assertTrue(PlatformClient.apiClient.getLocalUser()!!.themePushActive)
        // The dialog comes only the first time.
        ShadowDialog.reset()
        open(intent)
        assertNull(ShadowDialog.getLatestDialog())

        // As an aussender row of the feed opens it.
        val o = open(SearchResultActivity.buildIntent(ctx, "index", "emittentid=200", "", "", "", "originator", "Stadt Wien", "Gemeinde"))
        waitFor { rows(o).takeIf { it.isNotEmpty() } }
        assertEquals(setOf("Stadt Wien"), rows(o).map { it.originatorName }.toSet())
        // Its rows are the originator's releases: date, originator and title, and a tap opens the reader.
        val list = o.binding.recyclerViewResult
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = (list.findViewHolderForAdapterPosition(0) as ResultAdapter.ResultViewHolder).binding
        // An originator row shows date, title and subtitle, and the release title goes into
        // subtitleText.
        assertEquals(List(3) { View.VISIBLE }, listOf(row.dateText, row.titleText, row.subtitleText).map { it.visibility })
        assertEquals(rows(o)[0].title, row.subtitleText.text.toString())
        // A holder bound as an originator row shows date and title again as an event row.
        val holder = list.findViewHolderForAdapterPosition(0) as ResultAdapter.ResultViewHolder
        (list.adapter as ResultAdapter).apply { type = "originator"; onBindViewHolder(holder, 0) }
        (list.adapter as ResultAdapter).apply { type = "event"; onBindViewHolder(holder, 0) }
        assertEquals(List(2) { View.VISIBLE }, listOf(row.dateText, row.titleText).map { it.visibility })
        row.rootLayout.performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(o).nextStartedActivity.component?.className)
        assertEquals("Aussender", o.supportActionBar!!.title)
        // The header holds the two names passed to buildIntent and the result count.
        assertEquals(listOf("Stadt Wien", "Gemeinde", "5 Treffer"), with(o.binding) {
            listOf(searchresultsAussenderHeaderText, searchresultsAussenderHeaderTitle, searchresultsAussenderHeaderCount)
        }.map { it.text.toString() })
        o.binding.zenritorSearchresultBtn.performClick()
        waitFor { PlatformClient.apiClient.getLocalProfiles().takeIf { it.isNotEmpty() } }
        // The saved LocalProfile is built from the intent's search values and the two originator
        // names.
        assertEquals(listOf(LocalProfile("emittentid=200", "", "index", false, "", "Stadt Wien", "Gemeinde")),
            PlatformClient.apiClient.getLocalProfiles())
    }

    @Test
    fun aFailedSearchEndsTheLoadingAndSaysSo() {
        // Stopping the servers first makes every request fail. A toast starting with "error: " and
        // a hidden progress bar show that the failure ended the loading.
        servers.stop()
        val a = open(SearchResultActivity.buildIntentSimple(ctx, "index", "im", "", "Alle Meldungen", "", "single"))
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("error: ") } }
        assertEquals(View.GONE, a.binding.loadingProgress.visibility)
    }
}
