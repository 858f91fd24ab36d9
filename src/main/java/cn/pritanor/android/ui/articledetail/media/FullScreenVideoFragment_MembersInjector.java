/*
 * Two static setters store an ExoPlayerViewManager and a PlayerErrorMessageProvider directly in a
 * FullScreenVideoFragment's fields, with no null checks, so later calls overwrite earlier values.
 */
package cn.pritanor.android.ui.articledetail.media;

import cn.pritanor.android.manager.ExoPlayerViewManager;

public final class FullScreenVideoFragment_MembersInjector {

  public static void injectExoPlayerViewManager(FullScreenVideoFragment instance,
      ExoPlayerViewManager exoPlayerViewManager) {
    instance.exoPlayerViewManager = exoPlayerViewManager;
  }

  public static void injectPlayerErrorMessageProvider(FullScreenVideoFragment instance,
      PlayerErrorMessageProvider playerErrorMessageProvider) {
    instance.playerErrorMessageProvider = playerErrorMessageProvider;
  }
}
