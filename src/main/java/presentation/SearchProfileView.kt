package presentation

import app.http.ApiError

/**
 * Base callbacks shared by the search profile list and bookmarks screens.
 */
interface SearchProfileView {

    fun showError(throwable: Throwable)

    fun onSaved(apiError: ApiError)

    fun hideLoading()

}
