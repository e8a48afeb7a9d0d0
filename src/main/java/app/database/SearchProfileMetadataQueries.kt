/*
 * Stores metadata for each search query and channel pair: a last-click time in seconds and an
 * unread count, keyed by the pair. The by-key query registers in the single queryListeners list,
 * and insert notifies that same list through SearchProfileMetadataChangeListeners.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class SearchProfileMetadataQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  internal val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  inner class SelectBySearchQueryAndChannelKeyQuery<out T : Any>(
    public val searchQuery: String,
    public val channelKey: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queryListeners, mapper) {
    // Both parts of the primary key are bound, so the cursor holds at most one row.
    override fun execute(): SqlCursor = driver.executeQuery(-1505259903, """
    |SELECT * FROM searchProfileMetadata WHERE searchQuery = ? AND channelKey = ?
    """.trimMargin(), 2) {
      bindString(1, searchQuery)
      bindString(2, channelKey)
    }

    override fun toString(): String = "SearchProfileMetadata.sq:selectBySearchQueryAndChannelKey"
  }

  // The primary key (searchQuery, channelKey) makes this an upsert.
  fun insert(
    searchQuery: String,
    channelKey: String,
    lastClickedTimestampInSeconds: Long,
    unreadMessagesCount: Int,
  ) {
    // For example, inserting ("a", "k", 100, 2) and then ("a", "k", 200, 0) leaves one row holding
    // 200 and 0.
    driver.execute(-1505259904, """
    |INSERT OR REPLACE INTO searchProfileMetadata(searchQuery, channelKey,
    |lastClickedTimestampInSeconds, unreadMessagesCount) VALUES (?, ?, ?, ?)
    """.trimMargin(), 4, InsertSearchProfileMetadata(searchQuery, channelKey,
        lastClickedTimestampInSeconds, unreadMessagesCount))
    notifyQueries(-1505259904, SearchProfileMetadataChangeListeners(this))
  }
}
