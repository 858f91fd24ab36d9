/*
 * Static setters write five dependencies straight into an ArticleMediaVideoFragment's fields. They
 * do no null checks, and a repeat call overwrites the earlier value.
 */
package cn.pritanor.android.ui.articledetail.media;

import androidx.media3.common.Player;

import cn.pritanor.android.manager.AudioFocusManager;
import cn.pritanor.android.manager.ExoPlayerViewManager;

public final class ArticleMediaVideoFragment_MembersInjector {

  public static void injectAudioFocusManager(ArticleMediaVideoFragment instance,
      AudioFocusManager audioFocusManager) {
    instance.audioFocusManager = audioFocusManager;
  }

  /**
   * Both audio focus setters take the same AudioFocusManager type, so only the method chosen
   * decides which field receives the instance; passing one object to both leaves the two fields
   * sharing it.
   */
  public static void injectAudioFocusManagerForVideoAd(ArticleMediaVideoFragment instance,
      AudioFocusManager audioFocusManagerForVideoAd) {
    instance.audioFocusManagerForVideoAd = audioFocusManagerForVideoAd;
  }

  public static void injectMExoPlayerViewManager(ArticleMediaVideoFragment instance,
      ExoPlayerViewManager mExoPlayerViewManager) {
    instance.mExoPlayerViewManager = mExoPlayerViewManager;
  }

  public static void injectPlayer(ArticleMediaVideoFragment instance, Player player) {
    instance.player = player;
  }

  public static void injectPlayerErrorMessageProvider(ArticleMediaVideoFragment instance,
      PlayerErrorMessageProvider playerErrorMessageProvider) {
    instance.playerErrorMessageProvider = playerErrorMessageProvider;
  }
}
