/*
 * Click handler whose kind selects the action: KIND_PRIVACY opens the privacy disclaimer page, and
 * any other value starts the feedback mail.
 */
package app.settings

import androidx.preference.Preference
import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import it.apa.ots.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsLinkListener(private val fragment: NestedPreferenceFragment, private val kind: Int) :
    Preference.OnPreferenceClickListener {

    companion object {
        const val KIND_PRIVACY = 0
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when(kind) {
        KIND_PRIVACY -> {
            fragment.openWebView(fragment.getString(R.string.preferences_privacy_disclaimer_url))
            return true
        }
        else -> {
            // every other kind sends the feedback mail
            CoroutineScope(Dispatchers.Main).launch {
                // Launched on the main dispatcher and returns at once; EmailCoroutine moves the
                // composition to Dispatchers.IO, so the click does not block the UI.
                EmailCoroutine.invoke(fragment)
            }
            return true
        }
        }
    }
}
