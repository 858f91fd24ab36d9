// Stand-in for the AWS Mobile SDK for Android (aws-android-sdk-s3, not served by Maven Central): TransferState.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    /**
     * The SDK also has PAUSED and CANCELED.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
