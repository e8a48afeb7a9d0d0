/*
 * Describes a result page; nextPageParam defaults to empty when omitted.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val hasNext: Boolean,
    val number: Int,
    val size: Int,
    val totalElements: Int,
    val nextPageParam: String = "",
)
