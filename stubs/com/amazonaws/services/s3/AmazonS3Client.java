// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): AmazonS3Client.
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

/** An S3 client of one region; the transfer utility stores under a folder named after it. */
public class AmazonS3Client {
    private final Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, Region region,
                          ClientConfiguration clientConfiguration) {
        // Drops the credentials and configuration the SDK uses for requests.
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }
}
