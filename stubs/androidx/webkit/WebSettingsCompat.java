// Stand-in for androidx.webkit:webkit (not served by Maven Central): WebSettingsCompat.
package androidx.webkit;

import android.webkit.WebSettings;

/** Sets the force-dark mode through the platform WebSettings (see WebViewFeature.FORCE_DARK). */
@SuppressWarnings("deprecation")
public final class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF;
    public static final int FORCE_DARK_ON = WebSettings.FORCE_DARK_ON;

    private WebSettingsCompat() {
    }

    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        // No support check here; the library throws UnsupportedOperationException when
        // unsupported.
        settings.setForceDark(forceDarkMode);
    }
}
