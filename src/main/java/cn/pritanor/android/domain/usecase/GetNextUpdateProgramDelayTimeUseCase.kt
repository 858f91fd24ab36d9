/*
 * Milliseconds until the next Hong Kong minute that is a multiple of targetMinute. At 10:07:20
 * with 15, (15-7)*60-20 = 460 s.
 */
package cn.pritanor.android.domain.usecase

import java.time.LocalDateTime
import java.time.ZoneId

class GetNextUpdateProgramDelayTimeUseCase {
    operator fun invoke(targetMinute: Int): Long {
        val hkt = LocalDateTime.now(ZoneId.of("Asia/Hong_Kong"))
        val delaySeconds = (targetMinute - hkt.minute % targetMinute) * 60 - hkt.second
        return delaySeconds * 1000L
    }
}
