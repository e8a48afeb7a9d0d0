/*
 * Static helpers for the whole app, all @JvmStatic so Java callers need no INSTANCE. The time
 * checks compare System.currentTimeMillis with stored epoch millis. The formatters turn epoch
 * seconds into dates in the de-AT locale. setFlag turns a flag off by removing its key, never by
 * storing false, so every reader only needs contains. For example, hasMinutesPassed with 60
 * minutes needs a gap of at least 3_600_000 ms, and its Long literal keeps that product from
 * overflowing Int.
 */
package at.apa.ots.util

import android.view.View
import platform.PlatformClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's static helpers: time checks, preference flags (a flag is set while its key exists) and
 * the binding adapters for loading and list visibility.
 */
object AppUtils {
    private const val BADGE_CHECK_KEY = "TIMESTAMP_LASTCHECK_SEARCHPROFILE_BADGE"
    private const val BADGE_SHOWN_KEY = "SEARCHPROFILE_NEW_MESSAGES_BADGE_IS_SHOWN"
    private const val ANALYTICS_KEY = "ANALYTICS_ENABLED"
    /**
     * Every formatter here shares this locale, so eventDate's month names come out in German.
     */
    private val locale = Locale("de", "AT")

    /** The month name and day of an event date. */
    data class EventDate(val monthName: String, val day: Int)

    /** Now, in epoch seconds. */
    @JvmStatic
    fun nowInSeconds(): Long = System.currentTimeMillis() / 1000

    /** Whether at least [minutes] have passed since [timestamp] (epoch millis). */
    @JvmStatic
    fun hasMinutesPassed(timestamp: Long, minutes: Int): Boolean =
        System.currentTimeMillis() - timestamp >= minutes * 60_000L

    /**
     * Stores epoch millis, the unit hasMinutesPassed expects. This key holds a value rather than
     * acting as a flag.
     */
    @JvmStatic
    fun setSearchProfileBadgeCheckTimestamp() =
        PlatformClient.prefs.putLong(BADGE_CHECK_KEY, System.currentTimeMillis())

    @JvmStatic
    fun setSearchProfileBadgeShown(shown: Boolean) = setFlag(BADGE_SHOWN_KEY, shown)

    /**
     * This helper only ever sets the flag; nothing here clears it.
     */
    @JvmStatic
    fun setTopThemaPushInfoShown() = PlatformClient.prefs.putBoolean("TOPTHEMA_PUSH_INFO_ALREADY_SHOWN", true)

    /** Whether the user opted in to analytics. */
    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = PlatformClient.prefs.contains(ANALYTICS_KEY)

    /**
     * Passing false removes the key, and isAnalyticsEnabled then returns false.
     */
    @JvmStatic
    fun setAnalyticsEnabled(enabled: Boolean) = setFlag(ANALYTICS_KEY, enabled)

    /** Date and time of a list row, from epoch seconds. */
    @JvmStatic
    fun formatDateTime(timestamp: Int): String =
        SimpleDateFormat("dd.MM.yyyy, HH:mm", locale).format(Date(timestamp * 1000L))

    /**
     * Splits one epoch-seconds value into the short month name and the day of the month. "d" has
     * no leading zero, and that text is parsed back into an Int.
     */
    @JvmStatic
    fun eventDate(timestamp: Int): EventDate {
        // The Int is multiplied by a Long, so the product is computed as a Long and does not
        // overflow Int.
        val date = Date(timestamp * 1000L)
        return EventDate(SimpleDateFormat("MMM", locale).format(date), SimpleDateFormat("d", locale).format(date).toInt())
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE, so the hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The list is hidden while it is empty or loading. */
    @JvmStatic
    fun setListVisibility(view: View, empty: Boolean, loading: Boolean) {
        // INVISIBLE keeps the list's layout space while it is hidden, unlike setVisible's GONE.
        view.visibility = if (empty || loading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Off removes the key instead of writing false, because isAnalyticsEnabled and the other
     * readers test only contains.
     */
    private fun setFlag(key: String, value: Boolean) =
        if (value) PlatformClient.prefs.putBoolean(key, true) else PlatformClient.prefs.remove(key)
}
