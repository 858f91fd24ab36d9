/*
 * Builds a pager with one page per news category, caching the titles at construction and creating
 * each page's fragment on demand from that category's column type.
 */
package cn.pritanor.android.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.pritanor.android.fragment.ArticleListFragment
import cn.pritanor.android.fragment.FooterAdsLazyFragment
import cn.pritanor.android.fragment.NewsListSoundColumnFragment
import cn.pritanor.android.fragment.NewsTrafficListFragment
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory

class NewsFragmentPagerAdapter(fm: FragmentManager, newsCategories: List<NewsCategory>) :
    SmartFragmentStatePagerAdapter<FooterAdsLazyFragment>(fm) {
    private var newsCategories: List<NewsCategory>? = null
    override fun getCount(): Int {
        // init assigns the list during construction, so this assertion holds for any later call.
        return newsCategories!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return categoryTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return newInstanceFromCategory(newsCategories!![position])
    }

    /**
     * Filled in category order, so title n always matches the fragment built for position n.
     */
    private val categoryTitles: ArrayList<String> = ArrayList()

    init {
        this.newsCategories = newsCategories
        for (category in this.newsCategories!!) {
            categoryTitles.add(category.categoryName)
        }
    }

    private fun newInstanceFromCategory(category: NewsCategory): Fragment {
        val fragment: FooterAdsLazyFragment
        // Type 1 maps to NewsListSoundColumnFragment and 5 to NewsTrafficListFragment; any other
        // value, e.g. 3, falls through to ArticleListFragment.
        fragment = when (category.articleColumnType) {
            1 -> NewsListSoundColumnFragment.newInstance(category)
            5 -> NewsTrafficListFragment.newInstance(category)
            else -> ArticleListFragment.newInstance(category)
        }
        return fragment
    }

    /**
     * Returns an empty string instead of failing with an index error when no categories were
     * given.
     */
    fun getFirstCategoryTitle(): String {
        return if (categoryTitles.isEmpty()) "" else categoryTitles[0]
    }
}
