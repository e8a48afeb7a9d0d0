/*
 * Writes every bookmark field into the local bookmark table, then tells the detail view the
 * bookmark was saved.
 */
package presentation

import app.model.Bookmark
import platform.PlatformClient.apiClient

class SaveBookmarkCoroutine(
    private val bookmark: Bookmark,
    private val presenter: DetailPresenter,
) {
    /**
     * Runs on the caller's thread with no try/catch, so an insert failure propagates to the
     * caller.
     */
    fun run() {
        (apiClient.getDatabase()).bookmarkQueries.insert(
            otsKey = bookmark.otsKey,
            title = bookmark.title,
            releaseTimestamp = bookmark.releaseTimestamp,
            eventTimestamp = bookmark.eventTimestamp,
            originatorId = bookmark.originatorId,
            originatorName = bookmark.originatorName,
            releaseLink = bookmark.releaseLink,
            shareLink = bookmark.shareLink,
            previewImage = bookmark.previewImage,
            bookmarkSaveTimeInMillis = bookmark.bookmarkSaveTimeInMillis
        )
        // Reached only after the insert returns without throwing.
        presenter.view?.onBookmarkSaved()
    }
}
