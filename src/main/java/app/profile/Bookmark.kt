/*
 * Holds one saved bookmark as an immutable value and renders it as a bracketed listing with one
 * labelled field per line.
 */
package app.profile

data class Bookmark(
    val otsKey: String,
    val title: String,
    val releaseTimestamp: Int,
    val eventTimestamp: Int,
    val originatorId: String,
    val originatorName: String,
    val releaseLink: String,
    val previewImage: String?,
    val bookmarkSaveTimeInMillis: Long,
    val shareLink: String
) {
    /**
     * trimMargin strips each line through its leading bar, so the literal's indentation never
     * reaches the output; a null previewImage prints as null.
     */
    override fun toString(): String = """
        |Bookmark [
        |  otsKey: $otsKey
        |  title: $title
        |  releaseTimestamp: $releaseTimestamp
        |  eventTimestamp: $eventTimestamp
        |  originatorId: $originatorId
        |  originatorName: $originatorName
        |  releaseLink: $releaseLink
        |  previewImage: $previewImage
        |  bookmarkSaveTimeInMillis: $bookmarkSaveTimeInMillis
        |  shareLink: $shareLink
        |]
        """.trimMargin()
}
