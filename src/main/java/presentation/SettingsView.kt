package presentation

import app.model.User

/**
 * Settings views must also meet every SplashScreenView requirement.
 */
interface SettingsView : SplashScreenView {
    fun showNotificationSetting(user: User)
}
