/*
 * Base receiver that fills the injected fields of AlarmReceiver from the component found through
 * the context on the first broadcast, then leaves the rest of onReceive to the subclass. A
 * successful injection happens at most once per receiver instance.
 */
package cn.pritanor.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlarmReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  /**
   * Double-checked locking: the volatile flag skips the lock after the first injection, and the
   * second check inside the lock stops two threads from both injecting.
   */
  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AlarmReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAlarmReceiver((AlarmReceiver) UnsafeCasts.<AlarmReceiver>unsafeCast(this));
          // Set only after injection returns; if injection throws, the flag stays false and the
          // next call tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call super.onReceive first, or their injected fields are still unset when
    // they read them.
    inject(context);
  }
}
