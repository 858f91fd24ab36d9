/*
 * Offset from the level 2 size: level 0 gives -4 and level 4 gives +4.
 */
package cn.pritanor.android.domain.usecase

class GetFontSizeDiffUseCase {
    operator fun invoke(level: Int): Float = 2.0f * (level - 2)
}
