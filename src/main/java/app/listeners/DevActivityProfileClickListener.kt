package app.listeners

import android.view.View
import app.zenritor.ZenritorFragment
import at.apa.ots.dev.DevActivity

/**
 * target must be a DevActivity for actions 0 and 1 and an ZenritorFragment otherwise; a
 * mismatch throws ClassCastException on click.
 */
class DevActivityProfileClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // getUser
                val activity = target as DevActivity
                activity.presenter.getUser(activity.user.uid)
            }
            1 -> { // getSearchProfile

                val activity = target as DevActivity
                activity.presenter.getSearchProfile(activity.user.uid, activity.searchProfile.id)
            }
            else -> { // updateZenritorList

                val zenritorFragment = target as ZenritorFragment
                zenritorFragment.refreshData()
            }
        }
    }
}
