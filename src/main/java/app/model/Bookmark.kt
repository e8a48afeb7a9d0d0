/*
 * Plain data holder for one saved release, with its links, an optional preview image and the time
 * it was saved.
 */
package app.model

data class Bookmark(
    val otsKey: String,
    val title: String,
    val releaseTimestamp: Int,
    val eventTimestamp: Int,
    val originatorId: String,
    val originatorName: String,
    val releaseLink: String,
    val shareLink: String, val previewImage: String?, val bookmarkSaveTimeInMillis: Long,
)
