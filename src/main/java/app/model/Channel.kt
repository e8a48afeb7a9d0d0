/*
 * Describes one channel by name, key and type; it can be read from JSON and passed as a Parcelable
 * between Android components.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Channel(
    @SerialName("name")
    val name: String,
    @SerialName("key")
    val key: String,
    @SerialName("type")
    val type: String,
) : Parcelable
