/*
 * Joins both bookmark listener lists, reached through the owning database, so a bookmark write
 * notifies list queries and by-key queries alike.
 */
package app.database

import com.squareup.sqldelight.Query

class BookmarkChangeListeners(
  private val queries: BookmarkQueries,
) : Function0<kotlin.collections.List<Query<out kotlin.Any>>> {
  override fun invoke(): List<Query<out Any>> {
    return queries.database.bookmarkQueries.run {
      bookmarkListeners + bookmarkSelectListeners
    }
  }
}
