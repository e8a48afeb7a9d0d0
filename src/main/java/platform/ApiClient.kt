/*
 * A thin repository over the SQLDelight database, with one method per operation on users, local
 * profiles, search profile metadata, bookmarks and recent queries. Every method calls the
 * generated queries directly and on the calling thread. Reads execute at once and return a list or
 * a nullable single row.
 */
package platform

import app.database.AppDatabase
import app.database.SearchProfileMetadataCreator
import app.database.SearchProfileMetadataMapper
import app.model.LocalProfile
import app.model.SearchProfileMetadata
import app.model.User
import app.profile.Bookmark

/** The local repository behind PlatformClient.apiClient. */
class ApiClient(private val database: AppDatabase) {
    fun getDatabase(): AppDatabase = database

    /**
     * Returns null on an empty table; executeAsOneOrNull throws if more than one row comes back.
     */
    fun getLocalUser(): app.profile.User? = database.userQueries.selectAll().executeAsOneOrNull()

    /**
     * Passes the model's fields in the insert's parameter order. AppDatabaseTest shows a second
     * insert for the same uid replacing the first row.
     */
    fun saveUser(user: User) = with(user) {
        database.userQueries.insert(uid, appVersion, pushToken, themePushActive, operatingSystem, osVersion, deviceType)
    }

    fun getLocalProfiles(): List<LocalProfile> = database.localProfileQueries.selectAll().executeAsList()

    // The table has no unique key on (searchQuery, channelKey), so a re-save replaces the old row here.
    fun saveLocalProfile(localProfile: LocalProfile) = with(localProfile) {
        // Both steps run in one transaction, so if the insert fails the delete is rolled back and
        // the old row survives.
        database.localProfileQueries.transaction {
            database.localProfileQueries.deleteBySearchQueryAndChannelKey(searchQuery, channelKey)
            database.localProfileQueries.insert(
                searchQuery, channelName, channelKey, isSubscribed, subscriptionId, originatorName, originatorDescription
            )
        }
    }

    /**
     * Removes every row for the pair; a pair with no rows changes nothing.
     */
    fun deleteLocalProfile(searchQuery: String, channelKey: String) =
        database.localProfileQueries.deleteBySearchQueryAndChannelKey(searchQuery, channelKey)

    /**
     * Null when nothing is stored for the pair. The mapper builds the row, which is then cast to
     * the app.profile type.
     */
    fun getSearchProfileMetadataFromDb(searchQuery: String, channelKey: String): app.profile.SearchProfileMetadata? =
        database.searchProfileMetadataQueries.SelectBySearchQueryAndChannelKeyQuery(
            searchQuery, channelKey, SearchProfileMetadataMapper(SearchProfileMetadataCreator)
        ).executeAsOneOrNull() as app.profile.SearchProfileMetadata?

    fun saveSearchProfileMetadata(searchProfileMetadata: SearchProfileMetadata) = with(searchProfileMetadata) {
        // AppDatabaseTest shows a second insert for the same query and channel key replacing the
        // first, so this also updates an existing row.
        database.searchProfileMetadataQueries.insert(searchQuery, channelKey, lastClickedTimestampInSeconds, unreadMessagesCount)
    }

    // The user has just opened the profile, so nothing is unread.
    fun setTimestampForSearchProfileMetadata(searchQuery: String, channelKey: String, lastClickedTimestampInSeconds: Long) =
        database.searchProfileMetadataQueries.insert(searchQuery, channelKey, lastClickedTimestampInSeconds, 0)

    fun getAllBookmarks(): List<Bookmark> = database.bookmarkQueries.selectAll().executeAsList()

    fun deleteBookmark(otsKey: String) = database.bookmarkQueries.deleteById(otsKey)

    /**
     * AppDatabaseTest shows that saving a query again keeps one row and lists it after the others.
     */
    fun saveSearchQuery(query: String) = database.recentSearchQueries.insert(query)

    fun deleteSearchQuery(query: String) = database.recentSearchQueries.delete(query)
}
