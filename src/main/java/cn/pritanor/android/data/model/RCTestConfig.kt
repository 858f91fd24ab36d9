/*
 * Defines two test configuration choices, each paired with a fixed Long value.
 */
package cn.pritanor.android.data.model

enum class RCTestConfig(val value: Long) {
    Baseline(0),
    VariantA(1),
}
