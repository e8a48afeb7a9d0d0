/*
 * Preference callbacks: a change toggles analytics collection both in FirebaseAnalytics and in the
 * app's stored flag, and a click opens the disclaimer page.
 */
package app.settings

import at.apa.ots.util.AppUtils
import androidx.preference.Preference
import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import com.google.firebase.analytics.FirebaseAnalytics
import it.apa.ots.R

class AnalyticsPreferenceListener(private val fragment: NestedPreferenceFragment) : Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener{
    /**
     * The new value must be a Boolean; null or any other type makes the cast throw. Returning true
     * lets the preference store the value.
     */
    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        FirebaseAnalytics.getInstance(fragment.requireContext()).setAnalyticsCollectionEnabled(
            value as Boolean
        )
        AppUtils.setAnalyticsEnabled(value)
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openWebView(fragment.getString(R.string.preferences_information_disclaimer_url))
        return true
    }
}
