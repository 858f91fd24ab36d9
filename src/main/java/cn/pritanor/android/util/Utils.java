/*
 * Static helpers with no shared state. They map a buffering time span to a level, translate
 * between localized channel display names and short fixed keys, and compute the delay to the next
 * clock boundary. They also pull a video id out of a YouTube URL to build a thumbnail link, probe
 * the platform, device maker and installed packages, and compare dotted version strings segment by
 * segment. getChannelKey and getChannelName mirror each other over the same five string resources,
 * so a channel added to one needs adding to the other.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.R;

import com.blankj.utilcode.util.RomUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * The millisecond gap is divided by 1000 with integer truncation, so 3999 ms counts as 3 s and
     * gives level 1, 15000 ms gives level 3, and anything over 20 s gives level 4; a negative gap
     * also lands in level 1.
     */
    public static int getBufferLevel(long bufferingStartTime, long bufferingEndTime) {
        int bufferLevel;
        long bufferTime = (bufferingEndTime - bufferingStartTime) / 1000;
        if (bufferTime <= 3) {
            bufferLevel = 1;
        } else if (bufferTime <= 10) {
            bufferLevel = 2;
        } else if (bufferTime <= 20) {
            bufferLevel = 3;
        } else {
            bufferLevel = 4;
        }
        return bufferLevel;
    }

    /**
     * Compares the name against each channel resource in turn and returns the key of the first
     * match; a null context, an empty name or an unmatched name all give "".
     */
    public static String getChannelKey(Context context, String channelName) {
        if (context == null || TextUtils.isEmpty(channelName)) {
            return "";
        }

        if (channelName.equals(context.getString(R.string.channel_881_hd))) {
            return "hd881";
        }

        if (channelName.equals(context.getString(R.string.channel_881))) {
            return "881";
        }

        if (channelName.equals(context.getString(R.string.channel_903_hd))) {
            return "hd903";
        }

        if (channelName.equals(context.getString(R.string.channel_903))) {
            return "903";
        }

        if (channelName.equals(context.getString(R.string.channel_am864))) {
            return "am864";
        }

        return "";
    }

    public static String getChannelName(Context context, String channelKey) {
        String channelName = "";

        // The null key must be rejected here because switching on a null String throws
        // NullPointerException; an unknown key falls through the switch and leaves "".
        if (context == null || channelKey == null) {
            return channelName;
        }

        switch(channelKey) {
            case "hd881":
                channelName = context.getString(R.string.channel_881_hd);
                break;

            case "881":
                channelName = context.getString(R.string.channel_881);
                break;

            case"hd903":
                channelName = context.getString(R.string.channel_903_hd);
                break;

            case "903":
                channelName = context.getString(R.string.channel_903);
                break;

            case "am864":
                channelName = context.getString(R.string.channel_am864);
                break;
        }

        return channelName;
    }

    /**
     * Counts from the top of the hour and ignores milliseconds. For example, interval 15 at
     * 10:07:20 gives ((15 - 7) * 60 - 20) * 1000 = 460000 ms, landing at 10:15:00. Exactly on a
     * boundary it returns a full interval, not zero, and an interval of 0 throws
     * ArithmeticException from the modulo.
     */
    public static long getNextUpdateDelayMillis(int intervalMinutes) {
        Calendar calendarNow = Calendar.getInstance();

        long minutes = calendarNow.get(Calendar.MINUTE);
        long seconds = calendarNow.get(Calendar.SECOND);

        return ((intervalMinutes - (minutes % intervalMinutes)) * 60 - seconds) * 1000;
    }

    public static String getYoutubeThumbnailUrl(String videoUrl) {
        String videoId = getYoutubeVideoId(videoUrl);
        String thumbnailUrl = "";
        // isEmpty also covers the null that getYoutubeVideoId returns on no match, so callers get
        // "" instead of null.
        if(!TextUtils.isEmpty(videoId)) {
            thumbnailUrl = String.format("https://i.ytimg.com/vi/%s/mqdefault.jpg", videoId);
        }
        return thumbnailUrl;
    }

    public static String getYoutubeVideoId(String videoUrl) {
        String pattern = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE); //Create pattern object
        Matcher matcher = compiledPattern.matcher(videoUrl); //get matcher object
        String videoId = null;
        if (matcher.matches()){
            videoId = matcher.group(1);
        }
        return videoId;
    }

    public static boolean isAndroid10OrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    // Go to Settings –> Developer Option –> Set "Don't keep activities" to ON
    public static boolean isFinishActivitiesOptionEnabled(@NonNull Context context) {
        // A missing setting reads as 0, and only a stored 1 counts as enabled.
        return (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is absent, and any exception from it is
            // turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Either signal alone is enough: the manufacturer string containing "vivo" in any case, or
     * RomUtils recognizing the ROM.
     */
    public static boolean isVivo() {
        boolean manufacturerMatches = Build.MANUFACTURER.toLowerCase().contains("vivo");
        boolean romMatches = RomUtils.isVivo();
        return manufacturerMatches || romMatches;
    }

    public static boolean isXiaomi() {
        boolean manufacturerMatches = Build.MANUFACTURER.toLowerCase().contains("xiaomi");
        boolean romMatches = RomUtils.isXiaomi();
        return manufacturerMatches || romMatches;
    }

    /**
     * True only when currentVer is strictly lower than targetVer, comparing numeric segments from
     * the left; equal versions and empty or null inputs give false, and a non-numeric segment
     * makes parseInt throw NumberFormatException.
     */
    public static boolean olderVersion(String currentVer, String targetVer) {

        boolean olderVersion = false;

        if (!TextUtils.isEmpty(currentVer) && !TextUtils.isEmpty(targetVer)) {

            //user: "1.0.0.0" target "0.0.0.0.1"
            String[] userVerSegs = currentVer.split("\\.");
            String[] targetVerSegs = targetVer.split("\\.");
            int totalSeg = Math.max(userVerSegs.length, targetVerSegs.length);

            for (int i = 0; i < totalSeg; i++) {

                // One version has run out of segments; only a shorter current version counts as older
                if (userVerSegs.length <= i || targetVerSegs.length <= i) {
                    // With an equal common prefix the shorter version is older, so current "1.2"
                    // against target "1.2.0" gives true, while "1.2.0" against "1.2" gives false.
                    olderVersion = userVerSegs.length <= i;
                    break;
                }

                // Segments compare as numbers, not text, so "1.10" against "1.9" stops here with
                // false.
                if (Integer.parseInt(userVerSegs[i]) > Integer.parseInt(targetVerSegs[i])) {
                    break;
                } else if (Integer.parseInt(userVerSegs[i]) < Integer.parseInt(targetVerSegs[i])) {
                    olderVersion = true;
                    break;
                }
            }
        }
        return olderVersion;
    }

}
