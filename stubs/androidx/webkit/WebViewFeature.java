// Stand-in for androidx.webkit:webkit (not served by Maven Central): WebViewFeature.
package androidx.webkit;

import android.os.Build;

/** Which WebView features can be used: force dark is in the platform WebView from API 29. */
public final class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        // API level only; the library also asks the installed WebView.
        return FORCE_DARK.equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
