package app.thread;

import android.os.Process;

/**
 * A Runnable implementation that will run with a priority of {@link Process#THREAD_PRIORITY_BACKGROUND}
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Lowers the priority of the thread running this task, and it stays lowered after the task
        // returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
