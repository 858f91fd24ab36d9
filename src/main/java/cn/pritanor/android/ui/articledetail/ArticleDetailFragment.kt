/*
 * Fragment that draws only the ClassicLayout state of ArticleDetailViewModel; other states in the
 * same stream leave the view untouched. onViewCreated wires lifecycle tracking and the share
 * button, then subscribeUi collects three view-model streams while the view is at least STARTED:
 * UI state drives render, font-size deltas go to FontSizeAdjuster, and share events open the
 * system share sheet. The media ViewPager2 is set up once per view and detached in onDestroyView.
 * The companion also builds the argument bundle that ArticleDetailFragment2 reuses.
 */
package cn.pritanor.android.ui.articledetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.databinding.FragmentArticleDetailBinding
import cn.pritanor.android.data.model.ArticleType
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.extension.shareToApp
import cn.pritanor.android.ui.articledetail.media.ArticleMediaPagerAdapter
import cn.pritanor.android.util.AccessibilityUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One page of the article detail pager in the classic template: the media pager with its
 * captions on top, then title, times, program and the HTML body.
 */
@AndroidEntryPoint
class ArticleDetailFragment : Hilt_ArticleDetailFragment<FragmentArticleDetailBinding>() {

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    private val viewModel: ArticleDetailViewModel by viewModels()

    private val fontSizeAdjuster = FontSizeAdjuster()

    /**
     * Kept in a field so the same instance can be unregistered in onDestroyView.
     */
    private val onMediaPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateMediaCaption(position)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleDetailBinding
        get() = FragmentArticleDetailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen and content-viewed tracking run on every resume.
        viewModel.observeLifecycle(lifecycle)
        binding.share.share.setOnNoDoubleClickListener {
            viewModel.sendEventForShare()
        }
        subscribeUi()
    }

    override fun onDestroyView() {
        // The callback and the adapter both hold this fragment. Detaching them lets the old view
        // hierarchy be released without links back to the fragment.
        binding.newsDetailMediaViewpager.unregisterOnPageChangeCallback(onMediaPageChangeCallback)
        binding.newsDetailMediaViewpager.adapter = null
        // Reset together with the view, since the next view gets fresh text views.
        fontSizeAdjuster.clear()
        super.onDestroyView()
    }

    private fun subscribeUi() {
        // repeatOnLifecycle cancels the collectors when the view stops and restarts them on start,
        // so render can run again with an unchanged state. That is why renderMedias returns early
        // once the pager has an adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        (state as? ArticleDetailUiState.ClassicLayout)?.let(::render)
                    }
                }
                launch {
                    viewModel.fontSizeDiffStream.collect(::applyFontSizeDiff)
                }
                launch {
                    // Each emitted event opens the share sheet once. Collection only runs while
                    // the view is started, so a context is attached.
                    viewModel.observeSharingEventStream.collect { shareEvent ->
                        requireContext().shareToApp(
                            shareEvent.contentTitle,
                            shareEvent.contentBody,
                            shareEvent.contentUri
                        )
                    }
                }
            }
        }
    }

    private fun render(state: ArticleDetailUiState.ClassicLayout) {
        binding.title.text = state.title
        // The plain title doubles as the accessibility description.
        binding.title.contentDescription = state.title
        // Null times and a null program name hide their views, while an empty string would still
        // show an empty view.
        binding.publishTime.isVisible = state.publishTime != null
        binding.publishTime.text = state.publishTime
        binding.updateTime.isVisible = state.updateTime != null
        binding.updateTime.text = state.updateTime
        binding.newsDetailProgramName.isVisible = state.programName != null
        binding.newsDetailProgramName.text = state.programName
        // Hidden for empty HTML, but setArticleHtml still runs, so earlier text is replaced.
        binding.content.isVisible = state.content.isNotEmpty()
        binding.content.setArticleHtml(state.content) { url -> openArticleLink(url) }
        renderMedias(state)
        // Focus moves to the title on every render that has a title, so a screen reader starts at
        // the headline.
        if (state.title.isNotEmpty()) {
            accessibilityUtils.requestAccessibilityFocus(binding.title)
        }
    }

    /**
     * The medias of an article do not change once it is loaded, so the pager is built once.
     */
    private fun renderMedias(state: ArticleDetailUiState.ClassicLayout) {
        binding.newsDetailMediaViewpagerHost.isVisible = state.canShowNewsMedia
        if (!state.canShowNewsMedia) {
            // The indicator and caption are switched off too, so nothing from an earlier state
            // lingers.
            binding.newsDetailMediaViewpagerIndicator.isVisible = false
            binding.newsDetailMediaCaption.isVisible = false
            return
        }
        // Once an adapter is set, later states keep the existing pages and the current position.
        if (binding.newsDetailMediaViewpager.adapter != null) return

        // Page order follows sortedArticleMedias, and the captions are looked up by the same
        // positions.
        binding.newsDetailMediaViewpager.adapter = ArticleMediaPagerAdapter(this, state.sortedArticleMedias)
        binding.newsDetailMediaViewpager.registerOnPageChangeCallback(onMediaPageChangeCallback)
        // Dots only help when there is more than one media to swipe to.
        binding.newsDetailMediaViewpagerIndicator.isVisible = state.sortedArticleMedias.size > 1
        binding.newsDetailMediaViewpagerIndicator.setViewPager(binding.newsDetailMediaViewpager)
        // Sets the caption for the page shown now, without waiting for a page change.
        updateMediaCaption(binding.newsDetailMediaViewpager.currentItem)
    }

    private fun updateMediaCaption(position: Int) {
        // The view model maps the pager position to a caption. A null or empty caption hides the
        // caption view.
        val caption = viewModel.getMediaCaption(position)
        binding.newsDetailMediaCaption.isVisible = !caption.isNullOrEmpty()
        binding.newsDetailMediaCaption.text = caption
    }

    private fun applyFontSizeDiff(fontSizeDiff: Float) {
        // The caption view is resized even while hidden, so it already has the current size when a
        // later page shows it.
        listOf(
            binding.title,
            binding.publishTime,
            binding.updateTime,
            binding.newsDetailProgramName,
            binding.newsDetailMediaCaption,
            binding.content
        ).forEach { fontSizeAdjuster.apply(it, fontSizeDiff) }
    }

    companion object {
        /**
         * The keys are the ones [ArticleDetailViewModel] reads: the article (full or partial; a
         * partial one is loaded by id), the column title and the page position for analytics.
         */
        fun newInstance(article: ArticleType, categoryTitle: String?, position: Int) =
            ArticleDetailFragment().apply {
                // Arguments are set before the fragment is attached, which is when the view model
                // can read them.
                arguments = createArguments(article, categoryTitle, position)
            }

        /**
         * Internal so ArticleDetailFragment2 can build identical arguments. The article is cast to
         * Parcelable, so every ArticleType passed in must be parcelable or the cast fails at
         * runtime.
         */
        internal fun createArguments(article: ArticleType, categoryTitle: String?, position: Int) =
            bundleOf(
                "args_news_item" to article as Parcelable,
                "args_category_title" to categoryTitle,
                "args_content_position" to position
            )
    }
}
