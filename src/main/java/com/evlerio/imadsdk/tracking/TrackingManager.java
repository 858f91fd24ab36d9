/*
 * Turns each URL list from a UrlProvider into one TrackingTask per URL and submits the tasks to
 * the given executor. Each task appends the advertising id as an idfa parameter, requests the URL
 * through the Fetcher and waits on the Future. It sends once more if the response fails or the
 * wait throws. The tasks share only the fetcher and the id string, and no result is reported back
 * to the caller.
 */
package com.evlerio.imadsdk.tracking;

import com.evlerio.imadsdk.internal.logging.Logger;
import com.evlerio.imadsdk.network.Fetcher;
import com.evlerio.imadsdk.network.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Fires every tracking pixel on the executor, appending the advertising id to each URL.
 */
public class TrackingManager implements TrackingCallback {

    private Fetcher httpClient;
    private ExecutorService executor;
    private String advertisingId;

    public TrackingManager(Fetcher httpClient, ExecutorService executor, String advertisingId) {
        this.executor = executor;
        this.httpClient = httpClient;
        this.advertisingId = advertisingId;
    }

    @Override
    public void track(UrlProvider urlProvider) {
        String[] trackingPixels = urlProvider.getUrls();

        // A null array means nothing to track; an empty array submits no tasks.
        if (trackingPixels != null) {
            for (int i = 0; i < trackingPixels.length; ++i) {
                // track returns as soon as the tasks are queued and never waits for a request.
                executor.submit(new TrackingTask(trackingPixels[i], httpClient, advertisingId));
            }
        }
    }

    /**
     * One task per URL, so a slow or failing pixel does not delay the others.
     */
    private static class TrackingTask implements Runnable {

        /**
         * Counts failed sends only; a success leaves it unchanged.
         */
        private int attempts = 0;
        private String url;
        private Fetcher httpClient;
        private String advertisingId;

        public TrackingTask(String url, Fetcher httpClient, String advertisingId) {
            this.url = url;
            this.httpClient = httpClient;
            this.advertisingId = advertisingId;
        }

        /**
         * Drops the fetcher reference once the task is done.
         */
        private void release() {
            httpClient = null;
        }

        private boolean send() {
            // Assumes the URL already has a query string, since the id is joined with "&" rather
            // than "?".
            String urlWithIdfa = url + "&idfa=" + advertisingId;
            Future<Response> future = httpClient.request(urlWithIdfa);
            try {
                // Blocks the executor thread until the response arrives.
                Response response = future.get();

                // A failed response falls through to return false, which counts as one spent
                // attempt.
                if(response.isSuccess()) return true;
            } catch (Exception e){
                // Exceptions from the wait, including a null response, are logged and count as one
                // failed attempt, the same as an unsuccessful response.
                Logger.log("TrackingManager", "Error", e);
            }
            return false;
        }

        @Override
        public void run() {
            // Send at most twice, stopping at the first success.
            while (attempts < 2) {
                // At most two requests are made per URL; after the second failure the pixel is
                // dropped.
                if (send()) {
                    break;
                } else {
                    ++attempts;
                }
            }

            // Reached in both cases: after a break on success or after two failures.
            release();
        }
    }
}
