/*
 * Runs the presenters against a recording fake view and local news servers, whose URL goes into
 * the newsfeed.url and newswire.url system properties before each test. The tests cover
 * registering the user on a first start and copying its server profiles, switching push for a
 * search profile on and off, saving an originator profile twice, and the early exits of the
 * search-profile badge check.
 */
package presentation

import android.os.Looper
import at.apa.ots.util.AppUtils
import app.http.ApiError
import app.http.PushApiHelper
import app.model.ChannelWrapper
import app.model.Feed
import app.model.LocalProfile
import app.model.Profile
import app.model.RecentSearchQueriesWrapper
import app.model.UISearchProfile
import app.model.User
import at.apa.ots.waitFor
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.PlatformClient
import stubs.NewsServers

@RunWith(RobolectricTestRunner::class)
class PresenterRulesTest {
    /** Records every callback; await runs the main looper until the named one arrives. */
    class FakeView : SplashScreenView, SearchProfileListView, ZenritorView {
        val calls = mutableListOf<Pair<String, Any?>>()
        /**
         * Calls are appended in arrival order, so a callback made twice is recorded twice, and
         * await takes the earliest.
         */
        private fun rec(name: String, value: Any? = null) { calls += name to value }
        override fun showError(throwable: Throwable) = rec("showError", throwable)
        override fun onSaved(apiError: ApiError) = rec("onSaved", apiError)
        override fun hideLoading() = rec("hideLoading")
        override fun showUser(user: User?) = rec("showUser", user)
        override fun navigateNext() = rec("navigateNext")
        override fun showSearchProfiles(searchProfiles: List<UISearchProfile>) = rec("showSearchProfiles", searchProfiles)
        override fun showEmpty() = rec("showEmpty")
        override fun showSearchProfileUpdated(localProfile: LocalProfile) = rec("updated", localProfile)
        override fun showSearchProfileBadge(visible: Boolean) = rec("showSearchProfileBadge", visible)
        override fun showFirstPage(feed: Feed) = rec("showFirstPage", feed)
        override fun appendPage(feed: Feed) = rec("appendPage", feed)
        override fun showChannelList(channelWrapper: ChannelWrapper) = rec("showChannelList", channelWrapper)
        override fun showEmptySearchResult() = rec("showEmptySearchResult")
        override fun showFeedTimestamp(feedId: String, timestamp: Long) = rec("showFeedTimestamp", timestamp)
        override fun showRecentSearchQueries(model: RecentSearchQueriesWrapper) = rec("recent", model)

        /**
         * Waits up to 5000 ms, idling the main looper every 10 ms so that results posted to it are
         * delivered before each look.
         */
        fun await(name: String): Any? {
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Clearing drops every recorded call, not just the match, so a callback that came
                // before the awaited one cannot be awaited afterwards.
                calls.firstOrNull { it.first == name }?.let { calls.clear(); return it.second }
                Thread.sleep(10)
            }
            throw AssertionError("$name kam nicht: $calls")
        }
    }

    private lateinit var servers: NewsServers
    private val view = FakeView()
    private val user = User("u-1", "1.0", "tok", false, "Android", "15", "Phone")

    @Before
    fun start() {
        servers = NewsServers().start()
        // The URL is known only after the servers start, so the properties are set here, ahead of
        // every test body.
        System.setProperty("newsfeed.url", servers.url)
        System.setProperty("newswire.url", servers.url)
    }

    @After
    fun stop() = servers.stop()

    @Test
    fun firstStartRegistersUserAndCopiesProfilesOfKnownChannels(): Unit = runBlocking {
        val push = PushApiHelper()
        // The server already holds this user with the older appVersion "0.9", so the later
        // comparison with the full user shows that registration overwrote it.
        push.addUser(user.copy(appVersion = "0.9"))
        // Only index 0 gets pushActive, which is why only the copied "emittentid=200" profile ends
        // up subscribed.
        listOf("emittentid=200" to "aussender", "strom" to "wirtschaft", "wetter" to "sport").forEachIndexed { i, (q, c) ->
            push.addSearchProfile(user.uid, Profile(searchQuery = listOf(q), pushActive = i == 0, channelKey = c))
        }
        val presenter = SplashScreenPresenter(view)
        presenter.checkUserExists()
        // No user is stored locally yet, so showUser gets null.
        assertNull(view.await("showUser"))
        presenter.addUserAndSyncProfiles(user)
        // The database is read right after navigateNext, so the profiles must be copied by the
        // time it arrives.
        view.await("navigateNext")
        assertEquals(user, push.getUser(user.uid))
        // "sport" is no channel, so its profile is not copied; the originator's name comes from the feed API.
        assertEquals(listOf(
            LocalProfile("emittentid=200", "Aussender", "aussender", true, "1", "Stadt Wien", "Gemeinde"),
            LocalProfile("strom", "Wirtschaft", "wirtschaft", false, "2")), PlatformClient.apiClient.getLocalProfiles())
        presenter.checkUserExists()
        assertEquals(user, view.await("showUser"))
    }

    @Test
    fun pushToggleAddsWithoutSubscriptionIdAndUpdatesWithIt(): Unit = runBlocking {
        val push = PushApiHelper()
        push.addUser(user)
        PlatformClient.apiClient.saveUser(user)
        val presenter = SuchProfilePresenter(view)
        // A profile without a subscription id is added on the server, which gives it id "1", and
        // comes back to the view subscribed.
        presenter.updateNotificationForSearchProfile(LocalProfile("strom", "Wirtschaft", "wirtschaft", false))
        val added = view.await("updated") as LocalProfile
        assertEquals(LocalProfile("strom", "Wirtschaft", "wirtschaft", true, "1"), added)
        assertEquals(listOf(Profile("1", listOf("strom"), true, "wirtschaft")), push.getAllSearchProfiles(user.uid))

        // The subscribed profile, now carrying id "1", is updated instead of added: the server
        // still lists one profile, now with push off.
        presenter.updateNotificationForSearchProfile(added)
        val off = added.copy(isSubscribed = false)
        assertEquals(off, view.await("updated"))
        assertEquals(listOf(Profile("1", listOf("strom"), false, "wirtschaft")), push.getAllSearchProfiles(user.uid))
        assertEquals(listOf(off), PlatformClient.apiClient.getLocalProfiles())

        // An id the server does not know: its 404 reaches the view as an error and nothing is saved.
        presenter.updateNotificationForSearchProfile(off.copy(subscriptionId = "99"))
        assertEquals(404, (view.await("showError") as ClientRequestException).response.status.value)
        assertEquals(listOf(off), PlatformClient.apiClient.getLocalProfiles())
    }

    @Test
    fun originatorProfileSavedTwiceIsRegisteredOnce(): Unit = runBlocking {
        val push = PushApiHelper()
        push.addUser(user)
        PlatformClient.apiClient.saveUser(user)
        val presenter = SearchResultPresenter()
        fun save() = presenter.saveAussenderSearchProfile("emittentid=200", "Aussender", "aussender", true, "Stadt Wien", "Gemeinde")
        save()
        // An empty id maps to null, so waitFor waits until the single local profile has an id from
        // the server.
        val id = waitFor { PlatformClient.apiClient.getLocalProfiles().singleOrNull()?.subscriptionId?.ifEmpty { null } }
        save()
        // Idling lets any work the second save posted run before the checks: the id must stay the
        // same, and the server must list one profile.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(id, PlatformClient.apiClient.getLocalProfiles().single().subscriptionId)
        assertEquals(1, push.getAllSearchProfiles(user.uid).size)
    }

    @Test
    fun badgeCheckReturnsEarly(): Unit = runBlocking {
        val prefs = PlatformClient.prefs
        val last = "TIMESTAMP_LASTCHECK_SEARCHPROFILE_BADGE"
        val presenter = ZenritorPresenter(view)
        // Runs the suspend check, then pops the latest recorded call and returns its value, which
        // is the badge flag the view was given.
        suspend fun badge(): Any? = checkSearchProfileBadge(presenter).let { view.calls.removeLast().second }

        // No profiles: no badge, and the check time is not stored.
        assertEquals(false, badge())
        assertFalse(prefs.contains(last))
        // A badge already shown stays without asking.
        AppUtils.setSearchProfileBadgeShown(true)
        assertEquals(true, badge())

        AppUtils.setSearchProfileBadgeShown(false)
        PlatformClient.apiClient.saveLocalProfile(LocalProfile("Strompreise", "Wirtschaft", "wirtschaft", false))
        PlatformClient.apiClient.setTimestampForSearchProfileMetadata("Strompreise", "wirtschaft", 0)
        // Checked a minute ago: not asked again, although the server has unread releases.
        val recent = System.currentTimeMillis() - 60_000
        prefs.putLong(last, recent)
        assertEquals(false, badge())
        // The stored time is untouched, so the early return skipped writing it too.
        assertEquals(recent, prefs.getLong(last))
        // A stored time of 0 counts as long ago, so the check asks the server, shows the badge for
        // its unread releases and stores a later check time.
        prefs.putLong(last, 0)
        assertEquals(true, badge())
        assertTrue(prefs.getLong(last) > recent)
        assertTrue(prefs.contains("SEARCHPROFILE_NEW_MESSAGES_BADGE_IS_SHOWN"))
    }
}
