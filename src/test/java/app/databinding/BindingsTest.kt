/*
 * Robolectric tests for the generated data bindings of the app's layouts. Each layout is inflated,
 * or set as content, on a bare AppCompat host. Reflection then checks that every bound view
 * exists. The test drives the layout's variables and checks which views become visible, invisible
 * or gone. executePendingBindings applies each change at once. The last test is the exception: it
 * lets the main looper run the rebind the setters scheduled.
 */
package app.databinding

import android.os.Bundle
import android.os.Looper
import android.util.SparseIntArray
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.model.Bookmark
import app.model.Content
import com.google.android.material.appbar.AppBarLayout
import it.apa.ots.R
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Minimal host activity. The app theme is set before super.onCreate, so the inflated AppCompat
     * and Material views find their theme attributes.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_OTS)
            // fragment_settings names NestedPreferenceFragment, which a later issue compiles
            supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                // Every fragment a layout names is built as a plain Fragment, whatever class the
                // layout gives.
                override fun instantiate(classLoader: ClassLoader, className: String) = Fragment()
            }
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * setup takes the host to resumed, so content views can be set and action bars attached.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    /**
     * The throwaway FrameLayout supplies layout params; the view is not attached to it.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(host.layoutInflater, layout, FrameLayout(host), false).also(::assertMapped)

    /**
     * Replaces the host's content view, so each call drops the screen set before it.
     */
    private fun <T : ViewDataBinding> show(layout: Int): T =
        DataBindingUtil.setContentView<T>(host, layout).also(::assertMapped)

    /** Every view field is bound and every id of the binding's viewsWithIds table is in the layout. */
    private fun assertMapped(binding: ViewDataBinding) {
        for (field in binding.javaClass.fields) {
            if (Modifier.isStatic(field.modifiers)) {
                // A static SparseIntArray is the binding's table of ids; every other static field
                // is skipped.
                val ids = field.get(null) as? SparseIntArray ?: continue
                for (i in 0 until ids.size()) {
                    val id = ids.keyAt(i)
                    // The id's entry name is the failure message, so a missing view is reported by
                    // its name.
                    assertNotNull(binding.root.resources.getResourceEntryName(id), binding.root.findViewById(id))
                }
            } else if (Modifier.isFinal(field.modifiers)) {
                // Final instance fields are the bound views; a null one means the layout lacks
                // that view.
                assertNotNull(field.name, field.get(binding))
            }
        }
    }

    /**
     * Sets variables inside change, applies them at once, and returns the binding for chaining.
     */
    private fun <T : ViewDataBinding> T.bind(change: T.() -> Unit) = apply { change(); executePendingBindings() }

    @Test
    fun listScreensShowListProgressOrEmptyText() {
        // An empty bind shows the defaults: list visible, progress gone, empty text invisible.
        val bookmarks = inflate<SwipeRecyclerBinding>(R.layout.fragment_bookmarks).bind {}
        assertEquals(VISIBLE, bookmarks.recyclerView.visibility)
        assertEquals(GONE, bookmarks.progressBar.visibility)
        assertEquals(INVISIBLE, bookmarks.emptyListBinding.root.visibility)
        // The included toolbar's root is the AppBarLayout that carries the toolbar id, and the
        // binding returns that same view.
        assertSame(bookmarks.toolbarBinding.root, bookmarks.root.findViewById<AppBarLayout>(R.id.toolbar))

        bookmarks.bind { setProgressVisible(true) }
        assertEquals(VISIBLE, bookmarks.progressBar.visibility)
        // assertNotEquals allows the list to be either invisible or gone while loading.
        assertNotEquals(VISIBLE, bookmarks.recyclerView.visibility)

        bookmarks.bind { setProgressVisible(false); setEmptyVisible(true) }
        assertEquals(GONE, bookmarks.progressBar.visibility)
        assertEquals(VISIBLE, bookmarks.emptyListBinding.root.visibility)
        assertNotEquals(VISIBLE, bookmarks.recyclerView.visibility)

        // The profile layout uses the same empty-view include and the same setter name.
        val profiles = inflate<SwipeRecyclerAltBinding>(R.layout.fragment_suchprofile).bind { setEmptyVisible(true) }
        assertEquals(VISIBLE, profiles.emptyListBinding.root.visibility)

        val settings = inflate<ProgressBinding>(R.layout.fragment_settings).bind {}
        assertEquals(GONE, settings.progressBar.visibility)
        assertEquals(VISIBLE, settings.bind { setProgressVisible(true) }.progressBar.visibility)
    }

    @Test
    fun zenritorSwitchesLoadingOverlayListAndEmptyView() {
        val zenritor = inflate<ZenritorBinding>(R.layout.fragment_zenritor)
        // The overlay has no id, so it is reachable only through a field of the generated
        // implementation class.
        val overlay = (zenritor as ZenritorBindingImpl).mboundView3
        val empty = zenritor.emptyListBinding.root

        // While the overlay shows, the recent queries stay hidden even though the list is off.
        zenritor.bind { fabVisible = true; listVisible = false }
        assertEquals(VISIBLE, overlay.visibility)
        assertNotEquals(VISIBLE, zenritor.zenritorRecentsearchquery.visibility)

        // With the list on and the overlay off, the empty view shows and the recent queries stay
        // hidden.
        zenritor.bind { fabVisible = false; listVisible = true }
        assertEquals(GONE, overlay.visibility)
        assertEquals(VISIBLE, empty.visibility)
        assertNotEquals(VISIBLE, zenritor.zenritorRecentsearchquery.visibility)

        // With both flags off, the recent queries show and the empty view turns invisible.
        zenritor.bind { listVisible = false }
        assertEquals(INVISIBLE, empty.visibility)
        assertEquals(VISIBLE, zenritor.zenritorRecentsearchquery.visibility)
    }

    @Test
    fun rowsShowOriginatorAndTitleOfTheirItem() {
        val row = inflate<BookmarkItemBinding>(R.layout.item_bookmark)
        // Binding twice with different items checks that the texts follow the new item, not only
        // the first bind.
        for (n in 1..2) {
            row.bind { setItem(Bookmark("k$n", "Titel $n", 0, 0, "o", "Aussender $n", "", "", null, 0L)) }
            // The originator goes into titleText and the title into subtitleText.
            assertEquals("Aussender $n", row.titleText.text.toString())
            assertEquals("Titel $n", row.subtitleText.text.toString())
        }
        val content = inflate<DateItemBinding>(R.layout.item_aussendung_channel)
            .bind { setItem(Content(title = "Meldung", originatorName = "APA", originatorId = "1")) }
        assertEquals("APA", content.titleText.text.toString())
        assertEquals("Meldung", content.subtitleText.text.toString())

        // These rows are checked only for a complete mapping.
        inflate<ItemSuchprofilBinding>(R.layout.item_suchprofil)
        inflate<ItemChannelsBinding>(R.layout.item_channels)
        inflate<ItemChannelSectionBinding>(R.layout.item_channel_section)
    }

    @Test
    fun activityScreensBindToolbarAndLoadingState() {
        // The layout becomes the host's content, and the toolbar from its include then serves as
        // the action bar.
        val web = show<WebViewBinding>(R.layout.activity_webview).bind { setLoading(true) }
        host.setSupportActionBar(web.includedBinding.toolbar as Toolbar)
        assertEquals(VISIBLE, web.progressBar.visibility)
        // INVISIBLE keeps the web view laid out while the page loads.
        assertEquals(INVISIBLE, web.webView.visibility)

        val dev = show<ActivityDevBinding>(R.layout.activity_dev).bind { loading = true }
        host.setSupportActionBar(dev.toolbarLayout.toolbar as Toolbar)
        assertEquals(VISIBLE, dev.progressBar.visibility)

        val onboarding = show<ActivityOnboardingBinding>(R.layout.activity_onboarding).bind { setLoading(false) }
        assertEquals(GONE, onboarding.progressBar.visibility)

        // Checked only for a complete mapping.
        show<ActivityChannelsBinding>(R.layout.activity_channels)
    }

    @Test
    fun searchResultRebindsOnItsOwnOnceSet() {
        val result = show<SearchResultBinding>(R.layout.activity_searchresult)
        // The include's root is the Toolbar itself, so the cast holds.
        host.setSupportActionBar(result.toolbarBinding.root as Toolbar)
        // the screen never calls executePendingBindings: the setters' rebind runs on the main looper
        result.listHidden = true
        result.showEmpty = true
        // Idling the main looper runs the rebind that the setters scheduled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(INVISIBLE, result.recyclerViewResult.visibility)
        // listHidden hides the results and shows the progress, while showEmpty shows the empty
        // include at the same time.
        assertEquals(VISIBLE, result.loadingProgress.visibility)
        assertEquals(VISIBLE, result.emptyList.root.visibility)
    }
}
