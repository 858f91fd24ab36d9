/*
 * Builds the home page tabs from article columns: five fixed categories, each turned into a
 * HomePageTab with light and dark icon URIs and the columns whose type belongs to it.
 * homePageTabListStream rebuilds the full tab list on every new column list from
 * ArticleColumnRepository, while requestHomePageTabList only forwards refresh requests to that
 * repository, whose stream then feeds the mapping.
 */
package cn.pritanor.android.data.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import cn.pritanor.android.data.model.ArticleColumn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LocalHomePageTabRepository(
    private val context: Context,
    private val articleColumnRepository: ArticleColumnRepository,
) : HomePageTabRepository {
    /**
     * Declaration order sets tab order, because the stream walks entries in order; the icon values
     * are drawable resource ids that are turned into URIs.
     */
    enum class MainCategory(
        val id: String,
        val title: String,
        @DrawableRes val iconLight: Int,
        @DrawableRes val iconDark: Int,
    ) {
        NEWS("news", "新聞/財經", 2131231167, 2131231168),
        H5_GAME("h5_game", "1872 玩一陣", 2131231161, 2131231162),
        HIGHLIGHT("highlight", "節目精華", 2131231163, 2131231164),
        HOT("hot", "最新熱話", 2131231165, 2131231166),
        DJ("dj", "DJ專欄", 2131231159, 2131231160),
    }

    private fun getArticleColumnsByMainCategory(
        articleColumns: List<ArticleColumn>,
        mainCategory: MainCategory,
    ): List<ArticleColumn> {
        return articleColumns.filter {
            when (mainCategory) {
                // Column types 4, 5 and 6 go to NEWS; the type sets are disjoint, so a column
                // appears in at most one tab.
                MainCategory.NEWS -> it.articleColumnType in listOf(4, 5, 6)
                MainCategory.HIGHLIGHT -> it.articleColumnType == 2
                MainCategory.HOT -> it.articleColumnType == 3
                MainCategory.DJ -> it.articleColumnType == 1
                else -> it.articleColumnType == -1
            }
        }
    }

    private fun getHomeTabImageUrl(
        mainCategory: MainCategory,
        isDarkModeOn: Boolean = false,
    ): String {
        val drawableRes = if (isDarkModeOn) {
            mainCategory.iconDark
        } else {
            mainCategory.iconLight
        }

        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.resources.getResourcePackageName(drawableRes))
            .appendPath(context.resources.getResourceTypeName(drawableRes))
            .appendPath(context.resources.getResourceEntryName(drawableRes))
            .build()
            .toString()
    }

    /**
     * Each get builds a new flow; every emission holds all five tabs, even those with an empty
     * column list, and distinctUntilChanged skips remapping an equal column list.
     */
    override val homePageTabListStream: Flow<List<HomePageTab>>
        get() = articleColumnRepository.getArticleColumnsStream()
            .distinctUntilChanged()
            .map { articleColumns ->
                val tabList = mutableListOf<HomePageTab>()

                MainCategory.entries.forEach { mainCategory ->
                    tabList += HomePageTab(
                        id = mainCategory.id,
                        title = mainCategory.title,
                        icon = getHomeTabImageUrl(mainCategory),
                        iconDark = getHomeTabImageUrl(mainCategory, true),
                        articleColumns = getArticleColumnsByMainCategory(articleColumns, mainCategory),
                    )
                }

                tabList
            }

    override suspend fun requestHomePageTabList(isForced: Boolean) {
        articleColumnRepository.requestArticleColumns(isForced)
    }
}
