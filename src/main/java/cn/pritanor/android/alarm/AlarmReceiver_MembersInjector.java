/*
 * Static setters that write each dependency an AlarmReceiver needs straight into its fields: the
 * alarm manager, the event notifier for alarm starts, the channel repository, the playback
 * manager, a main coroutine dispatcher and an IO coroutine scope. Each setter only assigns and
 * checks nothing, so a null argument leaves that field null. The fields must be visible from this
 * package for these assignments to compile.
 */
package cn.pritanor.android.alarm;

import cn.pritanor.android.data.repository.ChannelRepository;
import cn.pritanor.android.notifier.EventNotifier;
import cn.pritanor.android.player.PlaybackManager2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmReceiver_MembersInjector {
  public static void injectAlarmManager(AlarmReceiver instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectAlarmStartedNotifier(AlarmReceiver instance,
      EventNotifier alarmStartedNotifier) {
    instance.alarmStartedNotifier = alarmStartedNotifier;
  }

  public static void injectChannelRepository(AlarmReceiver instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  public static void injectPlaybackManager(AlarmReceiver instance,
      PlaybackManager2 playbackManager) {
    instance.playbackManager = playbackManager;
  }

  public static void injectMainDispatcher(AlarmReceiver instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectIoScope(AlarmReceiver instance, CoroutineScope ioScope) {
    instance.ioScope = ioScope;
  }
}
