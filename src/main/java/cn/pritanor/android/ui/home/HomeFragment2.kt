/*
 * onViewCreated wires the carousel, pull to refresh and the tutorial overlay. It then has
 * subscribeUi collect four HomeViewModel2 streams while the view is started: tabs rebuild the
 * pager and its TabLayoutMediator, banners refill the carousel and its dots, and the other two
 * drive the tutorial overlay and the refresh spinner. The carousel's page listener, its click
 * handler and the TalkBack delegate all read the shared eventBanners list and page indexes, so a
 * banner update changes what each of them reports. Child pagers call setChildPageScrolling and
 * enableSwipeRefresh so one swipe is not claimed twice. onDestroyView undoes the view-bound state
 * so the next view starts clean.
 */
package cn.pritanor.android.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import cn.pritanor.android.R
import cn.pritanor.android.action.databinding.FragmentHome2Binding
import cn.pritanor.android.action.databinding.ViewMainTabItemBinding
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.model.EventBannerAction
import cn.pritanor.android.data.repository.HomePageTab
import cn.pritanor.android.extension.openInBrowser
import cn.pritanor.android.manager.ThemeManager
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.util.AccessibilityUtils
import cn.pritanor.android.util.DialogUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home page: the event banner carousel on top, one tab per main category (news, games,
 * highlights, hot topics, DJ columns) over a pager, and the homepage tutorial shown once on top of
 * it all.
 */
@AndroidEntryPoint
class HomeFragment2 : Hilt_HomeFragment2<FragmentHome2Binding>() {

    /**
     * Filled by inject() in Hilt_HomeFragment2 during onAttach, so these are set before
     * onViewCreated uses them.
     */
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var themeManager: ThemeManager

    /**
     * Owned by the fragment rather than its view, so it outlives view recreation; it is built
     * through the factory from getDefaultViewModelProviderFactory.
     */
    private val viewModel: HomeViewModel2 by viewModels()

    /**
     * Kept so the old mediator can be detached before a new tab list is attached, and again when
     * the view is destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The tabs the pager was last built for; null while the view has no pager adapter.
     */
    private var pagerTabs: List<HomePageTab>? = null

    /**
     * The banners the carousel currently shows, in carousel order.
     */
    private var eventBanners: List<EventBanner> = emptyList()

    /**
     * The carousel page last tracked as seen, so each page is tracked once when it comes into view.
     */
    private var trackedBannerIndex = -1

    /**
     * The carousel page now shown, for the TalkBack click label.
     */
    private var currentBannerIndex = 0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHome2Binding
        get() = FragmentHome2Binding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeLifecycle(lifecycle)

        createBannerAd("/00000000/BANNER_AD_UNIT_ID")
        setupEventBanner()
        setupSwipeRefreshLayout()
        setupTutorial()
        subscribeUi()
    }

    private fun setupEventBanner() {
        // Stays hidden until updateEventBanner receives at least one banner.
        binding.eventBanner.root.isVisible = false
        binding.eventBanner.mainEventBanner.apply {
            // no built-in indicator, the dots in mainEventBannerIndicatorContainer are used instead
            setBannerStyle(0)
            setImageLoader(BannerGlideImageLoader())
            setOnBannerListener(OnBannerListener { position -> onEventBannerClicked(position) })
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // A horizontal swipe on the carousel must not be taken as a pull to refresh.
                    enableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // onPageScrolled fires many times per swipe, so tracking happens only when the
                    // position differs from the last one tracked. The start value of -1 makes the
                    // first page shown count too, and position 0 is sent as "1". A position with
                    // no banner is not tracked, but it is still recorded.
                    if (trackedBannerIndex != position) {
                        eventBanners.getOrNull(position)?.let {
                            analyticsManager.trackScreenMainTopBanner((position + 1).toString(), it.eventName)
                        }
                        trackedBannerIndex = position
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Stored for the TalkBack action label, which is built later, when node info
                    // is requested.
                    currentBannerIndex = position
                    updateIndicators(position)
                }
            })
            // disable auto play when TalkBack is enabled
            if (accessibilityUtils.isTalkbackEnabled()) {
                isAutoPlay(false)
            }
        }
    }

    private fun setupSwipeRefreshLayout() {
        binding.swiperefresh.setOnRefreshListener {
            viewModel.refresh(true)
            // The article lists of the home tabs have no pull to refresh of their own.
            (currentTabFragment() as? ArticleListPagerFragment)?.refreshCurrentCategory()
            refreshBannerAd()
        }
        // A pull refreshes only when no list shown in the current page can still scroll up.
        binding.swiperefresh.setOnChildScrollUpCallback { _, _ ->
            binding.viewpager.canAnyChildScrollUp()
        }
    }

    private fun setupTutorial() {
        // Hides the overlay at once rather than waiting for the next tutorialHomepageUiState
        // value.
        binding.tutorial.root.setOnClickListener {
            binding.tutorial.root.isVisible = false
            viewModel.consumeShouldShowTutorialHomepage()
        }
    }

    private fun subscribeUi() {
        // Tied to the view's lifecycle, so the collectors end with the view. repeatOnLifecycle
        // cancels all four when the view drops below STARTED and launches them afresh on the next
        // start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each stream gets its own child coroutine, since collect suspends and would keep
                // the collectors after it from starting.
                launch {
                    viewModel.homePageTabsStream.collect { homePageTabs ->
                        setupViewPager(homePageTabs)
                    }
                }
                launch {
                    viewModel.eventBannersStream.collect { eventBanners ->
                        updateEventBanner(eventBanners)
                    }
                }
                launch {
                    viewModel.tutorialHomepageUiState.collect { uiState ->
                        binding.tutorial.root.isVisible = uiState.shouldShow
                    }
                }
                launch {
                    viewModel.isRefreshingStream.collect { isRefreshing ->
                        binding.swiperefresh.isRefreshing = isRefreshing
                    }
                }
            }
        }
    }

    private fun setupViewPager(homePageTabs: List<HomePageTab>) {
        // The same tabs again (for example after the view is restarted) keep the current pages.
        if (pagerTabs == homePageTabs) return
        pagerTabs = homePageTabs

        // Detached before the adapter swap, so the old mediator stops listening to the pager and
        // tab layout.
        tabLayoutMediator?.detach()
        binding.viewpager.adapter = null
        binding.viewpager.adapter = HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, homePageTabs)

        // Read once per build, so every tab icon in this build uses the same theme.
        val isDarkModeOn = themeManager.isDarkModeOn()
        // attach() calls this lambda once per tab position, and position indexes the homePageTabs
        // list captured here.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            val homePageTab = homePageTabs[position]
            val tabBinding = ViewMainTabItemBinding.bind(
                layoutInflater.inflate(R.layout.view_main_tab_item, binding.tabLayout, false)
            )
            Glide.with(this)
                .load(if (isDarkModeOn) homePageTab.iconDark else homePageTab.icon)
                .into(tabBinding.imgTab)
            tab.customView = tabBinding.root
            tab.contentDescription = homePageTab.title
            // Only a tap is tracked; paging by swipe sends no event.
            tab.view.setOnClickListener {
                viewModel.handleMainCategorySelect(homePageTab.title)
            }
        }.also { it.attach() }
    }

    private fun updateEventBanner(eventBanners: List<EventBanner>) {
        // Stored before the empty check, so clicks, tracking and the TalkBack count read the new
        // list even when it is empty.
        this.eventBanners = eventBanners
        // 不显示banner bar
        binding.eventBanner.root.isVisible = eventBanners.isNotEmpty()
        if (eventBanners.isEmpty()) return

        // The dots are rebuilt to match the new count, with the first one marked; for example,
        // three banners give three dots, with dot 0 in use.
        initIndicators(eventBanners.size)
        // The scroll interval comes in seconds from the app config.
        binding.eventBanner.mainEventBanner
            .setDelayTime(viewModel.getEventBannerScrollInterval() * 1000)
            .update(eventBanners.map { it.bannerUrl })
    }

    /**
     * One equally weighted dot per banner; updateIndicators marks the one shown.
     */
    private fun initIndicators(count: Int) {
        val indicatorContainer = binding.eventBanner.mainEventBannerIndicatorContainer
        indicatorContainer.removeAllViews()
        repeat(count) {
            // Width 0 with weight 1 splits the container equally; for example, four banners give
            // each dot a quarter of the width.
            indicatorContainer.addView(
                TextView(requireContext()),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
        updateIndicators(0)
    }

    private fun updateIndicators(selectedIndex: Int) {
        // Dot order matches banner order, so the dot at selectedIndex marks the page shown; an
        // index past the last dot marks none.
        binding.eventBanner.mainEventBannerIndicatorContainer.children.forEachIndexed { index, indicator ->
            indicator.setBackgroundResource(
                if (index == selectedIndex) R.drawable.home_dot_inuse else R.drawable.home_dot
            )
        }
    }

    /**
     * BROWSER opens the landing page, YOUTUBE_VIDEO asks before opening the event player, and
     * NO_ACTION only tracks the click.
     */
    private fun onEventBannerClicked(position: Int) {
        // A position outside the current list is ignored, with no tracking and no action.
        val eventBanner = eventBanners.getOrNull(position) ?: return
        // The position is sent 1-based, as in the page tracking.
        analyticsManager.trackEventMainTopBanner((position + 1).toString(), eventBanner.eventName)
        when (eventBanner.eventBannerAction) {
            // context is null once the fragment is detached, and then no browser opens.
            EventBannerAction.BROWSER -> context?.openInBrowser(eventBanner.landingUrl)
            EventBannerAction.YOUTUBE_VIDEO ->
                DialogUtils.promptEventPlayerDialog(requireContext(), findNavController(), eventBanner)
            EventBannerAction.NO_ACTION -> Unit
        }
    }

    /**
     * Looks up the page by the tag "f" plus the current item, for example "f2" for the third tab;
     * the result is null when no fragment has that tag.
     */
    private fun currentTabFragment() =
        childFragmentManager.findFragmentByTag("f${binding.viewpager.currentItem}")

    /**
     * Called by a child pager while its own pages are being dragged, so this pager does not take
     * the same swipe.
     */
    fun setChildPageScrolling(isScrolling: Boolean) {
        // Calls that arrive while no view is bound are dropped.
        if (!isViewBindingAvailable) return
        binding.viewpager.isUserInputEnabled = !isScrolling
    }

    /**
     * Outside callers and the carousel listener share this one switch, so the last call wins.
     */
    fun enableSwipeRefresh(isEnabled: Boolean) {
        if (!isViewBindingAvailable) return
        binding.swiperefresh.isEnabled = isEnabled
    }

    override fun onStart() {
        super.onStart()
        // The carousel advances only while the page is visible.
        binding.eventBanner.mainEventBanner.startAutoPlay()
    }

    override fun onStop() {
        // Stopped before super.onStop, the reverse of the order in onStart.
        binding.eventBanner.mainEventBanner.stopAutoPlay()
        super.onStop()
    }

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Reset so the first tab list the next view receives builds a pager, even if it equals the
        // old one.
        pagerTabs = null
        binding.eventBanner.mainEventBanner.releaseBanner()
        // Cleared before the view goes, since the adapter holds this fragment's child manager.
        binding.viewpager.adapter = null
        super.onDestroyView()
    }

    /**
     * Loads the banner images with Glide.
     */
    private inner class BannerGlideImageLoader : ImageLoader() {
        /**
         * Called by the carousel for each page image; path is one of the bannerUrl values passed
         * to update().
         */
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            Glide.with(context).load(path).into(imageView)

            // The description and the announced action are added only when TalkBack is on.
            if (accessibilityUtils.isTalkbackEnabled()) {
                imageView.contentDescription = getString(R.string.main_banner_image_description)
                ViewCompat.setAccessibilityDelegate(imageView, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        // For example "2 of 5", computed each time so it follows the current page.
                        val message = getString(
                            R.string.talkback_banner_image_selection,
                            currentBannerIndex + 1,
                            eventBanners.size
                        )
                        // Adding ACTION_CLICK with a label changes only what TalkBack announces
                        // for the click; the click itself is still handled by the view.
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                message
                            )
                        )
                    }
                })
            }
        }
    }
}

/**
 * True when this view, or any view shown inside it, can still scroll up.
 */
private fun View.canAnyChildScrollUp(): Boolean =
    canScrollVertically(-1) ||
        (this is ViewGroup && children.any { it.isShown && it.canAnyChildScrollUp() })
