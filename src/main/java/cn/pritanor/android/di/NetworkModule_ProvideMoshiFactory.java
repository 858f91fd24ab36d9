/*
 * Supplies Moshi from NetworkModule with no dependencies; a null from the module method raises a
 * NullPointerException instead of being injected.
 */
package cn.pritanor.android.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideMoshiFactory implements Provider<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMoshi());
  }
}
