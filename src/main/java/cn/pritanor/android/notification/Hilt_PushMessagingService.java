/*
 * Base class for PushMessagingService that injects its dependencies through Hilt before
 * FirebaseMessagingService starts. The component manager is created lazily under double-checked
 * locking, and generatedComponent() goes through it. onCreate calls inject() before
 * super.onCreate(), so the fields are set before the parent's setup runs. inject() performs the
 * injection at most once per instance.
 */
package cn.pritanor.android.notification;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PushMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
  /**
   * The field is volatile so that the unlocked first read in componentManager() sees a fully built
   * manager once another thread has set it.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * This flag is set before the injector call, so a later call to inject() on the same instance
   * does nothing.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock makes sure two threads that both passed the first check
        // create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PushMessagingService_GeneratedInjector) generatedComponent()).injectPushMessagingService(UnsafeCasts.<PushMessagingService>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
