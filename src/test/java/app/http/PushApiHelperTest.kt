/*
 * Runs PushApiHelper's user and search-profile calls as one sequence against the stub push
 * service, reached through the newswire.url system property. The order matters: the user must
 * exist before profiles are added under its id. Each read checks that the write before it comes
 * back unchanged. The sequence covers create, read, update and keep-alive for the user, then add,
 * read, update, list and delete for one profile.
 */
package app.http

import app.model.Profile
import app.model.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.NewsServers

@RunWith(RobolectricTestRunner::class)
class PushApiHelperTest {
    private lateinit var servers: NewsServers

    @Before
    fun start() {
        servers = NewsServers().start()
        System.setProperty("newswire.url", servers.url)
    }

    @After
    fun stop() = servers.stop()

    @Test
    fun userProfilesAndKeepAlive(): Unit = runBlocking {
        val push = PushApiHelper()
        val user = User("u-1", "1.0", null, true, "Android", "15", "Phone")
        assertTrue(push.addUser(user))
        assertEquals(user, push.getUser("u-1"))
        // Only pushToken and themePushActive change, so the read-back must match the copy exactly.
        val changed = user.copy(pushToken = "neu", themePushActive = false)
        assertTrue(push.updateUser(changed))
        assertEquals(changed, push.getUser("u-1"))
        // The keep-alive call returns the raw HTTP status, here 204.
        assertEquals(204, push.doKeepAliveRequest("u-1"))

        // The Location header carries the new profile's id.
        val id = push.addSearchProfile("u-1", Profile(searchQuery = listOf("strom"), pushActive = true, channelKey = "wirtschaft"))
            .split("profiles/")[1]
        // The profile is expected back with the id the service assigned.
        assertEquals(Profile(id, listOf("strom"), true, "wirtschaft"), push.getOneSearchProfile("u-1", id))
        assertTrue(push.updateOneSearchProfile("u-1", Profile(id, listOf("strom"), false, "index")))
        assertEquals(listOf(Profile(id, listOf("strom"), false, "index")), push.getAllSearchProfiles("u-1"))
        // Deleting needs only the id; the query and channel are null here.
        assertTrue(push.deleteOneSearchProfile("u-1", Profile(id, null, false, null)))
        // After the delete the user has no profiles left.
        assertTrue(push.getAllSearchProfiles("u-1").isEmpty())
    }
}
