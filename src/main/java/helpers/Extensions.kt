/*
 * Activity view helpers. The first child of the content frame is taken as the layout root. The
 * keyboard check compares that root's height with the window's visible frame.
 */
package helpers

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

object Extensions {
    fun getRootView(activity: Activity): View =
        (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)

    /** The keyboard is taken as open when it covers more than 100 dp of the root view. */
    fun isKeyboardOpen(activity: Activity): Boolean {
        val root = getRootView(activity)
        val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
        // Example: at density 2.0 the threshold is 200 px, so a 900 px gap reads as an open
        // keyboard.
        return root.height - visible.height() > 100 * root.resources.displayMetrics.density
    }
}
