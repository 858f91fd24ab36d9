/*
 * Shows a Facebook media item as a thumbnail overlay that, when tapped, records a "playVideo"
 * event with the "Facebook" label on the article detail view model and then opens the media URL in
 * the browser. The item reaches the fragment through its arguments, set by newInstance. binding,
 * viewModel and articleDetailViewModel come from the base class, so the overlay is set up only
 * after super.onViewCreated has run.
 */
package cn.pritanor.android.ui.articledetail.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleMediaFacebookBinding
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.extension.longToast
import cn.pritanor.android.extension.openInBrowser

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleMediaFacebookFragment :
    Hilt_ArticleMediaFacebookFragment<FragmentArticleMediaFacebookBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleMediaFacebookBinding
        get() = FragmentArticleMediaFacebookBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVideoPlayerOverlayView()
    }

    // Bundle relative start

    companion object {
        fun newInstance(articleMedia: ArticleMedia): ArticleMediaFacebookFragment {
            val fragment = ArticleMediaFacebookFragment()
            // Every media factory in this package stores the item under this same "article_media"
            // key.
            fragment.arguments = bundleOf("article_media" to articleMedia)
            return fragment
        }
    }

    // Bundle relative end

    // UI relative start

    private fun setupVideoPlayerOverlayView() {
        binding.videoPlayerOverlayView.loadImage(viewModel.thumbnailUrl)
        binding.videoPlayerOverlayView.setOnClickListener {
            articleDetailViewModel.trackEventNewsDetailPlayerControl("playVideo",
                "Facebook")
            playMedia()
        }
    }

    // UI relative end

    // Media relative start

    private fun playMedia() {
        // With no URL there is nothing to open, so the user gets the long toast instead of an
        // empty browser request.
        if (viewModel.mediaUrl.isEmpty()) {
            context?.longToast(R.string.pleaseSetYourFacebookAppFirst)
        } else {
            context?.openInBrowser(viewModel.mediaUrl)
        }
    }

    // Media relative end
}
