/*
 * Builds YouTube Data API v3 playlistItems request URLs for one playlist, adding the API key, the
 * requested parts, a field filter, the page size and a page token. Both builders first reset
 * API_KEY to GOOGLE_API_KEY when it is null or empty, so an empty key can never be sent.
 */
package cn.pritanor.android.action;

import android.text.TextUtils;

public class CrtvHelper {
    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    /**
     * Public and mutable, so other code can swap the key at runtime; both URL builders fall back
     * to the constant when it is empty.
     */
    public static String API_KEY = GOOGLE_API_KEY;
    private static final String CRTV_MAIN_LIST_FILTER = "nextPageToken,pageInfo,items(id,snippet(publishedAt,channelId,title,description,thumbnails(medium(url)),channelTitle,playlistId,position,resourceId(videoId)),contentDetails,status)";
    private static final int CRTV_MAIN_LIST_MAX_RESULT_PER_PAGE = 50;

    private static final String LIST_PART = "snippet,contentDetails,status";
    private static final String LIST_FILTER = "nextPageToken,pageInfo,items(id,snippet(publishedAt,channelId,title,description,thumbnails(medium(url)),channelTitle,playlistId,position,resourceId(videoId)),contentDetails,status)";
    private static final int LIST_MAX_RESULT_PER_PAGE = 50;

    /**
     * Ends with an empty pageToken, which asks for the first page; the URL matches getListUrl with
     * an empty token.
     */
    public static String getMainListDefaultUrl(String playlistId) {
        if (TextUtils.isEmpty(API_KEY)) {
            API_KEY = GOOGLE_API_KEY;
        }
        return "https://www.googleapis.com/youtube/v3/playlistItems?playlistId=" + playlistId + "&key=" + API_KEY + "&part=" + LIST_PART + "&fields=" + LIST_FILTER + "&maxResults=" + LIST_MAX_RESULT_PER_PAGE + "&pageToken=";
    }

    /**
     * playlistId and pageToken are joined into the query as they are, with no encoding, so callers
     * must pass values that are already valid in a URL.
     */
    public static String getListUrl(String playlistId, String pageToken) {
        if (TextUtils.isEmpty(API_KEY)) {
            API_KEY = GOOGLE_API_KEY;
        }
        return "https://www.googleapis.com/youtube/v3/playlistItems?playlistId=" + playlistId + "&key=" + API_KEY + "&part=" + LIST_PART + "&fields=" + LIST_FILTER + "&maxResults=" + LIST_MAX_RESULT_PER_PAGE + "&pageToken=" + pageToken;
    }
}
