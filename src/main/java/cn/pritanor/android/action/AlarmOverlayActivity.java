/*
 * Hosts one full-screen fragment for a ringing alarm and adds it only when the activity starts
 * fresh, not when it is recreated.
 */
package cn.pritanor.android.action;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.pritanor.android.fragment.AlarmOverlayFragment;

/**
 * The older version's full-screen alarm page: it holds AlarmOverlayFragment, which turns the screen
 * on and offers snooze and stop; AlarmUtils finishes it when the alarm is over.
 */
public class AlarmOverlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment on its own, so
        // replacing again here would throw away the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, AlarmOverlayFragment.newInstance())
                    .commit();
        }
    }
}
