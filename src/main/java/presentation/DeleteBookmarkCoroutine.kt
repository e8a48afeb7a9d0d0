/*
 * Deletes one bookmark, passing bookmarkId as otsKey to the presenter's repository.
 */
package presentation

internal fun deleteBookmark(presenter: BookmarksPresenter, bookmarkId: String) {
    presenter.repository.deleteBookmark(otsKey = bookmarkId)
}
