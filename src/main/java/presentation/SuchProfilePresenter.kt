/*
 * Drives the search profile screen. It reads locally stored profiles, fetches each one's metadata
 * from searchProfileRepository in parallel, and hands the combined list to the view. It also
 * deletes profiles and toggles push subscriptions through pushRepository, saving the result
 * locally. Badge and timestamp settings are forwarded to AppUtils. Each operation launches its own
 * coroutine on PlatformClient.dispatcher and reports back through the nullable view, so nothing is
 * shown while view is null.
 */
package presentation

import at.apa.ots.util.AppUtils
import base.BasePresenter
import app.http.ApiHelper
import app.http.PushApiHelper
import app.model.LocalProfile
import app.model.Profile
import app.model.SearchProfileMetadata
import app.model.UISearchProfile
import helpers.encodeSearchQuery
import helpers.toProfileQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import platform.PlatformClient

@Suppress("OPT_IN_USAGE")
internal class SuchProfilePresenter(
    override var view: SearchProfileListView? = null
) : BasePresenter(view) {

    private val searchProfileRepository = ApiHelper()
    val pushRepository = PushApiHelper()
    val logTag = "SuchProfilePresenter"

    fun deleteSearchProfile(localProfile: LocalProfile) {
        // The coroutine object is built with this presenter and invoked at once inside the
        // launched job.
        CoroutineScope(PlatformClient.dispatcher).launch { DeleteSearchProfileCoroutine(localProfile, this@SuchProfilePresenter)() }
    }

    fun deleteAllSearchProfiles() {
        CoroutineScope(PlatformClient.dispatcher).launch {
            // Profiles are deleted one after another in the same coroutine. showEmpty runs only
            // after the loop, and with no catch here, an exception from any deletion ends the job
            // before it.
            PlatformClient.apiClient.getLocalProfiles().forEach { DeleteSearchProfileCoroutine(it, this@SuchProfilePresenter)() }
            view?.showEmpty()
        }
    }

    /**
     * Argument order flips here: the helper takes searchQuery first and channelKey second.
     */
    fun updateTimestampForSearchProfile(channelKey: String, searchQuery: String) =
        setTimestampForSearchProfileMetadata(searchQuery, channelKey)

    fun setShouldShowNotificationBadge(shown: Boolean) = AppUtils.setSearchProfileBadgeShown(shown)

    fun resetShouldShowNotificationBadge() = AppUtils.setSearchProfileBadgeCheckTimestamp()

    fun getAllSearchProfiles() {
        CoroutineScope(PlatformClient.dispatcher).launch {
            val localProfiles = PlatformClient.apiClient.getLocalProfiles()
            if (localProfiles.isEmpty()) {
                view?.showEmpty()
            } else {
                // Each profile gets its own async child of the launched scope, so requests run
                // concurrently. awaitAll returns results in the same order as localProfiles.
                val searchProfiles = localProfiles.map { localProfile ->
                    async {
                        // This db read sits outside the try, so a throw here fails awaitAll and
                        // showSearchProfiles is never reached.
                        val localSearchProfileMetadata =
                            PlatformClient.apiClient.getSearchProfileMetadataFromDb(
                                searchQuery = localProfile.searchQuery,
                                channelKey = localProfile.channelKey
                            )
                        // With no stored row, the request asks for changes since now, and the
                        // fallback unread count is 0.
                        val lastClickedTimestampInSeconds =
                            localSearchProfileMetadata?.lastClickedTimestampInSeconds
                                ?: AppUtils.nowInSeconds()
                        val unreadMessagesCount = localSearchProfileMetadata?.unreadMessagesCount ?: 0

                        // If either the request or the local save throws, the stored timestamp and
                        // count are reused in a rebuilt SearchProfileMetadata. One failing profile
                        // therefore still appears in the list instead of failing the whole load.
                        val searchProfileMetadata = try {
                            val encodedSearchQuery =
                                localProfile.searchQuery.encodeSearchQuery()
                            val searchProfileMetadata = searchProfileRepository.getSearchProfileMetadata(
                                channel = localProfile.channelKey,
                                query = encodedSearchQuery,
                                since = lastClickedTimestampInSeconds
                            )
                            PlatformClient.apiClient.saveSearchProfileMetadata(
                                searchProfileMetadata = searchProfileMetadata
                            )
                            searchProfileMetadata
                        } catch (thr: Throwable) {
                            PlatformClient.logger.warn(
                                logTag,
                                "getSearchProfileMetadata -> api exception: ${thr.message}"
                            )
                            SearchProfileMetadata(
                                searchQuery = localProfile.searchQuery,
                                channelKey = localProfile.channelKey,
                                lastClickedTimestampInSeconds = lastClickedTimestampInSeconds,
                                unreadMessagesCount = unreadMessagesCount
                            )
                        }

                        PlatformClient.logger.info(
                            logTag,
                            "getSearchProfileMetadata (${localProfile.searchQuery}) -> searchProfileMetadata: $searchProfileMetadata"
                        )

                        UISearchProfile(
                            localProfile = localProfile,
                            searchProfileMetadata = searchProfileMetadata
                        )
                    }
                }.awaitAll()
                view?.showSearchProfiles(searchProfiles)
            }
        }
    }

    fun updateNotificationForSearchProfile(localProfile: LocalProfile) {
        CoroutineScope(PlatformClient.dispatcher).launch {
            try {
                // Without a local user nothing happens: no server call and no view callback.
                val user = PlatformClient.apiClient.getLocalUser() ?: return@launch

                // The flag is flipped on a copy, so the passed localProfile keeps its old
                // isSubscribed value. This holds even when the server call fails.
                val newLocalProfile =
                    localProfile.copy(isSubscribed = !localProfile.isSubscribed)
                val profile = Profile(
                    id = newLocalProfile.subscriptionId,
                    searchQuery = newLocalProfile.searchQuery.toProfileQuery(),
                    pushActive = newLocalProfile.isSubscribed,
                    channelKey = newLocalProfile.channelKey
                )
                // A null or empty subscriptionId makes this a new server profile to create;
                // otherwise the existing one is updated with the new pushActive.
                val isUpdated = if (newLocalProfile.subscriptionId.isNullOrEmpty()) {
                    val locationUrl = pushRepository.addSearchProfile(user.uid, profile)
                    if (!locationUrl.isNullOrEmpty()) {
                        // The location URL ends with the id of the newly created profile.
                        val id = locationUrl.split("profiles/")[1]
                        PlatformClient.logger.info(logTag, "addSearchProfile -> id: $id")
                        // Stored on the copy before saving, so the local row carries the server id
                        // and a later toggle takes the update branch.
                        newLocalProfile.subscriptionId = id
                        true
                    } else {
                        PlatformClient.logger.warn(
                            logTag,
                            "addSearchProfile ($profile) -> error, empty location-url: $locationUrl"
                        )
                        false
                    }
                } else {
                    val success = pushRepository.updateOneSearchProfile(user.uid, profile)
                    PlatformClient.logger.info(
                        logTag,
                        "updateSearchProfile (${user.uid}, ${profile.id}) -> $success"
                    )
                    success
                }
                // Only a server-confirmed change is saved locally and shown; otherwise the view
                // gets a generic error.
                if (isUpdated) {
                    PlatformClient.apiClient.saveLocalProfile(
                        localProfile = newLocalProfile
                    )
                    view?.showSearchProfileUpdated(
                        localProfile = newLocalProfile
                    )
                } else {
                    view?.showError(Throwable("Error while saving or updating push-settings."))
                }
            } catch (thr: Throwable) {
                PlatformClient.logger.error(
                    logTag,
                    "updateNotificationForSearchProfile -> exception: $thr"
                )
                onError(thr)
            }
        }
    }
}
