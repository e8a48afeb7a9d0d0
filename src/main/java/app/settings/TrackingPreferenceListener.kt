/*
 * Preference callbacks for the topic push switch and the imprint link. A change forwards the new
 * state to the fragment's presenter in a coroutine and marks the push info as shown.
 */
package app.settings

import at.apa.ots.util.AppUtils
import androidx.preference.Preference
import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import it.apa.ots.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient

class TrackingPreferenceListener(private val fragment: NestedPreferenceFragment) : Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener{
    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        // The presenter is resolved here, on the calling thread, before the coroutine starts.
        val presenter = fragment.presenterLazy.value
        // The value must be a Boolean; null or any other type makes the cast throw before anything
        // is launched.
        val enabled = value as Boolean
        CoroutineScope(PlatformClient.dispatcher).launch {
            presenter.setTopThemaPushEnabled(enabled)
        }
        // Marked as shown right away, whether or not the presenter call later succeeds.
        AppUtils.setTopThemaPushInfoShown()
        // Returns without waiting for setTopThemaPushEnabled; the preference stores the value even if
        // that call later fails.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openWebView(fragment.getString(R.string.preferences_information_imprint_url))
        return true
    }
}
