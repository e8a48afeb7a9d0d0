package app.profile

/**
 * Represents a locally stored profile, including subscription and channel information.
 */
data class LocalProfile(
    /** The local ID for this profile. */
    val localId: Long,
    /** The search query associated with this profile. */
    val searchQuery: String,
    /** The name of the channel associated with this profile. */
    val channelName: String,
    /** The key for the channel. */
    val channelKey: String,
    /** Indicates whether the user is subscribed to this profile's channel. */
    val isSubscribed: Boolean,
    /** The ID of the subscription to this channel, if any. */
    val subscriptionId: String?,
    /** The name of the originator of the channel. */
    val originatorName: String,
    /** A description of the channel's originator. */
    val originatorDescription: String,
) {
    /**
     * localId is labelled "ID" here, not by its property name. Nothing ties isSubscribed to
     * subscriptionId being non-null, so the printed pair can disagree.
     */
    override fun toString(): String = """
        |LocalProfile [
        |  ID: $localId
        |  searchQuery: $searchQuery
        |  channelName: $channelName
        |  channelKey: $channelKey
        |  isSubscribed: $isSubscribed
        |  subscriptionId: $subscriptionId
        |  originatorName: $originatorName
        |  originatorDescription: $originatorDescription
        |]
        """.trimMargin()
}
