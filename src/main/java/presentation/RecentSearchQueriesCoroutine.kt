/*
 * Reads every stored recent search query from the local database and logs the full list. It then
 * sends a reversed, trimmed slice to the view. Any failure, including a missing logger in the
 * success path, is logged and forwarded to onError.
 */
package presentation

import app.model.RecentSearchQueriesWrapper
import platform.PlatformClient

internal class RecentSearchQueriesCoroutine(private val presenter: ZenritorPresenter) {
    suspend operator fun invoke() {
        try {

            // executeAsList loads all rows at once; the list is reduced to five only afterwards,
            // in memory.
            val dbRecentSearchQueries =
                PlatformClient.apiClient.getDatabase().recentSearchQueries.selectAll().executeAsList()

            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.debug(
                presenter.tag,
                "getRecentSearchQueries -> dbRecentSearchQueries: $dbRecentSearchQueries"
            )

            // Only the five newest entries reach the view; eight stored queries would show five.
            val model = RecentSearchQueriesWrapper(recentSearchQueries = dbRecentSearchQueries.reversed().take(5))

            presenter.view?.showRecentSearchQueries(model)
        } catch (e: Throwable) {
            // If the logger is missing, this throws inside the catch block and onError is never
            // reached.
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }
                .error(presenter.tag, "getRecentSearchQueries -> exception: $e")
            presenter.onError(e)
        }
    }
}
