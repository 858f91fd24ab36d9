/*
 * Grades how much playback is buffered ahead of the current position, measured in whole seconds.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.BufferLevel

class GetBufferLevelUseCase {
    operator fun invoke(currentPosition: Long, bufferedPosition: Long): BufferLevel {
        // Integer division truncates, so 13500 minus 2000 ms gives 11 s, which is graded NORMAL. A
        // negative gap falls into NONE.
        val diff =  (bufferedPosition - currentPosition) / 1000

        return when {
            diff <= 3 -> BufferLevel.NONE
            diff <= 10 -> BufferLevel.BAD
            diff <= 20 -> BufferLevel.NORMAL
            else -> BufferLevel.GOOD
        }
    }
}
