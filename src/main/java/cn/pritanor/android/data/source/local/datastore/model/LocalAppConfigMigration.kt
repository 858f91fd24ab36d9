/*
 * Supplies a DataStore migration that reads from the SharedPreferences file named app_config and
 * produces a LocalAppConfig.
 */
package cn.pritanor.android.data.source.local.datastore.model

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration

object LocalAppConfigMigration {
    fun createMigration(context: Context): SharedPreferencesMigration<LocalAppConfig> {
        // Both lambda inputs are ignored, so the migrated value is always DEFAULT rather than
        // anything stored in the preferences.
        return SharedPreferencesMigration(context = context, sharedPreferencesName = "app_config",
            migrate = { _, currentData -> LocalAppConfig.DEFAULT })
    }
}
