/*
 * Gives each accessibility formatting mode a stable Int code, with a companion converter keyed by
 * those codes.
 */
package cn.pritanor.android.util

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

enum class AccessibilityType(override val value: Int) : Valued<Int> {
    DEFAULT(0), ONLY_NUMBER(1), DURATION(2), DATE(3), ORIGINAL(4), TO_CHINESE(5), REMOVE_NEWLINE(6);

    companion object : EnumConverter<Int, AccessibilityType>(AccessibilityType.values().associateBy {
        it.value
    })
}
