/*
 * Builds Android intents for other apps. Some methods start them at once through the given
 * context, while getNewEmailIntent and getNotificationSettingsIntent only return them for the
 * caller to start. Only openAppLink checks for a null context and catches a missing app; the other
 * starting methods let exceptions reach the caller.
 */
package cn.pritanor.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The intents the older screens hand to the system: a link to the browser or to another app, a new e-mail, a phone
 * number to the dialler, and the app's settings pages.
 */
public class IntentUtils {

    /** Opens the link in a browser; throws ActivityNotFoundException when no app can. */
    public static void openBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets the browser start from a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands a link of another app's scheme to an app that takes links from the web; does nothing
     * when there is no context or no such app.
     */
    public static void openAppLink(Context context, String url) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Intent getNewEmailIntent(Context context, String address, String subject, String body, String cc) {
        // ACTION_SENDTO with a bare mailto: URI offers only apps that handle e-mail; the recipient
        // goes in EXTRA_EMAIL rather than in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        // The intent is only built here, not started; the caller passes it to startActivity or to
        // a chooser.
        return intent;
    }

    /** Hands a tel: link to the dialler, which lets the user place the call. */
    public static void startDialIntent(Context context, String telUrl) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
    }

    public static void openAppSetting(Context context) {
        // The package: URI names this app; for example, a package name a.b gives package:a.b,
        // which opens this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's notification settings (Android 8 and later), or its details page before that.
     *
     * @param isNewTask whether the settings open in a task of their own
     */
    public static Intent getNotificationSettingsIntent(Context context, boolean isNewTask) {
        Intent intent;
        // The notification settings action and EXTRA_APP_PACKAGE exist only from API 26 (O), so
        // older devices fall back to the details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Pass true when the intent will be started from a non-activity context; from an activity,
        // false keeps the settings screen in the current task.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
