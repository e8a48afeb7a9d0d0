/*
 * Receives bookmark load results: a non-empty list or an empty state.
 */
package presentation

import app.model.Bookmark

interface BookmarksView : BaseView {

    fun showBookmarks(bookmarks: List<Bookmark>)

    fun showEmptyBookmarks()

}
