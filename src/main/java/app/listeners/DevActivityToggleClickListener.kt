/*
 * Action 0 sends the activity's user to the presenter's addUser; any other action flips the
 * current search profile's push flag and sends the updated profile for that user.
 */
package app.listeners

import android.view.View
import at.apa.ots.dev.DevActivity

class DevActivityToggleClickListener(private val activity: DevActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // updateUser
                activity.presenter.addUser(activity.user)
            }
            else -> { // toggle pushActive

                activity.searchProfile.pushActive = !activity.searchProfile.pushActive
                activity.presenter.updateSearchProfile(
                    activity.user.uid, activity.searchProfile
                )
            }
        }
    }
}
