/*
 * Runs the app's start path under Robolectric as a program rather than as a check. It starts the
 * local servers, launches the splash screen from a launcher intent and hands the intent it starts
 * to MainActivity. After waiting until the zenritor_recentsearchquery list has rows, it lays out
 * the window, prints every visible text and writes a PNG. startServers comes first, so its URL
 * properties are in place before any activity starts.
 */
package at.apa.ots

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test run): does the host's part under Robolectric.
 * The Application from the manifest has run; this starts the stand-in servers on loopback, launches
 * SplashActivity as the launcher does, follows it to MainActivity, prints what the screen shows and
 * saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        // Frames run only when the clock moves on, or an animating view would keep idle() busy.
        ShadowChoreographer.setPaused(true)
        val servers = startServers()
        println("Stand-in servers: ${servers.url}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Robolectric does not start the next activity by itself. The intent the splash started is
        // polled for and used to build MainActivity, so any extras the splash put on it carry
        // over.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        // Returns non-null only once the adapter has at least one item, so waitFor keeps idling
        // the looper while the feed request is running.
        waitFor { main.findViewById<RecyclerView>(it.apa.ots.R.id.zenritor_recentsearchquery)?.adapter?.itemCount?.takeIf { it > 0 } }
        // Let the clock run on, so that frames attach the views and the pending bindings apply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = main.window.decorView
        val size = main.resources.displayMetrics
        // Two passes: the list adds its rows during the first one.
        repeat(2) {
            root.measure(exactly(size.widthPixels), exactly(size.heightPixels))
            root.layout(0, 0, size.widthPixels, size.heightPixels)
        }
        println("Screen of ${main.javaClass.simpleName}:")
        printTexts(root)
        // After the layout passes the root has the display size. For example, 411dp by 891dp at
        // xxhdpi (3x) gives a bitmap of 1233 by 2673 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        servers.stop()
    }

    /**
     * An EXACTLY spec makes the decor view take the full screen size instead of wrapping its
     * content.
     */
    private fun exactly(pixels: Int) = View.MeasureSpec.makeMeasureSpec(pixels, View.MeasureSpec.EXACTLY)

    /**
     * Walks the tree depth-first and prints non-blank TextView texts. A view that is not shown
     * cuts off its whole subtree.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
