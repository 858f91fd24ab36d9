/*
 * Keeps the alarm settings and the next trigger time in one DataStore record, exposing them as two
 * flows and changing them through copy-based writes. Both flows come from one shared stream that
 * swaps in the default record on an IOException. Writes go through updateData, so each copy starts
 * from the latest stored record.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfig
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AlarmLocalDataSource(
    private val dataStore: DataStore<LocalAlarmConfig>
) {

    // Falls back to the default config when the stored data can't be read
    private val preferencesStream = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(LocalAlarmConfig.DEFAULT)
            } else {
                throw exception
            }
        }

    /**
     * Only changes to the trigger time re-emit, so writes that touch only config fields do not
     * trigger collectors.
     */
    val nextAlarmTriggerTimeStream: Flow<Long> = preferencesStream
        .map { it.nextAlarmTriggerTime }
        .distinctUntilChanged()

    val alarmConfigStream: Flow<AlarmConfig> = preferencesStream
        .map { localAlarmConfig ->
            if (localAlarmConfig == LocalAlarmConfig.DEFAULT) {
                AlarmConfig.DEFAULT
            } else {
                AlarmConfig(
                    channelKey = localAlarmConfig.channelKey,
                    dayOfWeekList = localAlarmConfig.dayOfWeekList,
                    alarmHour = localAlarmConfig.alarmHour,
                    alarmMinute = localAlarmConfig.alarmMinute,
                    alarmDuration = localAlarmConfig.alarmDuration,
                    deviceVolume = localAlarmConfig.deviceVolume
                )
            }
        }

    suspend fun disableAlarm() {
        // Writes 0 and leaves all config fields unchanged.
        updateNextAlarmTriggerTime(0)
    }

    suspend fun updateAlarmConfigAndTriggerTime(
        alarmConfig: AlarmConfig,
        triggerTime: Long
    ) {
        // Config and trigger time change in one atomic update, so readers never see one without
        // the other.
        dataStore.updateData {
            it.copy(
                nextAlarmTriggerTime = triggerTime,
                channelKey = alarmConfig.channelKey,
                dayOfWeekList = alarmConfig.dayOfWeekList,
                alarmHour = alarmConfig.alarmHour,
                alarmMinute = alarmConfig.alarmMinute,
                alarmDuration = alarmConfig.alarmDuration,
                deviceVolume = alarmConfig.deviceVolume
            )
        }
    }

    suspend fun updateNextAlarmTriggerTime(triggerTime: Long) {
        dataStore.updateData {
            it.copy(
                nextAlarmTriggerTime = triggerTime
            )
        }
    }
}
