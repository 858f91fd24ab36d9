/*
 * Formats durations as clock text and turns minute counts into Chinese hour and minute text.
 */
package cn.pritanor.android.util;

import java.util.Locale;

public class TimeUtils {
    public static String getFormattedSecondDuration(int durationInSec) {
        // 3725 seconds becomes 3725000 ms, which formats as "01:02:05".
        long durationInMillis = durationInSec * 1000;
        return getFormattedMsDuration(durationInMillis);
    }

    public static String getFormattedMsDuration(long durationInMillis) {
        final int secondsInMilli = 1000;

        final int secondsInMinute = 60;
        final int minutesInHour = 60;

        int elapsedSeconds = (int) durationInMillis / secondsInMilli;

        // Hours are not wrapped, while minutes and seconds wrap at 60. 61000 ms gives 0 hours and
        // prints "01:01".
        int hours = elapsedSeconds / (secondsInMinute * minutesInHour);
        int minutes = (elapsedSeconds / secondsInMinute) % minutesInHour;
        int seconds = elapsedSeconds % secondsInMinute;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String getAlarmDurationText(final int durationInMinutes) {
        // 90 gives "1小時30分鐘", 120 gives "2小時", and 45 gives "45分鐘".
        int hours = durationInMinutes / 60;

        final String durationInfo;
        if (hours > 0) {
            int minutes = durationInMinutes % 60;
            if (minutes > 0) {
                durationInfo = String.format(Locale.US, "%d小時%d分鐘", hours, minutes);
            } else {
                durationInfo = String.format(Locale.US, "%d小時", hours);
            }
        } else {
            durationInfo = String.format(Locale.US, "%d分鐘", durationInMinutes);
        }
        return durationInfo;
    }
}
