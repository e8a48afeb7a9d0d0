package app.profile

/**
 * Metadata for a search profile, such as its search query, channel key and
 * interaction timestamps.
 */
data class SearchProfileMetadata(
    /** The search query associated with this profile item. */
    val searchQuery: String,
    /** The key for the channel this profile item belongs to. */
    val channelKey: String,
    /** The timestamp of the last click on this item, in seconds. */
    val lastClickedTimestampInSeconds: Long,
    /** The number of unread messages associated with this item. */
    val unreadMessagesCount: Int
) {
    /**
     * The timestamp prints raw in seconds; multiply by 1000 before comparing it with millisecond
     * values such as System.currentTimeMillis().
     */
    override fun toString(): String = """
        |SearchProfileMetadata [
        |  searchQuery: $searchQuery
        |  channelKey: $channelKey
        |  lastClickedTimestampInSeconds: $lastClickedTimestampInSeconds
        |  unreadMessagesCount: $unreadMessagesCount
        |]
        """.trimMargin()
}
