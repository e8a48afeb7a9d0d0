package presentation

import app.model.RecentSearchQueriesWrapper

internal class RecentSearchQueriesCoroutine(private val presenter: ZenritorPresenter) {
    suspend operator fun invoke() {
        try {

            // Reads every stored row; the limit is applied afterwards, not in the query.
            val dbRecentSearchQueries =
                PlatformClient.apiClient.getDatabase().recentSearchQueries.selectAll().executeAsList()

            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.debug(
                presenter.tag,
                "getRecentSearchQueries -> dbRecentSearchQueries: $dbRecentSearchQueries"
            )

            // Only the first five entries reach the view, after d7.o_2.I0 processes the rows;
            // eight stored queries would show five.
            val model = RecentSearchQueriesWrapper(queries = d7.o_2.I0(dbRecentSearchQueries).take(5))

            presenter.view?.showRecentSearchQueries(model)
        } catch (e: Throwable) {
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }
                .error(presenter.tag, "getRecentSearchQueries -> exception: $e")
            presenter.onError(e)
        }
    }
}
