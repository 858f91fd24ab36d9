// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): IdentityManager.
package com.amazonaws.mobile.auth.core;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

/** Signs the app in; the local stand-in gives an anonymous credentials provider. */
public class IdentityManager {
    private final AWSCredentialsProvider credentialsProvider = new AWSCredentialsProvider() {
    };

    /**
     * Ignores its arguments; the SDK builds Cognito credentials from the configuration.
     */
    public IdentityManager(Context context, AWSConfiguration awsConfiguration, ClientConfiguration clientConfiguration) {
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
