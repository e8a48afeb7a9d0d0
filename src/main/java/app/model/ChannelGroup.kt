/*
 * A named group of channels, read from the JSON keys "name" and "channels" and parcelable like
 * Channel.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChannelGroup(
    @SerialName("name")
    val name: String,
    @SerialName("channels")
    val channels: List<Channel>,
) : Parcelable
