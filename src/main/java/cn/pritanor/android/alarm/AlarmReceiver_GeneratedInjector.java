/*
 * Entry point through which a Hilt component injects an AlarmReceiver's fields.
 */
package cn.pritanor.android.alarm;

// @AndroidEntryPoint generated class //
public interface AlarmReceiver_GeneratedInjector {
  void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
