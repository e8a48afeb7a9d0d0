package presentation

import app.model.User

/**
 * A settings screen has no splash duties, only the base view's error and loading callbacks.
 */
interface SettingsView : BaseView {
    fun showNotificationSetting(user: User)
}
