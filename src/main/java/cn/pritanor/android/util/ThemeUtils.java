/*
 * Saves a theme index in the default SharedPreferences and maps it to an AppCompat night mode. 0
 * means light, 1 means dark, and any other value follows the system on API 29 and up. isDarkModeOn
 * resolves the current mode, and adjustWebViewDarkMode uses it to force dark rendering on or off
 * in a WebView.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import cn.pritanor.android.log.AppLogger;

import com.blankj.utilcode.util.SPUtils;

public class ThemeUtils {
    /**
     * Cases 0 and 1 still match even though default comes first. On API below 29, any other index
     * leaves the night mode unchanged.
     */
    public static void applyTheme(int themeIndex) {
        final String TAG = "ThemeUtils";
        switch (themeIndex) {
            default:
                // any other index follows the system theme
                if (Build.VERSION.SDK_INT >= 29) {
                    AppLogger.i("%s: applyTheme: theme = %s", TAG, "AUTO_MODE");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                break;
            case 0:
                AppLogger.i("%s: applyTheme: theme = %s", TAG, "LIGHT_MODE");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppLogger.i("%s: applyTheme: theme = %s", TAG, "DARK_MODE");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }

    /**
     * Reads the saved index, or the version-based default, and applies it.
     */
    public static void applyTheme() {
        applyTheme(getThemeIndex());
    }

    /**
     * Only stores the value; applyTheme must run for it to take effect.
     */
    public static void setThemeIndex(int themeIndex) {
        SPUtils.getInstance().put("sp_theme_index", themeIndex);
    }

    // default to following the system theme for api level >= 29
    public static int getThemeIndex() {
        // The default is 0 (light) below API 29 and 2 from API 29, and 2 falls into the
        // follow-system branch.
        int defaultThemeIndex = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            defaultThemeIndex = 2;
        }
        return SPUtils.getInstance().getInt("sp_theme_index", defaultThemeIndex);
    }

    public static boolean isDarkModeOn(@NonNull Context context) {
        // An explicit yes or no decides; any other mode, such as following the system, falls back
        // to the night bits of the context's configuration.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) return true;
        if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) return false;

        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void adjustWebViewDarkMode(Context context, WebSettings settings) {
        // Returns at once below API 21, leaving the settings unchanged.
        if (Build.VERSION.SDK_INT < 21) {
            AppLogger.d("Can not set webView dark mode before Android 5!");
            return;
        }

        // fix dark mode (dark theme)
        try {
            // setForceDark is only reached when the WebView reports FORCE_DARK support, since
            // WebSettingsCompat throws UnsupportedOperationException otherwise.
            boolean supportForceDark = WebViewFeature.isFeatureSupported( WebViewFeature.FORCE_DARK);
            if (supportForceDark) {
                boolean isDarkModeOn = isDarkModeOn(context);
                if (isDarkModeOn) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                } else {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
                }
            }
        } catch (Exception exception) {
            // Any failure is logged and the WebView keeps its current setting.
            AppLogger.e(exception, "ThemeUtils");
        }
    }
}
