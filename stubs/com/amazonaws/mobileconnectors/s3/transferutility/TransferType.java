// Stand-in for the AWS Mobile SDK for Android (aws-android-sdk-s3, not served by Maven Central): TransferType.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferType {
    UPLOAD, DOWNLOAD, ANY
}
