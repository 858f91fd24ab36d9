/*
 * Dagger factory supplying the DataStore of LocalAlarmConfig that DataStoreModule builds from a
 * Context, which get reads from the provider each time.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfig;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreModule_ProvideAlarmDataStoreFactory implements Provider<DataStore<LocalAlarmConfig>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAlarmDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<LocalAlarmConfig> get() {
    return provideAlarmDataStore(contextProvider.get());
  }

  // Static entry for components; the non-null check makes a null DataStore from the module fail
  // with an exception instead of being injected.
  public static DataStore<LocalAlarmConfig> provideAlarmDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAlarmDataStore(context));
  }
}
