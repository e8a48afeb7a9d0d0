/*
 * Maps a push's type to a notification channel id. Types 1 and 2 each have their own string
 * resource, and any other type falls back to the default. The chosen string is then given the
 * "channel_" prefix.
 */
package notification

import android.content.Context
import it.apa.ots.R
import push.Push

/**
 * Picks the channel a push is posted to. The ids are the ones App.onCreate creates:
 * "channel_" plus the channel's string.
 */
class NotificationChannelResolver {

    fun getChannelId(context: Context, push: Push): String {
        val name = when (push.type) {
            1 -> R.string.topthema_notification_channel_id
            2 -> R.string.zenritor_notification_channel_id
            else -> R.string.default_notification_channel_id
        }
        // Example: a resource string x gives the id channel_x.
        return "channel_" + context.getString(name)
    }
}
