/*
 * Runs each submitted AdExecution on a cached thread pool, which reuses idle threads and creates
 * new ones when none are free. An execution reports its result through the AdLoadCallback it is
 * given before submission, either with the ad or with the zone and the error.
 */
package com.evlerio.imadsdk.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ad loads off the UI thread. An execution may block its thread while it waits for its view,
 * so each one gets a thread of its own.
 */
public class AdExecutor {

    /**
     * Told when an ad is ready, or with the zone and the cause when it failed.
     */
    public interface AdLoadCallback {
        void adReady(Object ad);

        void adFailed(String zone, Exception error);
    }

    /**
     * One ad load; the callback is set before it is submitted.
     */
    public abstract static class AdExecution implements Runnable {
        protected AdLoadCallback callback;

        public void setCallback(AdLoadCallback callback) {
            this.callback = callback;
        }

        public abstract void stop();
    }

    /**
     * A cached pool also drops threads that stay idle for a while, so it holds no threads when no
     * loads run.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void submitAd(AdExecution execution) {
        executor.submit(execution);
    }
}
