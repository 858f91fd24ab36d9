/*
 * Decides whether to ask the user to exempt the app from battery optimizations, based on the
 * system whitelist and two stored preferences. The returned alert carries callbacks that write
 * those preferences. Dismissing it suppresses the prompt for a day, and opting out suppresses it
 * for good.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import androidx.core.content.edit
import timber.log.Timber

class CheckBatteryOptimizationUseCase(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) {
    operator fun invoke(): BatteryOptimizationAction {
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isIgnoringOptimizations =
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        Timber.i("app in battery optimizations whitelist (isIgnoring) = $isIgnoringOptimizations")

        // Already whitelisted
        if (isIgnoringOptimizations) {
            return BatteryOptimizationAction.NoAction
        }

        // User said "don't ask again"
        if (!sharedPreferences.getBoolean(KEY_SHOULD_SHOW, true)) {
            return BatteryOptimizationAction.NoAction
        }

        // Check cooldown (24 hours)
        val lastCheckTime = sharedPreferences.getLong(KEY_CHECK_TIME, 0)
        val now = System.currentTimeMillis()
        val oneDayInMillis = 24L * 60 * 60 * 1000
        // Example: dismissed at 10:00 and checked at 09:00 the next day gives 23 hours, so no
        // alert; exactly 24 hours still counts as within the cooldown.
        if (now - lastCheckTime <= oneDayInMillis) {
            return BatteryOptimizationAction.NoAction
        }

        // Nothing is stored here; only the callbacks change state, so repeated calls keep
        // returning ShowAlert until the UI invokes one.
        return BatteryOptimizationAction.ShowAlert(
            onNotShowAgain = {
                sharedPreferences.edit {
                    putBoolean(KEY_SHOULD_SHOW, false)
                }
            },
            onDismiss = {
                sharedPreferences.edit {
                    putLong(KEY_CHECK_TIME, System.currentTimeMillis())
                }
            },
        )
    }

    companion object {
        private const val KEY_CHECK_TIME = "battery_optimization_check_time"
        private const val KEY_SHOULD_SHOW = "battery_optimization_should_show"
    }
}
