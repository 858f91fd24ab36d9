/*
 * Converts a raw volume level into a whole-number percentage of VolumeManager's media maximum.
 */
package cn.pritanor.android.domain.usecase.alarm

import cn.pritanor.android.alarm.VolumeManager

class FormatAlarmVolumeUseCase(
    private val volumeManager: VolumeManager,
) {

    operator fun invoke(volume: Int): String {
        // Truncates rather than rounds, e.g. 7 of 15 gives 46.67, shown as "46%".
        val alarmVolumeRate = (volume.toFloat() / volumeManager.getMediaMaxVolume() * 100).toInt()
        return "$alarmVolumeRate%"
    }
}
