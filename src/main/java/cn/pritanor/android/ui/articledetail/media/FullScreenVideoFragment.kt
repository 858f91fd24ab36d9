/*
 * Shows the shared video player full screen. On view creation it forces landscape, hands its
 * player view to ExoPlayerViewManager, wires the error provider and exit button, and hides the
 * system bars of its dialog window. On view destruction it has the manager leave full screen and
 * forces portrait.
 */
package cn.pritanor.android.ui.articledetail.media

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import cn.pritanor.android.action.databinding.FragmentFullscreenVideoBinding
import cn.pritanor.android.manager.ExoPlayerViewManager
import cn.pritanor.android.ui.base.BaseFragment
import cn.pritanor.android.action.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FullScreenVideoFragment :
    Hilt_FullScreenVideoFragment<FragmentFullscreenVideoBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFullscreenVideoBinding
        get() = FragmentFullscreenVideoBinding::inflate

    @Inject
    lateinit var playerErrorMessageProvider: PlayerErrorMessageProvider

    @Inject
    lateinit var exoPlayerViewManager: ExoPlayerViewManager

    /**
     * The manager leaves full screen before super tears the view down. Portrait is set whatever
     * orientation was in use before.
     */
    override fun onDestroyView() {
        exoPlayerViewManager.exitFullScreen()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding.playerView.let { playerView ->
            exoPlayerViewManager.enterFullScreen(playerView)
        }
        setupPlayerViews()
        hideSystemUIs()
    }

    private fun hideSystemUIs() {
        // With no dialog window, either early return skips hiding the bars. Once hidden, a swipe
        // shows the bars only briefly.
        WindowCompat.getInsetsController(dialog?.window ?: return, dialog?.window?.decorView ?: return)
            .run {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
    }

    private fun setupPlayerViews() {
        binding.playerView.let {
            it.setErrorMessageProvider(playerErrorMessageProvider)
            // The exit button sits inside the player's controller layout, so it is found through
            // the exo_controller view. Tapping it closes this fragment through
            // dismissByPoppingBackStack.
            val controlView = it.findViewById<View>(R.id.exo_controller)
            controlView.findViewById<ImageView>(R.id.btnFullScreenExit).setOnClickListener {
                dismissByPoppingBackStack()
            }
        }
    }
}
