// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): ClientConfiguration.
package com.amazonaws;

/** Client settings; the copy to a local folder does not retry, so they are only kept. */
public class ClientConfiguration {
    private int maxErrorRetry = -1;

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
