// Stand-in for Google User Messaging Platform (UMP, not served by Maven Central): ConsentForm.
package com.google.android.ump;

/** A consent form; the stand-in never needs one, so only its dismissal listener is here. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form was dismissed, or not needed, without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
