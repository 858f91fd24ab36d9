/*
 * Contract for screens that can be told to leave fullscreen mode.
 */
package cn.pritanor.android.ui.base

interface FullScreenModeBehaviour {
    fun exitFullscreen()
}
