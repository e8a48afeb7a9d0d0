/*
 * Holds a search profile's state as JSON, mapping the short keys query, channel, since and count
 * to longer property names.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("at.apa.ots.multiplatform.data.model.SearchProfileMetadata")
data class SearchProfileMetadata(
    @SerialName("query")
    val searchQuery: String,
    @SerialName("channel")
    val channelKey: String,
    @SerialName("since")
    val lastClickedTimestampInSeconds: Long,
    @SerialName("count")
    val unreadMessagesCount: Int,
) {
    /**
     * The empty companion lets other code add extension functions to the type.
     */
    companion object
}
