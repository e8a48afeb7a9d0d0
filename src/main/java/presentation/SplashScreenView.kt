/*
 * Splash screen callbacks; showUser receives null when no local user is stored.
 */
package presentation

import app.model.User

interface SplashScreenView : BaseView {

    fun showUser(user: User?)

    fun navigateNext()
}
