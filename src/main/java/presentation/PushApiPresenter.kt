package presentation

import androidx.lifecycle.q
import app.http.PushApiHelper

/**
 * Holds its own PushApiHelper, separate from the one SearchResultPresenter creates.
 */
class PushApiPresenter(override var view: PushApiView? = null) : q(view) {
    val tag = "PushApiPresenter"
    val pushRepository = PushApiHelper()

}
