/*
 * Looks up a font-size description by level in a string array, and returns an empty string for an
 * out-of-range level.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R

class GetFontSizeDescriptionUseCase(private val context: Context) {
    operator fun invoke(level: Int): String =
        context.resources.getStringArray(R.array.font_size_description_array)
                .getOrNull(level).orEmpty()

    /**
     * The float is truncated toward zero, so 2.7 reads level 2.
     */
    operator fun invoke(level: Float): String = invoke(level.toInt())
}
