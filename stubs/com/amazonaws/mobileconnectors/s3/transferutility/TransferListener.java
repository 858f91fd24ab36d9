// Stand-in for the AWS Mobile SDK for Android (aws-android-sdk-s3, not served by Maven Central): TransferListener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
