package presentation

import androidx.lifecycle.q_2
import app.http.PushApiHelper

/**
 * The view is nullable and also passed to q_2.
 */
class SettingsPresenter(var view: SettingsView? = null) : q_2(view, 2) {

    val notificationRepository: PushApiHelper = PushApiHelper()
    /**
     * This is the tag for this presenter's log lines.
     */
    val logTag: String = "SettingsPresenter"

}
