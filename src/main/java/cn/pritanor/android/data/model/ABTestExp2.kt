/*
 * Defines two experiment groups, each with a Long value: Baseline is 0 and VariantA is 1.
 */
package cn.pritanor.android.data.model

enum class ABTestExp2(val value: Long) {
    Baseline(0L),
    VariantA(1L)
}
