/*
 * Returns the metadata queries' listener list itself rather than a copy, found through the owning
 * database.
 */
package app.database

import com.squareup.sqldelight.Query

class SearchProfileMetadataChangeListeners(
  private val queries: SearchProfileMetadataQueries,
) : Function0<kotlin.collections.MutableList<Query<out kotlin.Any>>> {
  override fun invoke(): MutableList<Query<out Any>> {
    return queries.database.searchProfileMetadataQueries.queryListeners
  }
}
