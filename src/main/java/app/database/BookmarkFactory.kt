/*
 * Builds a Bookmark from ten bookmark column values, taking the same parameter order as
 * BookmarkCreator and BookmarkCursorMapper: the nine original columns, then shareLink. Only
 * previewImage may be null, and each value passes straight into the matching Bookmark argument.
 */
package app.database

import app.profile.Bookmark

object BookmarkFactory : Function10<kotlin.String, kotlin.String, kotlin.Int, kotlin.Int, kotlin.String,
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
