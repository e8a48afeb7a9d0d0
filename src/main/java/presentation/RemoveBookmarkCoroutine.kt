package presentation

import platform.apiClient

class RemoveBookmarkCoroutine(
    private val otsKey: String,
    private val presenter: DetailPresenter,
) {
    fun run() {
        apiClient.removeBookmark(otsKey)
        // Not reached if removeBookmark throws; skipped when no view is attached.
        presenter.view?.onBookmarkRemoved()
    }
}
