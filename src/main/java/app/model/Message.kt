package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "description" maps to messageDescription, the only field without a default.
 */
@Serializable
@Parcelize
data class Message(
    @SerialName("description") val messageDescription: String,
    val url: String? = null,
    val iconurl: String? = null,
    val ctatext: String? = null,
) : Parcelable
