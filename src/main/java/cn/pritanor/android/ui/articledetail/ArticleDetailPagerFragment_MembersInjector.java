/*
 * Two static setters copy an AnalyticsManager and an InterstitialManager into an
 * ArticleDetailPagerFragment's fields; each write is unconditional, so a repeat call replaces the
 * earlier reference.
 */
package cn.pritanor.android.ui.articledetail;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.manager.InterstitialManager;

public final class ArticleDetailPagerFragment_MembersInjector {

  public static void injectAnalyticsManager(ArticleDetailPagerFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectInterstitialManager(ArticleDetailPagerFragment instance,
      InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }
}
