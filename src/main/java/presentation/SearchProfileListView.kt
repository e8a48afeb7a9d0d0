/*
 * Receives search profile lists, the empty state, and profiles after a push toggle.
 */
package presentation

import app.model.LocalProfile
import app.model.UISearchProfile

interface SearchProfileListView : BaseView {

    fun showSearchProfiles(searchProfiles: List<UISearchProfile>)

    fun showEmpty()

    fun showSearchProfileUpdated(localProfile: LocalProfile)

}
