/*
 * Callbacks for search results: empty, first page or appended page.
 */
package presentation

import app.model.Feed

interface SearchResultView : BaseView {
    fun showEmptySearchResult()
    fun showFirstPage(result: Feed)
    fun appendPage(result: Feed)
}
