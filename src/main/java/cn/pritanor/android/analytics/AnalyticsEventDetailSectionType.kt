/*
 * Names the sections that analytics events are attributed to. Each section is a nested data class
 * whose value property holds the string that gets reported. The outer class only groups them: the
 * nested classes are not inner, so they are built as
 * AnalyticsEventDetailSectionType.HKTBHomePage() without an outer instance and read through value.
 * Most take no argument and keep their default constant, while a few take a category or sub-page
 * name and splice it into the string. Because value is a constructor parameter with a default, a
 * caller may pass any other string, and equality compares value together with any private name
 * parameter.
 */
package cn.pritanor.android.analytics

class AnalyticsEventDetailSectionType {

    /**
     * Two instances built with defaults are equal and share a hash code, so sections can be
     * compared directly or used as map keys.
     */
    data class HKTBArticleDetailPage(val value: String = "HKTBArticleDetailPage")

    data class HKTBArticleDetailPageControl(val value: String = "HKTBArticleDetailPageControl")

    data class HKTBArticleDetailPageRelatedArticles(val value: String = "HKTBArticleDetailPageRelatedArticles")

    data class HKTBArticleDetailPageSocialMedia(val value: String = "HKTBArticleDetailPageSocialMedia")

    /**
     * The category follows the prefix with no separator, so "News" gives "HKTBNews".
     */
    data class HKTBCategory(private val category: String, val value: String = "HKTB$category")

    data class HKTBChannels(val value: String = "HKTBChannels")

    data class HKTBDropDown(val value: String = "HKTBDropDown")

    data class HKTBDropDownClose(val value: String = "HKTBDropDownClose")

    data class HKTBEvent(val value: String = "HKTBEvent")

    data class HKTBH5GamesLobbyPage(val value: String = "HKTBH5GamesLobbyPage")

    data class HKTBH5GamesPage(val value: String = "HKTBH5GamesPage")

    data class HKTBH5GamesProgSchedulePage(val value: String = "HKTBH5GamesProgSchedulePage")

    data class HKTBHomePage(val value: String = "HKTBHomePage")

    data class HKTBHomePageDJ(val value: String = "HKTBHomePageDJ")

    /**
     * The category sits between "Listing" and "Page", so "Music" gives
     * "HKTBHomePageListingMusicPage".
     */
    data class HKTBHomePageListingPage(
        private val category: String,
        val value: String = "HKTBHomePageListing${category}Page"
    )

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
     * Unlike HKTBHomePageListingPage, there is no "HomePage" part, so "Music" gives
     * "HKTBListingMusicPage".
     */
    data class HKTBListingPage(
        private val category: String,
        val value: String = "HKTBListing" + category + "Page"
    )

    /**
     * A fixed string that takes no category, unlike HKTBListingPage above.
     */
    data class HKTBListingPageDJ(
        val value: String = "HKTBListingPageDJ"
    )

    /**
     * Uses the same splice as HKTBListingPage with "TopBar" added after "Page", so "Music" gives
     * "HKTBListingMusicPageTopBar".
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

    /**
     * A fixed constant like the other pre-roll entries, so each ad stage is told apart only by its
     * suffix.
     */
    data class HKTBPreRollAdsPrepareAudio(
        val value: String = "HKTBPreRollAdsPrepareAudio"
    )

    data class HKTBProgramList(
        val value: String = "HKTBProgramList"
    )


    data class HKTBProgramListPage(
        val value: String = "HKTBProgramListPage"
    )

    /**
     * The reported string has "Page" after "Settings" even though the class name does not, so
     * searches by class name will not match it. HKTBSettingsContactUsSet below behaves the same
     * way.
     */
    data class HKTBSettingsContactUs(
        val value: String = "HKTBSettingsPageContactUs"
    )

    data class HKTBSettingsContactUsSet(
        val value: String = "HKTBSettingsPageContactUsSet"
    )

    data class HKTBSettingsPage(
        val value: String = "HKTBSettingsPage"
    )

    data class HKTBSettingsPageAlarm(
        val value: String = "HKTBSettingsPageAlarm"
    )

    data class HKTBSettingsPageAlarmSet(
        val value: String = "HKTBSettingsPageAlarmSet"
    )

    data class HKTBSettingsPageBackgroundPlay(
        val value: String = "HKTBSettingsPageBackgroundPlay"
    )

    data class HKTBSettingsPageDisplay(
        val value: String = "HKTBSettingsPageDisplay"
    )

    data class HKTBSettingsPageDisplaySet(
        val value: String = "HKTBSettingsPageDisplaySet"
    )

    data class HKTBSettingsPageFont(
        val value: String = "HKTBSettingsPageFont"
    )

    data class HKTBSettingsPageFontSet(
        val value: String = "HKTBSettingsPageFontSet"
    )

    data class HKTBSettingsPageGdprMessages(
        val value: String = "HKTBSettingsPageGdprMessages"
    )

    data class HKTBSettingsPageNotification(
        val value: String = "HKTBSettingsPageNotification"
    )

    data class HKTBSettingsPageSleep(
        val value: String = "HKTBSettingsPageSleep"
    )

    data class HKTBSettingsPageSleepSet(
        val value: String = "HKTBSettingsPageSleepSet"
    )

    data class HKTBSettingsPageTNC(
        val value: String = "HKTBSettingsPageTNC"
    )

    /**
     * Same splice as HKTBListingPage: the sub-page name goes before "Page", so "FontSize" gives
     * "HKTBSettingsSubFontSizePage".
     */
    data class HKTBSettingsSubPage(
        private val subPage: String,
        val value: String = "HKTBSettingsSub" + subPage + "Page"
    )

    data class HKTBSlideBanner(
        val value: String = "HKTBSlideBanner"
    )

    data class HKTBSplash(
        val value: String = "HKTBSplash"
    )

    data class HKTBSubMenu(
        val value: String = "HKTBSubMenu"
    )

    data class HKTBSubMenuSubCate(
        val value: String = "HKTBSubMenuSubCate"
    )

    // The three below are named only by the older version's tracking/GAHelper.kt.
    data class HKTBCategoryMore(private val category: String, val value: String = "HKTB${category}More")

    /**
     * A fixed string with no category parameter. A category-specific "More" name comes from
     * HKTBCategoryMore instead.
     */
    data class HKTBNewsSlideBannerMore(val value: String = "HKTBNewsSlideBannerMore")

    /**
     * The value repeats the class name letter for letter, including the "S" before "News", so it
     * must be matched exactly as written.
     */
    data class HKTBSNewsSlideBanner(val value: String = "HKTBSNewsSlideBanner")
}
