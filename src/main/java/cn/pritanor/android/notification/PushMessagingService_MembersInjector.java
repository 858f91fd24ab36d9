/*
 * Assigns PushMessagingService's injected fields directly, with one static method per field; each
 * writes the given value into the instance without a null check, so it relies on the caller
 * passing resolved dependencies.
 */
package cn.pritanor.android.notification;

import cn.pritanor.android.domain.usecase.BuildDeepLinkFromNotificationUseCase;

public final class PushMessagingService_MembersInjector {
  public static void injectBuildDeepLinkFromNotificationUseCase(
      PushMessagingService instance,
      BuildDeepLinkFromNotificationUseCase buildDeepLinkFromNotificationUseCase) {
    instance.buildDeepLinkFromNotificationUseCase = buildDeepLinkFromNotificationUseCase;
  }

  public static void injectPushMessagingManager(PushMessagingService instance,
      PushMessagingManager pushMessagingManager) {
    instance.pushMessagingManager = pushMessagingManager;
  }
}
