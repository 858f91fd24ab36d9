/*
 * Turns each user action or screen view into one analytics event. A public track method picks an
 * event name from AnalyticsEventType and fills an AnalyticsEventDetailModel with an event detail
 * string plus optional fields such as menuType, slot, tag and newsTitle. That model goes to the
 * private model overload of logEvent, which converts it to a Bundle and hands it to the Bundle
 * overload. The Bundle overload writes a Timber debug line and then forwards the name and bundle
 * to the injected Analytics instance. Click methods use the click-type event names, while every
 * trackScreen method uses HKTB_SCREEN.
 */
package cn.pritanor.android.analytics

import android.os.Bundle
import cn.pritanor.android.analytics.AnalyticsEventDetailSectionType.*
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.RelatedArticle
import cn.pritanor.android.tracking.AnalyticsEventType
import timber.log.Timber

/**
 * Holds no state besides the analytics instance. Each detail object, such as HKTBMenu(), is built
 * fresh on every call, and only its value string goes into the model.
 */
class AnalyticsManager(private val analytics: Analytics) {
    /**
     * Converts the model with asBundle and calls the Bundle overload below. A null model gives a
     * null bundle instead of failing here.
     */
    private fun logEvent(event: String, params: AnalyticsEventDetailModel?) {
        logEvent(event, params?.asBundle())
    }

    /**
     * Shares HKTBSettingsPageAlarmSet with trackEventAlarmTimerEnable. The fixed menuType "cancel"
     * is what tells a disable apart from an enable.
     */
    fun trackEventAlarmTimerDisable() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageAlarmSet().value,
                menuType = "cancel"
            )
        )
    }

    /**
     * The time text is appended as given, so time "0730" is sent as menuType "time0730". No format
     * is checked.
     */
    fun trackEventAlarmTimerEnable(time: String) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageAlarmSet().value,
                menuType = "time$time"
            )
        )
    }

    /**
     * The four audio ad methods share HKTB_PREROLL_ADS and put the ad id in the newsTitle field.
     * They differ only in the detail type: click, close button, finish or prepare.
     */
    fun trackEventAudioAdClickAd(adId: String) {
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBPreRollAdsClickAd().value,
                newsTitle = adId
            )
        )
    }

    fun trackEventAudioAdCloseButton(adId: String) {
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBPreRollAdsCloseButton().value,
                newsTitle = adId
            )
        )
    }

    fun trackEventAudioAdFinishAd(adId: String) {
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBPreRollAdsFinishAd().value,
                newsTitle = adId
            )
        )
    }

    fun trackEventAudioAdPrepareAudio(adId: String) {
        logEvent(
            AnalyticsEventType.HKTB_PREROLL_ADS.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBPreRollAdsPrepareAudio().value,
                newsTitle = adId
            )
        )
    }

    /**
     * Shares HKTBSettingsContactUs with trackEventContactUsSubmit. Only menuType "attachIMG"
     * versus "send" separates the two actions.
     */
    fun trackEventContactUsAddImage() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsContactUs().value,
                menuType = "attachIMG"
            )
        )
    }

    /**
     * Uses the ContactUsSet detail rather than ContactUs. For example, problemType "Login" becomes
     * menuType "dropdownLogin".
     */
    fun trackEventContactUsProblemType(problemType: String) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsContactUsSet().value,
                menuType = "dropdown$problemType"
            )
        )
    }

    /**
     * Logs menuType "send". It reports the tap only and does not show whether the submission
     * itself succeeded.
     */
    fun trackEventContactUsSubmit() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsContactUs().value,
                menuType = "send"
            )
        )
    }

    /**
     * Takes a zero-based position and reports a one-based slot, so the first game (position 0) is
     * sent as slot "1". The game name goes into newsTitle.
     */
    fun trackEventH5GamesLobbyPage(position: Int, gameName: String) {
        logEvent(
            AnalyticsEventType.HKTB_H5_GAMES.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBH5GamesLobbyPage().value,
                menuType = "title",
                slot = (position + 1).toString(),
                newsTitle = gameName
            )
        )
    }

    /**
     * Sends the detail string only, with no menuType or slot.
     */
    fun trackEventH5GamesProgSchedulePage() {
        logEvent(
            AnalyticsEventType.HKTB_H5_GAMES.value,
            AnalyticsEventDetailModel(eventDetail = HKTBH5GamesProgSchedulePage().value)
        )
    }

    /**
     * A null channelKey logs nothing at all. Any other key is reported inside menuType with the
     * "audio" prefix.
     */
    fun trackEventLiveChannelPlayChannel(channelKey: String?) {
        // The key "am864" is shortened to "864", and every other key passes through unchanged. So
        // "am864" gives menuType "audio864", and "x" gives "audiox".
        channelKey?.let { key ->
            val channelName = if (key == "am864")
                "864"
            else
                key

            logEvent(
                AnalyticsEventType.HKTB_GENERIC_CLICK.value,
                AnalyticsEventDetailModel(
                    eventDetail = HKTBMenuChannelsPage().value,
                    menuType = "audio$channelName"
                ))
        }
    }

    /**
     * Records both levels of the selection: the main category in mainCategory and the sub category
     * in tag, under the HKTBSubMenuSubCate detail.
     */
    fun trackEventMainCategoryArticleCategorySelect(mainCategoryTitle: String, subCategoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSubMenuSubCate().value,
                mainCategory = mainCategoryTitle,
                tag = subCategoryTitle,
                menuType = "menuList"
            ))
    }

    /**
     * Like the sub category variant, but with the HKTBSubMenu detail and no tag.
     */
    fun trackEventMainCategorySelect(mainCategoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSubMenu().value,
                mainCategory = mainCategoryTitle,
                menuType = "menuList"
            ))
    }

    /**
     * Unlike most slot methods, the position is sent as-is with no +1, so position 0 gives slot
     * "0". djName may be null and is passed through to the model.
     */
    fun trackEventMainCategorySelectDJ(djName: String?, mainCategoryTitle: String, categoryTitle: String, position: Int) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBHomePageDJ().value,
                mainCategory = mainCategoryTitle,
                tag = categoryTitle,
                slot = position.toString(),
                djName = djName
            ))
    }

    /**
     * Position 2 becomes slot "3". The article id is sent as text in programContentID.
     * mainCategoryTitle may be null, and categoryTitle fills both the HKTBCategory detail and the
     * tag.
     */
    fun trackEventMainListSelectSlot(categoryTitle: String, position: Int, article: Article, mainCategoryTitle: String?) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBCategory(categoryTitle).value,
                menuType = "article",
                slot = (position + 1).toString(),
                newsTitle = article.title,
                programContentID = article.articleId.toString(),
                mainCategory = mainCategoryTitle,
                tag = categoryTitle
            ))
    }

    /**
     * The HKTBCategory detail is built from the main category title, not the sub category. The sub
     * category, which defaults to null, goes only into tag. The title is logged in newsTitle with
     * menuType "title".
     */
    fun trackEventMainListSelectSlotAsTitle(position: Int, title: String, mainCategoryTitle: String, subCategoryTitle: String? = null) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBCategory(mainCategoryTitle).value,
                menuType = "title",
                slot = (position + 1).toString(),
                newsTitle = title,
                mainCategory = mainCategoryTitle,
                tag = subCategoryTitle
            ))
    }

    /**
     * The position string is passed straight through as the slot, with no +1 adjustment, unlike
     * the Int-based methods.
     */
    fun trackEventMainTopBanner(position: String, title: String) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSlideBanner().value,
                menuType = "bannerClick",
                slot = position,
                newsTitle = title
            ))
    }

    /**
     * This method and the other HKTBMenu click methods all log HKTB_GENERIC_CLICK. They differ
     * only in the fixed menuType string.
     */
    fun trackEventMenuSelect903Openbox() {
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBMenu().value,
                menuType = "my903.com"
            ))
    }

    /**
     * Logs menuType "channels", the menu entry that leads to the live channel list.
     */
    fun trackEventMenuSelectLiveChannel() {
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBMenu().value,
                menuType = "channels"
            ))
    }

    /**
     * A null categoryTitle logs nothing. Otherwise the title is sent as the tag with menuType
     * "menuList".
     */
    fun trackEventMenuSelectNewsList(categoryTitle: String?) {
        categoryTitle?.let {
            logEvent(
                AnalyticsEventType.HKTB_GENERIC_CLICK.value,
                AnalyticsEventDetailModel(
                    eventDetail = HKTBMenu().value,
                    menuType = "menuList",
                    tag = categoryTitle
                ))
        }
    }

    /**
     * Logs menuType "programList" under the generic click event. The top bar variant below uses
     * the home page click event instead.
     */
    fun trackEventMenuSelectProgramSchedule() {
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBMenu().value,
                menuType = "programList"
            ))
    }

    /**
     * Logs menuType "settings".
     */
    fun trackEventMenuSelectSetting() {
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBMenu().value,
                menuType = "settings"
            ))
    }

    /**
     * Uses the same HKTBListingPage detail as trackScreenNewsList, but under the listing click
     * event. Position 0 is sent as slot "1", and the article id is sent as text in
     * programContentID.
     */
    fun trackEventNewsCategoryItemSelect(categoryTitle: String, position: Int, article: Article) {
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBListingPage(categoryTitle).value,
                menuType = "article",
                tag = categoryTitle,
                slot = (position + 1).toString(),
                newsTitle = article.title,
                programContentID = article.articleId.toString()
            ))
    }

    /**
     * The detail is built from the category being left, while tag carries the newly chosen
     * category. For example, moving from "A" to "B" at position 1 gives the detail for "A", tag
     * "B" and slot "2".
     */
    fun trackEventNewsCategorySelect(categoryTitle: String, position: Int, previousCategoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBListingPageTopBar(previousCategoryTitle).value,
                menuType = "menuList",
                tag = categoryTitle,
                slot = (position + 1).toString()
            ))
    }

    /**
     * As with the home page DJ method, the position is not shifted, so the slot equals
     * position.toString().
     */
    fun trackEventNewsCategorySelectDJ(djName: String?, categoryTitle: String, position: Int) {
        logEvent(
            AnalyticsEventType.HKTB_LISTINGPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBListingPageDJ().value,
                tag = categoryTitle,
                slot = position.toString(),
                djName = djName
            ))
    }

    /**
     * The caller's action string becomes menuType verbatim, and others is passed through
     * unchanged. Position is shifted to a one-based slot, and newsId is sent as text in
     * programContentID.
     */
    fun trackEventNewsDetailPlayerControl(newsId: Int, newsTitle: String?, categoryTitle: String, action: String, position: Int, others: String?) {
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBArticleDetailPageControl().value,
                menuType = action,
                slot = (position + 1).toString(),
                newsTitle = newsTitle,
                programContentID = newsId.toString(),
                others = others,
                tag = categoryTitle
            ))
    }

    /**
     * Logs menuType "articleClick". The related article's own title and id fill newsTitle and
     * programContentID, and the position becomes a one-based slot.
     */
    fun trackEventNewsDetailRelatedArticle(relatedArticle: RelatedArticle, categoryTitle: String, position: Int) {
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBArticleDetailPageRelatedArticles().value,
                menuType = "articleClick",
                tag = categoryTitle,
                slot = (position + 1).toString(),
                newsTitle = relatedArticle.title,
                programContentID = relatedArticle.articleId.toString()
            ))
    }

    /**
     * Logs menuType "share". The position is shifted to a one-based slot, as in the other article
     * detail clicks.
     */
    fun trackEventNewsDetailShareNews(article: Article, categoryTitle: String, position: Int) {
        logEvent(
            AnalyticsEventType.HKTB_ARTICLEDETAILPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBArticleDetailPageSocialMedia().value,
                menuType = "share",
                tag = categoryTitle,
                programContentID = article.articleId.toString(),
                slot = (position + 1).toString(),
                newsTitle = article.title
            ))
    }

    /**
     * Both values are packed into one menuType. For example, channelKey "k" and date "d" give
     * "channelk/dated".
     */
    fun trackEventProgramListClick(channelKey: String, date: String) {
        logEvent(
            AnalyticsEventType.HKTB_PROGRAMLISTPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBProgramListPage().value,
                menuType = "channel$channelKey/date$date"
            ))
    }

    /**
     * true gives menuType "toggleOn", and false gives "toggleOff".
     */
    fun trackEventSettingAudio(shouldOverlap: Boolean) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageBackgroundPlay().value,
                menuType = "toggle${if (shouldOverlap) "On" else "Off"}"
            ))
    }

    /**
     * The raw size is appended, so size 2 gives menuType "size2".
     */
    fun trackEventSettingChangeTextSize(size: Int) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageFontSet().value,
                menuType = "size$size"
            ))
    }

    /**
     * This method and the settings methods that follow send only a detail string under
     * HKTB_SETTINGSPAGE_CLICK. They record which settings entry was opened.
     */
    fun trackEventSettingContactUs() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsContactUs().value)
        )
    }

    fun trackEventSettingGdprMessages() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageGdprMessages().value)
        )
    }

    fun trackEventSettingNotification() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageNotification().value)
        )
    }

    fun trackEventSettingTnC() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageTNC().value)
        )
    }

    fun trackEventSettingsAlarm() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageAlarm().value)
        )
    }

    fun trackEventSettingsChangeText() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageFont().value)
        )
    }

    fun trackEventSettingsChangeTheme() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageDisplay().value)
        )
    }

    fun trackEventSettingsSleep() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPageSleep().value)
        )
    }

    /**
     * The theme string is sent unchanged as menuType.
     */
    fun trackEventSettingsThemeSelect(theme: String) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageDisplaySet().value,
                menuType = theme
            ))
    }

    /**
     * Uses the same SleepSet detail as trackEventSleepTimerStop. For example, 30 minutes gives
     * menuType "mins30".
     */
    fun trackEventSleepTimer(durationMinutes: Int) {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageSleepSet().value,
                menuType = "mins${durationMinutes}"
            ))
    }

    /**
     * Stopping the timer is told apart from setting it only by menuType "cancel".
     */
    fun trackEventSleepTimerStop() {
        logEvent(
            AnalyticsEventType.HKTB_SETTINGSPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsPageSleepSet().value,
                menuType = "cancel"
            ))
    }

    /**
     * Logs menuType "menu" under the generic click event with the HKTBMenu detail.
     */
    fun trackEventTopBarOpenMenu() {
        logEvent(
            AnalyticsEventType.HKTB_GENERIC_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBMenu().value,
                menuType = "menu"
            ))
    }

    /**
     * Shares the HKTBChannels detail with trackEventTopBarStopChannel. Play uses the "audio"
     * prefix, while stop uses "pause".
     */
    fun trackEventTopBarPlayChannel(channelId: String?) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBChannels().value,
                menuType = "audio$channelId"
            ))
    }

    /**
     * Logs under the home page click event, while the menu variant logs under the generic click
     * event.
     */
    fun trackEventTopBarShowProgramSchedule() {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBProgramList().value,
                menuType = "programList"
            ))
    }

    /**
     * Reports the channel in menuType with the "pause" prefix.
     */
    fun trackEventTopBarStopChannel(channelId: String?) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBChannels().value,
                menuType = "pause$channelId"
            ))
    }

    /**
     * Both the detail and the menuType are chosen by isOpen. Opening gives HKTBDropDown with
     * "homePageDropDown", and closing gives HKTBDropDownClose with "homePageDropDownClose".
     */
    fun trackEventTopBarToggleView(isOpen: Boolean) {
        logEvent(
            AnalyticsEventType.HKTB_HOMEPAGE_CLICK.value,
            AnalyticsEventDetailModel(
                eventDetail = if (isOpen) HKTBDropDown().value
                    else HKTBDropDownClose().value,
                menuType = if (isOpen) "homePageDropDown"
                    else "homePageDropDownClose"
            ))
    }

    /**
     * This method, trackScreenTextSize and trackScreenTnc share HKTBSettingsSubPage and differ
     * only in the fixed sub-page name passed to it.
     */
    fun trackScreenContactUs() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsSubPage("ContactUs").value
            ))
    }

    fun trackScreenH5GamesPage() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBH5GamesPage().value)
        )
    }

    /**
     * The detail and tag both come from categoryTitle, and the main category goes into
     * mainCategory.
     */
    fun trackScreenHomePageArticleList(mainCategoryTitle: String, categoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBHomePageListingPage(categoryTitle).value,
                mainCategory = mainCategoryTitle,
                tag = categoryTitle
            ))
    }

    /**
     * No sub category exists here, so the detail is built from the main category title and no tag
     * is set.
     */
    fun trackScreenHomePageGameList(mainCategoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBHomePageListingPage(mainCategoryTitle).value,
                mainCategory = mainCategoryTitle
            ))
    }

    /**
     * The title is sent in newsTitle under the HKTBEvent detail.
     */
    fun trackScreenInteractivePlayer(title: String) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBEvent().value,
                newsTitle = title
            ))
    }

    /**
     * This method and the background variant differ only in the detail type. They separate a first
     * launch from a return from the background.
     */
    fun trackScreenInterstitialFirstOpen() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBInterstitialFirstOpen().value
            ))
    }

    /**
     * Logs the HKTBInterstitialFromBG detail as a screen event.
     */
    fun trackScreenInterstitialOpenFromBackground() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBInterstitialFromBG().value
            ))
    }

    /**
     * Sends only the HKTBLRECPage detail as a screen event.
     */
    fun trackScreenLRECPage() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBLRECPage().value)
        )
    }

    fun trackScreenLiveChannel() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBLiveChannelPage().value)
        )
    }

    fun trackScreenMain() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBHomePage().value)
        )
    }

    /**
     * Takes the same inputs as trackEventMainTopBanner but logs a screen event, and the position
     * string is likewise used unshifted as the slot.
     */
    fun trackScreenMainTopBanner(position: String, title: String) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBHomePageTopBanner().value,
                slot = position,
                newsTitle = title
            ))
    }

    /**
     * Uses the same HKTBMenu detail as the menu click methods. The HKTB_SCREEN event name is what
     * marks this as a view rather than a tap.
     */
    fun trackScreenMenu() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBMenu().value)
        )
    }

    /**
     * Adds the article's programName to the usual title and id fields. The id is sent as text.
     */
    fun trackScreenNewsDetail(categoryTitle: String, article: Article) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBArticleDetailPage().value,
                newsTitle = article.title,
                programContentID = article.articleId.toString(),
                programName = article.programName,
                tag = categoryTitle
            ))
    }

    /**
     * Uses the same HKTBListingPage(categoryTitle) detail as trackEventNewsCategoryItemSelect, so
     * screen views and item clicks share it.
     */
    fun trackScreenNewsList(categoryTitle: String) {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBListingPage(categoryTitle).value,
                tag = categoryTitle
            ))
    }

    fun trackScreenProgramSchedule() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBProgramListPage().value)
        )
    }

    fun trackScreenSetting() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSettingsPage().value)
        )
    }

    fun trackScreenSplash() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(eventDetail = HKTBSplash().value)
        )
    }

    fun trackScreenTextSize() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsSubPage("FontSize").value
            ))
    }

    fun trackScreenTnc() {
        logEvent(
            AnalyticsEventType.HKTB_SCREEN.value,
            AnalyticsEventDetailModel(
                eventDetail = HKTBSettingsSubPage("Tnc").value
            ))
    }

    /**
     * Every public method ends here, through the model overload, so the debug log and the forward
     * to analytics happen exactly once per logged event.
     */
    private fun logEvent(event: String, params: Bundle?) {
        // The line is written before the call below, so the event still appears in debug output
        // even if that call throws.
        Timber.d("[ga] event = $event , params = $params")
        // The event name and bundle, which may be null, are passed to the Analytics instance
        // unchanged.
        analytics.logEvent(event, params)
    }
}
