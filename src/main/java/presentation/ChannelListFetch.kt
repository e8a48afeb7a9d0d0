/*
 * Fetches the channel list through the presenter's search repository, records when the fetch
 * happened and hands the list to the view.
 */
package presentation

import platform.PlatformClient

suspend fun getChannelList(presenter: ZenritorPresenter) {
    try {
        val channelList = presenter.searchRepository.getChannelList()

        val prefs = PlatformClient.prefs ?: error("Call initPlatformClient before")
        // Written only after a successful fetch; a missing prefs throws into the catch below,
        // which reports it through onError.
        prefs.putLong("TIMESTAMP_LASTFETCH_CHANNELS", System.currentTimeMillis())

        presenter.view?.showChannelList(channelList)
    } catch (error: Throwable) {
        val logger = PlatformClient.logger ?: kotlin.error("Call initPlatformClient before")
        logger.error(presenter.tag, "getChannelList -> exception: $error")
        presenter.onError(error)
    }
}
