/*
 * Sends a new push token to the push server for the stored local user. The call is skipped when
 * the token equals the one already saved. It runs on its own coroutine with no view, so outcomes
 * and exceptions only reach the log.
 */
package presentation

import app.http.PushApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient

class UpdatePushTokenPresenter {

    private val pushRepository = PushApiHelper()
    private val logTag = "UpdatePushTokenPresenter"

    fun updatePushToken(pushToken: String) {
        CoroutineScope(PlatformClient.dispatcher).launch {
            try {
                val localUser = PlatformClient.apiClient.getLocalUser()
                // With no local user, the token is neither sent nor stored.
                localUser?.let { user ->
                    val currentUser = PlatformClient.toUserModel(user)
                    // Compared against the saved user, so repeated calls with an unchanged token
                    // make no request.
                    if (currentUser.pushToken == pushToken) {
                        PlatformClient.logger.info(logTag, "Push -> updatePushToken -> token has not changed, do not send to server")
                        return@launch
                    }
                    // Saved locally only after the server took it, so a failed update is sent
                    // again when the same token comes back.
                    currentUser.pushToken = pushToken
                    val success = pushRepository.updateUser(currentUser)
                    if (success) PlatformClient.apiClient.saveUser(currentUser)
                    PlatformClient.logger.info(logTag, "Push -> updatePushToken ($currentUser) -> user: $success")
                }
            } catch (thr: Throwable) {
                PlatformClient.logger.error(logTag, "Push -> updatePushToken -> exception: $thr")
            }
        }
    }
}
