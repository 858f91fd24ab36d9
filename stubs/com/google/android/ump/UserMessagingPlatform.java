// Stand-in for Google User Messaging Platform (UMP, not served by Maven Central): UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Entry point of consent; no form is ever required, so the forms report dismissal at once. */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
