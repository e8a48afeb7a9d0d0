/*
 * Hosts the four bottom-navigation tabs and routes push intents to them. On a fresh start onCreate
 * shows the first tab and connects the bar's selection to showTab. It also opens onboarding while
 * that preference key is absent. onPostCreate and onNewIntent both hand their intent to
 * handlePush. showTab is the one path that changes the visible fragment: it records the tag, then
 * adds, shows or hides every tab fragment in one transaction that commits at once. A
 * search-profile push only changes the bar's selected item, so it reaches showTab through the same
 * listener as a tap.
 */
package at.apa.ots.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.bookmarks.BookmarksFragment
import app.searchprofile.SearchProfileFragment
import app.settings.SettingsFragment
import app.zenritor.ZenritorFragment
import at.apa.ots.ui.onboarding.OnboardingActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.apa.ots.R
import platform.PlatformClient
import push.Push

/**
 * Hosts the four tabs. Each fragment is added once, when its tab is first chosen, and then switched
 * with hide/show, so the fragments learn through onHiddenChanged and currentFragmentTag whether they
 * are the one shown. A tab never shown is never hidden, so its onInactive does not run at start.
 */
class MainActivity : BaseActivity() {
    /**
     * Null until showTab first runs; onCreate does not set it on a restore.
     */
    var currentFragmentTag: String? = null

    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Maps each bar item id to its fragment tag. The linked map keeps the bar's order, and showTab
     * walks its values to hide every other tab. getValue throws for an item id not listed here.
     */
    private val tabs = linkedMapOf(
        R.id.nav_zenritor to "zenritor",
        R.id.nav_suchprofile to "suchprofile",
        R.id.nav_bookmarks to "bookmarks",
        R.id.nav_settings to "settings",
    )
    /**
     * Constructor references, so a fragment is built only when showTab first adds its tab. The
     * keys must match the tags in tabs.
     */
    private val fragments = mapOf<String, () -> Fragment>(
        "zenritor" to ::ZenritorFragment,
        "suchprofile" to ::SearchProfileFragment,
        "bookmarks" to ::BookmarksFragment,
        "settings" to ::SettingsFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        // On a restore the fragment manager brings the fragments back with their hidden state, so
        // adding one here would put a second copy of the first tab on top.
        if (savedInstanceState == null) showTab("zenritor")
        // Returning true lets the bar mark the tapped item as selected.
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(tabs.getValue(item.itemId))
            true
        }
        // Only the key's presence is tested. OnboardingActivity opens above this screen on every
        // create until the key exists.
        if (!PlatformClient.prefs.contains("ONBOARDING_ALREADY_SHOWN")) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
    }

    // The first tab has its view by now, so a push may switch away from it.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        handlePush(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handlePush gets the new intent as a parameter, because getIntent still returns the
        // intent that started the activity; setIntent is not called.
        handlePush(intent)
    }

    private fun showTab(tag: String) {
        // Set before the commit, so the fragments' resume and pause filter on the new tab.
        currentFragmentTag = tag
        // All four tags go through one transaction, so the old tab is hidden and the new one shown
        // or added in the same step. commitNow runs it before returning, so findFragmentByTag
        // finds the new fragment right after a tab change.
        supportFragmentManager.beginTransaction().apply {
            tabs.values.forEach { t ->
                val fragment = supportFragmentManager.findFragmentByTag(t)
                when {
                    // First visit: the fragment is made from its factory and added under its tag,
                    // which every later findFragmentByTag depends on.
                    t == tag && fragment == null -> add(R.id.main_container, fragments.getValue(t)(), t)
                    t == tag -> show(fragment!!)
                    // A tab that was never added has nothing to hide and is skipped.
                    fragment != null -> hide(fragment)
                }
            }
        }.commitNow()
        // Opening the search profile tab clears its badge, whichever way the tab was reached.
        if (tag == "suchprofile") setSearchProfileBadgeVisible(false)
    }

    /** A top-topic push opens its search; a search-profile push opens the search profile tab. */
    private fun handlePush(intent: Intent?) {
        // An intent without the extra, such as a plain launcher start, ends here with no action.
        val push = intent?.getSerializableExtra("PUSH_OBJECT") as Push? ?: return
        // Push types other than 1 and 2 do nothing here.
        when (push.type) {
            1 -> startActivity(
                SearchResultActivity.buildIntentSimple(
                    this, push.searchKey, push.searchTerm, push.searchParam, push.title, push.message, "topthema"
                )
            )
            // Setting the selected item runs the bar's listener, so this goes through showTab just
            // like a tap.
            2 -> bottomNavigation.selectedItemId = R.id.nav_suchprofile
        }
    }

    fun setSearchProfileBadgeVisible(show: Boolean) {
        // getOrCreateBadge makes the badge on first use, so hiding works even if it was never
        // shown.
        bottomNavigation.getOrCreateBadge(R.id.nav_suchprofile).isVisible = show
    }

    fun showBackButton(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }
}
