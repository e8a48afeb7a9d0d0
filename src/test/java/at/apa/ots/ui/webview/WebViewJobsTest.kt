/*
 * Opens the release reader, in night mode, for the first item of the served feed and checks what
 * it loads, where links go, and what its bookmark and share items do. The loaded URL must carry
 * the platform, font scale and dark-mode flags. The page's WebViewClient keeps links until the
 * first page finishes and then hands web, mailto and unresolvable links out, and the menu's
 * bookmark item toggles both the stored bookmark and its icon.
 */
package at.apa.ots.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.http.ApiHelper
import at.apa.ots.startServers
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.PlatformClient

@RunWith(RobolectricTestRunner::class)
class WebViewJobsTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    @Config(qualifiers = "night")
    fun readerShowsTheReleaseHandsLinksOnBookmarksAndShares() {
        val content = runBlocking { ApiHelper().getFeed("index", 1, "") }.content[0]
        val intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), content.releaseLink, content)
        val a = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView is found by position, as the second child of the layout root in the content
        // view, so reordering that layout breaks this cast.
        val web = (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as WebView
        assertEquals("${content.releaseLink}?os=android&fontscale=1.0&darkmode=true", shadowOf(web).lastLoadedUrl)

        // Until the first page is finished links stay in the WebView; then they leave for other apps.
        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, servers.url + "ots/OTS_0002"))
        // The shadow WebView loads nothing and calls no callbacks, so the end of the page is
        // signalled by hand; only from here on do links leave the reader.
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/a"))
        shadowOf(a).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW to "https://www.example.org/a", it.action to it.dataString)
        }
        // The mailto link is split into parts: the address before "?" becomes the single
        // EXTRA_EMAIL entry, and subject and body become the subject and text of a send intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:presse@example.org?subject=Frage&body=Hallo"))
        shadowOf(a).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SEND to "message/rfc822", it.action to it.type)
            assertEquals(listOf("presse@example.org"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertEquals("Frage" to "Hallo", it.getStringExtra(Intent.EXTRA_SUBJECT) to it.getStringExtra(Intent.EXTRA_TEXT))
        }
        // A link that no app takes leaves the reader on its page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With checkActivities on, Robolectric throws when an intent resolves to no activity; the
        // override must still return true, so that failure is caught.
        assertTrue(client.shouldOverrideUrlLoading(web, "unbekannt:etwas"))
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        // The bookmark item saves and removes the release; its icon follows.
        val menu = a.findViewById<Toolbar>(R.id.toolbarLayout).menu
        // Idles the main looper so a pending menu refresh has run, then reads which drawable
        // resource the icon was made from.
        fun icon(): Int {
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(menu.findItem(R.id.menu_bookmarked).icon).createdFromResId
        }
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, icon())
        assertTrue(menu.performIdentifierAction(R.id.menu_bookmarked, 0))
        assertEquals(R.drawable.ic_baseline_bookmark_24, icon())
        assertEquals(listOf(content.otsKey to content.title), PlatformClient.apiClient.getAllBookmarks().map { it.otsKey to it.title })
        assertTrue(menu.performIdentifierAction(R.id.menu_bookmarked, 0))
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, icon())
        assertEquals(0, PlatformClient.apiClient.getAllBookmarks().size)

        // Share offers the share link marked as coming from the app.
        assertTrue(menu.performIdentifierAction(R.id.menu_share, 0))
        val shared = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(content.shareLink + "?app=1", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("OTS: " + content.title, shared.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
