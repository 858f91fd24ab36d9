/*
 * Static helper that assigns an AlarmManager into an AlarmBootReceiver's field during member
 * injection.
 */
package cn.pritanor.android.alarm;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmBootReceiver_MembersInjector {
  public static void injectAlarmManager(AlarmBootReceiver instance,
      AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }
}
