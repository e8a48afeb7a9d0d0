/*
 * Helpers shared by the Robolectric tests. startServers points the app's two base URLs at the
 * local servers, waitFor polls a condition between main-looper runs, and texts flattens a view
 * tree into strings.
 */
package at.apa.ots

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.NewsServers

/** Starts the stand-in servers and points both base URLs at them. */
fun startServers(): NewsServers = NewsServers().start().also {
    System.setProperty("newsfeed.url", it.url)
    System.setProperty("newswire.url", it.url)
}

/**
 * Idles the main looper until [condition] holds: presenters launch on Dispatchers.Main while the
 * HTTP calls finish on OkHttp's threads.
 */
fun <T : Any> waitFor(timeoutMs: Long = 10_000, condition: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()?.let { return it }
        // Checked after the condition, so a condition that already holds never times out. A
        // timeout throws IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep gives OkHttp's threads time to post their results back to the main
        // looper.
        Thread.sleep(10)
    }
}

/** The texts of all TextViews in a view tree, in layout order. */
fun texts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
