/*
 * Shows a list of articles in a swipeable ViewPager2, one page per article, while
 * ArticleDetailPagerViewModel holds the list, category title and current position. After the view
 * is created, setupViewPager loads the articles and attaches the adapter and page callback.
 * subscribeUi collects errors from the view model and answers each with a dialog or by leaving the
 * screen. Each page change asks for an interstitial if needed, records a left or right swipe and
 * stores the new position. It then hides, creates or refreshes the banner, depending on whether
 * the new article is a YouTube page.
 */
package cn.pritanor.android.ui.articledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleDetailPagerBinding
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.manager.InterstitialManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ArticleDetailPagerFragment :
    Hilt_ArticleDetailPagerFragment<FragmentArticleDetailPagerBinding>() {

    @Inject
    lateinit var interstitialManager: InterstitialManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val viewModel: ArticleDetailPagerViewModel by viewModels()

    /**
     * Stays true until the first onPageSelected call, which comes from the initial jump rather
     * than a swipe. onDestroyView resets it, so a recreated view also skips its first selection.
     */
    private var isFirstLoading = true
    /**
     * Set inside a coroutine after each page selection, so it keeps the previous page's value
     * until the view model's check finishes.
     */
    var isYoutubePage = false

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentArticleDetailPagerBinding =
        FragmentArticleDetailPagerBinding::inflate

    private fun setupViewPager() {
        // Runs in the view lifecycle scope, so loading is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.prepareArticles()

            val articles = viewModel.articles
            // With no articles, the pager gets no adapter and no callback is registered.
            if (articles.isEmpty()) {
                return@launch
            }

            binding.viewpager.apply {
                adapter = ArticleDetailPagerAdapter(
                    fragment = this@ArticleDetailPagerFragment,
                    articles = articles,
                    categoryTitle = viewModel.categoryTitle
                )
                // Registered before setCurrentItem, so the selection made by the initial jump
                // reaches onPageSelected, where isFirstLoading absorbs it.
                registerOnPageChangeCallback(onPageChangeCallback)
                setCurrentItem(viewModel.currentPosition, false)
            }
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it restarts each time
            // the view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.articleErrorStream.collect { error ->
                    when (error) {
                        ArticleError.DATA_NOT_FOUND -> {
                            // Not cancelable, so the confirm button, which leaves the screen, is
                            // the only way out.
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage(R.string.dialog_no_article_found)
                                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                                    findNavController().popBackStack()
                                }
                                .setCancelable(false)
                                .show()
                            viewModel.onArticleErrorShown()
                        }
                        ArticleError.NETWORK_ERROR -> {
                            // Retry runs setupViewPager again, which reloads the articles; cancel
                            // leaves the screen.
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(R.string.dialog_title_network_error)
                                .setMessage(R.string.dialog_message_network_error)
                                .setPositiveButton(R.string.dialog_retry) { _, _ ->
                                    setupViewPager()
                                }
                                .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                                    findNavController().popBackStack()
                                }
                                .show()
                            viewModel.onArticleErrorShown()
                        }
                        ArticleError.OTHER_ERROR -> {
                            findNavController().popBackStack()
                        }
                        // No error, nothing to show.
                        ArticleError.NONE -> Unit
                    }
                }
            }
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            interstitialManager.showInterstitialIfNeeded(requireActivity())

            // getOrNull gives null for an out-of-range index instead of throwing.
            val newArticle = viewModel.articles.getOrNull(position)
            // currentPosition still holds the page being left here, because it is updated only
            // further down.
            val oldArticle = viewModel.articles.getOrNull(viewModel.currentPosition)

            if (newArticle == null || oldArticle == null) {
                Timber.w(">> onPageSelected #$position no article found, ignore action!")
                return
            }

            // The first selection after the view is set up is not a swipe, so it is not tracked
            if (isFirstLoading) {
                isFirstLoading = false
            } else {
                // Example: moving from page 2 to page 3 gives "right" and reports position 2 with
                // page 2's article; moving from 3 back to 2 gives "left".
                val action = if (viewModel.currentPosition < position) {
                    "right"
                } else {
                    "left"
                }
                analyticsManager.trackEventNewsDetailPlayerControl(
                    newsId = oldArticle.articleId,
                    newsTitle = oldArticle.title,
                    categoryTitle = viewModel.categoryTitle,
                    action = action,
                    position = viewModel.currentPosition,
                    others = null
                )
            }

            // Must come after the tracking, so the event describes the page being left.
            viewModel.currentPosition = position

            // The YouTube check suspends, so the banner handling waits for it in a coroutine tied
            // to the view.
            viewLifecycleOwner.lifecycleScope.launch {
                isYoutubePage =
                    viewModel.isYoutubePage(newArticle.articleId, newArticle.articleColumnId)
                isSkipShowBanner = isYoutubePage
                // For a YouTube article the banner layout is hidden; otherwise a banner is created
                // on the first non-YouTube page and refreshed on later ones.
                if (isYoutubePage) {
                    mBannerAdLayout?.visibility = View.GONE
                } else {
                    if (mPublisherAdView == null) {
                        createBannerAd("/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER")
                    } else {
                        refreshBannerAd()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while binding can still be used, so the pager drops its
        // callback and adapter before the view goes away.
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding.viewpager.adapter = null
        isFirstLoading = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        subscribeUi()
    }
}
