package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "description" maps to description, the only field without a default.
 */
@Serializable
@Parcelize
data class Message(
    @SerialName("description") val description: String,
    val url: String? = null,
    @SerialName("iconurl") val iconUrl: String? = null,
    @SerialName("ctatext") val ctaText: String? = null,
) : Parcelable
