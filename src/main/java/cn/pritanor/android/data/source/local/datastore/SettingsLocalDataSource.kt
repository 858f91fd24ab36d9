/*
 * Keeps app settings in a Preferences DataStore and exposes each one as a Flow with a default
 * value. All read streams share one source that replaces read IOExceptions with empty preferences,
 * so every setting then falls back to its default. Each stream emits only when its own value
 * changes. The suspend update methods each write one key through an edit, and the streams then
 * pick up the new value.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey

import cn.pritanor.android.manager.ThemeManager
import cn.pritanor.android.manager.ThemeMode

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SettingsLocalDataSource(private val dataStore: DataStore<Preferences>) {

    /**
     * Only IOException is recovered here; any other error is rethrown to collectors.
     */
    private val preferencesStream = dataStore.data.catch { e ->
        if (e is IOException) {
            e.printStackTrace()
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    // 1. 是否处理音频重叠的开关，默认开启
    val shouldHandleOverlapStream: Flow<Boolean> = preferencesStream
        .map { prefs -> prefs[KEY_SHOULD_HANDLE_OVERLAP] ?: true }
        .distinctUntilChanged()

    // 2. 全局 App 日夜模式配置流
    // 将底层整型索引解析并转化为领域对象 ThemeMode 暴露，无效时使用默认模式
    val themeModeStream: Flow<ThemeMode> = preferencesStream
        .map { prefs ->
            val storedValue = prefs[KEY_THEME_MODE_INDEX] ?: -1
            // An absent key is read as -1 and passed to fromValue; any null result falls back to
            // the default mode.
            ThemeMode.fromValue(storedValue) ?: ThemeManager.defaultThemeMode
        }
        .distinctUntilChanged()

    /**
     * An absent level defaults to 2; nothing here checks its range on read or write.
     */
    val fontSizeLevelStream: Flow<Int> = preferencesStream
        .map { prefs -> prefs[KEY_FONT_SIZE_LEVEL] ?: 2 }
        .distinctUntilChanged()

    val shouldShowTutorialHomepage: Flow<Boolean> = preferencesStream
        .map { prefs -> prefs[KEY_SHOW_TUTORIAL_HOMEPAGE_V2] ?: true }
        .distinctUntilChanged()


    suspend fun updateShouldHandleOverlap(shouldHandle: Boolean) {
        dataStore.edit { preferences ->
            preferences[KEY_SHOULD_HANDLE_OVERLAP] = shouldHandle
        }
    }

    suspend fun updateFontSizeLevel(level: Int) {
        dataStore.edit { preferences ->
            preferences[KEY_FONT_SIZE_LEVEL] = level.toInt()
        }
    }

    /**
     * A null argument falls back to the default mode, and the mode actually written is returned so
     * callers know the stored value.
     */
    suspend fun updateThemeMode(themeMode: ThemeMode?): ThemeMode {
        val targetMode = themeMode ?: ThemeManager.defaultThemeMode
        dataStore.edit { preferences ->
            preferences[KEY_THEME_MODE_INDEX] = targetMode.value
        }
        return targetMode
    }

    /**
     * This only ever writes false, and nothing here sets it back, so the homepage tutorial stays
     * hidden once consumed.
     */
    suspend fun consumeShouldShowTutorialHomepage() {
        dataStore.edit { preferences ->
            preferences[KEY_SHOW_TUTORIAL_HOMEPAGE_V2] = false
        }
    }

    companion object {
        private val KEY_SHOULD_HANDLE_OVERLAP = booleanPreferencesKey("handle_audio_overlap")

        /**
         * These key names are the persisted strings; renaming one leaves stored values unread, so
         * they read as defaults.
         */
        private val KEY_THEME_MODE_INDEX = intPreferencesKey("sp_theme_index")

        private val KEY_FONT_SIZE_LEVEL = intPreferencesKey("news_content_text_size_level")

        private val KEY_SHOW_TUTORIAL_HOMEPAGE_V2 = booleanPreferencesKey("show_tutorial_homepage_v2")
    }
}
