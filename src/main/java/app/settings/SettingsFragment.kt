package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import app.databinding.ProgressBinding
import app.log.Logger
import it.apa.ots.R

class SettingsFragment: BaseFragment() {
    companion object

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressBinding

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, viewGroup, false)
        binding.progressVisible = false

        return binding.root
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        // binding is already assigned here, because onCreateView runs before this method.
        super.onViewCreated(rootView, savedInstanceState)

        binding.toolbarBinding.title.text = "Einstellungen"
        binding.toolbarBinding.backButton.visibility = View.GONE
    }


    override fun onInactive() {
        Logger.debug("## onHide %s", SettingsFragment::class.java.simpleName)
    }

    override fun onActive() {
        Logger.debug("## onShow %s", SettingsFragment::class.java.simpleName)

    }
}
