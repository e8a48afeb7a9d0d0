package presentation

import at.apa.ots.util.AppUtils
import platform.PlatformClient

/**
 * Sets lastClickedTimestampInSeconds for this query and channel pair to AppUtils.nowInSeconds().
 */
internal fun setTimestampForSearchProfileMetadata(searchQuery: String, channelKey: String) {
    PlatformClient.apiClient.setTimestampForSearchProfileMetadata(
        searchQuery = searchQuery,
        channelKey = channelKey,
        lastClickedTimestampInSeconds = AppUtils.nowInSeconds()
    )
}
