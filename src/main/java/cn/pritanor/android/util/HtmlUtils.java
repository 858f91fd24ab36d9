package cn.pritanor.android.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/*
    Html.fromHtml converts HTML to spannable only in few very basic tags and attributes.
    For complex html rendering, its better for us to use webview.
 */

public class HtmlUtils {

    /**
     * The constant is inlined at compile time, so reading it on pre-N devices is fine; it is only
     * passed to the N+ overloads.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static final int FLAGS = Html.FROM_HTML_MODE_LEGACY;

    /**
     * A method to format html for display.
     *
     * @param source html
     * @return a Spanned of html to realize correct display effect
     */
    public static Spanned formatHtml(String source) {
        return fromHtml(source);
    }

    /**
     * Uses the flags overload from API 24 (N) up and the deprecated single-argument form below
     * that.
     */
    public static Spanned fromHtml(String source) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(source, FLAGS);
        } else {
            result = Html.fromHtml(source);
        }
        return result;
    }

    public static String toHtml(Spanned source) {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.toHtml(source, FLAGS);
        } else {
            result = Html.toHtml(source);
        }
        return result;
    }

    /**
     * Round-trips through Spanned: tags that are not supported are dropped, and the text comes
     * back as re-encoded HTML.
     */
    public static String escapeString(String source) {
        return toHtml(fromHtml(source));
    }
}
