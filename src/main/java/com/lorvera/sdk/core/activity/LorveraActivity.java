package com.lorvera.sdk.core.activity;

import android.app.Activity;

import com.lorvera.sdk.R;

/**
 * This Activity is the parent class for the other activities in Lorvera SDK.
 */
public abstract class LorveraActivity extends Activity {

    /**
     * Closes with no enter animation and the SDK close animation for the leaving activity; this
     * must come after finish().
     */
    public void close() {
        finish();
        overridePendingTransition(0, R.anim.lorvera_activity_close);
    }
}
