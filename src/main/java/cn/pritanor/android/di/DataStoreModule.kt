/*
 * Creates Jetpack DataStore instances: two typed stores built from project serializers and
 * migrations, and four Preferences stores, each backed by its own file. Every Preferences store
 * replaces a corrupt file with empty preferences instead of failing reads. Some stores also import
 * chosen keys from older SharedPreferences files on first access. Each call builds a new DataStore
 * over a fixed file. DataStore allows only one active instance per file in a process, so callers
 * must keep a single instance of each.
 */
package cn.pritanor.android.di

import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfig
import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfigMigration
import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfigSerializer
import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfig
import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfigMigration
import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfigSerializer

object DataStoreModule {

    // 迁移后保持当前数据不变，仅用于清理旧的 SharedPreferences 文件
    private fun getCleanUpMigration(
        context: Context,
        sharedPreferencesName: String
    ): SharedPreferencesMigration<Preferences> = SharedPreferencesMigration(
        context,
        sharedPreferencesName,
        migrate = { _, currentData -> currentData }
    )

    /**
     * Typed store kept in "alarm_preferences.pb". It has no corruption handler, so a corrupt file
     * surfaces as an error to whoever reads data.
     */
    fun provideAlarmDataStore(
        context: Context,
    ): DataStore<LocalAlarmConfig> {
        return DataStoreFactory.create(
            serializer = LocalAlarmConfigSerializer,
            migrations = listOf(LocalAlarmConfigMigration.createMigration(context)),
            produceFile = { context.dataStoreFile("alarm_preferences.pb") }
        )
    }

    /**
     * Typed store kept in "app_config_preferences.pb", with its migration built from the context.
     * As with the alarm store, corruption is not handled here.
     */
    fun provideAppConfigDataStore(
        context: Context
    ): DataStore<LocalAppConfig> {
        return DataStoreFactory.create(
            serializer = LocalAppConfigSerializer,
            migrations = listOf(LocalAppConfigMigration.createMigration(context)),
            produceFile = { context.dataStoreFile("app_config_preferences.pb") }
        )
    }

    /**
     * Copies only "sp_app_token" from the "spUtils" SharedPreferences file on first read. Other
     * keys in that file stay where they are for other migrations to take.
     */
    fun provideAppTokenDataStore(
        context: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            migrations = listOf(SharedPreferencesMigration(context, "spUtils", setOf("sp_app_token"))),
            produceFile = { context.preferencesDataStoreFile("app_token_preferences") }
        )
    }

    /**
     * Has no migrations, so it starts empty or from its existing file.
     */
    fun provideGameDataStore(
        context: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            produceFile = { context.preferencesDataStoreFile("game_preferences") }
        )
    }

    /**
     * Migrations run in list order. First, two keys are copied from "all_version". Next, the
     * clean-up migration returns the current data unchanged, so it copies nothing but lets the
     * library clear the old "all_version" file. Last, "sp_theme_index" is taken from "spUtils".
     */
    fun provideSettingsDataStore(
        context: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            migrations = listOf(
                SharedPreferencesMigration(context, "all_version", setOf("handle_audio_overlap", "news_content_text_size_level")),
                getCleanUpMigration(context, "all_version"),
                SharedPreferencesMigration(context, "spUtils", setOf("sp_theme_index"))
            ),
            produceFile = { context.preferencesDataStoreFile("settings_preferences") }
        )
    }

    /**
     * Like the game store, this has no migrations and only the empty-preferences corruption
     * fallback.
     */
    fun provideTncDataStore(
        context: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            produceFile = { context.preferencesDataStoreFile("tnc_preferences") }
        )
    }
}
