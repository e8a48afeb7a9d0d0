/*
 * Action 0 overwrites the user's push token with a fixed string and sends the user to the
 * presenter for update; any other action builds a new search profile and asks the presenter to add
 * it for the user.
 */
package app.listeners

import android.view.View
import app.model.Profile
import at.apa.ots.dev.DevActivity

class DevActivitySearchClickListener(private val activity: DevActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { //pushtoken updaten

                with(activity) {

                    user.pushToken = "PUSHTOKEN NACH UPDATE"
                    presenter.updatePushToken(user)
                }
            }
            else -> { //addSearchProfile

                with(activity) {

                    val searchValue = DevActivity.DEFAULT_VALUE
                    // The new profile is stored on the activity, so later profile actions such as
                    // toggle or delete use it.
                    searchProfile = Profile(
                        id = "",
                        searchQuery = listOf(searchValue.toString()),
                        pushActive = false,
                        channelKey = "wirtschaft")

                    presenter.addSearchProfile(user.uid, searchProfile)
                }

            }
        }
    }
}
