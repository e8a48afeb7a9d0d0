package presentation

import androidx.activity.k
import platform.PlatformClient

/**
 * Sets lastClickedTimestampInSeconds for this query and channel pair to k.J().
 */
internal fun setTimestampForSearchProfileMetadata(searchQuery: String, channelKey: String) {
    PlatformClient.apiClient.setTimestampForSearchProfileMetadata(
        searchQuery = searchQuery,
        channelKey = channelKey,
        lastClickedTimestampInSeconds = k.J()
    )
}
