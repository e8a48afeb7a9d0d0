/*
 * Callbacks that the Zenritor presenter's coroutines call on the screen. showFeedTimestamp
 * receives the feed id alongside its value, and showRecentSearchQueries receives the trimmed query
 * list.
 */
package presentation

import app.model.ChannelWrapper
import app.model.Feed
import app.model.RecentSearchQueriesWrapper

interface ZenritorView : BaseView {
    fun showSearchProfileBadge(visible: Boolean)

    fun showFirstPage(feed: Feed)

    fun appendPage(feed: Feed)

    fun showChannelList(channelWrapper: ChannelWrapper)

    fun showEmpty()

    fun showEmptySearchResult()

    fun showFeedTimestamp(feedId: String, timestamp: Long)

    fun showRecentSearchQueries(model: RecentSearchQueriesWrapper)
}
