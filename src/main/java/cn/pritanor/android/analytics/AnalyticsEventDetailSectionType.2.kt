package cn.pritanor.android.analytics

/**
 * Each section name is wrapped in its own data class, so the default value is the string the
 * analytics event carries.
 */
object AnalyticsEventDetailSectionType {

    data class HKTBHomePageTopBanner(
        val value: String = "HKTBHomePageTopBanner"
    )

    data class HKTBInterstitialFirstOpen(
        val value: String = "HKTBInterstitialFirstOpen"
    )

    data class HKTBInterstitialFromBG(
        val value: String = "HKTBInterstitialFromBG"
    )

    data class HKTBLRECPage(
        val value: String = "HKTBLRECPage"
    )

    /**
     * category is spliced between "HKTBListing" and "Page" with no separator, so "News" gives
     * "HKTBListingNewsPage"; an empty category gives "HKTBListingPage". Passing value explicitly
     * overrides the default and ignores category.
     */
    data class HKTBListingPage(
        private val category: String,
        val value: String = "HKTBListing" + category + "Page"
    )

    data class HKTBListingPageDJ(
        val value: String = "HKTBListingPageDJ"
    )

    /**
     * Same splice with a "PageTopBar" suffix, so "News" gives "HKTBListingNewsPageTopBar".
     * category is private but still takes part in equals and hashCode.
     */
    data class HKTBListingPageTopBar(
        private val category: String,
        val value: String = "HKTBListing" + category + "PageTopBar"
    )

    data class HKTBLiveChannelPage(
        val value: String = "HKTBLiveChannelPage"
    )

    data class HKTBMenu(
        val value: String = "HKTBMenu"
    )

    data class HKTBMenuChannelsPage(
        val value: String = "HKTBMenuChannelsPage"
    )

    /**
     * 播放前广告，交互
     */
    data class HKTBPreRollAdsClickAd(
        val value: String = "HKTBPreRollAdsClickAd"
    )

    /**
     * 播放前广告，关闭了
     */
    data class HKTBPreRollAdsCloseButton(
        val value: String = "HKTBPreRollAdsCloseButton"
    )

    /**
     * 播放前广告，结束了
     */
    data class HKTBPreRollAdsFinishAd(
        val value: String = "HKTBPreRollAdsFinishAd"
    )

    data class HKTBPreRollAdsPrepareAudio(
        val value: String = "HKTBPreRollAdsPrepareAudio"
    )

    data class HKTBProgramList(
        val value: String = "HKTBProgramList"
    )
}
