package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class RecentSearchQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Queries register here to be notified of changes; the copy-on-write list lets it be iterated
   * while others add or remove.
   */
  internal val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
}
