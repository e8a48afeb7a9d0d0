/*
 * Returns the metadata queries' live listener list through the database, with the same body as
 * SearchProfileMetadataChangeListeners.
 */
package app.database

import com.squareup.sqldelight.Query

class SearchProfileMetadataListeners(
  private val queries: SearchProfileMetadataQueries,
) : Function0<kotlin.collections.MutableList<Query<out kotlin.Any>>> {
  override fun invoke(): MutableList<Query<out Any>> {
    return queries.database.searchProfileMetadataQueries.queryListeners
  }
}
