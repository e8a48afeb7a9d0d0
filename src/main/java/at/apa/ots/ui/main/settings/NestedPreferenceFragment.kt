/*
 * Shows the app's settings screen from an XML preference resource and forwards taps and switch
 * changes to listener objects. onCreatePreferences looks up each preference by key, attaches
 * listeners and removes the development category from the root screen. It then loads the user in a
 * coroutine through a lazily built presenter. The presenter answers through the SettingsView
 * callbacks below: showNotificationSetting updates the switch, and errors are only logged.
 */
package at.apa.ots.ui.main.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import app.model.User
import app.http.ApiError
import app.settings.AnalyticsPreferenceListener
import app.settings.SettingsLinkListener
import app.settings.TrackingPreferenceListener
import app.settings.SettingsClickListener
import at.apa.ots.ui.webview.WebViewActivity
import it.apa.ots.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog as Logger
import platform.PlatformClient
import presentation.SettingsPresenter
import presentation.SettingsView

class NestedPreferenceFragment : PreferenceFragmentCompat(), SettingsView {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Built on first access, which happens in onCreatePreferences just before the user is loaded.
     */
    val presenterLazy = lazy { SettingsPresenter(this) }

    var privacyDisclaimer: Preference? = null
    var informationDisclaimer: Preference? = null
    var informationImprint: Preference? = null
    var notificationsSettings : Preference? = null
    var feedback: Preference? = null
    var developmentApis: Preference? = null

    var privacyOptin: SwitchPreferenceCompat? = null
    var notificationsTopthema: SwitchPreferenceCompat? = null

    var developmentCategory: PreferenceCategory?=null

    var rootScreen : PreferenceScreen? = null


    /**
     * findPreference returns null for a key missing from the XML, so every field stays nullable
     * and each use below goes through a null check that skips that preference.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        setPreferencesFromResource(R.xml.preferences, rootKey)

        rootScreen = findPreference("root")
        privacyDisclaimer = findPreference("privacy_disclaimer")
        informationDisclaimer = findPreference("information_disclaimer")
        informationImprint = findPreference("information_imprint")
        notificationsSettings = findPreference("notifications_settings")
        feedback = findPreference("feedback")
        developmentApis = findPreference("development_apis")

        privacyOptin = findPreference("privacy_optin")
        notificationsTopthema = findPreference("notifications_topthema")

        developmentCategory = findPreference(
            "development")

        privacyDisclaimer?.setOnPreferenceClickListener(SettingsLinkListener(this, SettingsLinkListener.KIND_PRIVACY))
        informationDisclaimer?.setOnPreferenceClickListener(AnalyticsPreferenceListener(this))
        informationImprint?.setOnPreferenceClickListener(TrackingPreferenceListener(this))
        notificationsSettings?.setOnPreferenceClickListener(SettingsClickListener(this, 0))
        feedback?.setOnPreferenceClickListener(SettingsLinkListener(this, 1))

        // The opt-in switch starts from the stored analytics state, not from the XML default.
        privacyOptin?.isChecked = at.apa.ots.util.AppUtils.isAnalyticsEnabled()
        privacyOptin?.setOnPreferenceChangeListener(AnalyticsPreferenceListener(this))
        notificationsTopthema?.setOnPreferenceChangeListener(TrackingPreferenceListener(this))
        developmentApis?.setOnPreferenceClickListener(SettingsClickListener(this, 1))

        // The development category is always hidden from the settings screen
        developmentCategory?.let { category -> rootScreen?.removePreference(category) }

        // Reading the value here creates the presenter before the coroutine starts, so the
        // coroutine does not do that work itself.
        val presenter = presenterLazy.value
        // The user loads asynchronously; until showNotificationSetting runs, the switch keeps its
        // XML default.
        CoroutineScope(PlatformClient.dispatcher).launch {
            presenter.getUser()
        }

    }



    /**
     * Called back with the loaded user. Setting isChecked in code does not invoke the change
     * listener set on this switch.
     */
    override fun showNotificationSetting(user: User) {
        notificationsTopthema?.isChecked = user.themePushActive
    }


    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so this must
     * only run while it is.
     */
    fun openWebView(link: String) {
        val baseContext = requireActivity().baseContext
        startActivity(WebViewActivity.createIntent(baseContext, link, null))
    }


    override fun hideLoading() {
        Logger.warn("handleOffline not implemented")
    }

    /**
     * Failures are only logged, so the user sees nothing and the notification switch keeps its XML
     * default.
     */
    override fun showError(e: Throwable) {
        Logger.error("Error %s", e)
    }

    override fun onSaved(error: ApiError) {
        Logger.error("Error %s", error)
    }
}
