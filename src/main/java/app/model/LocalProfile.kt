/*
 * Serializable record of a search query and channel; isSubscribed and subscriptionId are var, so
 * subscription state can change in place.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class LocalProfile(
    val searchQuery: String,
    val channelName: String,
    val channelKey: String,
    var isSubscribed: Boolean,
    var subscriptionId: String = "",
    val originatorName: String = "",
    val originatorDescription: String = "",
)
