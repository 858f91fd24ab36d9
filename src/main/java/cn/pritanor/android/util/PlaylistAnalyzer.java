/*
 * Diagnoses an HLS stream by fetching it step by step and logging what it finds. A check first
 * looks up the device's public IP, then downloads the given playlist and logs its status, headers
 * and body. It then parses out the first variant or segment URI and fetches that in turn, so a
 * master playlist leads to its variant playlist, which leads to its first media segment. The
 * single listener is carried down this chain of asynchronous OkHttp calls and invoked on OkHttp's
 * callback threads where the chain stops. One shared instance holds the client and logger.
 */
package cn.pritanor.android.util;

import androidx.annotation.IntDef;
import android.text.TextUtils;

import cn.pritanor.android.share.ShareURL;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;

/*
  Tag name             Tag Description
  #EXTM3U              Identify the beginning of a Playlist. Must be the first line.
  #EXTINF:             Specify the duration of the media file.
  #EXT-X-STREAM-INF    Specify the bitrate information for the variant stream set
  */

public class PlaylistAnalyzer {

    /**
     * A source-retention lint annotation that limits resourceType arguments to the three constants
     * below.
     */
    @IntDef({RESOURCE_TYPE_PLAYLIST, RESOURCE_TYPE_MEDIA, RESOURCE_TYPE_OTHERS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResourceType {
    }

    public static final int RESOURCE_TYPE_PLAYLIST = 0;
    public static final int RESOURCE_TYPE_MEDIA = 1;
    public static final int RESOURCE_TYPE_OTHERS = 2;

    /**
     * Signals that a check has ended and carries no result. It is also used internally to chain
     * the IP lookup into the playlist fetch.
     */
    public interface CompletionListener {
        void onComplete();
    }
    private static final PlaylistAnalyzer sInstance;

    private static final String TAG_EXTXSTREAMINF = "#EXT-X-STREAM-INF";
    private static final String TAG_EXTINF = "#EXTINF";

    private final Logger mLogger;
    private final OkHttpClient mClient;

    static {
        // Created eagerly when the class loads, which also fetches the playlist logger from
        // FileLogger at that moment.
        sInstance = new PlaylistAnalyzer();
    }

    private PlaylistAnalyzer() {
        mLogger = FileLogger.getInstance().getPlaylistAnalyzerLogger();
        mClient = new OkHttpClient();
    }

    public static PlaylistAnalyzer getInstance() {
        return sInstance;
    }

    public void checkPlaylist(final String path, final CompletionListener listener) {
        checkPlaylist(path, RESOURCE_TYPE_PLAYLIST, listener);
    }

    public void checkPlaylist(final String path, @ResourceType final int resourceType, final CompletionListener listener) {
        // Analysis starts from the IP lookup's callback, which fires on both success and failure,
        // so a failed lookup does not stop the check.
        getPublicIPAddress(() -> analyzePlaylist(path, resourceType, listener));
    }

    private void getPublicIPAddress(final CompletionListener listener) {
        Request request = new Request.Builder()
                .url(ShareURL.GET_IP)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mLogger.error("getPublicIPAddress: ", e);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    // The body is read here only to log the IP; string() also closes the response.
                    mLogger.debug("getPublicIPAddress: ip address = " + response.body().string());
                } catch (IOException e) {
                    mLogger.error("getPublicIPAddress: ", e);
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    private void analyzePlaylist(final String path, final int resourceType, final CompletionListener listener) {
        if (TextUtils.isEmpty(path)) {
            mLogger.error("analyzePlaylist: url is empty");
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        mLogger.debug("analyzePlaylist: type = " + resourceType + ", path = " + path);

        Request request;
        try {
            // OkHttp rejects a malformed or non-HTTP URL with an exception here, and the check
            // then ends through the listener.
            request = new Request.Builder()
                    .url(path)
                    .build();
        } catch (Exception ex) {
            mLogger.error("analyzePlaylist: ", ex);
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mLogger.error("analyzePlaylist: ", e);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                String respInfo = "response = " + response.toString() + "\n" +
                        "contentType = " + response.body().contentType() + "\n" +
                        "contentLength = " + response.body().contentLength() + "\n";
                mLogger.debug("analyzePlaylist: response = \n" + respInfo);

                StringBuilder builder = new StringBuilder();
                final Headers headers = response.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    builder.append(headers.name(i));
                    builder.append(" : ");
                    builder.append(headers.value(i));
                    builder.append("\n");
                }
                mLogger.debug("analyzePlaylist: headers = \n" + builder.toString());

                final String body;
                try {
                    // The whole body is read into memory, even for media segments whose bytes are
                    // not logged.
                    body = response.body().string();
                } catch (IOException e) {
                    mLogger.error("analyzePlaylist: ", e);
                    if (listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
                if (resourceType != RESOURCE_TYPE_MEDIA) {
                    mLogger.debug("analyzePlaylist: body = \n" + body);
                }

                // Only playlists are parsed further; any other type ends the chain here.
                if (resourceType == RESOURCE_TYPE_PLAYLIST) {
                    // The final request URL is used, so after a redirect, relative URIs resolve
                    // against the location that actually served the playlist.
                    String requestUrl = response.request().url().toString();
                    analyzeContent(body, requestUrl, listener);
                } else {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        });
    }

    private void analyzeContent(final String content, final String path, final CompletionListener listener) {
        if (TextUtils.isEmpty(path)) {
            mLogger.error("analyzeContent: url is empty");
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        // Lines are split on the system line separator, which is "\n" on Android.
        final String[] lines = content.split(System.getProperty("line.separator"));
        int index = -1;
        int count = 0;
        int lineNumber = 0;
        boolean updateInfoProceeded = false;
        int resourceType = RESOURCE_TYPE_PLAYLIST;
        for (String line : lines) {
            line = line.trim();
            // Only the first #EXT-X-STREAM-INF or #EXTINF line is used. It fixes the tag's
            // position and the type of the next fetch, and a second tag line stops the scan.
            if (line.startsWith(TAG_EXTXSTREAMINF) || line.startsWith(TAG_EXTINF)) {
                if (!updateInfoProceeded) {
                    index = count;
                    resourceType = (line.startsWith(TAG_EXTINF)) ? RESOURCE_TYPE_MEDIA : RESOURCE_TYPE_PLAYLIST;
                    updateInfoProceeded = true;
                    // the resource url follows the tag line
                    lineNumber = 1;
                } else {
                    break;
                }
            }
            // a trailing backslash continues the line
            if (line.endsWith("\\")) {
                // Counting restarts at the first tag line itself, so a tag line ending in a
                // backslash also pushes the URI one line further.
                lineNumber++;
            }
            count++;
        }

        // The URI index is the tag position plus one, plus any continuation lines. With "#EXTM3U",
        // "#EXT-X-STREAM-INF:...", "low.m3u8", index is 1 and lines[2] is taken.
        lineNumber += index;
        // With no tag, index stays -1 and lineNumber becomes -1. A tag on the last line gives
        // lines.length. Both cases fall to the error branch.
        if (index > -1 && lineNumber < lines.length) {
            // The URI line is not trimmed. A relative one is appended to the playlist's folder; an
            // absolute URL is used as it stands.
            String filePath = lines[lineNumber];
            mLogger.debug("analyzeContent: filePath = " + filePath);

            String basePath = "";
            int position = path.lastIndexOf("/");
            if (position != -1) {
                basePath = path.substring(0, position);
            }
            // HttpUrl.parse returns null for anything that is not an absolute http or https URL.
            // So for a playlist at .../a/list.m3u8, a filePath of "low.m3u8" becomes
            // .../a/low.m3u8.
            String finalPath = HttpUrl.parse(filePath) != null ? filePath : basePath + "/" + filePath;
            mLogger.debug("analyzeContent: path = " + finalPath);
            // After #EXT-X-STREAM-INF the variant is fetched again as a playlist. After #EXTINF
            // the segment is fetched as media, which completes without further parsing.
            analyzePlaylist(finalPath, resourceType, listener);
        } else {
            mLogger.error("analyzeContent: playlist / media file url not found, lineNumber = " + lineNumber);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }
}
