/*
 * Saves a search profile for the user through the presenter's push repository, copies the returned
 * id onto the given Profile and hands that Profile to the view. Logging needs
 * PlatformClient.logger to be set. If it is null, error throws IllegalStateException, which inside
 * the try goes to presenter.onError like any repository failure.
 */
package presentation

import app.model.Profile
import platform.PlatformClient

internal class AddSearchProfileCoroutine(
    private val presenter: PushApiPresenter,
    private val userId: String,
    private val profile: Profile
) {

    suspend operator fun invoke() {
        try {
            var searchProfile = presenter.pushRepository.addSearchProfile(userId, profile)
            (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                presenter.tag,
                "addSearchProfile ($profile) -> searchProfile: $searchProfile"
            )
            if (!searchProfile.isNullOrEmpty()) {
                // The new profile's id is the part after "profiles/"
                searchProfile = searchProfile.split("profiles/")[1]
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(presenter.tag, "addSearchProfile -> id: $searchProfile")
                // This changes the caller's Profile, so the view receives that same object, now
                // with its id. If the view is null, nothing is notified.
                profile.id = searchProfile
                presenter.view?.onSearchProfileSaved(profile)
            } else {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                    presenter.tag,
                    "addSearchProfile ($profile) -> searchProfile: $searchProfile"
                )
            }
        } catch (e: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "addSearchProfile ($profile) -> exception: $e"
            )
            presenter.onError(e)
        }
    }
}
