package base

import presentation.SearchProfileView

/** The base presenter: holds the view and hands errors to it. */
open class BasePresenter(view: SearchProfileView?) {
    open val view: SearchProfileView? = view

    fun onError(throwable: Throwable) {
        view?.showError(throwable)
    }
}
