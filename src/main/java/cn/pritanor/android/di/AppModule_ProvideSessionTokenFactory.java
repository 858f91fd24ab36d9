/*
 * Dagger factory for the media3 SessionToken, which AppModule creates from a Context resolved
 * through the provider on each get call.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.media3.session.SessionToken;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideSessionTokenFactory implements Provider<SessionToken> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSessionTokenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionToken get() {
    return provideSessionToken(contextProvider.get());
  }

  // A null token from the module triggers an exception here rather than reaching the injection
  // site.
  public static SessionToken provideSessionToken(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionToken(context));
  }
}
