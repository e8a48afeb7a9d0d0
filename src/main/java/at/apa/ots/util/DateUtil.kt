package at.apa.ots.util

import androidx.activity.k_2
import platform.PlatformClient

/** When the feed screen pings the push service and reloads the channel list. */
object DateUtil {
    fun shouldKeepAliveBeFetched(): Boolean =
        k_2.M(PlatformClient.prefs.getLong("TIMESTAMP_LASTPING_KEEPALIVE"), 24 * 60)

    fun shouldChannelsBeFetched(): Boolean =
        k_2.M(PlatformClient.prefs.getLong("TIMESTAMP_LASTFETCH_CHANNELS"), 60)
}
