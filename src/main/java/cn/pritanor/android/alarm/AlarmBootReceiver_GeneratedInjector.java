/*
 * Entry point through which a Hilt component injects an AlarmBootReceiver's fields.
 */
package cn.pritanor.android.alarm;

// @AndroidEntryPoint generated class //
public interface AlarmBootReceiver_GeneratedInjector {
  void injectAlarmBootReceiver(AlarmBootReceiver alarmBootReceiver);
}
