/*
 * Loads paged feeds and search results into a ZenritorView and saves search profiles locally,
 * registering subscribed ones with the push backend. Every public method launches its work in a
 * new CoroutineScope on PlatformClient.dispatcher, so PlatformClient must be initialized first.
 * Errors inside the coroutine are logged and passed to BasePresenter.onError. The view is
 * nullable, so results are dropped when no view is attached.
 */
package presentation

import base.BasePresenter
import at.apa.ots.multiplatform.PlatformLogger
import platform.PlatformClient
import app.http.ApiHelper
import app.http.PushApiHelper
import app.model.LocalProfile
import app.model.Profile
import helpers.encodeSearchQuery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZenritorPresenter(
    view: ZenritorView? = null
) : BasePresenter(view) {
    /**
     * Narrows the base view to the Zenritor type so the callbacks below can be called.
     */
    override var view: ZenritorView? = view
    val searchRepository: ApiHelper = ApiHelper()
    val profileRepository: PushApiHelper = PushApiHelper()
    val tag = "ZenritorPresenter"

    fun getFeed(feedName: String, page: Int, pageParam: String) {
        // Each call launches in a fresh scope on the platform dispatcher; failures are logged and
        // passed to onError.
        CoroutineScope(dispatcher()).launch {
            try {
                val feed = searchRepository.getFeed(feedName, page, pageParam)
                if (feed.content.isEmpty()) {
                    view?.showEmpty()
                } else {
                    // Page 1 goes to showFirstPage and later pages to appendPage, while empty
                    // content shows the empty state on any page.
                    when (page) {
                        1 -> view?.showFirstPage(feed)
                        else -> view?.appendPage(feed)
                    }
                }
            } catch (t: Throwable) {
                logger().error(tag, "getFeed ($feedName) -> exception: $t")
                onError(t)
            }
        }
    }

    /**
     * Starts at page 1 with an empty page parameter, so a non-empty result goes to showFirstPage.
     */
    fun loadFeed(key: String) {
        getFeed(key, 1, "")
    }

    fun getSearchResult(searchTerm: String, searchParams: String, channelKey: String, page: Int, pageParam: String) {
        CoroutineScope(dispatcher()).launch {
            try {
                // Only the term is encoded; searchParams reach the repository unchanged.
                val urlEncodedTerm = searchTerm.encodeSearchQuery()
                val feed = searchRepository.getSearchResult(channelKey, urlEncodedTerm, searchParams, page, pageParam)
                if (feed.content.isEmpty()) {
                    // Empty search results use their own view state instead of getFeed's
                    // showEmpty.
                    view?.showEmptySearchResult()
                } else {
                    when (page) {
                        1 -> view?.showFirstPage(feed)
                        else -> view?.appendPage(feed)
                    }
                }
            } catch (t: Throwable) {
                logger().error(tag, "getSearchResult ($channelKey) -> exception: $t")
                onError(t)
            }
        }
    }

    fun saveSearchProfile(searchQuery: String, channelName: String, channelKey: String, active: Boolean) {
        CoroutineScope(dispatcher()).launch {
            try {
                // The profile is saved locally before any network step. It persists even when it
                // is unsubscribed, no local user exists or registration fails.
                val localProfile = LocalProfile(searchQuery, channelName, channelKey, active)
                PlatformClient.apiClient.saveLocalProfile(localProfile)
                if (!localProfile.isSubscribed) {
                    return@launch
                }
                // Without a local user there is no uid to register under, so only the local save
                // remains.
                val user = PlatformClient.apiClient.getLocalUser() ?: return@launch
                val profile =
                    Profile(
                        id = localProfile.subscriptionId,
                        searchQuery = listOf(localProfile.searchQuery),
                        pushActive = localProfile.isSubscribed,
                        channelKey = localProfile.channelKey
                    )
                // A profile that already has a subscriptionId is treated as registered and is not
                // sent again.
                if (!localProfile.subscriptionId.isNullOrEmpty()) {
                    return@launch
                }
                val profileId = profileRepository.addSearchProfile(user.uid, profile)
                if (!profileId.isNullOrEmpty()) {
                    // The id is the text after "profiles/" in the returned string, e.g.
                    // ".../profiles/abc" gives "abc". The profile is then saved again so the local
                    // copy holds it.
                    val id = profileId.split("profiles/")[1]
                    logger().debug(tag, "addSearchProfile -> id: $id")
                    localProfile.subscriptionId = id
                    PlatformClient.apiClient.saveLocalProfile(localProfile)
                    return@launch
                }
                // Reached when addSearchProfile returns null or empty, so the local profile keeps
                // no subscriptionId.
                logger().warn(tag, "addSearchProfile ($profile) -> error, empty location-url: $profileId")
            } catch (t: Throwable) {
                logger().error(tag, "saveSearchProfile -> exception: $t")
                onError(t)
            }
        }
    }

    private fun logger(): PlatformLogger {
        return PlatformClient.logger ?: throw IllegalStateException("Call initPlatformClient before")
    }

    private fun dispatcher(): CoroutineDispatcher {
        return PlatformClient.dispatcher ?: throw IllegalStateException("Call initPlatformClient before")
    }
}
