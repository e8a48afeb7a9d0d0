/*
 * Tracks soft keyboard visibility for one activity. The init block delivers the current state,
 * registers this object as a lifecycle observer and attaches an inner layout listener to the
 * activity's root view. That listener keeps its own last-seen state, re-checks it on every layout
 * pass and calls the callback only when the state flips. On pause, the same listener instance is
 * detached.
 */
package at.apa.ots.util

import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.appcompat.app.AppCompatActivity
import helpers.Extensions

/**
 * Reports the current soft keyboard state right away and then every time it opens or closes.
 * Stops listening once the activity is paused.
 */
class KeyboardEventListener(private val activity: AppCompatActivity, private val callback: (open: Boolean) -> Unit) : LifecycleObserver {

    /**
     * Held in a field so the pause handler can remove the exact instance that init attached.
     */
    private val layoutListener = GlobalLayoutListener()

    init {
        val isKeyboardOpen = Extensions.isKeyboardOpen(activity)
        if (isKeyboardOpen) callback(true) else if (isKeyboardOpen == false) callback(false)
        activity.lifecycle.addObserver(this)
        Extensions.getRootView(activity).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    inner class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Seeded from the same check init reports, so the first layout pass does not report that
         * state again.
         */
        private var isKeyboardOpen = Extensions.isKeyboardOpen(activity)

        override fun onGlobalLayout() {
            val isNowOpen = Extensions.isKeyboardOpen(activity)
            // Layout passes happen far more often than keyboard changes, so this early return
            // limits callbacks to real transitions.
            if (isNowOpen == isKeyboardOpen) return
            if (isNowOpen) callback(true) else if (isNowOpen == false) callback(false)
            isKeyboardOpen = isNowOpen
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        Extensions.getRootView(activity).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

}
