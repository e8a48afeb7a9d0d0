/*
 * Exercises ApiHelper against stub servers from NewsServers, whose base URL is put into the
 * newsfeed.url system property before any ApiHelper is built. Setup starts and teardown stops the
 * servers around every test, so no server outlives its test. Each test builds its own ApiHelper
 * and checks the results against the stub's fixed data: channel keys in order, release keys,
 * paging flags, totals and per-profile counts. The expected release keys are given newest first.
 */
package app.http

import app.model.SearchProfileMetadata
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.NewsServers

@RunWith(RobolectricTestRunner::class)
class ApiHelperTest {
    private lateinit var servers: NewsServers
    /**
     * Builds the expected release keys, zero-padded to four digits: keys(3..5) gives OTS_0003,
     * OTS_0004, OTS_0005.
     */
    private fun keys(range: IntRange) = range.map { "OTS_%04d".format(it) }

    @Before
    fun start() {
        servers = NewsServers().start()
        System.setProperty("newsfeed.url", servers.url)
    }

    @After
    fun stop() = servers.stop()

    @Test
    fun channelsFeedPagesAndTimestamp(): Unit = runBlocking {
        val api = ApiHelper()
        assertEquals(listOf("index", "aussender", "termine", "wirtschaft", "politik", "chronik"),
            api.getChannelList().allChannels().map { it.key })
        val first = api.getFeed("index", 1, "")
        assertEquals(keys(1..5), first.content.map { it.otsKey })
        // The first page holds five releases and says more follow.
        assertTrue(first.page.hasNext)
        // The next-page parameters go right after the page number and decide where the page starts.
        val newest = first.content[0].releaseTimestamp
        // With until set 3600 seconds before the newest timestamp, the expected page runs from
        // release 3 to release 7. It still holds five entries.
        assertEquals(keys(3..7), api.getFeed("index", 2, "?until=${newest - 3600}").content.map { it.otsKey })
        // The politik feed timestamp is expected to equal the second release's timestamp, taken as
        // a Long.
        assertEquals(first.content[1].releaseTimestamp.toLong(), api.getFeedTimestamp("politik"))
    }

    @Test
    fun searchKeepsParametersOnNextPage(): Unit = runBlocking {
        val api = ApiHelper()
        val newest = api.getFeed("index", 1, "").content[0].releaseTimestamp
        val since = "?since=${newest - 3600 * 8 - 1800}" // releases 1 to 9
        val first = api.getSearchResult("index", "e", since, 1, "")
        // totalElements counts all nine matches, not only those on the first page.
        assertEquals(9, first.page.totalElements)
        // The next page's "?" becomes "&", so since still applies.
        val second = api.getSearchResult("index", "e", since, 2, first.page.nextPageParam)
        // With five per page, page 2 holds the remaining releases 6 to 9, and hasNext is false
        // because nothing follows.
        assertEquals(keys(6..9), second.content.map { it.otsKey })
        assertFalse(second.page.hasNext)
    }

    @Test
    fun originatorsAndCountSince(): Unit = runBlocking {
        val api = ApiHelper()
        assertEquals(listOf("Energie Österreich AG", "Konsumentenverein"),
            api.getOriginators(listOf("100", "300")).content.map { it.originatorName })
        // An empty id list gives empty content.
        assertTrue(api.getOriginators(emptyList()).content.isEmpty())
        // Of the two "Strompreise" releases in wirtschaft (1 and 5) only the first is newer than release 3.
        val since = api.getFeed("index", 1, "").content[2].releaseTimestamp.toLong()
        assertEquals(SearchProfileMetadata("Strompreise", "wirtschaft", since, 1),
            api.getSearchProfileMetadata("wirtschaft", "Strompreise", since))
    }
}
