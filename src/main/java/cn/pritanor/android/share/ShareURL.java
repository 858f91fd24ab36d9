/*
 * Holds the app's remote addresses as constants: API and web hosts, live stream playlists, JSON
 * feeds, a terms page and a public IP lookup. The methods build per-request URLs, either by
 * appending a channel key and a fixed app id as query parameters or by inserting a time-derived
 * path segment. PlaylistAnalyzer reads GET_IP to log the device's public address before it checks
 * a stream.
 */
package cn.pritanor.android.share;

import cn.pritanor.android.util.DateUtils;

public class ShareURL {
    // URL Schemes
    public static final String API_DOMAIN = "https://api.broadcaster.example";

    public static final String MOBILE_API_DOMAIN = "http://mobileapi.broadcaster.example";

    /**
     * Concatenated when the class initialises, so it always starts with MOBILE_API_DOMAIN.
     */
    public static final String EVENT_BANNER_URL = MOBILE_API_DOMAIN + "/3005/2.6.9/eventbanner";

    // HD
    public static final String HD881_STREAM_URL = "http://stream-redirect.streaming.example/radio-HTTP/cr1-hd.3gp/playlist.m3u8";
    public static final String HD903_STREAM_URL = "http://ch2-redirect.streaming.example/radio-HTTP/cr2-hd.3gp/playlist.m3u8";

    public static final String WEB_DOMAIN = "http://www.broadcaster.example";
    public static final String CRTV_DOMAIN = "http://tv.broadcaster.example";
    public static final String CRTV_URL_IF_NOT_PROVIDED = "http://tv.broadcaster.example/tv/mobileAppPages/";
    public static final String CRTV_MENU_LIST = "https://api.broadcaster.example/mobile/app/iphone/json/tv/menu.json";
    // GET IP
    public static final String GET_IP = "https://api.ipify.org";

    public static final String TERMS_OF_SERVICE = "http://www.broadcaster.example/main/projects/mobileapp/clause.html";

    public static final String SETTING_URL = "https://api.broadcaster.example/androidapi/app/setting/setting.json";
    public static final String NEWS_CATEGORY_URL = "https://api.broadcaster.example/mobile/app/iphone/json/news/newscategoryV2.json";
    public static final String TIMETABLE881 = "https://api.broadcaster.example/mobile/app/iphone/json/timetable/881timetable.json";
    public static final String TIMETABLE903 = "https://api.broadcaster.example/mobile/app/iphone/json/timetable/903timetable.json";
    public static final String MAIN_PAGE_REVAMP_URL = "https://api.broadcaster.example/mobile/app/iphone/json/mainpage/mainPageContentV2_6.json";
    public static final String NEWS_SOUND_COLUMN_CATEGORY = "https://api.broadcaster.example/mobile/app/iphone/json/news/soundcolumnCategory.json";


    /**
     * The key is appended without URL encoding, so it must already be query-safe. For key "abc"
     * the URL ends in "?channelKey=abc&appId=3005", and a null key gives "channelKey=null".
     */
    public static String getAudioAdSettingUrl(String mChannelKey) {
        try {
            final String GET_AUDIO_INFO = "https://api.broadcaster.example/androidapi/common/getAudioInfo.jsp";
            return GET_AUDIO_INFO + "?channelKey=" + mChannelKey + "&appId=3005";

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds the player-info URL the same way as getAudioAdSettingUrl, with the same unencoded key
     * and fixed appId.
     */
    public static String getInteractiveSettingUrl(String mChannelKey) {
        try {
            final String GET_AUDIO_INFO = "https://api.broadcaster.example/androidapi/common/getPlayerInfo.jsp";

            return GET_AUDIO_INFO + "?channelKey=" + mChannelKey + "&appId=3005";
        } catch (Exception e) {
        }
        return null;
    }

    public static String getChannelUrl() {
        // The DateUtils value is divided by 1000 before the int cast, so 1234567 becomes the path
        // segment 1234. The URL therefore changes only when that quotient does.
        long timeMills= DateUtils.getCurrentTimeInMills(false)/1000;
        return "https://api.broadcaster.example/mobile/app/iphone/json/channel/"+((int) timeMills)+"/channel_2_3_0.json";
    }


    public static String getSSLErrorURL() {
        return "https://api.broadcaster.example/androidapi/ssl/webview_ssl_error.html";
    }

}
