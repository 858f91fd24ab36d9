/*
 * Supplies one ViewPager2 page per article and picks the fragment class from each article's
 * template id. MIXED-template articles get ArticleDetailFragment2 and all others
 * ArticleDetailFragment, each given the article, the shared category title and its page index.
 */
package cn.pritanor.android.ui.articledetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.pritanor.android.data.model.ArticleTemplate
import cn.pritanor.android.data.model.ArticleType

class ArticleDetailPagerAdapter(fragment: Fragment, private val articles: List<ArticleType>,private val categoryTitle: String?) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = articles.size

    override fun createFragment(position: Int): Fragment = when(ArticleTemplate.fromValue(articles[position].articleTemplateId)){
        ArticleTemplate.MIXED -> ArticleDetailFragment2.newInstance(articles[position],categoryTitle,position)
        else -> ArticleDetailFragment.newInstance(articles[position],categoryTitle,position)
    }
}
