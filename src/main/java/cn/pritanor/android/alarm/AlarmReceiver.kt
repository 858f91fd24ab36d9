/*
 * Reacts to alarm and snooze-end broadcasts by updating alarm state, then playing the configured
 * channel. onReceive first hands the action to the alarm manager and enables the snooze button.
 * Once the media controller is ready, it notifies listeners and looks up the channel on the
 * injected IO scope. Playback itself is switched to the main dispatcher.
 */
package cn.pritanor.android.alarm

import android.content.Context
import android.content.Intent
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.notifier.EventNotifier
import cn.pritanor.android.player.PlaybackManager2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class AlarmReceiver : Hilt_AlarmReceiver() {
    @Inject lateinit var playbackManager: PlaybackManager2
    @Inject lateinit var channelRepository: ChannelRepository
    @Inject lateinit var alarmManager: AlarmManager
    @Inject lateinit var alarmStartedNotifier: EventNotifier
    @Inject lateinit var ioScope: CoroutineScope
    @Inject lateinit var mainDispatcher: CoroutineDispatcher

    /**
     * Intents without an action are dropped, but any other action still reaches playback even if
     * it matches neither constant.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action ?: return
        Timber.i("AlarmReceiver onReceive action = $action")
        if (action == ACTION_ALARM) {
            alarmManager.maybeScheduleNextAlarm()
        } else if (action == ACTION_RESUME_FROM_SNOOZE) {
            alarmManager.onSnoozeEnded()
        }

        alarmManager.isShowSnoozeButton = true
        // The notification and playback wait in this callback until the media controller is
        // initialized.
        playbackManager.initializeMediaController {
            alarmStartedNotifier.notifyEvent()
            playAlarmChannel()
        }
    }

    private fun playAlarmChannel() {
        ioScope.launch {
            val alarmConfig = alarmManager.getAlarmConfig()
            val channelKey = alarmConfig.channelKey
            Timber.i("Alarm triggered, play channel $channelKey")
            // If the configured channel is not found, nothing plays and checkConfig is skipped.
            val channel = channelRepository.getChannel(channelKey) ?: return@launch
            // The coroutine returns to the IO scope after the main-thread call.
            withContext(mainDispatcher) { playbackManager.playChannel(channel) }
            alarmManager.checkConfig()
        }
    }

    companion object {
        const val ACTION_ALARM = "cn.pritanor.android.action.ACTION_ALARM"
        const val ACTION_RESUME_FROM_SNOOZE = "cn.pritanor.android.action.ACTION_RESUME_FROM_SNOOZE"
    }
}
