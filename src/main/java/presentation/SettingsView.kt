package presentation

import app.model.User

/**
 * A settings screen has no splash duties, only the base view's error and loading callbacks.
 */
interface SettingsView : SearchProfileView {
    fun showNotificationSetting(user: User)
}
