/*
 * Turns the top-theme push flag on or off for the local user. The change is saved locally first,
 * then sent through the presenter's push helper. Errors are only logged.
 */
package presentation

import platform.PlatformClient

suspend fun updateTopThemaNotificationSetting(
    presenter: SettingsPresenter, topThemaEnabled: Boolean
) {
    try {
        // With no stored user there is nothing to update, so this returns without logging.
        val currentUser = PlatformClient.apiClient.getLocalUser() ?: return
        val user = PlatformClient.toUserModel(currentUser)
        user.themePushActive = topThemaEnabled
        // Saving before the remote update means the local flag stays changed even if updateUser
        // throws.
        PlatformClient.apiClient.saveUser(user)

        val userResult = presenter.notificationRepository.updateUser(user)
        val logger = PlatformClient.logger ?: error("Call initPlatformClient before")
        logger.debug(
            presenter.logTag,
            "Push -> updateTopThemaNotificationSetting (${topThemaEnabled}) -> user: $userResult"
        )
    } catch (error: Throwable) {
        val logger = PlatformClient.logger ?: kotlin.error("Call initPlatformClient before")
        logger.error(presenter.logTag, "Push -> updateTopThemaNotificationSetting -> exception: $error")
    }
}
