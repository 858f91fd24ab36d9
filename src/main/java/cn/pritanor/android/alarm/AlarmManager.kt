/*
 * Schedules an alarm clock through the platform AlarmManager, keeps its configuration and next
 * trigger time in a local data source, and manages snooze, volume and an automatic stop while the
 * alarm plays. Entry points such as scheduleAlarm, maybeScheduleNextAlarm, cancelAlarm and
 * restoreAlarmIfNeeded launch work on ioScope, read the stored config and compute a trigger time
 * in epoch seconds. They then register a broadcast PendingIntent for AlarmReceiver. Lifecycle
 * callbacks restore a stored alarm on creation and cancel snooze and restore volume on
 * destruction. checkConfig and resetAlarmConfig are meant to bracket playback: the first posts a
 * stop timer and sets volume, the second undoes both.
 */
package cn.pritanor.android.alarm

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import androidx.core.app.AlarmManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDeepLinkBuilder

import cn.pritanor.android.R
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.data.model.ChannelKey
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDateTimeUseCase

import java.time.DayOfWeek
import java.time.Instant
import java.time.ZonedDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

class AlarmManager(
    private val context: Context,
    private val ioScope: CoroutineScope,
    private val alarmManager: android.app.AlarmManager,
    private val volumeManager: VolumeManager,
    internal val alarmLocalDataSource: AlarmLocalDataSource,
    private val formatAlarmDateTimeUseCase: FormatAlarmDateTimeUseCase,
) : DefaultLifecycleObserver {

    companion object {
        private val TESTING_CHANNEL_KEY = ChannelKey.KEY_881.key
    }

    interface AlarmEventListener {
        fun onAlarmEnded()
        fun onSnoozeStarted()
    }

    /**
     * Set by scheduleSnooze and cleared by cancelSnooze or onSnoozeEnded; cancelSnooze does
     * nothing while this is false.
     */
    var isSnoozing = false
        private set

    var isShowSnoozeButton = false

    private var alarmEventListener: AlarmEventListener? = null
    private var stopPlaybackRunnable: Runnable? = null

    /**
     * Bound to the main looper, so the auto-stop runnable and the listener's onAlarmEnded run on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        restoreAlarmIfNeeded()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Restores the device volume and drops any pending auto-stop when the owner goes away.
        cancelSnooze()
        resetAlarmConfig()
    }

    suspend fun isEnabled(): Boolean {
        // A stored trigger time of zero or less counts as no alarm.
        return getNextAlarmTriggerTime() > 0L
    }

    fun setAlarmEventListener(listener: AlarmEventListener?) {
        this.alarmEventListener = listener
    }

    fun scheduleSnooze() {
        // Epoch seconds five minutes ahead; multiplied by 1000 below because the system API takes
        // milliseconds.
        val triggerTime = ZonedDateTime.now().plusMinutes(5).toEpochSecond()
        Timber.i(">> scheduleSnooze, triggerTime = $triggerTime")
        isShowSnoozeButton = false
        isSnoozing = true
        alarmEventListener?.onSnoozeStarted()
        // Allowed to fire exactly even in idle mode, and uses the snooze action so it does not
        // replace the main alarm's PendingIntent.
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            android.app.AlarmManager.RTC_WAKEUP,
            triggerTime * 1000,
            createPendingIntentForPlaybackService(true)
        )
    }

    fun cancelSnooze() {
        if (!isSnoozing) return
        Timber.i(">> cancelSnooze")
        isSnoozing = false
        // Cancelling matches the snooze PendingIntent by its action, so the main alarm stays
        // registered.
        alarmManager.cancel(
            createPendingIntentForPlaybackService(true)
        )
    }

    fun onSnoozeEnded() {
        Timber.i(">> onSnoozeEnded")
        isSnoozing = false
    }

    fun cancelAlarm() {
        ioScope.launch {
            Timber.i("cancelAlarm")
            cancelAlarmTask()
            alarmLocalDataSource.disableAlarm()
            changeBootReceiverStatus(false)
        }
    }

    fun maybeScheduleNextAlarm() {
        ioScope.launch {
            val cfg = getAlarmConfig()
            Timber.i("maybeScheduleNextAlarm, alarmConfig = $cfg")
            // With no weekdays the alarm is one-shot, so after it fires there is nothing left to
            // schedule and the boot receiver is turned off.
            if (cfg.dayOfWeekList.isEmpty()) {
                alarmLocalDataSource.disableAlarm()
                changeBootReceiverStatus(false)
                return@launch
            }
            // The new time is stored before it is registered, so restoreAlarmIfNeeded later reads
            // the same value.
            computeNextAlarmTriggerTime(cfg).let {
                alarmLocalDataSource.updateNextAlarmTriggerTime(it)
                scheduleAlarmTask(it)
            }
        }
    }

    suspend fun checkConfig() {
        // The config is read fresh on each call, so changes to duration or volume take effect on
        // the next playback.
        scheduleAutoStopPlayback()
        getAlarmVolumeProgress().let { volumeManager.adjustVolume(it) }
    }

    fun resetAlarmConfig() {
        Timber.d("resetAlarmConfig")
        cancelAutoStopPlayback()
        volumeManager.restoreVolume()
    }

    fun scheduleAlarm(alarmConfig: AlarmConfig) {
        ioScope.launch {
            Timber.i("scheduleAlarm, alarmConfig = $alarmConfig")
            computeNextAlarmTriggerTime(alarmConfig).let {
                alarmLocalDataSource.updateAlarmConfigAndTriggerTime(alarmConfig, it)
                scheduleAlarmTask(it)
                // The boot receiver stays enabled only while an alarm is scheduled; cancelAlarm
                // and the one-shot path turn it off.
                changeBootReceiverStatus(true)
            }
        }
    }

    private fun cancelAutoStopPlayback() {
        stopPlaybackRunnable?.let { handler.removeCallbacks(it) }
        stopPlaybackRunnable = null
    }

    /**
     * Reschedules the stored alarm, or the next one if its trigger time has already passed.
     */
    fun restoreAlarmIfNeeded() {
        ioScope.launch {
            if (!isEnabled()) {
                Timber.i("alarm is not enabled.")
                return@launch
            }

            // Compared in epoch seconds, the same unit the trigger time is stored in.
            val currentTime = Instant.now().epochSecond
            val triggerTime = getNextAlarmTriggerTime()
            Timber.i(
                "current time = ${formatAlarmDateTimeUseCase(currentTime)}, " +
                        "trigger time = ${formatAlarmDateTimeUseCase(triggerTime)}"
            )

            // If the stored trigger time has expired, schedule the next alarm instead.
            if (currentTime > triggerTime) {
                Timber.i("restoreAlarmIfNeeded, alarm time reached, schedule next alarm")
                maybeScheduleNextAlarm()
            } else {
                Timber.i("restoreAlarmIfNeeded, restore alarm")
                scheduleAlarmTask(triggerTime)
            }
        }
    }

    /**
     * setAlarmClock registers the time as a user-visible alarm; showPendingIntent opens the
     * playback screen when the user taps the system alarm indicator.
     */
    internal suspend fun scheduleAlarmTask(triggerTime: Long) {
        val cfg = getAlarmConfig()
        Timber.i(
            "scheduleAlarmTask, triggerTime = ${formatAlarmDateTimeUseCase(triggerTime)}, " +
                    "alarmConfig = $cfg"
        )
        val showPendingIntent: PendingIntent = createShowIntent()
        val pendingIntent: PendingIntent = createPendingIntentForPlaybackService()
        AlarmManagerCompat.setAlarmClock(
            alarmManager,
            triggerTime * 1000,
            showPendingIntent,
            pendingIntent
        )
    }

    private fun cancelAlarmTask() {
        alarmManager.cancel(createPendingIntentForPlaybackService())
    }

    suspend fun getAlarmConfig(): AlarmConfig {
        return alarmLocalDataSource.alarmConfigStream.first()
    }

    private suspend fun getAlarmVolumeProgress(): Int {
        getAlarmConfig().deviceVolume.let {
            // A negative stored volume means unset and falls back to level 5.
            return if (it < 0) 5 else it
        }
    }

    private suspend fun scheduleAutoStopPlayback() {
        // Removes any earlier timer first, so repeated checkConfig calls leave only one pending
        // stop.
        cancelAutoStopPlayback()

        val duration = getAlarmConfig().alarmDuration
        if (duration > 0) {
            Timber.i("Set auto cancel alarm task, duration = $duration minutes")
            stopPlaybackRunnable = Runnable {
                Timber.i("$duration minutes duration reached, auto cancel alarm")
                alarmEventListener?.onAlarmEnded()
            }
            // Minutes are converted to milliseconds, for example 10 minutes gives 600000.
            handler.postDelayed(stopPlaybackRunnable!!, (duration * 60_000).toLong())
        }
    }

    private suspend fun getNextAlarmTriggerTime(): Long =
        alarmLocalDataSource.nextAlarmTriggerTimeStream.first()

    internal fun computeNextAlarmTriggerTime(alarmConfig: AlarmConfig): Long {
        // Today's date with the configured hour and minute and zero seconds; it becomes a
        // candidate time.
        val now = ZonedDateTime.now().withHour(alarmConfig.alarmHour).withMinute(
            alarmConfig.alarmMinute
        ).withSecond(0)

        // With no weekdays, the alarm fires today if that time is still ahead, otherwise tomorrow;
        // at 08:00 with an alarm of 07:30 it moves to tomorrow 07:30.
        if (alarmConfig.dayOfWeekList.isEmpty()) {
            return if (Instant.now().epochSecond < now.toEpochSecond()) {
                now
            } else {
                Timber.d("should plus 1 day")
                now.plusDays(1)
            }.toEpochSecond()
        }

        // Entries are 1 to 7 for Monday to Sunday; with() moves within the current
        // Monday-to-Sunday week, and the first entry still in the future wins, so the list order
        // decides the result.
        for (dayOfWeek in alarmConfig.dayOfWeekList) {
            val alarmTime = now.with(
                DayOfWeek.of(dayOfWeek)
            )
            if (Instant.now().epochSecond < alarmTime.toEpochSecond()) {
                return alarmTime.toEpochSecond()
            }
        }

        // If every weekday this week has passed, the alarm uses the first listed weekday of next
        // week.
        return now.with(
            DayOfWeek.of(alarmConfig.dayOfWeekList.first())
        ).plusWeeks(1).toEpochSecond()
    }

    internal fun changeBootReceiverStatus(enable: Boolean) {
        ComponentName(context, AlarmBootReceiver::class.java)
            .run {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                val enabledState =
                    if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                context.packageManager.setComponentEnabledSetting(
                    this,
                    enabledState,
                    PackageManager.DONT_KILL_APP
                )
            }
    }

    private fun createPendingIntentForPlaybackService(isSnooze: Boolean = false): PendingIntent {
        return Intent(context, AlarmReceiver::class.java)
            .apply {
                // Both PendingIntents use request code 0, so only the action tells the snooze
                // intent apart from the main alarm intent.
                action = if (isSnooze) "cn.pritanor.android.action.ACTION_RESUME_FROM_SNOOZE"
                else "cn.pritanor.android.action.ACTION_ALARM"
            }
            .let {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    it,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
    }

    private fun createShowIntent(): PendingIntent = NavDeepLinkBuilder(context)
        .setGraph(R.navigation.nav_graph)
        .setDestination(R.id.alarmPlaybackFragment)
        .createPendingIntent()

}
