/*
 * Loads one search profile by user id and profile id, and gives it to the view only when it
 * carries a non-empty id.
 */
package presentation

import platform.PlatformClient

internal class GetSearchProfileCoroutine(
    private val presenter: PushApiPresenter,
    private val userId: String,
    private val profileId: String
) {
    suspend operator fun invoke() {
        try {
            val searchProfile =
                presenter.pushRepository.getOneSearchProfile(userId, profileId)
            // A null or empty id counts as not found. It is logged, and neither the view nor
            // onError is called.
            if (searchProfile.id.isNullOrEmpty()) {
                (PlatformClient.logger ?: error("Call initPlatformClient before")).info(
                    presenter.tag,
                    "getSearchProfile ($userId) -> searchProfile: $searchProfile"
                )
            } else {
                presenter.view?.onSearchProfileLoaded(searchProfile)
            }
        } catch (e: Throwable) {
            (PlatformClient.logger ?: error("Call initPlatformClient before")).error(
                presenter.tag,
                "getSearchProfile ($userId) -> exception: $e"
            )
            presenter.onError(e)
        }
    }
}
