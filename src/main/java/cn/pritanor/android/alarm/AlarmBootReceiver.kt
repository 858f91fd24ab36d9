/*
 * On boot completed, the receiver hands over to the injected AlarmManager, which sets the stored
 * alarm again; any other broadcast action is ignored.
 */
package cn.pritanor.android.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * A reboot clears every alarm set with the system, so the stored one is set again after boot.
 * AlarmManager enables this receiver only while an alarm is on.
 */
@AndroidEntryPoint
class AlarmBootReceiver : Hilt_AlarmBootReceiver() {
    @Inject lateinit var alarmManager: AlarmManager

    override fun onReceive(context: Context, intent: Intent) {
        // Runs the generated parent's injection, so alarmManager is set before it is used below.
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        Timber.i("AlarmBootReceiver onReceive, restore alarm")
        alarmManager.restoreAlarmIfNeeded()
    }
}
