/*
 * Keeps a detail screen's bookmark state in step with local storage. Saving and removing hand off
 * to single-use helper objects that run on the caller's thread, while the check queries the
 * bookmark table directly.
 */
package presentation

import base.BasePresenter
import app.database.BookmarkCreator
import app.database.BookmarkCursorMapper
import app.model.Bookmark
import platform.PlatformClient

class DetailPresenter(override var view: DetailView? = null) : BasePresenter(view) {
    fun saveBookmark(bookmark: Bookmark) = SaveBookmarkCoroutine(bookmark, this).run()

    fun removeFromBookmarks(otsKey: String) = RemoveBookmarkCoroutine(otsKey, this).run()

    // Shown as not bookmarked until the stored row says otherwise.
    fun checkIfBookmarked(otsKey: String) {
        view?.showLoading()
        val queries = PlatformClient.apiClient.getDatabase().bookmarkQueries
        // Only a found row triggers a callback, so a missing bookmark leaves the view in its
        // loading state.
        if (queries.SelectBookmarkById(otsKey, BookmarkCursorMapper(BookmarkCreator)).executeAsOneOrNull() != null) {
            view?.onBookmarked()
        }
    }
}
