/*
 * Stores recent search strings, one row per distinct query, and keeps a single listener list that
 * selectAll registers in and that both insert and delete notify.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class RecentSearchQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  internal val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Reads column 0 with !!, which the NOT NULL column satisfies; no ORDER BY is given, so row
   * order is left to SQLite.
   */
  fun selectAll(): Query<String> = Query(-1103264573, queryListeners, driver,
      "RecentSearchQuery.sq", "selectAll", "SELECT * FROM recentSearchQuery") { it.getString(0)!! }

  // OR REPLACE keeps a repeated query once and gives it the newest rowid.
  fun insert(query: String) {
    driver.execute(-1103264574, "INSERT OR REPLACE INTO recentSearchQuery(query) VALUES (?)", 1) {
      bindString(1, query)
    }
    notifyQueries(-1103264574) { queryListeners }
  }

  fun delete(query: String) {
    // Deleting a query that isn't stored changes nothing but still notifies listeners.
    driver.execute(-1103264575, "DELETE FROM recentSearchQuery WHERE query = ?", 1) {
      bindString(1, query)
    }
    notifyQueries(-1103264575) { queryListeners }
  }
}
