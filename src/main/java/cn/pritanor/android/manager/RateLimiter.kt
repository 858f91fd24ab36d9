/*
 * Decides per key whether a fetch may run now, keeping each key's last allowed time in a map
 * guarded by the instance lock.
 */
package cn.pritanor.android.manager

import androidx.collection.ArrayMap

class RateLimiter {
    private val timestamps = ArrayMap<String, Long>()
    private fun now() = System.currentTimeMillis()

    @Synchronized
    fun reset(key: String) {
        timestamps.remove(key)
    }

    @Synchronized
    fun shouldFetch(
        key: String,
        timeout: Long = KEY_TTL_VALUE_SEC,
        isForced: Boolean = false
    ): Boolean {
        val last = timestamps[key]
        val now = now()
        // A forced check always passes and restarts that key's window.
        if (isForced) {
            timestamps[key] = now
            return true
        } else {
            if (last == null) {
                timestamps[key] = now
                return true
            }
            // The timeout is in seconds but compared in milliseconds: with the default 600, a key
            // allowed at t passes again only after t + 600000 ms.
            if (now - last > timeout * 1000) {
                timestamps[key] = now
                return true
            }
            return false
        }
    }

    companion object {
        /** 10 minutes. */
        const val KEY_TTL_VALUE_SEC = 600L
    }
}
