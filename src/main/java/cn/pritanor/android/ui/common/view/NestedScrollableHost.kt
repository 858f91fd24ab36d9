/*
 * Decides on each intercepted touch whether its parents may take the gesture, and never consumes a
 * touch itself. It looks up the nearest ViewPager2 for the orientation and checks that its first
 * child can scroll that way at all. It records the down position, then on each move compares the
 * scaled distances with the touch slop before calling requestDisallowInterceptTouchEvent. initialX
 * and initialY are its only state: set on ACTION_DOWN and read on later moves.
 */
package cn.pritanor.android.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Wraps a scrolling child (a ViewPager2 or a RecyclerView) that sits inside a ViewPager2 of the same
 * orientation, so that a drag moves the child while it can still scroll that way and only then the
 * outer pager.
 *
 * The layouts put it around the article column pager (fragment_article_list_pager), the media pager of
 * an article (fragment_article_detail) and the sound column's category row (item_news_category_container).
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * The system's drag threshold in pixels. A move shorter than this on both scaled axes changes
     * nothing.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /** The nearest ViewPager2 above this view, skipping the ViewPager2's own inner RecyclerView. */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is asked; any further children are ignored.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A negative delta asks whether the child can scroll towards its end.
        val direction = -delta.sign.toInt()
        // Any orientation other than horizontal is handled as vertical.
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            else -> child?.canScrollVertically(direction) ?: false
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        // Returns FrameLayout's own answer; this view only changes what its parents may intercept.
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        // With no ViewPager2 above, nothing happens, not even recording the down position.
        val orientation = parentViewPager?.orientation ?: return

        // Nothing to share when the child cannot scroll in the pager's direction at all.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // Parents are barred at first, so the outer pager cannot take the gesture before its
            // direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // A horizontal pager counts a horizontal drag as half as long, so that a mostly
            // vertical gesture is left to whoever scrolls vertically.
            val scaledDx = dx.absoluteValue * if (isHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isHorizontal) 1f else .5f

            // Until either scaled distance passes the slop, the bar set on ACTION_DOWN stays. For
            // example, in a horizontal pager with slop 16, dx 40 and dy 10 give scaledDx 20 and
            // scaledDy 10. That is past the slop and along the pager, so the child keeps the
            // gesture only if it can scroll towards dx.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // For example, dx 10 and dy 30 in a horizontal pager give scaledDx 5 and scaledDy
                // 30, which counts as across the pager.
                if (isHorizontal == (scaledDy > scaledDx)) {
                    // The gesture runs across the pager's direction: let every parent have it.
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Along the pager's direction: the child keeps it while it can still scroll.
                    parent.requestDisallowInterceptTouchEvent(
                        canChildScroll(orientation, if (isHorizontal) dx else dy)
                    )
                }
            }
        }
    }
}
