package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class LocalProfileQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads of localProfile register in one of these two lists, and a write must notify both.
   */
  internal val localProfileListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val localProfileSelectListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Can return several rows, because searchQuery is not unique in localProfile.
   */
  inner class SelectLocalProfileBySearchQueryQuery<out T : Any>(
    public val searchQuery: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(localProfileSelectListeners, mapper) {
    // The identifier keys the driver's statement cache and must stay unique among statements.
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -429798914, sql =
        "SELECT * FROM localProfile WHERE searchQuery = ?", parameters = 1) {
      bindString(1, searchQuery)
    }

    override fun toString(): String = "LocalProfile.sq:selectBySearchQuery"
  }
}
