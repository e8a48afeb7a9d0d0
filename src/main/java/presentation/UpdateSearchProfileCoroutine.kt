/*
 * Sends an updated search profile for a user to the push repository and logs whether the update
 * succeeded, identified by the profile's id. The view is not notified either way.
 */
package presentation

import app.model.Profile
import platform.PlatformClient

internal class UpdateSearchProfileCoroutine(
    private val presenter: PushApiPresenter,
    private val userId: String,
    private val profile: Profile
) {
    suspend operator fun invoke() {
        try {
            val updated = presenter.pushRepository.updateOneSearchProfile(userId, profile)
            (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                presenter.tag,
                "updateSearchProfile ($userId, ${profile.id}) -> $updated"
            )
            // As in AddUserCoroutine, a false result is only logged. onError is reached only
            // through a thrown exception.
            if (!updated) {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                    presenter.tag,
                    "updateSearchProfile ($userId, ${profile.id}) -> $updated"
                )
            }
        } catch (error: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "updateSearchProfile ($userId, ${profile.id}) -> exception: $error"
            )
            presenter.onError(error)
        }
    }

}
