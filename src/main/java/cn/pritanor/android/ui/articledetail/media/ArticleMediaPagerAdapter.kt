/*
 * Feeds a ViewPager2 with one fragment per article media item, chosen by comparing the item's
 * mediaType with MediaType values. Audio and video share the video fragment. Images get their
 * index among the images rather than their pager position. Unknown types get a blank Fragment so
 * the page count still matches the list.
 */
package cn.pritanor.android.ui.articledetail.media

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.MediaType

class ArticleMediaPagerAdapter(fragment: Fragment, private val articleMedias: List<ArticleMedia>) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = articleMedias.size

    override fun createFragment(position: Int): Fragment {
        val media = articleMedias[position]
        return when {
            media.mediaType == MediaType.AUDIO.value -> ArticleMediaVideoFragment.newInstance(media)
            media.mediaType == MediaType.VIDEO.value -> ArticleMediaVideoFragment.newInstance(media)
            media.mediaType == MediaType.YOUTUBE.value -> ArticleMediaYoutubeFragment.newInstance(media)
            media.mediaType == MediaType.FACEBOOK.value -> ArticleMediaFacebookFragment.newInstance(media)
            media.mediaType == MediaType.IMAGE.value -> {
                // Example: for [VIDEO, IMAGE, IMAGE], position 2 finds the first image at 1 and
                // passes index 1.
                val firstImagePosition = articleMedias.indexOfFirst {
                    it.mediaType == MediaType.IMAGE.value
                }
                ArticleMediaImageFragment.newInstance(media, position - firstImagePosition)
            }
            else -> Fragment()
        }
    }
}
