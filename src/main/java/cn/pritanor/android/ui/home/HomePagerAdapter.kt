/*
 * Feeds ViewPager2 one page per tab in the list given at construction, building each page's
 * fragment from the tab at that position.
 */
package cn.pritanor.android.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.pritanor.android.data.repository.HomePageTab
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.ui.gamelist.GameListFragment2

class HomePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val homePageTabs: List<HomePageTab>
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return homePageTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val tab = homePageTabs[position]
        // Only id "h5_game" gets the game list, given just the title; any other id falls to the
        // article list with the whole tab.
        return when (tab.id) {
            "h5_game" -> GameListFragment2.newInstance(tab.title)
            else -> ArticleListPagerFragment.newInstance(tab)
        }
    }
}
