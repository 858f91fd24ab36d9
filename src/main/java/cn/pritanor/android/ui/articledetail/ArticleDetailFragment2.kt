/*
 * Fragment that draws only the MixedLayout state, building the body by hand into a plain
 * container. Text blocks become TextViews; image, video and audio blocks become child fragments in
 * containers with fresh ids; ad blocks become banner views. render rebuilds the body only when its
 * block list changes, and it reapplies the remembered font delta to new text. Media pages are
 * found by their tag prefix and removed on create and on view destruction. Banners follow resume,
 * pause and destroy, and each is tracked once when first scrolled into view.
 */
package cn.pritanor.android.ui.articledetail

import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleDetail2Binding
import cn.pritanor.android.action.databinding.ItemArticleContentMediaBannerAdBinding
import cn.pritanor.android.action.databinding.ItemArticleContentMediaBinding
import cn.pritanor.android.action.databinding.ItemArticleContentMediaImageBinding
import cn.pritanor.android.action.databinding.ItemArticleContentTextBinding
import cn.pritanor.android.action.databinding.LayoutMediaCaptionBinding
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.ArticleType
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.extension.setIdleScrollListener
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.extension.shareToApp
import cn.pritanor.android.ui.articledetail.media.ArticleMediaFacebookFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaYoutubeFragment
import cn.pritanor.android.util.AccessibilityUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One page of the article detail pager in the MIXED template: the header (title with the
 * highlight tag, author and times), then the body as a sequence of text, image, video and in-read
 * banner ad blocks, then the related articles.
 */
@AndroidEntryPoint
class ArticleDetailFragment2 : Hilt_ArticleDetailFragment2<FragmentArticleDetail2Binding>() {

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val viewModel: ArticleDetailViewModel by viewModels()

    private val fontSizeAdjuster = FontSizeAdjuster()

    /**
     * Lazy, so it is made on first use and kept for the fragment's life. onDestroyView only
     * detaches it from the RecyclerView.
     */
    private val relatedArticleListAdapter by lazy {
        RelatedArticleListAdapter(onItemClicked = ::showRelatedArticle)
    }

    /**
     * The body blocks on screen; null until the article is shown, so it is built once per view.
     */
    private var shownArticleContents: List<ArticleContentItemUiState>? = null

    /**
     * Text views made for the body and for media captions. They are resized with the header on
     * every font change and emptied with each body rebuild.
     */
    private val contentTextViews = mutableListOf<TextView>()

    /**
     * In-read banners of the body, with whether their appearance on screen was tracked.
     */
    private val contentBannerAds = mutableMapOf<AdManagerAdView, Boolean>()

    /**
     * The last font delta seen, reapplied after a body rebuild so that new blocks match the
     * header.
     */
    private var lastFontSizeDiff = 0f

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleDetail2Binding
        get() = FragmentArticleDetail2Binding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Media blocks restored with a saved state have lost their containers, which are made
        // when the body is shown; they are dropped here and made again with the body.
        removeMediaFragments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same lifecycle tracking as the classic page.
        viewModel.observeLifecycle(lifecycle)
        binding.share.share.setOnNoDoubleClickListener {
            viewModel.sendEventForShare()
        }
        binding.rvRelatedArticle.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRelatedArticle.adapter = relatedArticleListAdapter
        // Once scrolling settles, in-read banners that came into view are tracked.
        binding.nestedScrollView.setIdleScrollListener(::trackVisibleBannerAds)
        subscribeUi()
    }

    override fun onResume() {
        super.onResume()
        // The map keys are exactly the banners in the current body, so every one pauses and
        // resumes with the fragment.
        contentBannerAds.keys.forEach { it.resume() }
    }

    override fun onPause() {
        contentBannerAds.keys.forEach { it.pause() }
        super.onPause()
    }

    override fun onDestroyView() {
        // Likewise for a new view of this fragment: its blocks get new containers.
        removeMediaFragments()
        // Banners are destroyed before the map is cleared, so none keeps running after the view is
        // gone.
        contentBannerAds.keys.forEach { it.destroy() }
        contentBannerAds.clear()
        contentTextViews.clear()
        // Resetting this forces renderArticleContents to rebuild the body in the next view, even
        // when the state is unchanged.
        shownArticleContents = null
        fontSizeAdjuster.clear()
        binding.rvRelatedArticle.adapter = null
        super.onDestroyView()
    }

    private fun removeMediaFragments() {
        // Only media pages carry the tag prefix, so other child fragments are left alone.
        val mediaFragments =
            childFragmentManager.fragments.filter { it.tag?.startsWith(MEDIA_TAG_PREFIX) == true }
        if (mediaFragments.isNotEmpty()) {
            // The removal runs immediately, so the old pages are gone before new ones are added.
            // Allowing state loss lets it run after the state is saved as well.
            childFragmentManager.beginTransaction().apply {
                mediaFragments.forEach { remove(it) }
            }.commitNowAllowingStateLoss()
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Other states leave this page untouched.
                    viewModel.uiState.collect { state ->
                        (state as? ArticleDetailUiState.MixedLayout)?.let(::render)
                    }
                }
                launch {
                    viewModel.fontSizeDiffStream.collect(::applyFontSizeDiff)
                }
                launch {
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

    private fun render(state: ArticleDetailUiState.MixedLayout) {
        // The plain title is the accessibility description, so the tag image is not read out.
        binding.title.text = if (state.isHighlightVisible) withHighlightTag(state.title) else state.title
        binding.title.contentDescription = state.title
        // An empty sub-info string hides the line.
        binding.publishTime.isVisible = state.articleSubInfo.isNotEmpty()
        binding.publishTime.text = state.articleSubInfo
        renderArticleContents(state.articleContents)
        binding.relatedArticleContainer.isVisible = state.shouldShowRelatedArticle
        binding.relatedArticleTitle.text = state.relatedArticleTitle
        // The related list is submitted on every render, even while its section is hidden.
        relatedArticleListAdapter.submitList(state.relatedArticles)
        if (state.title.isNotEmpty()) {
            accessibilityUtils.requestAccessibilityFocus(binding.title)
        }
    }

    /**
     * The tag drawable stands in front of the title, as in the article list.
     */
    private fun withHighlightTag(title: String): CharSequence {
        val tagText = getString(R.string.text_highlight)
        // For a tag text "X" and a title "T" this gives "X T". The span covers only the first
        // tagText.length characters, so the image replaces the tag text but not the space.
        val text = SpannableStringBuilder(tagText).append(" ").append(title)
        // ImageSpan draws with the drawable's bounds, so they are set from its intrinsic size
        // first. If the drawable cannot be loaded, the tag stays as plain text.
        ContextCompat.getDrawable(requireContext(), R.drawable.tag_background)?.let { drawable ->
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            text.setSpan(ImageSpan(drawable), 0, tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun renderArticleContents(articleContents: List<ArticleContentItemUiState>) {
        // Compared by equality, not identity, so a state that differs only elsewhere, such as in
        // related articles, leaves the body and its media pages as they are.
        if (shownArticleContents == articleContents) return
        shownArticleContents = articleContents

        // Everything built for the previous body is dropped first: its views, the text views kept
        // for resizing, and its banners.
        binding.contentLayout.removeAllViews()
        contentTextViews.clear()
        contentBannerAds.keys.forEach { it.destroy() }
        contentBannerAds.clear()

        // A single transaction removes the old media pages and adds all the new ones, so they swap
        // in one commit.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments
            .filter { it.tag?.startsWith(MEDIA_TAG_PREFIX) == true }
            .forEach { transaction.remove(it) }
        // Each block's index makes its fragment tag unique within the body; the fourth block, for
        // example, gets the prefix plus 3.
        articleContents.forEachIndexed { index, item ->
            when (item) {
                is ArticleContentItemUiState.Text -> addText(item.content)
                is ArticleContentItemUiState.Image -> {
                    val host = ItemArticleContentMediaImageBinding.bind(
                        inflateContentItem(R.layout.item_article_content_media_image)
                    ).mediaHost
                    addMedia(transaction, host, index, ArticleMediaImageFragment.newInstance(item.media, item.position))
                    addMediaCaption(item.media)
                }
                is ArticleContentItemUiState.Video -> addPlayableMedia(transaction, index, item.media)
                is ArticleContentItemUiState.Audio -> addPlayableMedia(transaction, index, item.media)
                is ArticleContentItemUiState.BannerAd -> addBannerAd(item.adUnitId)
            }
        }
        // commit is asynchronous, so the pages attach after this method returns. Their containers
        // already sit in the layout by then.
        transaction.commit()
        // Reapplies the remembered delta so the new text views match the header.
        applyFontSizeDiff(lastFontSizeDiff)
    }

    /**
     * Inflated against the container so its layout params apply, then appended, which keeps the
     * blocks in list order.
     */
    private fun inflateContentItem(layoutResId: Int): View =
        layoutInflater.inflate(layoutResId, binding.contentLayout, false).also {
            binding.contentLayout.addView(it)
        }

    private fun addText(content: String) {
        val textView = ItemArticleContentTextBinding.bind(
            inflateContentItem(R.layout.item_article_content_text)
        ).content
        // Links in the HTML go to openArticleLink, the same handler the classic page uses.
        textView.setArticleHtml(content) { url -> openArticleLink(url) }
        contentTextViews.add(textView)
    }

    private fun addPlayableMedia(transaction: FragmentTransaction, index: Int, media: ArticleMedia) {
        val host = ItemArticleContentMediaBinding.bind(
            inflateContentItem(R.layout.item_article_content_media)
        ).mediaHost
        // The same media types lead to the same pages as in the classic media pager.
        val fragment = when (media.mediaType) {
            // mediaType is compared with each enum's value, so it holds the raw value rather than
            // the enum itself.
            MediaType.YOUTUBE.value -> ArticleMediaYoutubeFragment.newInstance(media)
            MediaType.FACEBOOK.value -> ArticleMediaFacebookFragment.newInstance(media)
            else -> ArticleMediaVideoFragment.newInstance(media)
        }
        addMedia(transaction, host, index, fragment)
        addMediaCaption(media)
    }

    /**
     * Every block has its own container; the ids in the block layouts are the same for all
     * blocks, so each container gets a new one before its page goes in.
     */
    private fun addMedia(transaction: FragmentTransaction, host: ViewGroup, index: Int, fragment: Fragment) {
        // generateViewId returns an id that no other generated id uses, so the transaction targets
        // this container alone. Without it, two video blocks would share one inflated id, and both
        // pages would land in the first container.
        host.id = View.generateViewId()
        // The tag is the prefix plus the block index, which is how removeMediaFragments finds
        // these pages again.
        transaction.add(host.id, fragment, MEDIA_TAG_PREFIX + index)
    }

    private fun addMediaCaption(media: ArticleMedia) {
        // Joins the non-null, non-empty source and photographer with "・". Source "A" with an empty
        // shootBy gives "A"; with shootBy "B" it gives "A・B".
        val source = listOfNotNull(media.source, media.shootBy).filter { it.isNotEmpty() }.joinToString("・")
        // With neither a caption nor a source, no caption layout is added at all.
        if (media.caption.isEmpty() && source.isEmpty()) return
        val captionBinding = LayoutMediaCaptionBinding.bind(inflateContentItem(R.layout.layout_media_caption))
        captionBinding.mediaCaption.isVisible = media.caption.isNotEmpty()
        captionBinding.mediaCaption.text = media.caption
        captionBinding.mediaSourceCaption.isVisible = source.isNotEmpty()
        captionBinding.mediaSourceCaption.text = source
        // The divider shows only when both parts are present.
        captionBinding.captionDivider.isVisible = media.caption.isNotEmpty() && source.isNotEmpty()
        // Both caption views join the resized text views, even when one of them is hidden.
        contentTextViews.add(captionBinding.mediaCaption)
        contentTextViews.add(captionBinding.mediaSourceCaption)
    }

    private fun addBannerAd(adUnitId: String) {
        val bannerAdLayout = ItemArticleContentMediaBannerAdBinding.bind(
            inflateContentItem(R.layout.item_article_content_media_banner_ad)
        ).bannerAdLayout
        val adView = AdManagerAdView(requireContext())
        // Each banner requests only the medium rectangle size.
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
        adView.adUnitId = adUnitId
        bannerAdLayout.addView(adView)
        // New banners start untracked. trackVisibleBannerAds sets them to true once they are seen.
        contentBannerAds[adView] = false
        adView.loadAd(AdManagerAdRequest.Builder().build())
    }

    private fun trackVisibleBannerAds() {
        // Returns when the view binding is gone, since the map and the views belong to the current
        // view.
        if (!isViewBindingAvailable) return
        // getLocalVisibleRect is true when any part of the banner is on screen. So each banner
        // counts once, at its first partial appearance after a scroll settles.
        contentBannerAds.filterValues { isTracked -> !isTracked }.keys
            .filter { it.getLocalVisibleRect(Rect()) }
            .forEach { adView ->
                contentBannerAds[adView] = true
                // One tracking call per newly seen banner.
                analyticsManager.trackScreenLRECPage()
            }
    }

    private fun applyFontSizeDiff(fontSizeDiff: Float) {
        // Remembered before use, so a later body rebuild can reapply it.
        lastFontSizeDiff = fontSizeDiff
        (listOf(binding.title, binding.publishTime, binding.relatedArticleTitle) + contentTextViews)
            .forEach { fontSizeAdjuster.apply(it, fontSizeDiff) }
        // The adapter takes the delta as a property for its rows.
        relatedArticleListAdapter.fontSizeDiff = fontSizeDiff
    }

    private fun showRelatedArticle(position: Int) {
        // The position is looked up in the current state's related list. An out-of-range position
        // does nothing.
        val relatedArticle = shownRelatedArticles().getOrNull(position) ?: return
        // Navigation also needs the current article's column. Without a loaded article, the tap is
        // ignored.
        val articleColumnId = viewModel.article?.articleColumnId ?: return
        findNavController().navigate(
            ArticleDetailPagerFragmentDirections.showRelatedArticle(
                ArticleDetailSource.RelatedArticle(
                    articleId = relatedArticle.articleId,
                    articleColumnId = articleColumnId
                )
            )
        )
    }

    private fun shownRelatedArticles(): List<RelatedArticleItemUiState> =
        (viewModel.uiState.value as? ArticleDetailUiState.MixedLayout)?.relatedArticles ?: emptyList()

    companion object {
        // One prefix shared by every media page tag, used both to add the pages and to find them.
        private const val MEDIA_TAG_PREFIX = "article_content_media_"

        fun newInstance(article: ArticleType, categoryTitle: String?, position: Int) =
            ArticleDetailFragment2().apply {
                // Arguments come from the classic page's builder, so both templates read the same
                // keys.
                arguments = ArticleDetailFragment.createArguments(article, categoryTitle, position)
            }
    }
}
