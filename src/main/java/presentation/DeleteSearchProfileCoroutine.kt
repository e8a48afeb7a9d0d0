package presentation

import app.model.LocalProfile
import app.model.Profile
import helpers.toProfileQuery
import platform.PlatformClient

internal class DeleteSearchProfileCoroutine(private val profile: LocalProfile, private val presenter: SuchProfilePresenter) {

    suspend operator fun invoke() {
        try {
            // Stays false when a subscription id exists but no local user is found or the push
            // service does not confirm the delete; that case reaches the view as an error.
            var updated = false

            if (!profile.subscriptionId.isNullOrEmpty()) {
                //subscription id present -> delete push subscription and local profile
                PlatformClient.apiClient.getLocalUser()?.let { usr ->
                    val pushProfile = Profile(
                        profile.subscriptionId,
                        profile.searchQuery.toProfileQuery(),
                        profile.isSubscribed,
                        profile.channelKey
                    )
                    // The push subscription is removed before the local profile, so a failed
                    // remote delete leaves the local profile in place.
                    updated = presenter.pushRepository.deleteOneSearchProfile(
                        usr.uid,
                        pushProfile
                    )
                    if (updated) PlatformClient.apiClient.deleteLocalProfile(profile.searchQuery, profile.channelKey)
                }
            } else {
                //no subscription id -> no push subscription
                PlatformClient.apiClient.deleteLocalProfile(profile.searchQuery, profile.channelKey)
                updated = true
            }

            if (updated) {
                checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.debug(
                    presenter.logTag,
                    "deleteSearchProfile sucessfull"
                )
            } else {
                // Sent through showError rather than onError, so this path is not logged.
                presenter.view?.showError(Throwable("Error while deleting searchprofile"))
            }

        } catch (e: Throwable) {
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.error(
                presenter.logTag,
                "updateNotificationForSearchProfile -> exception: $e"
            )
            presenter.onError(e)
        }
    }
}
