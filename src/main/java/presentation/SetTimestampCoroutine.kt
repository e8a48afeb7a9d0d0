package presentation

import androidx.activity.k_2
import platform.PlatformClient

/**
 * Sets lastClickedTimestampInSeconds for this query and channel pair to k_2.J().
 */
internal fun setTimestampForSearchProfileMetadata(searchQuery: String, channelKey: String) {
    PlatformClient.apiClient.setTimestampForSearchProfileMetadata(
        searchQuery = searchQuery,
        channelKey = channelKey,
        lastClickedTimestampInSeconds = k_2.J()
    )
}
