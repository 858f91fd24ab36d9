/*
 * Dagger factory producing the AudioManager from AppModule, reading the Context from its provider
 * each time get runs.
 */
package cn.pritanor.android.di;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideAudioManagerFactory implements Provider<AudioManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAudioManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(contextProvider.get());
  }

  // Wraps the module result in a non-null check, so a module that returns null fails here at
  // provision time.
  public static AudioManager provideAudioManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAudioManager(context));
  }
}
