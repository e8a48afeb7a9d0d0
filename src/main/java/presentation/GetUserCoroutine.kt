/*
 * Reads the locally stored user, converts it to the user model and passes it to the settings view
 * to show notification settings. Any failure is only logged, so the view gets no callback.
 */
package presentation

import platform.PlatformClient.apiClient
import platform.PlatformClient.logger
import platform.PlatformClient.toUserModel

class GetUserCoroutine(private val presenter: SettingsPresenter) {
    fun run() {
        try {
            val profileUser = apiClient.getLocalUser()
            // With no stored user, nothing is shown and nothing is logged.
            if (profileUser == null) return

            val user = toUserModel(profileUser)
            presenter.view?.showNotificationSetting(user)
            logger.info(presenter.logTag, "getUser -> user: $user")
        } catch (e: Throwable) {
            logger.error(presenter.logTag, "getUser -> exception: $e")
        }
    }
}
