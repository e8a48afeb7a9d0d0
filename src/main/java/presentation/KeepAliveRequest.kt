/*
 * Sends a keep-alive request for the locally stored user and records when it was sent. A missing
 * user or uid ends the call without logging. A 204 status is logged as debug and any other status
 * as a warning. Exceptions are logged only and never reach onError.
 */
package presentation

import platform.PlatformClient

suspend fun keepAliveRequest(presenter: ZenritorPresenter) {
    try {
        val currentUser = PlatformClient.apiClient.getLocalUser() ?: return
        val uid = currentUser.uid ?: return
        val keepAliveResponse = presenter.profileRepository.doKeepAliveRequest(uid)
        if (keepAliveResponse == 204) {
            val logger = PlatformClient.logger ?: error("Call initPlatformClient before")
            logger.debug(
                presenter.tag, "keepAliveRequest -> ($uid) success ($keepAliveResponse)"
            )
        } else {
            val logger = PlatformClient.logger ?: error("Call initPlatformClient before")
            logger.warn(
                presenter.tag, "keepAliveRequest ->  ($uid) error ($keepAliveResponse)"
            )
        }

        // Reached for every status code, so a failed ping still updates the timestamp.
        val prefs = PlatformClient.prefs ?: error("Call initPlatformClient before")
        prefs.putLong("TIMESTAMP_LASTPING_KEEPALIVE", System.currentTimeMillis())
    } catch (error: Throwable) {
        val logger = PlatformClient.logger ?: kotlin.error("Call initPlatformClient before")
        logger.error(presenter.tag, "keepAliveRequest -> exception: $error")
    }
}
