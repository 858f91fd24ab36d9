package cn.pritanor.android.util;

import android.os.SystemClock;

import cn.pritanor.android.common.CommonData;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.CheckingManager;

import com.blankj.utilcode.util.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static Date dateWrapper(int timeInSec) {
        // The 1000L literal makes the multiplication long, so seconds past about 24.8 days do not
        // overflow int.
        long milliseconds = timeInSec * 1000L;
        return new Date(milliseconds);
    }

    /**
     * Return the server time in seconds, estimated from the last synced server
     * time plus the elapsed time since that sync; falls back to the local time
     * when no sync has happened
     */
    public static long getAdjustedTimeForServer() {
        if (!CheckingManager.getInstance().isTimeSynced()) {
            return getCurrentTimeForServer();
        }
        // elapsedRealtime is monotonic and includes deep sleep, so changes to the wall clock do
        // not skew the estimate. Both stored values default to 0 if the sync never wrote them.
        long elapsedSinceSync = SystemClock.elapsedRealtime()
                - SPUtils.getInstance("all_version").getLong("elapsed_time_ms", 0L);
        // Example: server_time 1000 s stored at elapsed 5000 ms, now elapsed 65000 ms, gives 1000
        // + 60 = 1060.
        return TimeUnit.MILLISECONDS.toSeconds(elapsedSinceSync)
                + SPUtils.getInstance("all_version").getLong("server_time", 0L);
    }

    /**
     * Return the calendar fot default time zone and locale
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance(CommonData.TIMEZONE, CommonData.LOCALE);
    }

    /**
     * Uses the device default zone and locale, not CommonData; pass a negative month to go back,
     * for example -3 for three months earlier.
     */
    public static long getMonthAgo(int month) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        return cal.getTimeInMillis();
    }

    public static long getCurrentTimeForServer() {
        return getCurrentTimeInMills(true);
    }

    /**
     * Despite the name, returns seconds when inSeconds is true, truncating toward zero.
     */
    public static long getCurrentTimeInMills(boolean inSeconds) {
        Calendar calendar = getCalendar();
        long timeInMillis = calendar.getTimeInMillis();
        if (inSeconds) {
            timeInMillis = timeInMillis / 1000;
        }
        return timeInMillis;
    }


    /**
     * Return the current date formatted with {@link #getDateFormat()}
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = getDateFormat();
        return sdf.format(new Date());
    }

    /**
     * Return the requested date format for HongKong time zone
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDateFormat() {
        return getFormat("yyyy-MM-dd");
    }

    /**
     * Return the requested date and/or time format for HongKong time zone and
     * US locale This is a wrapper to {@link SimpleDateFormat#SimpleDateFormat()}
     *
     * @return SimpleDateFormat the request date format
     */
    public static SimpleDateFormat getFormat(String formatString) {
        return getFormat(formatString, Locale.US);
    }

    /**
     * Return the requested date and/or time format for HongKong time zone and
     * locale This is a wrapper to
     * {@link SimpleDateFormat#SimpleDateFormat(String, Locale)}
     *
     * @return SimpleDateFormat the request date format
     */
    public static SimpleDateFormat getFormat(String formatString, Locale locale) {
        return getFormat(formatString, locale, true);
    }

    /**
     * A new SimpleDateFormat is built on every call because instances are not thread safe.
     */
    public static SimpleDateFormat getFormat(String format, Locale locale, boolean hkTimeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        return hkTimeZone ? getTimeZoneHk(simpleDateFormat) : simpleDateFormat;
    }

    /**
     * Return the hour and minute for the specified date For example will return
     * 11:50 for the date 2016-02-28 11:50:40
     *
     * @param date The requested date
     * @return String The hour and minute
     */
    public static String getHourMinute(Date date) {
        // Takes the first five characters of "HH:mm:ss", for example "11:50:40" becomes "11:50".
        return getTimeFormat().format(date).substring(0, 5);
    }

    /**
     * Return the requested time format for HongKong time zone and US locale
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getTimeFormat() {
        return getFormat("HH:mm:ss");
    }

    /**
     * Returns true when afterTime is later than beforeTime by calendar day; any parse failure or
     * null gives false.
     */
    public static boolean isAfter(String beforeTime, String afterTime) {
        try {
            SimpleDateFormat sdf = getDateFormat();
            Date beforeDate = sdf.parse(afterTime);
            Date afterDate = sdf.parse(beforeTime);
            return beforeDate.after(afterDate);
        } catch (Exception e) {
            return false;
        }
    }

    public static SimpleDateFormat getTimeZoneHk(SimpleDateFormat simpleDateFormat) {
        if (simpleDateFormat != null) {
            simpleDateFormat.setTimeZone(CommonData.TIMEZONE);
        }
        return simpleDateFormat;
    }

    public static String getFormattedText(int time, SimpleDateFormat simpleDateFormat) {
        String formattedText = "";
        // Zero or negative timestamps and a null format give an empty string.
        if (time > 0 && simpleDateFormat != null) {
            Date date = dateWrapper(time);
            formattedText = simpleDateFormat.format(date);
        }
        return formattedText;
    }

    public static SimpleDateFormat getTimeFormatForDisplayNews() {
        return getFormat("HH:mm");
    }

    public static SimpleDateFormat getDateFormatForDisplayNews() {
        return getFormat("dd.MM.yyyy");
    }

    public static String getProgramScheduleFormattedText(String dateString) {
        String dayOfWeek = getDayOfWeekStringChinese(dateString);
        String monthAndDay = getMonthAndDay(dateString);
        return dayOfWeek + "\n" + monthAndDay;
    }

    /**
     * Falls back to the current date when the string does not parse, so callers always get a Date.
     */
    public static Date getFormattedYearMonthDay(String dateString) {
        Date date = new Date();
        try {
            date = getDateFormat().parse(dateString);
        } catch (ParseException | NumberFormatException e) {
            AppLogger.d(e.getLocalizedMessage());
        }
        return date;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time in Hong Kong time, falling back to the current date like
     * getFormattedYearMonthDay.
     */
    public static Date getFormattedDate(String dateString) {
        Date date = new Date();
        try {
            date = getFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            AppLogger.d(e.getLocalizedMessage());
        }
        return date;
    }

    private static String getDayOfWeekStringChinese(String dateString) {
        Date date = getFormattedYearMonthDay(dateString);
        return getDayOfWeekStringChinese(date);
    }

    private static String getDayOfWeekStringChinese(Date date) {
        String format = "EEE";
        SimpleDateFormat sdf = getFormat(format, CommonData.LOCALE);
        return sdf.format(date);
    }

    /**
     * Takes month and day straight from the text without removing leading zeros, so "2023-03-05"
     * gives "03月05日"; any other shape gives "".
     */
    private static String getMonthAndDay(String dateString) {
        String[] split = dateString.split("-");
        if (split.length == 3) {
            return String.format("%s月%s日", split[1], split[2]);
        }
        return "";
    }

    public static String getProgramScheduleTimeRange(int startTime, int endTime) {
        Date startDate = dateWrapper(startTime);
        Date endDate = dateWrapper(endTime);
        return getProgramScheduleTimeRange(startDate, endDate);
    }

    public static String getProgramScheduleTimeRange(Date startDate, Date endDate) {
        return getHourMinute(startDate) + " - " + getHourMinute(endDate);
    }
}
