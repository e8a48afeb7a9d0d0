/*
 * Base for presenters: subclasses may override view, and onError passes a failure to it, doing
 * nothing while no view is attached.
 */
package base

import presentation.BaseView

/** The base presenter: holds the view and hands errors to it. */
open class BasePresenter(view: BaseView?) {
    open val view: BaseView? = view

    fun onError(throwable: Throwable) {
        view?.showError(throwable)
    }
}
