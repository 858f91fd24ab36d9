/*
 * Keeps the alarm's settings in the "alarm" SharedPreferences store and turns them into a
 * scheduled system alarm clock. setNewAlarmConfig saves channel, time, duration, cycle and volume,
 * and setNextAlarm or updateAlarm then stores a trigger timestamp and registers an AlarmManager
 * alarm clock. cancelAlarmTask removes that alarm by rebuilding the same PendingIntent.
 * checkConfig starts an optional auto-stop timer and raises the media volume, and resetAlarmConfig
 * reverses both through static fields shared between those calls. The cycle is stored as day names
 * from the alarm_cycle_types array joined by ", ", and an empty cycle means a one-time alarm.
 */
package cn.pritanor.android.util;

import android.app.AlarmManager;
import android.app.AlarmManager.AlarmClockInfo;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.AlarmManagerCompat;

import cn.pritanor.android.action.AlarmOverlayActivity;
import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.DeepLinkActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.alarm.AlarmBootReceiver;
import cn.pritanor.android.common.CommonData;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.service.PlaybackService;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.common.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlarmUtils {

    /**
     * Every preference below lives in this named "alarm" store, separate from the default SPUtils
     * store that BatteryUtils writes to.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance("alarm");
    }

    /**
     * The stored switch drives the icon chosen in getAlarmStatusIconId, and updateAlarm clears it
     * after a one-time alarm.
     */
    public static void setAlarm(boolean alarmWasSet) {
        getSp().put("alarm_was_set", alarmWasSet);
    }

    public static boolean alarmWasSet() {
        return getSp().getBoolean("alarm_was_set");
    }

    private static void setAlarmChannel(String alarmChannelName) {
        getSp().put("alarm_channel_name", alarmChannelName);
    }

    public static String getAlarmChannelName() {
        return getSp().getString("alarm_channel_name");
    }

    public static String getAlarmChannelKey() {
        return Utils.getChannelKey(Application.getContext(), getAlarmChannelName());
    }

    private static void setAlarmDuration(int duration) {
        getSp().put("alarm_duration_minutes", duration);
    }

    public static int getAlarmDuration() {
        return getSp().getInt("alarm_duration_minutes", 0);
    }

    /**
     * A duration of 0 means no auto-stop limit (checkDuration only schedules a timer for values
     * above 0), so it gets its own label instead of a formatted time.
     */
    public static String getAlarmDurationText(int duration) {
        if (duration == 0) {
            return StringUtils.getString(R.string.alarm_no_limit);
        }

        return TimeUtils.getAlarmDurationText(duration);
    }

    private static void setAlarmCycleText(String cycleText) {
        getSp().put("alarm_cycle_text", cycleText);
    }

    public static String getAlarmCycleText() {
        return getSp().getString("alarm_cycle_text");
    }

    /**
     * One-time alarms, whose cycle text is empty, return a fixed literal; cycle alarms return the
     * summary label from getAlarmCycleDisplayText.
     */
    public static String getAlarmTrackingDate() {
        if (isOneTimeAlarm()) {
            return "no setting";
        } else {
            return getAlarmCycleDisplayText(getAlarmCycleText());
        }
    }

    public static List<String> getAlarmCycles() {
        return Arrays.asList(StringUtils.getStringArray(R.array.alarm_cycle_types));
    }

    /**
     * Produces zero-padded 24-hour text, e.g. hour 7 and minute 5 give "07:05";
     * getAlarmDisplayHour and getAlarmDisplayMinute split this format back on the colon.
     */
    public static String getDisplayTime(int hour, int minute) {
        return String.format(Locale.US, "%02d%s%02d", hour, ":", minute);
    }

    private static String getDisplayTime(Calendar c) {
        return getDisplayTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public static String getDisplayTimeNow() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return getDisplayTime(c);
    }

    private static void setAlarmDisplayTime(String displayTime) {
        getSp().put("alarm_time_display", displayTime);
    }

    /**
     * Text that is not exactly two colon-separated parts yields 0, while a non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    public static int getAlarmDisplayHour() {
        String displayTime = getAlarmDisplayTime();
        String[] split = displayTime.split(":");
        if (split.length == 2) {
            return Integer.parseInt(split[0]);
        }
        return 0;
    }

    public static int getAlarmDisplayMinute() {
        String displayTime = getAlarmDisplayTime();
        String[] split = displayTime.split(":");
        if (split.length == 2) {
            return Integer.parseInt(split[1]);
        }
        return 0;
    }

    /**
     * When no time was saved the current time is the default, so the hour and minute getters then
     * describe the present moment.
     */
    public static String getAlarmDisplayTime() {
        return getSp().getString("alarm_time_display", getDisplayTimeNow());
    }

    private static int getMediaCurrentVolume() {
        return ((AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMediaMaxVolume() {
        return ((AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The progress is used directly as the music stream index, so it must lie between 0 and
     * getMediaMaxVolume(); FLAG_PLAY_SOUND plays a feedback tone on change.
     */
    private static void setMediaVolume(int progress) {
        ((AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
    }

    private static void setAlarmVolumePercentage(int volumeProgress) {
        getSp().put("alarm_volume_percentage", getAlarmVolumePercentage(volumeProgress));
    }

    /**
     * On fixed-volume devices nothing is stored, so the previous progress and percentage stay in
     * effect.
     */
    private static void setAlarmVolumeProgress(int volumeProgress) {
        if (isVolumeFixed()) {
            return;
        }

        getSp().put("alarm_volume_progress", volumeProgress);

        setAlarmVolumePercentage(volumeProgress);
    }

    public static int getAlarmVolumeProgress() {
        return getSp().getInt("alarm_volume_progress", 5);
    }

    /**
     * Integer arithmetic truncates: progress 5 with a maximum of 15 gives 500 / 15 = 33, so the
     * result is "33%".
     */
    public static String getAlarmVolumePercentage(int volume) {
        return volume * 100 / getMediaMaxVolume() + "%";
    }

    /**
     * Returns the percentage saved with the last progress; without one it is computed from the
     * default progress of 5 and the current stream maximum.
     */
    public static String getAlarmVolumePercentage() {
        return getSp().getString("alarm_volume_percentage", getAlarmVolumePercentage(getAlarmVolumeProgress()));
    }

    public static int getAlarmStatusIconId() {
        return alarmWasSet() ? R.drawable.ic_alarm_set : R.drawable.ic_alarm_not_set;
    }

    /**
     * Persists every setting and enables the boot receiver but registers no system alarm;
     * scheduling happens separately through setNextAlarm or updateAlarm.
     */
    public static void setNewAlarmConfig(String alarmChannel, String displayTime, int duration, String cycleText, int volumeProgress) {
        // 保存开关状态
        setAlarm(true);
        // 开启重启的广播
        changeBootReceiverStatus(true);
        // 保存频道
        setAlarmChannel(alarmChannel);
        // 保存时间
        setAlarmDisplayTime(displayTime);
        // 保存时限
        setAlarmDuration(duration);
        // 保存周期
        setAlarmCycleText(cycleText);
        // 保存百分比和调节进度
        setAlarmVolumeProgress(volumeProgress);
    }

    /**
     * A cycle alarm gets its next trigger recomputed from the stored settings and is rescheduled
     * with fromUser false. A one-time alarm is switched off and its boot receiver disabled
     * instead, and no AlarmManager call is made.
     */
    public static void updateAlarm(String tag) {
        AppLogger.i("%s: call updateAlarm", tag);
        if (isOneTimeAlarm()) {
            // 如果是一次性的，就不需要根据下一次触发的时间戳来设置了
            // 不循环的话，下次触发应该是 false
            setAlarm(false);
            // 将重启接收器关掉
            changeBootReceiverStatus(false);
            return;
        }

        // 除了一次性闹铃，都需要设置下一次闹铃的时间
        long nextAlarmTimeMs = getAlarmNextTriggerMs();
        setNextAlarm(tag, nextAlarmTimeMs, false);
    }

    /**
     * The timestamp is saved before scheduling, so alarmTimeReached and needTriggerAlarm compare
     * against the time that was just registered.
     */
    public static void setNextAlarm(String tag, long timeMs, boolean fromUser) {
        // 保存触发时间戳
        setAlarmTimeTriggerMs(timeMs);
        // 设置新闹钟
        setAlarmTask(tag, timeMs, fromUser);
    }

    /**
     * 是否是一次性闹铃
     */
    private static boolean isOneTimeAlarm() {
        return TextUtils.isEmpty(getAlarmCycleText());
    }

    private static void setAlarmTimeTriggerMs(long timeMs) {
        // 根据设置的内容，设置下一次闹铃的触发时间
        getSp().put("alarm_time_trigger_ms", timeMs);
    }

    /**
     * 得到下一次会闹铃的时间
     */
    public static long getAlarmNextTriggerMs() {
        // Starts from today at the stored hour and minute with seconds zeroed; milliseconds keep
        // the current value.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // 建议的触发时间为设置的每天时间
        c.set(Calendar.HOUR_OF_DAY, AlarmUtils.getAlarmDisplayHour());
        c.set(Calendar.MINUTE, AlarmUtils.getAlarmDisplayMinute());
        c.set(Calendar.SECOND, 0);

        // A one-time alarm whose time today has passed, or is exactly now, moves to tomorrow, e.g.
        // at 09:30 an 08:00 alarm gives tomorrow 08:00.
        if (isOneTimeAlarm()) {
            if (System.currentTimeMillis() >= c.getTimeInMillis()) {
                AppLogger.d("should plus 1 day");
                c.add(Calendar.DATE, 1);
            }

            return c.getTimeInMillis();
        }

        List<Integer> selectedDayOfWeek = AlarmUtils.getAlarmCycleSelectedDayOfWeek();
        // If no item in the cycle text matches a day name, the result falls back to today's time
        // even when that time is already past.
        if (CollectionUtils.isEmpty(selectedDayOfWeek)) {
            return c.getTimeInMillis();
        }

        // Every selected day is tried; a day already past in the current week moves to next week,
        // and the earliest resulting time is returned.
        long now = System.currentTimeMillis();
        long earliest = Long.MAX_VALUE;
        // For example, on Wednesday at 09:00 with an 08:00 alarm on Monday and Friday, this week's
        // Monday is past and moves to next Monday. Friday stays in this week, so Friday 08:00 is
        // the minimum returned.
        for (Integer dayOfWeek : selectedDayOfWeek) {
            Calendar candidate = (Calendar) c.clone();
            // Setting DAY_OF_WEEK keeps the candidate in the same week as c, so it can land before
            // today, which the check below corrects.
            candidate.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            if (now >= candidate.getTimeInMillis()) {
                // 本周的已经超时，算作下周
                candidate.add(Calendar.DATE, 7);
            }
            earliest = Math.min(earliest, candidate.getTimeInMillis());
        }
        return earliest;
    }

    public static long getAlarmTimeTriggerMs() {
        return getSp().getLong("alarm_time_trigger_ms");
    }

    /**
     * Builds the PendingIntent that fires the alarm. It must equal the one in cancelAlarmTask
     * (same request code 0, target class and flags), or AlarmManager.cancel will not match it.
     */
    private static void setAlarmTask(String tag, long timeMs, boolean fromUser) {
        Context context = Application.getContext();
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr == null) {
            return;
        }

        PendingIntent alarmIntent;
        // From Android Q the alarm starts PlaybackService as a foreground service, and older
        // versions open DeepLinkActivity. Android S and later require an explicit mutability flag,
        // hence FLAG_MUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int flagMutable = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flagMutable = PendingIntent.FLAG_MUTABLE;
            }
            alarmIntent = PendingIntent.getForegroundService(context, 0, new Intent(context, PlaybackService.class), flagMutable);
        } else {
            alarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, DeepLinkActivity.class), 0);
        }

        // The same intent serves as both the show intent and the operation. Registering an equal
        // PendingIntent replaces any earlier alarm, so only one alarm from here is pending at a
        // time.
        AlarmManagerCompat.setAlarmClock(alarmMgr, timeMs, alarmIntent, alarmIntent);

        StringBuilder sb = new StringBuilder()
                .append(tag).append(": ")
                .append("isFromUser = ").append(fromUser)
                .append("\n");
        sb.append(fromUser ? "Manually" : "Automatically");

        if (isOneTimeAlarm()) {
            sb.append(" set one time alarm, trigger time = ");
        } else {
            sb.append(" set cycle alarm: ")
                    .append(AlarmUtils.getAlarmTrackingDate())
                    .append(", next trigger time = ");
        }

        sb.append(getDateText(timeMs))
                .append(", channelKey = ").append(getAlarmChannelKey());
        AppLogger.i(sb.toString());
    }

    public static boolean alarmTimeReached(String tag) {
        long now = System.currentTimeMillis();
        long triggerMs = getAlarmTimeTriggerMs();

        // A stored value of zero or less counts as unset, so the method then never reports the
        // time as reached.
        boolean alarmTimeReached = triggerMs > 0 && now >= triggerMs;

        AppLogger.i(tag + ", alarmTime Reached = " + alarmTimeReached + "\ncurrent time = " + getDateText(now) + ", trigger time = " + getDateText(triggerMs));

        return alarmTimeReached;
    }

    /**
     * With as many items as alarm_cycle_types this gives the everyday label, five items without
     * Saturday and Sunday give weekdays, and exactly Saturday plus Sunday gives weekends. Anything
     * else returns the raw text with each comma string replaced by the dun string.
     */
    public static String getAlarmCycleDisplayText(String cycleText) {
        List<String> selectedList = getAlarmCycleSelectedList(cycleText);
        if (CollectionUtils.isEmpty(selectedList)) {
            return StringUtils.getString(R.string.alarm_cycle_none);
        }

        List<String> alarmCycles = getAlarmCycles();
        int selectedSize = selectedList.size();

        if (selectedSize == alarmCycles.size()) {
            return StringUtils.getString(R.string.alarm_cycle_everyday);
        }

        if (selectedSize == 5) {
            if (!selectedList.contains(StringUtils.getString(R.string.alarm_cycle_saturday)) &&
                    !selectedList.contains(StringUtils.getString(R.string.alarm_cycle_sunday))) {
                return StringUtils.getString(R.string.alarm_cycle_week_days);
            }
        }

        if (selectedSize == 2) {
            if (selectedList.contains(StringUtils.getString(R.string.alarm_cycle_saturday)) &&
                    selectedList.contains(StringUtils.getString(R.string.alarm_cycle_sunday))) {
                return StringUtils.getString(R.string.alarm_cycle_weekends);
            }
        }

        return cycleText.replaceAll(StringUtils.getString(R.string.comma), StringUtils.getString(R.string.dun));
    }

    /**
     * Maps each stored day name to its position in alarm_cycle_types so the dialog can preselect
     * it; names not found in that array are dropped.
     */
    public static List<Integer> getAlarmCycleDialogSelectedIndices(String cycleText) {
        List<String> selectedList = getAlarmCycleSelectedList(cycleText);
        if (CollectionUtils.isEmpty(selectedList)) {
            //默认不选中
            return Collections.emptyList();
        }

        List<String> alarmCycles = getAlarmCycles();
        List<Integer> result = new ArrayList<>();
        for (String item : selectedList) {
            int index = alarmCycles.indexOf(item);
            if (index > -1) {
                result.add(index);
            }
        }
        return result;
    }

    /**
     * Returns true only within five minutes after the stored trigger: with a trigger at 08:00,
     * 08:04 gives a diff of 240000 ms and true, 08:06 gives 360000 ms and false, and any time
     * before 08:00 is negative and false.
     */
    public static boolean needTriggerAlarm(String tag) {
        long triggerTime = getAlarmTimeTriggerMs();
        long diff = System.currentTimeMillis() - triggerTime;
        // 触发时间之后 5 分钟内
        boolean need = diff >= 0L && diff <= 300000L;
        AppLogger.i("%s: needTriggerAlarm = %s", tag, need);
        return need;
    }

    /**
     * Rebuilds exactly the PendingIntent of setAlarmTask so that cancel matches the registered
     * alarm; any change to one construction must be mirrored in the other.
     */
    public static void cancelAlarmTask(String tag) {
        Context context = Application.getContext();
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr == null) {
            return;
        }

        PendingIntent alarmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int flagMutable = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flagMutable = PendingIntent.FLAG_MUTABLE;
            }
            alarmIntent = PendingIntent.getForegroundService(context, 0, new Intent(context, PlaybackService.class), flagMutable);
        } else {
            alarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, DeepLinkActivity.class), 0);
        }

        alarmMgr.cancel(alarmIntent);

        AppLogger.i("%s: %s", tag, StringUtils.getString(R.string.alarm_cancel_triggering_task_manually));
    }

    /**
     * The values equal the java.util.Calendar constants SUNDAY through SATURDAY, so the result can
     * be passed straight to Calendar.DAY_OF_WEEK; unknown names give -1.
     */
    private static int getDayOfWeek(String item) {
        if (TextUtils.isEmpty(item)) {
            return -1;
        }

        // 默认星期天是 1，星期一是 2，以此类推
        if (item.equals(StringUtils.getString(R.string.alarm_cycle_sunday))) {
            return 1;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_monday))) {
            return 2;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_tuesday))) {
            return 3;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_wednesday))) {
            return 4;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_thursday))) {
            return 5;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_friday))) {
            return 6;
        } else if (item.equals(StringUtils.getString(R.string.alarm_cycle_saturday))) {
            return 7;
        }

        return -1;
    }

    private static List<Integer> getAlarmCycleSelectedDayOfWeek() {
        return getAlarmCycleSelectedDayOfWeek(getAlarmCycleText());
    }

    /**
     * Unknown names are filtered out, so this list can be empty even for non-empty cycle text.
     */
    private static List<Integer> getAlarmCycleSelectedDayOfWeek(String cycleText) {
        List<String> selectedList = getAlarmCycleSelectedList(cycleText);
        if (CollectionUtils.isEmpty(selectedList)) {
            //默认不选中
            return Collections.emptyList();
        }

        List<Integer> result = new ArrayList<>();
        for (String item : selectedList) {
            int dayOfWeek = getDayOfWeek(item);
            if (dayOfWeek > -1) {
                result.add(dayOfWeek);
            }
        }
        return result;
    }

    /**
     * Items must be separated by a comma and a space; text with any other separator becomes one
     * item that matches no day name.
     */
    private static List<String> getAlarmCycleSelectedList(String cycleText) {
        if (TextUtils.isEmpty(cycleText)) {
            //默认不选中
            return Collections.emptyList();
        }

        String[] split = cycleText.split(", ");
        return Arrays.asList(split);
    }

    /**
     * Formats the date with the year, month, day, full weekday name and HH:mm in
     * CommonData.LOCALE, building a new SimpleDateFormat on each call.
     */
    public static String getDateText(long timestamp) {
        return getDateText("yyyy年MM月dd日 EEEE HH:mm", timestamp);
    }

    private static String getDateText(String format, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, CommonData.LOCALE);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Restarts the duration timer and then raises the volume; resetAlarmConfig undoes both steps.
     */
    public static void checkConfig() {
        checkDuration();
        adjustVolume();
    }

    /**
     * Records the current music volume before overriding it with the stored progress, so
     * restoreVolume can put it back.
     */
    private static void adjustVolume() {
        if (isVolumeFixed()) {
            return;
        }

        volumeAdjusted = true;

        originalVolume = getMediaCurrentVolume();

        setMediaVolume(getAlarmVolumeProgress());
    }

    /**
     * Acts only after adjustVolume has run and clears the flag, so a second call does not restore
     * the volume again.
     */
    private static void restoreVolume() {
        if (isVolumeFixed()) {
            return;
        }

        if (!volumeAdjusted) {
            return;
        }

        volumeAdjusted = false;
        setMediaVolume(originalVolume);
    }

    /**
     * Cancels any earlier timer first, so at most one is pending. A duration of 30 stops playback
     * after 30 minutes, and 0 schedules nothing.
     */
    private static void checkDuration() {
        cancelDurationTask();

        int duration = getAlarmDuration();
        if (duration > 0) {
            AppLogger.i("Set auto cancel alarm task, duration = %d minutes", duration);
            // doInBackground does no work: the delay itself is the timer, and onSuccess performs
            // the stop.
            mDurationTask = new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() {
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    AppLogger.i("%d minutes duration reached, auto cancel alarm", duration);
                    PlaybackManager.getInstance().stop();
                }
            };

            durationTaskStarted = true;
            ThreadUtils.executeByCachedWithDelay(mDurationTask, duration, TimeUnit.MINUTES);
        }
    }

    public static void resetAlarmConfig() {
        cancelDurationTask();
        restoreVolume();
    }

    /**
     * The started flag prevents cancelling when no timer was scheduled.
     */
    private static void cancelDurationTask() {
        if (durationTaskStarted) {
            durationTaskStarted = false;
            ThreadUtils.cancel(mDurationTask);
            mDurationTask = null;
        }
    }

    /**
     * Finishes AlarmOverlayActivity only when an instance is in the activity stack; the true
     * argument asks for the finish animation.
     */
    public static void closeAlarmOverlayPage() {
        if (ActivityUtils.isActivityExistsInStack(AlarmOverlayActivity.class)) {
            ActivityUtils.finishActivity(AlarmOverlayActivity.class, true);
        }
    }

    /**
     * Returns false below Lollipop or when no AudioManager is available, so volume changes are
     * then attempted.
     */
    public static boolean isVolumeFixed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioManager audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                return audioManager.isVolumeFixed();
            }
        }

        return false;
    }

    /**
     * Switches AlarmBootReceiver on or off at package level; DONT_KILL_APP keeps the running
     * process alive while the component state changes.
     */
    public static void changeBootReceiverStatus(boolean enable) {
        // 修改开机启动的权限状态
        Context context = Application.getContext();

        ComponentName bootReceiver = new ComponentName(context, AlarmBootReceiver.class);

        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(bootReceiver, enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Shared by adjustVolume and restoreVolume: the flag records that the volume was changed, and
     * originalVolume holds the level to return to.
     */
    private static boolean volumeAdjusted;
    private static int originalVolume;
    /**
     * Holds the pending auto-stop task from checkDuration and whether it was scheduled;
     * cancelDurationTask clears both.
     */
    private static ThreadUtils.SimpleTask<Void> mDurationTask;
    private static boolean durationTaskStarted;

    /**
     * Compares the system's next alarm clock with the stored trigger and logs both. It returns
     * true when there is no alarm clock, its time is not positive, or its show intent comes from
     * another package. With no show intent it returns whether the stored time is not after the
     * system time, and it returns false when the alarm belongs to this app.
     */
    public static boolean debugAlarmInfo() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            AppLogger.d("Alarm debug info required API 21 (Android 5.0 or above)");
            return false;
        }

        Context context = Application.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextAlarmClock reports the next alarm clock of any app, which is why the creator
        // package is compared below.
        AlarmClockInfo nextAlarmClock = alarmManager.getNextAlarmClock();
        if (nextAlarmClock == null) {
            return true;
        }

        long triggerTime = nextAlarmClock.getTriggerTime();
        if (triggerTime <= 0) {
            return true;
        }

        long alarmTimeTriggerMs = getAlarmTimeTriggerMs();

        String sysInfo = "From system clock info, next alarm trigger time = " + AlarmUtils.getDateText(triggerTime);

        PendingIntent showIntent = nextAlarmClock.getShowIntent();
        if (showIntent == null) {
            AppLogger.i(sysInfo +
                    "\nFrom shared preferences, our alarm trigger time = " + AlarmUtils.getDateText(alarmTimeTriggerMs));
            return alarmTimeTriggerMs <= triggerTime;
        }

        String creatorPackage = showIntent.getCreatorPackage();
        StringBuilder sb = new StringBuilder()
                .append(sysInfo)
                .append(", package name = ").append(creatorPackage);

        String ourPkgName = AppUtils.getAppPackageName();
        boolean ourPackage;
        if (!ourPkgName.equals(creatorPackage)) {
            ourPackage = false;
            sb.append("\nFrom shared preferences, our alarm trigger time = ")
                    .append(AlarmUtils.getDateText(alarmTimeTriggerMs))
                    .append(", package name = ").append(ourPkgName);
        } else {
            ourPackage = true;
        }

        AppLogger.i(sb.toString());
        return !ourPackage;
    }
}
