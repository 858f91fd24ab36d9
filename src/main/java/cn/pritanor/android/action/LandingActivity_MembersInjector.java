/*
 * Sets a LandingActivity's ShowAppUpdateDialogUseCase by assigning the given instance directly to
 * its field, replacing any earlier value; nothing is returned or checked.
 */
package cn.pritanor.android.action;

import cn.pritanor.android.domain.usecase.ShowAppUpdateDialogUseCase;

/**
 * Writes straight into LandingActivity's field, so it must stay non-private with this name and type.
 */
public final class LandingActivity_MembersInjector {
  public static void injectShowAppUpdateDialogUseCase(LandingActivity instance, ShowAppUpdateDialogUseCase showAppUpdateDialogUseCase) {
    instance.showAppUpdateDialogUseCase = showAppUpdateDialogUseCase;
  }
}
