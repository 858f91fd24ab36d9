package cn.pritanor.android.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Puts a set alarm back after a reboot, since the system drops pending alarms. AlarmManager
 * enables this receiver only while an alarm is set.
 */
@AndroidEntryPoint
class AlarmBootReceiver : Hilt_AlarmBootReceiver() {
    @Inject lateinit var alarmManager: AlarmManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Timber.i("AlarmBootReceiver onReceive action = ${intent.action}")
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            alarmManager.restoreAlarmIfNeeded()
        }
    }
}
