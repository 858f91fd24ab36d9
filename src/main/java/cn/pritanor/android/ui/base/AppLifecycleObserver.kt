/*
 * Sets a flag whenever the whole app process pauses, by registering itself with the process
 * lifecycle on construction; nothing here clears the flag.
 */
package cn.pritanor.android.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AppLifecycleObserver : DefaultLifecycleObserver {

    var skipTrackScreenWhenResumeFromBackground = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        skipTrackScreenWhenResumeFromBackground = true
    }
}
