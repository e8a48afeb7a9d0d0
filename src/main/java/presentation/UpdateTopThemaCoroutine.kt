/*
 * Switches the theme push setting on or off for the stored user. The change is saved locally, then
 * sent to the push service through the search presenter's repository. Failures are only logged,
 * and the view gets no callback.
 */
package presentation

import platform.PlatformClient.apiClient
import platform.PlatformClient.logger
import platform.PlatformClient.toUserModel

class UpdateTopThemaCoroutine(
    private val presenter: SearchResultPresenter,
    private val enabled: Boolean
) {
    suspend fun run() {
        try {
            // Without a stored user, nothing is saved or sent.
            val profileUser = apiClient.getLocalUser() ?: return
            val user = toUserModel(profileUser).apply {
                themePushActive = enabled
            }
            // The local save comes first, so if the remote update throws, the local user still has
            // the new setting.
            apiClient.saveUser(user)
            val status = presenter.pushRepository.updateUser(user)
            logger.info(
                presenter.tag,
                "Push -> updateTopThemaNotificationSetting ($enabled) -> user: $status"
            )
        } catch (e: Throwable) {
            logger.error(
                presenter.tag,
                "Push -> updateTopThemaNotificationSetting -> exception: $e"
            )
        }
    }
}
