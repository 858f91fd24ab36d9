/*
 * Dagger factory that returns the DataStore holding LocalAppConfig, created by DataStoreModule
 * from a Context that get fetches from its provider on every call.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfig;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreModule_ProvideAppConfigDataStoreFactory implements Provider<DataStore<LocalAppConfig>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAppConfigDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<LocalAppConfig> get() {
    return provideAppConfigDataStore(contextProvider.get());
  }

  // A null result from the module is turned into an exception here, so consumers always receive a
  // non-null DataStore.
  public static DataStore<LocalAppConfig> provideAppConfigDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAppConfigDataStore(context));
  }
}
