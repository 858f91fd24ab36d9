/*
 * Keeps the app's light, dark or automatic theme choice in step with stored settings and applies
 * it through AppCompat's global night mode. The stored mode is mirrored into a StateFlow that
 * starts collecting at construction. Until the store first emits, currentThemeMode is the platform
 * default. updateThemeMode writes through the settings source and applies the mode it returns.
 * isDarkModeOn reads the night mode back, falling back to the resource configuration.
 */
package cn.pritanor.android.manager

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

class ThemeManager(
    private val context: Context,
    private val ioScope: CoroutineScope,
    private val settingsLocalDataSource: SettingsLocalDataSource,
) {
    val currentThemeModeStream: StateFlow<ThemeMode> =
        settingsLocalDataSource.themeModeStream
            .stateIn(
                scope = ioScope,
                started = SharingStarted.Eagerly,
                initialValue = defaultThemeMode,
            )

    val currentThemeMode: ThemeMode
        get() = currentThemeModeStream.value

    /**
     * AUTO below API level Q sets nothing, leaving the previous night mode in place.
     */
    fun applyTheme(themeMode: ThemeMode = currentThemeMode) {
        when (themeMode) {
            ThemeMode.LIGHT -> {
                Timber.i("ThemeManager: applyTheme: theme = LIGHT_MODE")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            ThemeMode.DARK -> {
                Timber.i("ThemeManager: applyTheme: theme = DARK_MODE")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            ThemeMode.AUTO -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Timber.i("ThemeManager: applyTheme: theme = AUTO_MODE")
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }

    fun isDarkModeOn(): Boolean {
        // Any mode other than explicit yes or no, such as follow-system, is resolved from the
        // night bits of the current configuration.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> {
                // 兜底用 config 判断
                val uiMode = context.resources.configuration.uiMode
                (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    suspend fun updateThemeMode(themeMode: ThemeMode?) {
        // The applied mode is the one the settings source returns, not the argument, which may be
        // null.
        settingsLocalDataSource.updateThemeMode(themeMode).also {
            applyTheme(it)
        }
    }

    companion object {
        /**
         * AUTO is the default only from Q upward, which matches applyTheme ignoring AUTO below Q.
         */
        val defaultThemeMode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ThemeMode.LIGHT
        } else {
            ThemeMode.AUTO
        }
    }
}
