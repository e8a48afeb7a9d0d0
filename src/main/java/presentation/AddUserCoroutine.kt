/*
 * Adds a user through the presenter's push repository and logs the Boolean result. Exceptions
 * thrown in the try are logged and forwarded to presenter.onError.
 */
package presentation

import app.model.User
import platform.PlatformClient

internal class AddUserCoroutine(private val presenter: PushApiPresenter, private val user: User) {

    suspend operator fun invoke() {
        try {
            val added = presenter.pushRepository.addUser(user)
            (PlatformClient.logger ?: error("Call initPlatformClient before")).info(presenter.tag, "addUser ($user) -> user: $added")
            if (!added) {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                    presenter.tag,
                    "addUser ($user) -> user: $added"
                )
            }
        } catch (error: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "addUser (${user}) -> exception: $error"
            )
            // A false result is only logged. Only thrown errors reach onError.
            presenter.onError(error)
        }
    }
}
