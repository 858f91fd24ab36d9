/*
 * Dagger factory for the Preferences DataStore that DataStoreModule's provideAppTokenDataStore
 * creates from a Context resolved through the provider on each get.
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
public final class DataStoreModule_ProvideAppTokenDataStoreFactory implements Provider<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAppTokenDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAppTokenDataStore(contextProvider.get());
  }

  // Other factories in this package return the same DataStore of Preferences type, each delegating
  // to a different module method; a null store throws here.
  public static DataStore<Preferences> provideAppTokenDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAppTokenDataStore(context));
  }
}
