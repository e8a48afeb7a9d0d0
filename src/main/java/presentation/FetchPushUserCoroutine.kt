/*
 * Loads a user by id from the presenter's push repository and hands it to the view. A user without
 * a uid is logged instead. Any thrown error is logged and passed to presenter.onError. It
 * suspends, so it must run in a coroutine.
 */
package presentation

import platform.PlatformClient

internal class FetchPushUserCoroutine(private val presenter: PushApiPresenter, private val userId: String) {
    suspend operator fun invoke() {
        try {
            // Suspends until the repository answers; the uid check below decides whether a user
            // was found.
            val user = presenter.pushRepository.getUser(userId)
            // A null or empty uid means no user was found: it is logged, and showUser is not
            // called.
            if (user.uid.isNullOrEmpty()) {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(presenter.tag, "getUser ($userId) -> user: $user")
            } else {
                // With no view attached, the user is dropped.
                presenter.view?.showUser(user)
            }
        } catch (e: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "getUser ($userId) -> exception: $e"
            )
            // Reached for any Throwable from the repository or the view call above.
            presenter.onError(e)
        }
    }
}
