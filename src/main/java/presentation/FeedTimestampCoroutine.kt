/*
 * Fetches the timestamp of one feed from the presenter's search repository, logs it, and shows it
 * on the view together with the feed id. Failures are logged under the presenter's tag and
 * forwarded to onError.
 */
package presentation

import platform.PlatformClient

internal class FeedTimestampCoroutine(private val presenter: ZenritorPresenter, private val feedId: String) {
    suspend operator fun invoke() {
        try {
            val timeStamp: Long = presenter.searchRepository.getFeedTimestamp(feedId)
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.debug(
                presenter.tag,
                "getFeedTimestamp ($feedId) -> timestamp: $timeStamp"
            )
            // view is nullable, so when no view is attached the timestamp is dropped without
            // error.
            presenter.view?.showFeedTimestamp(feedId, timeStamp)
        } catch (e: Throwable) {
            checkNotNull(PlatformClient.logger) { "Call initPlatformClient before" }.error(
                presenter.tag,
                "getFeedTimestamp ($feedId) -> exception: $e"
            )
            presenter.onError(e)
        }
    }
}
