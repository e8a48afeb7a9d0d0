/*
 * Deletes a bookmark by key through the API client, then notifies the detail view synchronously.
 */
package presentation

import platform.PlatformClient.apiClient

class RemoveBookmarkCoroutine(
    private val otsKey: String,
    private val presenter: DetailPresenter,
) {
    fun run() {
        apiClient.deleteBookmark(otsKey)
        presenter.view?.onBookmarkRemoved()
    }
}
