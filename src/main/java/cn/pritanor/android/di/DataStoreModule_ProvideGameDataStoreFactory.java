/*
 * Dagger factory supplying the game Preferences DataStore built by DataStoreModule from a Context
 * taken from the provider on each get call.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreModule_ProvideGameDataStoreFactory implements Provider<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideGameDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideGameDataStore(contextProvider.get());
  }

  // The module's result goes through a non-null check, so a null store throws here instead of
  // being handed out.
  public static DataStore<Preferences> provideGameDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideGameDataStore(context));
  }
}
