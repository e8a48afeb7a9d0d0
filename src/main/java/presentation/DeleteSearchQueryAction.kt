/*
 * Asks the API client to delete a saved search query and logs it; any failure is logged and passed
 * to presenter.onError instead of being thrown.
 */
package presentation

import platform.PlatformClient

suspend fun deleteSearchQuery(presenter: ZenritorPresenter, query: String) {
    try {
        PlatformClient.apiClient.deleteSearchQuery(query)
        val logger = PlatformClient.logger ?: error("Call initPlatformClient before")
        logger.debug(presenter.tag, "deleteSearchQuery -> query: $query")
    } catch (error: Throwable) {
        // kotlin.error is qualified because the caught value named error shadows the standard
        // library function.
        val logger = PlatformClient.logger ?: kotlin.error("Call initPlatformClient before")
        logger.error(presenter.tag, "deleteSearchQuery -> exception: $error")
        presenter.onError(error)
    }
}
