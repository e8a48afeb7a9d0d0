/*
 * Top-level channel data that pairs an overview group with the main channel group; the top topics
 * and the message take their defaults when the JSON omits them.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChannelWrapper(
    @SerialName("overviewchannels")
    val overview: ChannelGroup,
    @SerialName("channels")
    val channelGroup: ChannelGroup,
    @SerialName("topthemen")
    val topthemen: List<TopThema> = emptyList(),
    @SerialName("message")
    val message: MessageWrapper? = null
) : Parcelable {
    /**
     * Builds a new list with the overview channels first, then the main group's channels; a
     * channel in both groups appears twice.
     */
    fun allChannels(): List<Channel> {
            return overview.channels + channelGroup.channels
        }
}
