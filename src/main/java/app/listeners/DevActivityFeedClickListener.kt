/*
 * Dispatches a click to one of three operations chosen by the action code: requesting all search
 * profiles for the activity's user, deleting its current search profile, or reloading the
 * fragment's feed.
 */
package app.listeners

import android.view.View
import app.zenritor.ZenritorFragment
import at.apa.ots.dev.DevActivity

/**
 * target must be a DevActivity for actions 0 and 1 and an ZenritorFragment otherwise; a
 * mismatch throws ClassCastException.
 */
class DevActivityFeedClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // getAllSearchProfile

                val activity = target as DevActivity
                activity.presenter.getAllSearchProfile(activity.user.uid)
            }
            1 -> { // deleteSearchProfile

                val activity = target as DevActivity
                activity.presenter.deleteSearchProfile(activity.user.uid, activity.searchProfile)
            }
            else -> {//Feed laden

                val feedFragment = target as ZenritorFragment
                // Turns the fab on and the list off before the feed for the current key is
                // requested.
                feedFragment.binding.setFabVisible(true)
                feedFragment.binding.setListVisible(false)
                feedFragment.presenter.loadFeed(feedFragment.currentFeedKey)
                // Hides the clicked view itself once the feed load has been requested.
                v.visibility = View.GONE
            }
        }
    }
}
