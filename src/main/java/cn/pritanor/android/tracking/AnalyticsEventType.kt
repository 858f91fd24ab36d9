/*
 * Lists the analytics event types; value holds the event name string each type stands for, which
 * differs from the constant's own name.
 */
package cn.pritanor.android.tracking

enum class AnalyticsEventType(val value: String) {
    HKTB_GENERIC_CLICK("HKTBGenericClick"),
    HKTB_SCREEN("HKTBScreen"),
    HKTB_HOMEPAGE_CLICK("HKTBHomePageClick"),
    HKTB_LISTINGPAGE_CLICK("HKTBListingPageClick"),
    HKTB_ARTICLEDETAILPAGE_CLICK("HKTBArticleDetailPageClick"),
    HKTB_SETTINGSPAGE_CLICK("HKTBSettingsPageClick"),
    HKTB_PROGRAMLISTPAGE_CLICK("HKTBProgramListPageClick"),
    HKTB_PREROLL_ADS("HKTBPreRollAds"),
    HKTB_H5_GAMES("HKTBH5Games")
}
