/*
 * Persists one search query through the platform API client and logs it at debug level. Nothing
 * reaches the view on success, while failures are logged and handed to onError.
 */
package presentation

import platform.PlatformClient

internal class SaveSearchQueryCoroutine(private val query: String, private val presenter: ZenritorPresenter) {
    suspend operator fun invoke() {
        try {

            PlatformClient.apiClient.saveSearchQuery(query)

            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.debug(
                presenter.tag,
                "saveSearchQuery -> query: $query"
            )

        } catch (e: Throwable) {
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }
                .error(presenter.tag, "saveSearchQuery -> exception: $e")
            presenter.onError(e)
        }
    }
}
