/*
 * View helpers for detaching a view from its parent, firing a callback once a NestedScrollView
 * stops scrolling, and dropping repeated taps.
 */
package cn.pritanor.android.extension

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Does nothing when the view is null or its parent is not a ViewGroup.
 */
fun View?.removeSelf() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

// Invokes the callback once the scroll position has stayed unchanged for 100 ms.
fun NestedScrollView.setIdleScrollListener(callback: () -> Unit) {
    // Each call creates its own handler and captured state, and installing it again replaces the
    // view's scroll listener.
    val handler = Handler(Looper.getMainLooper())
    var lastScrollY = -1

    val debounceRunnable = object : Runnable {
        override fun run() {
            // Rechecks the live scrollY; if it moved since the last check, the check re-arms for
            // another 100 ms.
            if (scrollY == lastScrollY) {
                callback()
            } else {
                lastScrollY = scrollY
                handler.postDelayed(this, 100)
            }
        }
    }

    setOnScrollChangeListener { _, _, scrollY, _, _ ->
        lastScrollY = scrollY
        // Removing the pending check first keeps at most one queued, so each scroll event restarts
        // the 100 ms wait.
        handler.removeCallbacks(debounceRunnable)
        handler.postDelayed(debounceRunnable, 100)
    }
}

// Ignores clicks that arrive within one second of the last handled click.
fun View.setOnNoDoubleClickListener(onClick: (View) -> Unit) {
    var lastClickTime: Long = 0

    val delay = 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    this.setOnClickListener { view ->
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime is unaffected by wall-clock changes, and lastClickTime moves only after
        // a click is handled, so ignored taps do not extend the window.
        if (currentTime - lastClickTime < delay) return@setOnClickListener

        onClick(view)

        lastClickTime = currentTime
    }
}
