/*
 * Checks that the local database behind PlatformClient.apiClient replaces rows saved again under
 * the same key and deletes bookmarks by key. Users, local profiles and search-profile metadata are
 * each saved twice and must come back once, with the later values.
 */
package platform

import app.model.LocalProfile
import app.model.SearchProfileMetadata
import app.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun rowsAreReplacedOrRemovedByTheirKey() {
        val db = PlatformClient.apiClient
        val user = User("u-1", "1.0", null, false, "Android", "15", "Phone")
        db.saveUser(user)
        db.saveUser(user.copy(pushToken = "neu"))
        assertEquals(user.copy(pushToken = "neu"), PlatformClient.toUserModel(db.getLocalUser()!!))

        val wirtschaft = LocalProfile("strom", "Wirtschaft", "wirtschaft", false)
        val politik = LocalProfile("strom", "Politik", "politik", false)
        db.saveLocalProfile(wirtschaft)
        db.saveLocalProfile(politik)
        db.saveLocalProfile(wirtschaft.copy(isSubscribed = true, subscriptionId = "5"))
        assertEquals(listOf(politik, wirtschaft.copy(isSubscribed = true, subscriptionId = "5")), db.getLocalProfiles())

        db.saveSearchProfileMetadata(SearchProfileMetadata("strom", "wirtschaft", 100, 3))
        db.saveSearchProfileMetadata(SearchProfileMetadata("strom", "wirtschaft", 150, 4))
        val stored = { db.getSearchProfileMetadataFromDb("strom", "wirtschaft") }
        // Stored metadata is read back as app.profile.SearchProfileMetadata, not as the app.model
        // type that was saved, so the expected value is built from that class.
        assertEquals(app.profile.SearchProfileMetadata("strom", "wirtschaft", 150, 4), stored())
        db.setTimestampForSearchProfileMetadata("strom", "wirtschaft", 200)
        // Example: the timestamp goes from 150 to 200, and the last field drops from 4 to 0.
        assertEquals(app.profile.SearchProfileMetadata("strom", "wirtschaft", 200, 0), stored())

        listOf("OTS_1", "OTS_2").forEach {
            db.getDatabase().bookmarkQueries.insert(it, "Titel", 10, 0, "100", "Stadt Wien", "http://r", "", null, 99L)
        }
        db.deleteBookmark("OTS_1")
        assertEquals(listOf("OTS_2"), db.getAllBookmarks().map { it.otsKey })
    }
}
