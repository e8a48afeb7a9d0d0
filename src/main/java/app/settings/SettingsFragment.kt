/*
 * Fragment hosting the settings screen. It inflates the settings layout, hides the progress
 * indicator, sets the toolbar title, hides the edit button and logs when it becomes active or
 * inactive.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import app.databinding.ProgressBinding
import logging.AppLog as Logger
import it.apa.ots.R

class SettingsFragment: BaseFragment() {
    // The braces keep `lateinit` below from being read as the companion's name.
    companion object {}

    /**
     * Assigned in onCreateView, which must run before onViewCreated reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressBinding

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, viewGroup, false)
        binding.setProgressVisible(false)

        return binding.root
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        binding.toolbarBinding.toolbarTitle.text = "Einstellungen"
        binding.toolbarBinding.toolbarEdit.visibility = View.GONE
    }


    /**
     * Only logs the hide event; onActive likewise only logs the show event.
     */
    override fun onInactive() {
        Logger.debug("## onHide %s", SettingsFragment::class.java.simpleName)
    }

    override fun onActive() {
        Logger.debug("## onShow %s", SettingsFragment::class.java.simpleName)

    }
}
