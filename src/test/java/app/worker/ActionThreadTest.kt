/*
 * Checks that ActionThread runs its action on itself: after start and join, the thread seen inside
 * the action is the worker.
 */
package app.worker

import org.junit.Assert.assertSame
import org.junit.Test

class ActionThreadTest {
    @Test
    fun runsActionOnItsOwnThread() {
        var ranOn: Thread? = null
        val worker = ActionThread { ranOn = Thread.currentThread() }
        worker.start()
        worker.join()
        assertSame(worker, ranOn)
    }
}
