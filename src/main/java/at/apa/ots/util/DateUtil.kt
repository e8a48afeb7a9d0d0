/*
 * Throttle checks on stored epoch-millis timestamps: the keep-alive ping is due after 1440 minutes
 * (one day), the channel list after 60. Nothing here writes those keys.
 */
package at.apa.ots.util

import platform.PlatformClient

/** When the feed screen pings the push service and reloads the channel list. */
object DateUtil {
    fun shouldKeepAliveBeFetched(): Boolean =
        AppUtils.hasMinutesPassed(PlatformClient.prefs.getLong("TIMESTAMP_LASTPING_KEEPALIVE"), 24 * 60)

    fun shouldChannelsBeFetched(): Boolean =
        AppUtils.hasMinutesPassed(PlatformClient.prefs.getLong("TIMESTAMP_LASTFETCH_CHANNELS"), 60)
}
