/*
 * Builds a SearchProfileMetadata from the four column values in table order, matching the
 * arguments SearchProfileMetadataMapper passes after reading the cursor.
 */
package app.database

import app.profile.SearchProfileMetadata

object SearchProfileMetadataCreator : Function4<kotlin.String, kotlin.String, kotlin.Long, kotlin.Int, SearchProfileMetadata> {
  override fun invoke(
      searchQuery_: String,
      channelKey_: String,
      lastClickedTimestampInSeconds: Long,
      unreadMessagesCount: Int
  ): SearchProfileMetadata = SearchProfileMetadata(
      searchQuery_,
      channelKey_,
      lastClickedTimestampInSeconds,
      unreadMessagesCount
  )
}
