/*
 * Returns both bookmark listener lists joined into one, looked up through the database, with the
 * same body as BookmarkChangeListeners.
 */
package app.database

import com.squareup.sqldelight.Query

class BookmarkTableListeners(
  private val queries: BookmarkQueries,
) : Function0<kotlin.collections.List<Query<out kotlin.Any>>> {
  override fun invoke(): List<Query<out Any>> {
    return queries.database.bookmarkQueries.run {
      bookmarkListeners + bookmarkSelectListeners
    }
  }
}
