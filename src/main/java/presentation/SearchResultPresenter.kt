/*
 * Runs searches and saves search profiles, each in a new coroutine on the platform dispatcher.
 * Search results reach the view as an empty state, a first page or an appended page. Saving a
 * profile stores it locally first. If the profile is subscribed, a local user exists and it has no
 * subscription id yet, the profile is registered with the push service. It is then stored again
 * with the id parsed from the returned location header.
 */
package presentation

import base.BasePresenter
import app.http.ApiHelper
import app.http.PushApiHelper
import app.model.LocalProfile
import app.model.Profile
import platform.PlatformClient.apiClient
import platform.PlatformClient.dispatcher
import platform.PlatformClient.logger
import helpers.encodeSearchQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchResultPresenter(override var view: SearchResultView? = null) : BasePresenter(view) {
    val tag = "SearchResultPresenter"
    val searchRepository = ApiHelper()
    val pushRepository = PushApiHelper()

    fun getSearchResult(
        searchQuery: String,
        searchParams: String,
        channelKey: String,
        page: Int,
        nextPageParam: String
    ) {
        // The elvis runs before launch, so a null dispatcher throws to the caller and is not
        // caught by the try below.
        CoroutineScope(dispatcher ?: error("Call initPlatformClient before")).launch {
            try {
                val result = searchRepository.getSearchResult(
                    channelKey,
                    searchQuery.encodeSearchQuery(),
                    searchParams,
                    page,
                    nextPageParam
                )
                // An empty result shows the empty state even when page is above 1, so an empty
                // later page appends nothing.
                if (result.content.isEmpty()) {
                    view?.showEmptySearchResult()
                    return@launch
                }

                // Page 1 replaces the list. Any other number, including 0 or a negative, appends.
                if (page == 1) view?.showFirstPage(result)
                else view?.appendPage(result)
            } catch (e: Throwable) {
                logger.error(tag, "getSearchResult ($channelKey) -> exception: $e")
                onError(e)
            }
        }
    }

    fun saveAussenderSearchProfile(
        searchQuery: String,
        channelName: String,
        channelKey: String,
        isSubscribed: Boolean,
        originatorName: String,
        originatorDescription: String,
    ) {
        CoroutineScope(dispatcher ?: error("Call initPlatformClient before")).launch {
            try {
                // The subscription id comes from the first stored profile with the same query and
                // channel key, or is an empty string when there is no match.
                val localProfile = LocalProfile(
                    searchQuery = searchQuery,
                    channelName = channelName,
                    channelKey = channelKey,
                    isSubscribed = isSubscribed,
                    originatorName = originatorName,
                    originatorDescription = originatorDescription,
                    // A profile saved before keeps its subscription id, so it is not registered again.
                    subscriptionId = apiClient.getLocalProfiles()
                        .firstOrNull { it.searchQuery == searchQuery && it.channelKey == channelKey }?.subscriptionId ?: "",
                )
                apiClient.saveLocalProfile(localProfile)
                // An unsubscribed profile stays local and is never registered.
                if (!localProfile.isSubscribed) return@launch
                val profileUser = apiClient.getLocalUser() ?: return@launch

                // The id here is always empty whenever registration goes ahead, because the next
                // check returns for any non-empty id.
                val profile = Profile(
                    id = localProfile.subscriptionId,
                    searchQuery = listOf(searchQuery),
                    pushActive = localProfile.isSubscribed,
                    channelKey = localProfile.channelKey
                )

                // An already registered profile is not added again
                if (!localProfile.subscriptionId.isNullOrEmpty()) return@launch

                // The returned location header is the only source of the new profile's id.
                val locationHeader = pushRepository.addSearchProfile(profileUser.uid, profile)

                if (locationHeader.isNullOrEmpty()) {
                    logger.warn(tag, "addSearchProfile ($profile) -> error, empty location-url: $locationHeader")
                    return@launch
                }

                // Takes the text after the first "profiles/". For example, a header ending in
                // profiles/abc yields abc. A header without that marker makes index 1 throw, which
                // lands in the catch and leaves the profile stored without an id.
                val id = locationHeader.split("profiles/")[1]
                logger.info(tag, "addSearchProfile -> id: $id")

                // Saves the profile a second time, now with its id, so the lookup above can find
                // the id on a later save.
                localProfile.subscriptionId = id
                apiClient.saveLocalProfile(localProfile)
            } catch (e: Throwable) {
                // Failures from the local saves or the push call are logged here and passed to
                // onError.
                logger.error(tag, "saveAussenderSearchProfile -> exception: $e")
                onError(e)
            }
        }
    }
}
