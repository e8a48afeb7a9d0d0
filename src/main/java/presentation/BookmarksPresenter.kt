/*
 * Loads all stored bookmarks on a fresh coroutine and copies each into a Bookmark. It then hands
 * the attached view either the list or an empty-state call. Any exception from loading or mapping
 * is logged and passed to onError.
 */
package presentation

import base.BasePresenter
import app.model.Bookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient

@Suppress("OPT_IN_USAGE")
internal class BookmarksPresenter(
    override var view: BookmarksView? = null
) : BasePresenter(view) {

    private val logTag = "BookmarkPresenter"

    /**
     * Not private, so deleteBookmark in this package can reach it through the presenter.
     */
    val repository = PlatformClient.apiClient

    fun loadBookmarks() {
        CoroutineScope(PlatformClient.dispatcher).launch {
            try {
                val bookmarks = repository.getAllBookmarks().map {
                    // Every field is copied as is except shareLink, which falls back to
                    // releaseLink when empty.
                    Bookmark(
                        otsKey = it.otsKey,
                        title = it.title,
                        releaseTimestamp = it.releaseTimestamp,
                        eventTimestamp = it.eventTimestamp,
                        originatorId = it.originatorId,
                        originatorName = it.originatorName,
                        releaseLink = it.releaseLink,
                        shareLink = if (it.shareLink.isNotEmpty()) it.shareLink else it.releaseLink,
                        previewImage = it.previewImage,
                        bookmarkSaveTimeInMillis = it.bookmarkSaveTimeInMillis
                    )
                }
                PlatformClient.logger.info(logTag, "Loaded bookmarks: $bookmarks")
                // With view null, neither callback runs and the loaded result is dropped.
                if (bookmarks.isEmpty()) {
                    view?.showEmptyBookmarks()
                } else {
                    view?.showBookmarks(bookmarks)
                }
            } catch (e: Throwable) {
                PlatformClient.logger.error(logTag, "loadBookmarks -> exception: $e")
                onError(e)
            }
        }
    }
}
