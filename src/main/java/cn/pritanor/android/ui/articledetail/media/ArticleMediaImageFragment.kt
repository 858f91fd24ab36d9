/*
 * Shows one article picture as a thumbnail and, on a tap, opens the image gallery through
 * navigation. The list of pictures is rebuilt from the article by an injected use case each time
 * it is read. The arguments set by newInstance control what the gallery gets. They hold the
 * picture's index among the article's images and a flag that decides between the whole list and
 * only that one picture. getExtras must run before any tap so picturePosition holds the argument
 * value.
 */
package cn.pritanor.android.ui.articledetail.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleMediaImageBinding
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.domain.usecase.GetArticleMediaImagesUseCase
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragmentDirections

import com.bumptech.glide.Glide

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class ArticleMediaImageFragment :
    Hilt_ArticleMediaImageFragment<FragmentArticleMediaImageBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleMediaImageBinding
        get() = FragmentArticleMediaImageBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the position before the click listener exists, so a tap never sees the default 0
        // by mistake.
        getExtras()
        Glide.with(this)
            .load(viewModel.thumbnailUrl)
            .placeholder(R.drawable.account_error)
            .into(binding.newsDetailMediaThumbnail)

        binding.newsDetailMediaThumbnail.setOnNoDoubleClickListener {
            startImageGallery()
        }
    }

    @Inject
    lateinit var getArticleMediaImagesUseCase: GetArticleMediaImagesUseCase

    /**
     * Index of this picture within the article's image list, not within the pager.
     */
    private var picturePosition = 0

    /**
     * Evaluated on every access, so the use case runs again per read; a null article gives an
     * empty list.
     */
    private val pictures get() = article?.run {getArticleMediaImagesUseCase(this)} ?: listOf()

    companion object {
        const val ARGS_POSITION = "args_position"
        const val ARGS_SHOULD_SHOW_ALL = "args_should_show_all"

        // shouldShowAll defaults to true, so callers that pass only a position get the full
        // gallery opened at that picture.
        fun newInstance(articleMedia: ArticleMedia, position: Int, shouldShowAll: Boolean = true): ArticleMediaImageFragment {
            val fragment = ArticleMediaImageFragment()
            fragment.arguments = bundleOf(
                "article_media" to articleMedia,
                ARGS_POSITION to position,
                ARGS_SHOULD_SHOW_ALL to shouldShowAll
            )
            return fragment
        }
    }

    private fun getExtras() {
        // getInt already yields 0 for a missing key; the elvis covers absent arguments.
        picturePosition = arguments?.getInt(ARGS_POSITION) ?: 0
    }

    private fun startImageGallery() {
        val shouldShowAll = shouldShowAll
        // The full list starts at this picture; a single-picture list always starts at 0.
        val index = if (shouldShowAll) picturePosition else 0
        val pictures = pictures
        var titles = pictures.map { it.caption }.toTypedArray()
        if (!shouldShowAll) {
            // With shouldShowAll off, only the picture at picturePosition goes to the gallery, and
            // the index becomes 0. A position at or past the list size leaves no picture, which the
            // empty check below handles.
            titles = titles.sliceArray(picturePosition until (picturePosition + 1).coerceAtMost(titles.size))
        }
        var urls = pictures.map { it.url }.toTypedArray()
        if (!shouldShowAll) {
            // Example: position 2 in five URLs slices 2 until 3, keeping one URL; position 5
            // slices 5 until 5, leaving none.
            urls = urls.sliceArray(picturePosition until (picturePosition + 1).coerceAtMost(urls.size))
        }
        // Returns without navigating when no URL is left, either because the article has no
        // pictures or because the slice came out empty.
        if (urls.isEmpty()) {
            Timber.w("startImageGallery empty picture url, ignore action!")
            return
        }
        val action = ArticleDetailPagerFragmentDirections.showImageGallery(titles, urls, index)
        findNavController().navigate(action)
    }

    /**
     * Missing arguments mean showing all pictures, matching the factory default.
     */
    private val shouldShowAll: Boolean get() = arguments?.getBoolean(ARGS_SHOULD_SHOW_ALL) ?: true
}
