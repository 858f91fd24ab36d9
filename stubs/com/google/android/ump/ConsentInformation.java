// Stand-in for Google User Messaging Platform (UMP, not served by Maven Central): ConsentInformation.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The consent state of the app. The stand-in's region needs no consent: once an update has run,
 * consent is NOT_REQUIRED, ads may be requested and privacy options are not required, unless
 * {@link #inEea} places the device where they are. Before the first update nothing is known, as
 * on a first start.
 */
public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final ConsentInformation INSTANCE = new ConsentInformation();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Whether the device is in the EEA, where the privacy options form must be offered; set before the start. */
    public static volatile boolean inEea;

    private volatile boolean updated;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Always succeeds and never calls onFailure, unlike UMP, which asks a server and may
        // report a FormError.
        MAIN.post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return updated;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!updated) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return inEea ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
