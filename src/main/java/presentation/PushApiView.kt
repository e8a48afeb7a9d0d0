package presentation

import app.model.Profile
import app.model.User

/**
 * Adds user and search-profile callbacks to those of BaseView.
 */
interface PushApiView : BaseView {
    fun showUser(user: User)
    fun onSearchProfileSaved(profile: Profile)
    fun onSearchProfileLoaded(profile: Profile)
}
