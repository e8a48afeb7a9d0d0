/*
 * Holds one serializable content item: title, originator details, links, preview image and Int
 * timestamps.
 */
package app.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires originatorName and originatorId, while every other field has a default.
 */
@Serializable
data class Content(
    val title: String = "",
    val releaseTimestamp: Int = 0,
    val originatorName: String,
    val originatorId: String,
    val originatorDescription: String = "",
    val otsKey: String = "",
    val releaseLink: String = "",
    val shareLink: String = "",
    val previewImage: String = "",
    val eventTimestamp: Int =0,
)
