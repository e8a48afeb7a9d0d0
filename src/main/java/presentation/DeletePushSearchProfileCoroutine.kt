/*
 * Deletes one search profile for a user through the presenter's push repository and logs the
 * result under the presenter's tag. Run it from a coroutine, since the repository call suspends. A
 * thrown error is logged and then passed to presenter.onError. A finished delete, true or false,
 * only writes log lines.
 */
package presentation

import app.model.Profile
import platform.PlatformClient

internal class DeletePushSearchProfileCoroutine(
    private val presenter: PushApiPresenter,
    private val userId: String,
    private val profile: Profile
) {
    suspend operator fun invoke() {
        try {
            // Suspends until the repository answers with whether the profile was deleted.
            val deleted = presenter.pushRepository.deleteOneSearchProfile(userId, profile)
            (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                presenter.tag,
                "deleteSearchProfile ($userId, ${profile.id}) -> $deleted"
            )
            // A false result is only logged; onError is not called and the view hears nothing.
            if (!deleted) {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                    presenter.tag,
                    "deleteSearchProfile ($userId, ${profile.id}) -> $deleted"
                )
            }
        } catch (error: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "deleteSearchProfile ($userId, ${profile.id}) -> exception: $error"
            )
            // If PlatformClient.logger is null, the log call above throws first and this line is
            // skipped.
            presenter.onError(error)
        }
    }
}
