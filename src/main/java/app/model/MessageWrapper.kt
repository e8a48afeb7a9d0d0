/*
 * Holds one Message per platform; both are serializable and parcelable together.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class MessageWrapper(
    val android: Message,
    val ios: Message
) : Parcelable
