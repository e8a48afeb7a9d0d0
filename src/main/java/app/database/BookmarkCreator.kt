/*
 * Builds a Bookmark from the ten bookmark column values in table order, with shareLink last
 * because the migration appended it. BookmarkQueries.selectAll passes it to BookmarkCursorMapper,
 * whose positional reads match this parameter list, and only previewImage may be null.
 */
package app.database

import app.profile.Bookmark

object BookmarkCreator : Function10<kotlin.String, kotlin.String, kotlin.Int, kotlin.Int, kotlin.String,
    kotlin.String, kotlin.String, kotlin.String?, kotlin.Long, kotlin.String, Bookmark> {
  override fun invoke(
      otsKey: String,
      title: String,
      releaseTimestamp: Int,
      eventTimestamp: Int,
      originatorId: String,
      originatorName: String,
      releaseLink: String,
      previewImage: String?,
      bookmarkSaveTimeInMillis: Long,
      shareLink: String
  ): Bookmark = Bookmark(
      otsKey,
      title,
      releaseTimestamp,
      eventTimestamp,
      originatorId,
      originatorName,
      releaseLink,
      previewImage,
      bookmarkSaveTimeInMillis,
      shareLink
  )
}
