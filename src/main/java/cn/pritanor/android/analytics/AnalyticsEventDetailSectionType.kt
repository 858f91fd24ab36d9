package cn.pritanor.android.analytics

/**
 * Each type wraps a fixed section name in value; only the two category types vary.
 */
object AnalyticsEventDetailSectionType {

    data class HKTBArticleDetailPage(val value: String = "HKTBArticleDetailPage")

    data class HKTBArticleDetailPageControl(val value: String = "HKTBArticleDetailPageControl")

    data class HKTBArticleDetailPageRelatedArticles(val value: String = "HKTBArticleDetailPageRelatedArticles")

    data class HKTBArticleDetailPageSocialMedia(val value: String = "HKTBArticleDetailPageSocialMedia")

    /**
     * The default is built from the constructor argument, so category "News" gives value
     * "HKTBNews". Passing value explicitly ignores category, and equality compares both fields.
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
     * Category is embedded mid-string: "News" gives "HKTBHomePageListingNewsPage". An empty
     * category yields "HKTBHomePageListingPage".
     */
    data class HKTBHomePageListingPage(
        private val category: String,
        val value: String = "HKTBHomePageListing${category}Page"
    )
}
