/*
 * Callbacks every screen implements: show an error, report the result of a save, hide the loading
 * state.
 */
package presentation

import app.http.ApiError

/**
 * Base callbacks shared by every screen.
 */
interface BaseView {

    fun showError(throwable: Throwable)

    fun onSaved(apiError: ApiError)

    fun hideLoading()

}
