/*
 * Static setters that each assign one dependency straight to the matching field of a
 * PlaybackService, so an injector can fill the fields one at a time after the service object
 * exists. No setter checks its argument, so a null is stored as given, and calling a setter again
 * overwrites the earlier reference.
 */
package cn.pritanor.android.player;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;

import cn.pritanor.android.alarm.AlarmManager;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.notifier.EventNotifier;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackService_MembersInjector {

  /**
   * Each setter writes a field that the service declares itself; for this direct assignment to
   * compile, that field must be non-private and visible from this package.
   */
  public static void injectAlarmManager(PlaybackService instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectAlarmStartedNotifier(PlaybackService instance,
      EventNotifier alarmStartedNotifier) {
    instance.alarmStartedNotifier = alarmStartedNotifier;
  }

  public static void injectDefaultAudioAttributes(PlaybackService instance,
      AudioAttributes defaultAudioAttributes) {
    instance.defaultAudioAttributes = defaultAudioAttributes;
  }

  public static void injectIoScope(PlaybackService instance, CoroutineScope ioScope) {
    instance.ioScope = ioScope;
  }

  public static void injectMainDispatcher(PlaybackService instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectPlaybackManager(PlaybackService instance,
      PlaybackManager2 playbackManager) {
    instance.playbackManager = playbackManager;
  }

  /**
   * This takes the concrete ExoPlayer type, whereas the video fragment's player setter accepts the
   * Player interface.
   */
  public static void injectPlayer(PlaybackService instance, ExoPlayer player) {
    instance.player = player;
  }

  public static void injectPrerollAdManager(PlaybackService instance,
      PrerollAdManager prerollAdManager) {
    instance.prerollAdManager = prerollAdManager;
  }

  public static void injectSettingsLocalDataSource(PlaybackService instance,
      SettingsLocalDataSource settingsLocalDataSource) {
    instance.settingsLocalDataSource = settingsLocalDataSource;
  }

  public static void injectTrackingAnalyticsListener(PlaybackService instance,
      TrackingAnalyticsListener trackingAnalyticsListener) {
    instance.trackingAnalyticsListener = trackingAnalyticsListener;
  }
}
