/*
 * Pages through the view model's image URLs, starting at its image index, with a caption and a
 * timed toolbar. onViewCreated wires the pager, listener and buttons, shows the toolbar, which
 * posts its own hide on the root view, and starts collecting share events; onDestroyView undoes
 * the posting, listener and adapter before calling the superclass.
 */
package cn.pritanor.android.ui.imagegallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentImageGalleryPagerBinding
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.extension.shareToApp
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Full-screen gallery of an article's images, opened at the tapped one. A tap on an image shows
 * or hides the caption and the toolbar (back, share); shown, they hide again after a while.
 */
@AndroidEntryPoint
class ImageGalleryDialogFragment : Hilt_ImageGalleryDialogFragment<FragmentImageGalleryPagerBinding>() {

    /**
     * Scoped to this fragment and built through the default factory that the Hilt base class
     * supplies.
     */
    private val viewModel: ImageGalleryViewModel by viewModels()

    /**
     * A single instance, so removeCallbacks can find and cancel the hide that showToolbar posted.
     */
    private val hideToolbarRunnable = Runnable { showToolbar(false) }

    /**
     * Kept in a field so onDestroyView can remove this exact listener.
     */
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            updateCaption(position)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentImageGalleryPagerBinding
        get() = FragmentImageGalleryPagerBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps up to three pages on each side of the current one built; on page 5, pages 2 to 8
        // stay loaded.
        binding.pager.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
        binding.pager.adapter = ImagePagerAdapter(viewModel.imageUrls)
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        binding.pager.currentItem = viewModel.imageIndex
        // Called directly so the opening page gets its caption without depending on the listener.
        updateCaption(binding.pager.currentItem)

        binding.backButton.setOnClickListener { dismissByPoppingBackStack() }
        binding.shareButton.setOnNoDoubleClickListener {
            // Only the index shown at the tap goes to the view model; sharing itself happens when
            // an event arrives in subscribeUi.
            viewModel.sendEventForShare(binding.pager.currentItem)
        }
        showToolbar(true)
        subscribeUi()
    }

    override fun onDestroyView() {
        // Cancel a pending hide so it cannot run against a view that is going away.
        binding.root.removeCallbacks(hideToolbarRunnable)
        binding.pager.removeOnPageChangeListener(onPageChangeListener)
        // Dropping the adapter releases the inner adapter, which holds a reference to this
        // fragment.
        binding.pager.adapter = null
        super.onDestroyView()
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least started; it is cancelled on stop and
            // restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The image is downloaded first, so the share sheet opens with it attached.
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

    private fun updateCaption(position: Int) {
        // Missing captions become empty: with five URLs and three captions, position 4 yields an
        // empty string.
        val caption = viewModel.imageCaptions.getOrNull(position).orEmpty()
        binding.imageCaption.text = caption
        if (caption.isNotEmpty()) {
            binding.imageCaption.announceForAccessibility(getString(R.string.str_caption_replace, caption))
        }
    }

    private fun showToolbar(show: Boolean) {
        // Clearing first makes each show restart the full four seconds and each hide cancel the
        // timer.
        binding.root.removeCallbacks(hideToolbarRunnable)
        binding.toolbarView.isVisible = show
        binding.imageCaption.isVisible = show && binding.imageCaption.text.isNotEmpty()
        if (show) {
            binding.root.postDelayed(hideToolbarRunnable, TOOLBAR_SHOWN_MILLIS)
        }
    }

    private fun toggleToolbar() {
        if (isViewBindingAvailable) {
            showToolbar(!binding.toolbarView.isVisible)
        }
    }

    /**
     * One page per image URL; each page is a plain image view filled by Glide.
     */
    private inner class ImagePagerAdapter(private val imageUrls: List<String>) : PagerAdapter() {

        override fun getCount(): Int = imageUrls.size

        /**
         * Identity works because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = viewModel.imageCaptions.getOrNull(position)
                setOnClickListener { toggleToolbar() }
            }
            Glide.with(imageView).load(imageUrls[position]).into(imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        private const val OFFSCREEN_PAGE_LIMIT = 3
        private const val TOOLBAR_SHOWN_MILLIS = 4000L
    }
}
