/*
 * Assigns the given InterstitialManager to MyWebFragment's interstitialManager field and does
 * nothing more; a null argument is stored as null.
 */
package cn.pritanor.android.ui.webview;

import cn.pritanor.android.manager.InterstitialManager;

/**
 * Writes straight into MyWebFragment's field, so it must stay non-private with this name and type.
 */
public final class MyWebFragment_MembersInjector {
  public static void injectInterstitialManager(MyWebFragment instance, InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }
}
