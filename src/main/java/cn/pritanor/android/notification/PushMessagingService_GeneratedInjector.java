package cn.pritanor.android.notification;

/**
 * The Hilt service component implements this interface, so Hilt_PushMessagingService can cast to
 * it and set the service's fields.
 */
public interface PushMessagingService_GeneratedInjector {
  void injectPushMessagingService(PushMessagingService pushMessagingService);
}
