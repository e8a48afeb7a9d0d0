/*
 * Fetches all search profiles of one user and writes the list to the log. The view is not called.
 */
package presentation

import platform.PlatformClient

internal class GetAllSearchProfileCoroutine(
    private val presenter: PushApiPresenter,
    private val userId: String,
) {
    suspend operator fun invoke() {
        try {
            val list = presenter.pushRepository.getAllSearchProfiles(userId)

            (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                presenter.tag, "getAllSearchProfile ($userId) -> searchProfile: $list"
            )
        } catch (e: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag, "getAllSearchProfile ($userId) -> exception: $e"
            )
            // Errors from the repository call, or from a null logger in the try, end up here and
            // go to the presenter.
            presenter.onError(e)
        }
    }
}
