/*
 * Adds the given user to the push backend, stores it through the platform client and rebuilds
 * local search profiles from the backend's copies. run drives syncUserAndProfiles and navigates
 * only when it returns true. It returns false only when adding the user fails. All repositories
 * and the view are reached through the presenter, and PlatformClient must be initialized first or
 * logger() throws.
 */
package presentation

import at.apa.ots.multiplatform.PlatformLogger
import platform.PlatformClient
import app.model.LocalProfile
import app.model.User

class AddUserAndSyncProfilesCoroutine(private val presenter: SplashScreenPresenter, private val user: User) {
    suspend fun run() {
        try {
            if (syncUserAndProfiles()) {
                presenter.view?.navigateNext()
            }
        } catch (t: Throwable) {
            // Any failure, including the non-null assertions during profile copy, is logged and
            // then handed to presenter.onError.
            logger().error(presenter.tag, "addUser ($user) / addUserAndSyncSearchProfiles -> exception: $t")
            // error handling of the base presenter
            presenter.onError(t)
        }
    }

    /**
     * Empty profile or channel lists end the sync early but still count as success, so the splash
     * screen moves on.
     */
    private suspend fun syncUserAndProfiles(): Boolean {
        val userResult = presenter.pushRepository.addUser(user)
        logger().debug(presenter.tag, "addUser ($user) -> user: $userResult")
        if (!userResult) {
            presenter.view?.showError(Throwable("Error while creating and adding user / addUserAndSyncSearchProfiles"))
            return false
        }

        // The user is stored locally only after the backend has accepted it.
        PlatformClient.apiClient.saveUser(user)

        val profilesResult = presenter.pushRepository.getAllSearchProfiles(user.uid)
        if (profilesResult.isEmpty()) {
            logger().debug(presenter.tag, "addUserAndSyncSearchProfiles (${user.uid}) -> profiles empty")
            return true
        }

        val channelResult = presenter.searchRepository.getChannelList()
        val channelList = channelResult.allChannels()
        if (channelList.isEmpty()) {
            return true
        }

        logger().debug(presenter.tag, "addUserAndSyncSearchProfiles ($user) -> sync profiles $profilesResult")
        // Only profiles whose first query entry starts with "emittentid=" are used, but every
        // entry of those queries is kept with the prefix removed, e.g. "emittentid=42" becomes
        // "42". All ids are fetched in one getOriginators call.
        val originatorIds =
            profilesResult.filter { it.searchQuery?.get(0)?.startsWith("emittentid=") == true }
                .flatMap { it.searchQuery ?: emptyList() }
                .map { it.replace("emittentid=", "") }
        logger().debug(presenter.tag, "addUserAndSyncSearchProfiles missingOriginators=$originatorIds")

        val originators = presenter.searchRepository.getOriginators(originatorIds)
        logger().debug(presenter.tag, "addUserAndSyncSearchProfiles originators=$originators")

        profilesResult.forEach { profile ->
            val channel = profile.channelKey?.let { key -> channelList.firstOrNull { channel -> channel.key == key } } ?: return@forEach
            // Name and description stay empty when the first query is not an originator query or
            // no fetched originator matches its id.
            var originatorName = ""
            var originatorDescription = ""
            profile.searchQuery?.get(0)?.let { query ->
                if (query.startsWith("emittentid=")) {
                    query.replace("emittentid=", "").let { originatorId ->
                        originators.content.firstOrNull { it.originatorId == originatorId }?.let {
                            originatorName = it.originatorName
                            originatorDescription = it.originatorDescription
                        }
                    }
                }
            }
            // subscriptionId carries the backend profile id, linking the local copy to its remote
            // subscription.
            val localProfile = LocalProfile(profile.searchQuery?.get(0)!!, channel.name, profile.channelKey!!, profile.pushActive, subscriptionId = profile.id, originatorName = originatorName, originatorDescription = originatorDescription)
            PlatformClient.apiClient.saveLocalProfile(localProfile)
        }

        return true
    }

    private fun logger(): PlatformLogger {
        return PlatformClient.logger ?: throw IllegalStateException("Call initPlatformClient before")
    }
}
