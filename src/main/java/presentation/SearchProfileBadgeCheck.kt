package presentation

import at.apa.ots.util.AppUtils
import platform.PlatformClient

/**
 * The result drives both AppUtils.setSearchProfileBadgeShown and the view's badge. A null
 * view skips only the view update.
 */
suspend fun checkSearchProfileBadge(presenter: ZenritorPresenter) {
    val hasBadge = computeSearchProfileBadge(presenter)
    AppUtils.setSearchProfileBadgeShown(hasBadge)
    presenter.view?.showSearchProfileBadge(hasBadge)
}

private suspend fun computeSearchProfileBadge(presenter: ZenritorPresenter): Boolean {
    // No try here, so a missing prefs or logger throws to the caller.
    val prefs = PlatformClient.prefs ?: error("Call initPlatformClient before")
    val logger = PlatformClient.logger ?: error("Call initPlatformClient before")
    // Only whether the key exists counts, not its stored value.
    val isSearchProfileNewMessageBadgeShown = prefs.contains("SEARCHPROFILE_NEW_MESSAGES_BADGE_IS_SHOWN")
    logger.debug("Functions", "isSearchProfileNewMessageBadgeShown=$isSearchProfileNewMessageBadgeShown")

    // Badge is already shown, don't check again
    if (isSearchProfileNewMessageBadgeShown)
        return isSearchProfileNewMessageBadgeShown

    // Stop early if the profiles should not be checked yet
    val timestampLastCheckSearchProfileBadge =
        prefs.getLong("TIMESTAMP_LASTCHECK_SEARCHPROFILE_BADGE")
    val shouldCheckSearchProfilesForNewMessages =
        AppUtils.hasMinutesPassed(timestampLastCheckSearchProfileBadge, 5)
    logger.debug("DateUtil", "shouldCheckSearchProfilesForNewMessages=$shouldCheckSearchProfilesForNewMessages")
    if (!shouldCheckSearchProfilesForNewMessages)
        // The flag key is absent at this point, so this returns false.
        return isSearchProfileNewMessageBadgeShown

    // No profiles found, nothing to check
    val localProfiles = PlatformClient.apiClient.getLocalProfiles()
    if (localProfiles.isEmpty())
        return false

    var hasUnreadMessages = false

    for (localProfile in localProfiles) {
        val searchProfile = PlatformClient.apiClient.getSearchProfileMetadataFromDb(
            localProfile.searchQuery, localProfile.channelKey
        )
        // When no search profile is stored, the AppUtils.nowInSeconds() value is used as the since-timestamp.
        val lastClickedTimestampInSeconds =
            searchProfile?.lastClickedTimestampInSeconds ?: AppUtils.nowInSeconds()

        // Each profile fails on its own: the error is logged and the next profile is tried. If
        // every profile fails, the result is false.
        try {
            // Only the metadata request gets the trimmed query. The lookup and the log use it as
            // stored.
            val query = localProfile.searchQuery.trim()
            val searchProfileMetadata = presenter.searchRepository.getSearchProfileMetadata(
                localProfile.channelKey, query, lastClickedTimestampInSeconds
            )
            logger.debug(
                presenter.tag,
                "getSearchProfileMetadata (${localProfile.searchQuery}) -> searchProfileMetadata: $searchProfileMetadata"
            )

            if (searchProfileMetadata.unreadMessagesCount > 0) {
                hasUnreadMessages = true
                break // Already found one, no need to check rest
            }
        } catch (error: Throwable) {
            logger.warn(
                presenter.tag, "getSearchProfileMetadata -> api exception: ${error.message}"
            )
        }
    }

    // This runs only after the loop, not on the earlier returns.
    AppUtils.setSearchProfileBadgeCheckTimestamp()
    return hasUnreadMessages
}
