/*
 * Rounds to the given decimal places, e.g. 3.14159 with 2 gives 314.159, then 314, then 3.14.
 */
package cn.pritanor.android.extension

import kotlin.math.pow
import kotlin.math.roundToLong

fun Double.roundToDecimalPlaces(places: Int): Double {
    val factor = 10.0.pow(places.toDouble())
    return (this * factor).roundToLong() / factor
}
