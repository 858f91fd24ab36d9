/*
 * Shows one page per article column from the view model's articleColumns list in a ViewPager2,
 * with a tab strip above it. Creating the view attaches a new adapter, opens the pager on the
 * column whose id matches currentArticleColumnId (or the first column), and then links the tabs to
 * the pager. A shared page-change callback tells a HomeFragment2 parent when paging is in motion,
 * records the selected page and refreshes the banner ad. onDestroyView unregisters that callback
 * and drops the adapter. Callers can use refreshCategory to jump to a column or
 * refreshCurrentCategory to reload the visible one.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleListPagerBinding
import cn.pritanor.android.data.repository.HomePageTab
import cn.pritanor.android.ui.base.BannerAdBaseFragment
import cn.pritanor.android.ui.home.HomeFragment2

import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleListPagerFragment : Hilt_ArticleListPagerFragment<FragmentArticleListPagerBinding>() {

    /**
     * Scoped to this fragment, so the column list and current column id outlive view re-creation.
     */
    private val viewModel: ArticleListPagerViewModel by viewModels()

    private lateinit var mPagerAdapter: ArticleListPagerAdapter

    /**
     * Set on every page selection; the tab click listener passes it with the clicked position to
     * the tracking call.
     */
    private var mPreviousSelectedPage = 0

    private val pagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            (parentFragment as? HomeFragment2)?.apply {
                // Any state other than idle (dragging or settling) counts as scrolling, and swipe
                // refresh stays off until the pager is idle again; a parent that is not a
                // HomeFragment2 is ignored.
                setChildPageScrolling(state != ViewPager2.SCROLL_STATE_IDLE)
                enableSwipeRefresh(state == ViewPager2.SCROLL_STATE_IDLE)
            }
        }

        override fun onPageSelected(position: Int) {
            mPreviousSelectedPage = position
            refreshBannerAd()
        }
    }

    // The tab currently shown is the resumed article list child fragment
    private fun currentTabFragment(): BaseArticleListFragment<*>? =
        childFragmentManager.fragments.firstOrNull { it is BaseArticleListFragment<*> && it.isResumed }
            as? BaseArticleListFragment<*>

    private fun setupTabViews() {
        // autoRefresh true rebuilds the tabs when the adapter's data changes, and smoothScroll
        // false makes a tab tap jump straight to its page.
        TabLayoutMediator(
            binding.layoutCategoryBar.tabLayout,
            binding.viewpager,
            true,
            false //smoothScroll
        ) { tab, position ->
            tab.contentDescription = viewModel.articleColumns[position].articleColumnName
            // Inflated with attachToRoot false because the TabLayout adds the view itself once it
            // is set as the tab's customView.
            LayoutInflater.from(context).inflate(
                R.layout.view_category_tab_item,
                binding.layoutCategoryBar.tabLayout,
                false
            )?.also {
                it.findViewById<TextView>(R.id.tab_name)?.text =
                    viewModel.articleColumns[position].articleColumnName
                tab.customView = it
            }

            tab.view.setOnClickListener {
                viewModel.trackEventNewsCategorySelect(position, mPreviousSelectedPage)
            }
        }.attach()

        // With zero or one column the tab bar is hidden, since there is nothing to choose between.
        binding.layoutCategoryBar.tabLayoutContainer.visibility =
            if (viewModel.articleColumns.size <= 1) View.GONE else View.VISIBLE
    }

    private fun setupViewPager() {
        binding.viewpager.adapter = null
        with(binding.viewpager) {
            mPagerAdapter = ArticleListPagerAdapter(
                fragment = this@ArticleListPagerFragment,
                articleColumns = viewModel.articleColumns,
                mainCategoryName = viewModel.homePageTab?.title,
                allowSwipeRefresh = viewModel.shouldAllowSwipeRefresh
            )

            // For column ids [5, 8, 12] and a current id of 8 this gives page 1; an unknown id
            // such as 99 yields -1, which falls back to page 0.
            val currentPage =
                viewModel.articleColumns.indexOfFirst { it.articleColumnId == viewModel.currentArticleColumnId }
                    .takeIf { it != -1 }
                    ?: 0
            // The callback is registered before the adapter and start page are set, so selection
            // events from those steps reach it.
            registerOnPageChangeCallback(pagerOnPageChangeCallback)
            adapter = mPagerAdapter
            setCurrentItem(currentPage, false)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleListPagerBinding
        get() = FragmentArticleListPagerBinding::inflate

    override fun onDestroyView() {
        // The callback object belongs to the fragment, not the view, so it is removed here to keep
        // the old pager from calling into this fragment.
        binding.viewpager.unregisterOnPageChangeCallback(pagerOnPageChangeCallback)
        binding.viewpager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager must get its adapter first, because TabLayoutMediator.attach fails on a
        // ViewPager2 that has no adapter.
        setupViewPager()
        setupTabViews()
    }

    override fun refreshBannerAd() {
        // When this fragment shows its own bottom ad, the first call creates the banner and later
        // calls refresh it. Otherwise the refresh goes to a BannerAdBaseFragment parent, or
        // nowhere if there is none.
        if (viewModel.shouldShowBottomAd) {
            if (mPublisherAdView == null) {
                createBannerAd("/00000000/BANNER_AD_UNIT_ID")
            } else {
                super.refreshBannerAd()
            }
        } else {
            (parentFragment as? BannerAdBaseFragment<*>)?.refreshBannerAd()
        }
    }

    fun refreshCategory(articleColumnId: Int) {
        // An id missing from the list changes nothing. A known id is stored first and then shown
        // without animation.
        viewModel.articleColumns.indexOfFirst { it.articleColumnId == articleColumnId }
            .takeIf { it != -1 }
            ?.also {
                viewModel.currentArticleColumnId = articleColumnId
            }
            ?.let {
                binding.viewpager.setCurrentItem(it, false)
            }
    }

    fun refreshCurrentCategory() {
        // Does nothing when no article list child is resumed.
        currentTabFragment()?.refresh(true)
    }

    companion object {
        fun newInstance(homePageTab: HomePageTab) = ArticleListPagerFragment().apply {
            arguments = Bundle().apply {
                putParcelable("homePageTab", homePageTab)
                // The column id is always 0 for instances made this way.
                putInt("articleColumnId", 0)
            }
        }
    }
}
