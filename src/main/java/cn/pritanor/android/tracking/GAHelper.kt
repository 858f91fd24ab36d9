package cn.pritanor.android.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import cn.pritanor.android.analytics.AnalyticsEventDetailSectionType

import cn.pritanor.android.helper.MyAnalyticsHelper
import cn.pritanor.android.model.INews
import cn.pritanor.android.util.AlarmUtils

/**
 * The lint warning is silenced because only the application context is kept, never an Activity.
 */
@SuppressLint("StaticFieldLeak")
object GAHelper {

    /**
     * This stays null until init runs, and it is written only there.
     */
    private var sContext: Context? = null

    /**
     * This must run before any track call, so that MyAnalyticsHelper is initialised first. It
     * stores the application context so the singleton does not hold a shorter-lived context.
     */
    fun init(context: Context) {
        sContext = context.applicationContext
        MyAnalyticsHelper.init(sContext)
    }

    /**
     * Every entry is copied as a string extra. A null value is still written, as a key with a null
     * string, and keys that appear more than once cannot occur because the source is a Map.
     */
    private fun createTrackingBundle(map: Map<String, String?>): Bundle =
        Bundle().also { bundle ->
            map.forEach { bundle.putString(it.key, it.value) }
        }

    /**
     * All events go through this single call, so the event-type string and the bundle shape stay
     * the same for every tracker.
     */
    private fun logEvent(eventType: String, bundle: Bundle) {
        MyAnalyticsHelper.logEvent(eventType, bundle)
    }

    @JvmStatic
    fun trackEventAlarmTimerDisable() {
        // Turning the alarm off is logged on the same alarm-set page as enabling it, with the
        // fixed action "cancel".
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageAlarmSet().value,
            popupPageAction = "cancel"
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventAlarmTimerEnable() {
        // The action is "time" followed by whatever AlarmUtils returns for the display time, with
        // nothing in between.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageAlarmSet().value,
            popupPageAction = AlarmUtils.getAlarmDisplayTime().let { "time$it" }
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventAudioAdClickAd(adId: String) {
        // For pre-roll ad events, the ad id is carried in articleName.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBPreRollAdsClickAd().value,
            articleName = adId
        )
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventAudioAdCloseButton(adId: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBPreRollAdsCloseButton().value,
            articleName = adId
        )
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventAudioAdFinishAd(adId: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBPreRollAdsFinishAd().value,
            articleName = adId
        )
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventAudioAdPrepareAudio(adId: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBPreRollAdsPrepareAudio().value,
            articleName = adId
        )
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventContactUsAddImage() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsContactUs().value,
            popupPageAction = "attachIMG",
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventContactUsProblemType(problemType: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsContactUsSet().value,
            popupPageAction = "dropdown$problemType",
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventContactUsSubmit() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsContactUs().value,
            popupPageAction = "send",
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventInteractivePlayer(index: Int) {
    }

    @JvmStatic
    fun trackEventLiveChannelPlayChannel(channel: String?) {
        // A null channel logs nothing at all: the whole event is built and sent only inside this
        // block.
        channel?.let { ch ->
            val channelName = if (ch == "am864") "864" else ch
            val model = AnalyticsEventDetailModel(
                pageName = AnalyticsEventDetailSectionType.HKTBMenuChannelsPage().value,
                popupPageAction = "audio$channelName",
            )
            logEvent(
                AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                    model.asMap()
                )
            )
        }
    }

    @JvmStatic
    fun trackEventMainLatestNewsShowMore() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBNewsSlideBannerMore().value,
            popupPageAction = "more"
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMainListGoToList(categoryTitle: String?, news: INews, index: Int) {
        // screenArea is the 1-based slot: index 0 is sent as "1" and index 4 as "5". This keeps it
        // consistent with the other list events that add 1.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBArticleDetailPageControl().value,
            popupPageAction = "more",
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
            articleName = news.title,
            articleID = news.newsId.toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMainListLatestNewsSelectSlot(categoryTitle: String, news: INews, position: String) {
        // position is used as given, with no +1, because the caller passes it already as a string.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSNewsSlideBanner().value,
            popupPageAction = "bannerClick",
            articleCategory = categoryTitle, screenArea = position,
            articleName = news.title,
            articleID = news.newsId.toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMainListSelectSlot(categoryTitle: String, index: Int, news: INews) {
        // The page name is built from the category title, so each category reports its own page.
        // The slot is 1-based: index 2 is sent as "3".
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBCategory(categoryTitle).value,
            popupPageAction = "article",
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
            articleName = news.title,
            articleID = news.newsId.toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMainListShowMore(categoryTitle: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBCategoryMore(categoryTitle).value,
            popupPageAction = "more"
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMainTopBanner(position: String, title: String) {
        // position is used as given, with no +1, because it arrives as a string rather than an
        // index.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSlideBanner().value,
            popupPageAction = "bannerClick", screenArea = position,
            articleName = title
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMenuSelect903Openbox() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
            popupPageAction = "my903.com"
        )
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMenuSelectLiveChannel() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
            popupPageAction = "channels"
        )
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMenuSelectNewsList(name: String?) {
        // A null name skips the event entirely rather than sending a menu click with no category.
        name?.let {
            val model = AnalyticsEventDetailModel(
                pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
                popupPageAction = "menuList",
                articleCategory = it
            )
            logEvent(
                AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                    model.asMap()
                )
            )
        }
    }

    @JvmStatic
    fun trackEventMenuSelectProgramSchedule() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
            popupPageAction = "programList"
        )
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventMenuSelectSetting() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
            popupPageAction = "settings"
        )
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventNewsCategoryItemSelect(categoryTitle: String, index: Int, news: INews) {
        // The same 1-based slot rule applies: index 0 is logged as "1". The listing page name also
        // depends on the category title.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBListingPage(categoryTitle).value,
            popupPageAction = "article",
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
            articleName = news.title,
            articleID = news.newsId.toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventNewsCategorySelect(categoryTitle: String, index: Int, previousCategoryTitle: String) {
        // The page name uses the previous category, the one the top bar was on, while
        // articleCategory holds the newly chosen one. Swapping them would report the tap against
        // the wrong page.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBListingPageTopBar(previousCategoryTitle).value,
            popupPageAction = "menuList",
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventNewsCategorySelectDJ(djName: String?, categoryTitle: String, index: Int) {
        // Unlike the other list events, the slot is logged as the raw index with no +1, so index 0
        // is sent as "0" here but as "1" elsewhere.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBListingPageDJ().value,
            articleDJ = djName,
            articleCategory = categoryTitle, screenArea = index.toString(),
        )
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventNewsDetailPlayerControl(
        newsId: Int,
        name: String?,
        categoryTitle: String,
        action: String,
        index: Int,
        episode: String?
    ) {
        // searchKeyword carries the episode and popupPageAction carries the caller's action string
        // as given. The slot is index + 1.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBArticleDetailPageControl().value,
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
            articleName = name,
            searchKeyword = episode,
            popupPageAction = action,
            articleID = newsId.toString()
        )
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventNewsDetailShareNews(news: INews, categoryTitle: String, index: Int) {
        // The share is reported against the article's 1-based slot, so index 0 is sent as "1".
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBArticleDetailPageSocialMedia().value,
            articleCategory = categoryTitle, screenArea = (index + 1).toString(),
            articleName = news.title,
            articleID = news.newsId.toString(),
            popupPageAction = "share",
        )
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventProgramListClick(channelKey: String, date: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBProgramListPage().value,
            popupPageAction = "channel$channelKey/date$date"
        )
        logEvent(
            AnalyticsEventType.HKTB_PROGRAMLISTPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingAudio(enable: Boolean) {
        // The toggle is logged as "toggleOn" or "toggleOff", with the state capitalised after the
        // prefix.
        val state = if (enable) "On" else "Off"
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageBackgroundPlay().value,
            popupPageAction = "toggle$state"
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingChangeTextSize(size: Int) {
        // The size is appended as a number, e.g. 2 gives "size2".
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageFontSet().value,
            popupPageAction = "size$size",
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingContactUs() {
        // Settings entry events send only a page name, with no action field.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsContactUs().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingGdprMessages() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageGdprMessages().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingNotification() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageNotification().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingTnC() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageTNC().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingsAlarm() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageAlarm().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingsChangeText() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageFont().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingsChangeTheme() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageDisplay().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingsSleep() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageSleep().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSettingsThemeSelect(theme: String) {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageDisplaySet().value,
            popupPageAction = theme
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSleepTimer(mins: Int) {
        // The minutes are appended as a number, e.g. 30 gives "mins30".
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageSleepSet().value,
            popupPageAction = "mins${mins}"
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventSleepTimerStop() {
        // Stopping the timer shares the sleep-set page with setting it, and "cancel" tells the two
        // apart.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPageSleepSet().value,
            popupPageAction = "cancel",
        )
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventTopBarOpenMenu() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
            popupPageAction = "menu"
        )
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventTopBarPlayChannel(channel: String?) {
        // The channel is appended after "audio" as given, with no mapping, unlike the live-channel
        // list event.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBChannels().value,
            popupPageAction = "audio$channel"
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventTopBarShowProgramSchedule() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBProgramList().value,
            popupPageAction = "programList"
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventTopBarStopChannel(channel: String?) {
        // The channel is appended after "pause" as given.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBChannels().value,
            popupPageAction = "pause$channel"
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackEventTopBarToggleView(isExpand: Boolean) {
        // The action and the page name both switch on the same flag, so expand and collapse always
        // log as a matching pair.
        val action = if (isExpand) {
            "homePageDropDown"
        } else {
            "homePageDropDownClose"
        }
        val pageName = if (isExpand) {
            AnalyticsEventDetailSectionType.HKTBDropDown().value
        } else {
            AnalyticsEventDetailSectionType.HKTBDropDownClose().value
        }
        val model = AnalyticsEventDetailModel(
            pageName = pageName,
            popupPageAction = action
        )
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    /**
     * The sub-page name is a fixed literal passed to HKTBSettingsSubPage, so renaming it changes
     * the reported page.
     */
    @JvmStatic
    fun trackScreenContactUs() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsSubPage("ContactUs").value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenInteractivePlayer(title: String) {
        // The title is carried in articleName on the event page.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBEvent().value,
            articleName = title,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenInterstitialFirstOpen() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBInterstitialFirstOpen().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenInterstitialOpenFromBackground() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBInterstitialFromBG().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenLRECPage() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBLRECPage().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenLiveChannel() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBLiveChannelPage().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenMain() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBHomePage().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenMainContent(news: INews, categoryTitle: String, position: String) {
    }

    @JvmStatic
    fun trackScreenMainTopBanner(position: String, title: String) {
        // Screen views of the top banner carry the same position and title fields as the banner
        // click.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBHomePageTopBanner().value,
            screenArea = position,
            articleName = title
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenMenu() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBMenu().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenNewsDetail(categoryTitle: String, news: INews) {
        // The program name goes into the model's second argument
        val model = AnalyticsEventDetailModel(
            AnalyticsEventDetailSectionType.HKTBArticleDetailPage().value,
            news.programName,
            articleCategory = categoryTitle,
            articleName = news.title,
            articleID = news.newsId.toString(),
        )
        // The screen event is sent with the program name set on the model, along with the article
        // fields.
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenNewsList(categoryTitle: String) {
        // The category title sets both the listing page name and articleCategory.
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBListingPage(categoryTitle).value,
            articleCategory = categoryTitle,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenNewsListContent(news: INews, categoryTitle: String, position: String) {
    }

    @JvmStatic
    fun trackScreenProgramSchedule() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBProgramListPage().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenSetting() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsPage().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenSplash() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSplash().value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenTextSize() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsSubPage("FontSize").value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }

    @JvmStatic
    fun trackScreenTnc() {
        val model = AnalyticsEventDetailModel(
            pageName = AnalyticsEventDetailSectionType.HKTBSettingsSubPage("Tnc").value,
        )
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value, createTrackingBundle(
                model.asMap()
            )
        )
    }
}
