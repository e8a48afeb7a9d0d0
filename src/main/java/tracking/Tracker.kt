/*
 * Sends each event name to Timber at info level as a format argument; nothing else is recorded.
 */
package tracking

import timber.log.Timber

/**
 * Analytics is not available here (only the collection flag is kept), so events are logged.
 */
object Tracker {
    @JvmStatic
    fun track(event: String) {
        Timber.i("Tracking-Ereignis: %s", event)
    }
}
