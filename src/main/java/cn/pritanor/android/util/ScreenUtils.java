/*
 * Lets an activity appear over the lock screen and turn the screen on, then asks the system to
 * dismiss the keyguard, choosing the API by SDK level.
 */
package cn.pritanor.android.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {
    public static void activateScreen(Activity activity) {
        final Window window = activity.getWindow();
        // From API 27 the Activity methods are used; older versions add window flags instead, and
        // only those also keep the screen on.
        if (Build.VERSION.SDK_INT >= 27) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Runs after the show and wake step, so the dismiss request comes last.
        updateKeyguard(activity);
    }

    private static void updateKeyguard(Activity activity) {
        // From API 26 requestDismissKeyguard is called without a callback and is skipped if the
        // service is null; older versions add FLAG_DISMISS_KEYGUARD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (null == keyguardManager) {
                return;
            }
            keyguardManager.requestDismissKeyguard(activity, null);
        } else {
            final Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }
}
