/*
 * Loads the locally stored user and passes it to the splash view, as a user model when one exists
 * or as null when none does. Any throwable is logged and sent to the presenter's onError.
 */
package presentation

import platform.PlatformClient

internal class CheckUserExistsCoroutine(private val presenter: SplashScreenPresenter) {
    suspend operator fun invoke() {
        try {
            val user = PlatformClient.apiClient.getLocalUser()

            if (user != null) {
                presenter.view?.showUser(PlatformClient.toUserModel(user))
            } else {
                presenter.view?.showUser(null)
            }

        } catch (e: Throwable) {
            // If the logger was never set, checkNotNull throws here, and that exception escapes
            // this catch block.
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.error(
                presenter.tag,
                "getUser -> exception: $e"
            )
            presenter.onError(e)
        }
    }
}
