package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class BookmarkQueries(
  val database: AppDatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Queries that read bookmark register in one of these two lists, and a change must notify both.
   */
  internal val bookmarkListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val bookmarkSelectListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Returns at most one row, because otsKey is the primary key.
   */
  public inner class SelectBookmarkById<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(bookmarkSelectListeners, mapper) {
    // The identifier keys the driver's statement cache, so it must not collide with other
    // statements.
    public override fun execute(): SqlCursor = driver.executeQuery(identifier = 286851669, sql = """
    |SELECT * FROM bookmark WHERE otsKey = ?
    """.trimMargin(), parameters = 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "Bookmark.sq:selectById"
  }
}
