/*
 * Supplies media3 AudioAttributes from PlaybackServiceModule with no inputs; get() and the static
 * method share one path, and a null result raises a NullPointerException.
 */
package cn.pritanor.android.di;

import androidx.media3.common.AudioAttributes;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackServiceModule_ProvideAudioAttributesFactory implements Provider<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static AudioAttributes provideAudioAttributes() {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideAudioAttributes());
  }
}
