// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): AWSCredentialsProvider.
package com.amazonaws.auth;

/** Gives credentials to a client; the local stand-in needs none. */
public interface AWSCredentialsProvider {
}
