/*
 * Shows a YouTube media item as a thumbnail overlay. A tap records a "playVideo" event, makes the
 * video container visible and places a YouTubePlayer2Fragment into it as a child fragment. The
 * player is tracked only by its tag. pauseMedia and unloadPlayer find it again by that tag, so all
 * three must use the same string. onDestroyView pauses and removes the player before the base
 * class tears the view down.
 */
package cn.pritanor.android.ui.articledetail.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentArticleMediaYoutubeBinding
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.domain.usecase.GetYoutubeVideoIdUseCase
import cn.pritanor.android.extension.longToast

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ArticleMediaYoutubeFragment :
    Hilt_ArticleMediaYoutubeFragment<FragmentArticleMediaYoutubeBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleMediaYoutubeBinding
        get() = FragmentArticleMediaYoutubeBinding::inflate

    override fun pauseMedia() {
        // This literal equals NEWS_YOUTUBE_FRAGMENT_TAG; any other tag would find nothing, and the
        // call would do nothing.
        val youtubePlayer = childFragmentManager.findFragmentByTag("NewsMediaYoutubeFragment")
        if (youtubePlayer is YouTubePlayer2Fragment) {
            youtubePlayer.pause()
        }
    }

    override fun onDestroyView() {
        // Runs before super so the player is removed while the view and child fragment manager are
        // still in place.
        unloadPlayer()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVideoPlayerOverlayView()
    }

    companion object {
        const val NEWS_YOUTUBE_FRAGMENT_TAG = "NewsMediaYoutubeFragment"

        fun newInstance(articleMedia: ArticleMedia): ArticleMediaYoutubeFragment {
            val fragment = ArticleMediaYoutubeFragment()
            fragment.arguments = bundleOf("article_media" to articleMedia)
            return fragment
        }
    }

    // UI relative start

    private fun setupVideoPlayerOverlayView() {
        binding.videoPlayerOverlayView.loadImage(viewModel.thumbnailUrl)
        binding.videoPlayerOverlayView.setOnClickListener {
            articleDetailViewModel.trackEventNewsDetailPlayerControl("playVideo",
                "Youtube")
            playMedia()
        }
    }

    // UI relative end

    // Media relative start

    @Inject
    lateinit var getYoutubeVideoIdUseCase: GetYoutubeVideoIdUseCase

    private fun loadPlayer() {
        // A URL from which no ID can be extracted yields null, which is passed on as an empty
        // string.
        val videoId = getYoutubeVideoIdUseCase(viewModel.mediaUrl)
        val youtubePlayer = YouTubePlayer2Fragment.newInstance(
            videoId ?: "",
            false,
            true
        )
        val transaction = childFragmentManager.beginTransaction()
        // Using replace means a second tap swaps in a new player instead of stacking another one
        // in the container.
        transaction.replace(
            R.id.news_detail_video_container,
            youtubePlayer,
            NEWS_YOUTUBE_FRAGMENT_TAG
        )
        // commit is asynchronous, so the player appears on a later main-thread pass.
        transaction.commit()
    }

    private fun playMedia() {
        // Shows the same toast string the Facebook fragment uses when the media URL is empty.
        if (viewModel.mediaUrl.isEmpty()) {
            context?.run {
                longToast(R.string.pleaseSetYourFacebookAppFirst)
            }
        } else {
            // The container is shown before the transaction is committed, so the player has a
            // visible place to attach to.
            binding.newsDetailVideoContainer.visibility = View.VISIBLE
            loadPlayer()
        }
    }

    private fun unloadPlayer() {
        val youtubePlayer = childFragmentManager.findFragmentByTag(NEWS_YOUTUBE_FRAGMENT_TAG)
        if (youtubePlayer is YouTubePlayer2Fragment) {
            youtubePlayer.pause()
            try {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(youtubePlayer)
                // Runs synchronously and tolerates state already being saved; an
                // IllegalStateException can still be thrown, for example while the manager is
                // executing transactions.
                transaction.commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                // Removing the player is best-effort while the view is destroyed.
            }
        }
    }

    // Media relative end
}
