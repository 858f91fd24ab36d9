/*
 * Supplies the OkHttp Cache to the dependency graph: get() pulls a Context and an
 * AppConfigRepository from their providers and hands both to NetworkModule's provideCache, so each
 * call to get() resolves both upstream providers before delegating.
 */
package cn.pritanor.android.di;

import android.content.Context;

import cn.pritanor.android.data.repository.AppConfigRepository;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideCacheFactory implements Provider<Cache> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public NetworkModule_ProvideCacheFactory(Provider<Context> contextProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public Cache get() {
    return provideCache(contextProvider.get(), appConfigRepositoryProvider.get());
  }

  public static Cache provideCache(Context context, AppConfigRepository appConfigRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null Cache.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCache(context, appConfigRepository));
  }
}
