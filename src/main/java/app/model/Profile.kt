/*
 * Mutable fields; JSON key "query" fills searchQuery, while searchQuery and channelKey lack
 * defaults.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    var id: String = "",
    @SerialName("query") var searchQuery: List<String>?,
    var pushActive: Boolean = false,
    var channelKey: String?
)
