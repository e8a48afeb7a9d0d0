/*
 * Presenter for the settings screen that gives updateTopThemaNotificationSetting its push API
 * helper and log tag, and hands user loading to GetUserCoroutine.
 */
package presentation

import base.BasePresenter
import app.http.PushApiHelper

/**
 * The view is nullable and also passed to BasePresenter.
 */
class SettingsPresenter(override var view: SettingsView? = null) : BasePresenter(view) {

    val notificationRepository: PushApiHelper = PushApiHelper()
    val logTag: String = "SettingsPresenter"

    fun getUser() = GetUserCoroutine(this).run()

    suspend fun setTopThemaPushEnabled(enabled: Boolean) = updateTopThemaNotificationSetting(this, enabled)

}
