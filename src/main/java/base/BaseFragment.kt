/*
 * Base fragment that logs lifecycle callbacks and offers toast, snackbar and keyboard helpers. It
 * also turns resume, pause, hide and show events into the subclass hooks onActive and onInactive.
 * Inside MainActivity, a tagged fragment reacts to resume and pause only when its tag matches
 * MainActivity's current fragment tag. Hide and show events are always passed on.
 */
package base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.http.ApiError
import at.apa.ots.ui.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import logging.AppLog as Logger
import presentation.BaseView

abstract class BaseFragment : Fragment(), BaseView {

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Logger.debug("## onAttach %s", javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("## onViewCreated %s", javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug("## onCreateView %s", javaClass.simpleName)
        // Returning null leaves the fragment without a view unless a subclass overrides this and
        // inflates one.
        return null
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("## onStart %s", javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("## onResume %s", javaClass.simpleName)
        handleCallState(1)
    }

    final override fun onPause() {
        super.onPause()
        Logger.debug("## onPause %s", javaClass.simpleName)
        // Runs after super.onPause, so onInactive sees the fragment already paused.
        handleCallState(2)
    }

    final override fun onStop() {
        super.onStop()
        Logger.debug("## onStop %s", javaClass.simpleName)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug("## onDestroyView %s", javaClass.simpleName)
    }

    final override fun onDetach() {
        super.onDetach()
        Logger.debug("## onDetach %s", javaClass.simpleName)
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug("## onHiddenChanged hidden=$hidden %s", javaClass.simpleName)
        if (hidden) handleCallState(3) else handleCallState(4)
    }

    override fun showError(error: Throwable) {
        Toast.makeText(activity, "error: $error", Toast.LENGTH_SHORT).show()
    }

    fun showSnackbar(message: String) {
        // activity!! throws if the fragment is not attached when called.
        Snackbar.make(activity!!.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
    }

    final override fun hideLoading() {
        // Only logs a warning; no loading indicator is touched.
        Logger.warn("handleOffline not implemented")
    }

    /**
     * The ApiError is only logged; nothing is shown to the user.
     */
    final override fun onSaved(message: ApiError) {
        Logger.error("Error %s", message)
    }

    fun hideKeyboard() {
        // context!! throws when detached.
        val inputMethodManager =
            context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    // callState: 1 = resumed, 2 = paused, 3 = hidden, 4 = visible
    fun handleCallState(callState: Int) {
        // Example: MainActivity hosts fragments tagged a and b, and its current tag is a. When the
        // activity resumes, both get callState 1, but only a calls onActive. When b is later
        // shown, it gets 4 and calls onActive regardless of the tag.
        if (activity is MainActivity && tag != null) {
            val mainActivity = activity as MainActivity
            val isShowing: Boolean = mainActivity.currentFragmentTag == tag!!
            when {
                callState == 4 -> onActive()
                callState == 3 -> onInactive()
                callState == 1 && isShowing -> onActive()
                callState == 2 && isShowing -> onInactive()
            }
        } else {
            // Outside MainActivity, or without a tag, every resume or show activates and every
            // pause or hide deactivates. Any other number does nothing.
            when (callState) {
                4, 1 -> onActive()
                3, 2 -> onInactive()
            }
        }
    }

    abstract fun onInactive()
    abstract fun onActive()
}
