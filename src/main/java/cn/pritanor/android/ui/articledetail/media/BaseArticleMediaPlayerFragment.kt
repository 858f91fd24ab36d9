/*
 * Observes its own lifecycle once the view is created, so each pause of the fragment calls the
 * subclass's pauseMedia.
 */
package cn.pritanor.android.ui.articledetail.media

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class BaseArticleMediaPlayerFragment<VB : ViewBinding> : ArticleMediaFragment<VB>(),
    DefaultLifecycleObserver {

    /**
     * Overrides must call super or media keeps playing while the fragment is paused.
     */
    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        pauseMedia()
    }

    abstract fun pauseMedia()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(this)
    }
}
