/*
 * Logs each activity lifecycle callback, tagged with the runtime subclass name. Start, resume,
 * pause and stop are final, so subclasses can only extend create and destroy.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logging.AppLog as Logger

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass is the concrete subclass, so logs show that class's name rather than
        // BaseActivity.
        Logger.debug("## onCreate %s", javaClass.simpleName)

    }

    /**
     * Being final, subclasses cannot override this and must use lifecycle observers to react to
     * start.
     */
    final override fun onStart() {
        super.onStart()
        Logger.debug("## onStart %s", javaClass.simpleName)
    }

    final override fun onResume() {
        super.onResume()
        Logger.debug("## onResume %s", javaClass.simpleName)
    }

    final override fun onPause() {
        super.onPause()
        Logger.debug("## onPause %s", javaClass.simpleName)
    }

    final override fun onStop() {
        super.onStop()
        Logger.debug("## onStop %s", javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("## onDestroy %s", javaClass.simpleName)
    }
}
