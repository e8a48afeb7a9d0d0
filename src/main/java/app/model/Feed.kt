/*
 * Serializable page of Content items; content defaults to an empty list when absent.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class Feed(
    val page: Page,
    val content: List<Content> = listOf(),
)
