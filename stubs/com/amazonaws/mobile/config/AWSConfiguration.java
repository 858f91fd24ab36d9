// Stand-in for the AWS Mobile SDK for Android (not served by Maven Central): AWSConfiguration.
package com.amazonaws.mobile.config;

import android.content.Context;

/** The app's AWS configuration; the stand-in needs only the context, for its upload folder. */
public class AWSConfiguration {
    private final Context context;

    /**
     * Unlike the SDK, reads no awsconfiguration raw resource.
     */
    public AWSConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
