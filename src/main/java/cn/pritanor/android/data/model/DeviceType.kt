/*
 * A single platform constant whose value, 2, is what gets sent; it has no reverse lookup.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.Valued

/**
 * The platform code sent in tracking records (device_type) and in the Cri-Device-Info header.
 */
enum class DeviceType(override val value: Int) : Valued<Int> {
    ANDROID(2),
}
