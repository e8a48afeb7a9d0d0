/*
 * Scroll listener that asks its subclass for the next page once the first visible row comes within
 * visibleThreshold of the item count. loading and previousTotal form a latch: after a request, no
 * further page is asked for until the layout manager reports more items than before. nextPageParam
 * is passed unchanged to loadNextPage.
 */
package app.zenritor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lädt die nächste Seite nach, sobald beim Scrollen weniger als visibleThreshold Einträge bis zum Listenende übrig sind.
 */
abstract class EndlessScrollListener(var layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    var visibleThreshold = 20
    var currentPage = 1
    var previousTotal = 0
    /**
     * Starts true, so the first scroll with a non-empty list only records the total and releases
     * the latch.
     */
    var loading = true
    val startingPage = 1
    var enabled = true
    @JvmField
    var nextPageParam = ""

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (!enabled) return
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition =
            if (layoutManager is LinearLayoutManager) (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() else 0
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // Example: with 40 items, first visible position 21 and threshold 20, 41 > 40 requests
        // page 2.
        if (!loading && firstVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            loadNextPage(currentPage, nextPageParam)
            loading = true
        }
    }

    abstract fun loadNextPage(page: Int, pageParam: String)

    fun setNextPageParam(nextPageParam: String) {
        this.nextPageParam = nextPageParam
    }
}
