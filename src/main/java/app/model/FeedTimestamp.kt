/*
 * Serializable holder for a nullable Long last-update timestamp, which defaults to 0 when absent.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedTimestamp(
    val lastUpdateTimestamp: Long? = 0,
)
