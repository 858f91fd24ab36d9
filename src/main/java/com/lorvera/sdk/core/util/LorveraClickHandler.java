/*
 * Sorts a URL from an ad page into one LorveraWebRequestActionType by its scheme, and for web
 * links also by host; the caller then acts on that value.
 */
package com.lorvera.sdk.core.util;

import android.net.Uri;

import com.lorvera.sdk.core.util.LorveraConstant.LorveraWebRequestActionType;

/**
 * Sorts the URLs an ad page requests by what they ask for.
 */
public class LorveraClickHandler {

    /**
     * mraid: and lorvera: URLs are commands to the SDK; http(s) links to YouTube play in place,
     * other http(s) links are clicks; sms: and tel: start a message or a call; any other scheme is
     * a link into the app. A URL without a scheme is an error.
     */
    public static LorveraWebRequestActionType getLorveraWebRequestActionType(String url) {
        if (url == null) {
            return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Relative URLs such as "/path" have no scheme and end here.
        if (scheme == null || scheme.isEmpty()) {
            return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR;
        }
        scheme = scheme.toLowerCase();
        switch (scheme) {
            case "mraid":
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION;
            case "lorvera":
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION;
            case "sms":
            case "smsto":
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_SMS_LINK;
            case "tel":
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_TELL_LINK;
            case "http":
            case "https":
                String host = uri.getHost();
                if (host != null && (host.endsWith("youtube.com") || host.equals("youtu.be"))) {
                    return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_YOUTUBE_LINK;
                }
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_NORMAL_HTTP_LINK;
            default:
                // Every scheme not listed above lands here, including about: and javascript:, so
                // "about:blank" is reported as an internal link.
                return LorveraWebRequestActionType.LORVERA_WEB_REQUEST_ACTION_TYPE_INTERNAL_LINK;
        }
    }
}
