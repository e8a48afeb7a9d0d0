package presentation

import app.model.ChannelWrapper
import app.model.Feed
import app.model.RecentSearchQueriesWrapper

interface ZenritorView : SearchProfileView {
    fun setLoading(visible: Boolean)

    fun showProfiles(events: Feed)

    fun showProfile(event: Feed)

    fun showSearchResults(sn: ChannelWrapper)

    fun showEmpty()

    fun hideLoading3()

    /**
     * feedId names the feed the timestamp belongs to, since several feeds can report separately.
     */
    fun showFeedTimestamp(feedId: String, timestamp: Long)

    fun showRecentSearchQueries(model: RecentSearchQueriesWrapper)
}
