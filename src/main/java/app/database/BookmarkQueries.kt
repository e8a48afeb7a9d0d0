/*
 * Runs the bookmark table's reads and writes on the shared driver. Reads return Query objects that
 * register in one of two listener lists. Each write runs its statement and then calls
 * notifyQueries with BookmarkChangeListeners, which returns both lists, so every open bookmark
 * query is told its data changed.
 */
package app.database

import app.profile.Bookmark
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
   * CopyOnWriteArrayList lets a notification iterate a snapshot while queries add or remove
   * themselves on other threads.
   */
  internal val bookmarkListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val bookmarkSelectListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public inner class SelectBookmarkById<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(bookmarkSelectListeners, mapper) {
    // otsKey is the primary key, so the cursor holds at most one row; the key is bound again on
    // each execute.
    public override fun execute(): SqlCursor = driver.executeQuery(identifier = 286851669, sql = """
    |SELECT * FROM bookmark WHERE otsKey = ?
    """.trimMargin(), parameters = 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "Bookmark.sq:selectById"
  }

  /**
   * SELECT * only works here while the table's column order matches BookmarkCursorMapper's
   * positions.
   */
  fun selectAll(): Query<Bookmark> = Query(-1519284375, bookmarkListeners, driver, "Bookmark.sq",
      "selectAll", "SELECT * FROM bookmark") { BookmarkCursorMapper(BookmarkCreator)(it) as Bookmark }

  // Names its columns in InsertBookmark's binding order, shareLink before the save time.
  fun insert(
    otsKey: String,
    title: String,
    releaseTimestamp: Int,
    eventTimestamp: Int,
    originatorId: String,
    originatorName: String,
    releaseLink: String,
    shareLink: String,
    previewImage: String?,
    bookmarkSaveTimeInMillis: Long,
  ) {
    // OR REPLACE on the otsKey primary key turns a repeated key into a full overwrite of that row.
    driver.execute(1204391662, """
    |INSERT OR REPLACE INTO bookmark(otsKey, title, releaseTimestamp, eventTimestamp, originatorId,
    |originatorName, releaseLink, previewImage, shareLink, bookmarkSaveTimeInMillis)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 10, InsertBookmark(otsKey, title, releaseTimestamp, eventTimestamp,
        originatorId, originatorName, releaseLink, previewImage, shareLink,
        bookmarkSaveTimeInMillis))
    // Inside a transaction, notifyQueries holds the notice until the transaction ends; outside
    // one, listeners are told at once.
    notifyQueries(1204391662, BookmarkChangeListeners(this))
  }

  fun deleteById(otsKey: String) {
    // Deleting a key that isn't stored changes nothing but still notifies both lists.
    driver.execute(-1936498229, "DELETE FROM bookmark WHERE otsKey = ?", 1, BindOtsKey(otsKey))
    notifyQueries(-1936498229, BookmarkChangeListeners(this))
  }
}
