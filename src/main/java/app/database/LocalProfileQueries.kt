/*
 * Runs localProfile reads and writes on the shared driver. It keeps two listener lists, one for
 * selectAll and one for lookups by search query. Inserts and deletes notify both lists, so any
 * open localProfile query is told its data changed.
 */
package app.database

import app.model.LocalProfile
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class LocalProfileQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  internal val localProfileListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val localProfileSelectListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Uses SELECT *, so its rows carry ID at position 0 ahead of the seven columns selectAll names;
   * the caller's mapper must expect those eight columns and may get several rows for one search
   * query.
   */
  inner class SelectLocalProfileBySearchQueryQuery<out T : Any>(
    public val searchQuery: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(localProfileSelectListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -429798914, sql =
        "SELECT * FROM localProfile WHERE searchQuery = ?", parameters = 1) {
      bindString(1, searchQuery)
    }

    override fun toString(): String = "LocalProfile.sq:selectBySearchQuery"
  }

  // The seven columns in the order LocalProfileMapper reads them.
  fun selectAll(): Query<LocalProfile> = Query(-429798915, localProfileListeners, driver,
      "LocalProfile.sq", "selectAll", """
      |SELECT searchQuery, channelName, channelKey, isSubscribed, subscriptionId, originatorName,
      |originatorDescription FROM localProfile
      """.trimMargin()) {
    // LocalProfileMapper reads channelKey as nullable; k!! makes it non-null for LocalProfile and
    // throws on a null.
    LocalProfileMapper { q, n, k, s, id, on, od -> LocalProfile(q, n, k!!, s, id, on, od) }(it)
        as LocalProfile
  }

  fun insert(
    searchQuery: String,
    channelName: String,
    channelKey: String,
    isSubscribed: Boolean,
    subscriptionId: String,
    originatorName: String,
    originatorDescription: String,
  ) {
    // A plain INSERT with an autoincrement ID adds a new row on every call, even for a repeated
    // searchQuery and channelKey pair.
    driver.execute(-429798916, """
    |INSERT INTO localProfile(searchQuery, channelName, channelKey, isSubscribed, subscriptionId,
    |originatorName, originatorDescription) VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7, InsertLocalProfile(searchQuery, channelName, channelKey, isSubscribed,
        subscriptionId, originatorName, originatorDescription))
    notifyQueries(-429798916) { localProfileListeners + localProfileSelectListeners }
  }

  fun deleteBySearchQueryAndChannelKey(searchQuery: String, channelKey: String) {
    // Removes every row with the pair, which can be several because insert never replaces.
    driver.execute(-429798917,
        "DELETE FROM localProfile WHERE searchQuery = ? AND channelKey = ?", 2) {
      bindString(1, searchQuery)
      bindString(2, channelKey)
    }
    notifyQueries(-429798917) { localProfileListeners + localProfileSelectListeners }
  }
}
