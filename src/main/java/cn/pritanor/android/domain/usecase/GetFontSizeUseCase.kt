/*
 * Font size grows in steps of 2: level 0 gives 18 and level 2 gives 22.
 */
package cn.pritanor.android.domain.usecase

class GetFontSizeUseCase {
    operator fun invoke(level: Int): Float = level * 2.0f + 18.0f
}
