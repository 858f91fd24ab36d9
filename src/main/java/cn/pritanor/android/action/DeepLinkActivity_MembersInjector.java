/*
 * Stores the notification deep-link use case into an activity, overwriting any earlier value.
 * DeepLinkActivity reads the field in onCreate, so it has to be set before then.
 */
package cn.pritanor.android.action;

import cn.pritanor.android.domain.usecase.BuildDeepLinkFromNotificationUseCase;

/**
 * Writes straight into DeepLinkActivity's field, so it must stay non-private with this name and type.
 */
public final class DeepLinkActivity_MembersInjector {
  public static void injectBuildDeepLinkFromNotificationUseCase(DeepLinkActivity instance, BuildDeepLinkFromNotificationUseCase buildDeepLinkFromNotificationUseCase) {
    instance.buildDeepLinkFromNotificationUseCase = buildDeepLinkFromNotificationUseCase;
  }
}
