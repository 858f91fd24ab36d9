/*
 * Supplies one fragment page per ArticleColumn to a ViewPager2, choosing the fragment class from
 * the column's articleColumnType and passing every page the same main category name and
 * swipe-refresh flag.
 */
package cn.pritanor.android.ui.articlelist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.pritanor.android.data.model.ArticleColumn

class ArticleListPagerAdapter(
    fragment: Fragment,
    private val articleColumns: List<ArticleColumn>,
    private val mainCategoryName: String?,
    private val allowSwipeRefresh: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * Any type other than 1 or 5 falls back to the generic ArticleListFragment; position stays
     * within articleColumns because getItemCount reports its size.
     */
    override fun createFragment(position: Int): Fragment {
        val articleColumn = articleColumns[position]
        return when (articleColumn.articleColumnType) {
            // Sound column
            1 -> ArticleListSoundColumnFragment.newInstance(
                articleColumn,
                mainCategoryName,
                allowSwipeRefresh
            )
            // Traffic news
            5 -> ArticleListTrafficNewsFragment.newInstance(
                articleColumn,
                mainCategoryName,
                allowSwipeRefresh
            )

            else -> ArticleListFragment.newInstance(
                articleColumn,
                mainCategoryName,
                allowSwipeRefresh
            )
        }
    }

    override fun getItemCount(): Int = articleColumns.size

    private val firstArticleColumnName: String =
        articleColumns.firstOrNull()?.articleColumnName ?: ""
}
