/*
 * Checks that PriorityRunnable runs its block on a thread whose priority is
 * THREAD_PRIORITY_BACKGROUND, read back from inside the block.
 */
package app.thread

import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriorityRunnableTest {
    @Test
    fun runsAtBackgroundPriority() {
        // Int.MIN_VALUE stays if the block never runs, which fails the assertion.
        var seen = Int.MIN_VALUE
        PriorityRunnable { seen = Process.getThreadPriority(Process.myTid()) }.run()
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen)
    }
}
