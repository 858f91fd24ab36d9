/*
 * Theme choices, each tied to a fixed integer; the companion passes EnumConverter a map from each
 * integer to its mode.
 */
package cn.pritanor.android.manager

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

enum class ThemeMode(
    override val value: Int
) : Valued<Int> {
    LIGHT(0),
    DARK(1),
    AUTO(2),
    ;

    companion object : EnumConverter<Int, ThemeMode>(ThemeMode.values().associateBy { it.value })
}
