/*
 * Hands out one process-wide executor that posts tasks to the main looper's queue; the singleton
 * is created by the first getInstance call, through the holder class.
 */
package cn.pritanor.android.util.Thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors the older screens hand their work to; forMainThreadTasks runs it on the main
 * thread, after what is queued there.
 */
public class DefaultExecutorSupplier {

    private final Executor mMainThreadExecutor;

    private static class SingletonInstance {
        private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();
    }

    public static DefaultExecutorSupplier getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private DefaultExecutorSupplier() {
        Handler handler = new Handler(Looper.getMainLooper());
        // handler::post queues the task even when called from the main thread, so a task never
        // runs inline; post's boolean result is dropped.
        mMainThreadExecutor = handler::post;
    }

    public Executor forMainThreadTasks() {
        return mMainThreadExecutor;
    }
}
