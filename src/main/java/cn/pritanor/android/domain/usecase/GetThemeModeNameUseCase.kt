/*
 * Returns the theme mode name at the given index in a string array, or an empty string when the
 * index is out of range.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R

class GetThemeModeNameUseCase(private val context: Context) {
    operator fun invoke(index: Int): String =
            context.resources.getStringArray(R.array.nightModeArray).getOrNull(index).orEmpty()
}
