/*
 * Shows one intro page as a full image: newInstance stores a drawable resource ID in the arguments
 * Bundle, and onViewCreated reads it back into the binding's background image. Unlike fields,
 * arguments are kept when the system recreates the fragment.
 */
package cn.pritanor.android.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes

import cn.pritanor.android.action.databinding.FragmentIntroBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment<FragmentIntroBinding>() {
    companion object {
        private const val ARGS_DRAWABLE_ID = "args_drawable_id"

        fun newInstance(@DrawableRes drawableId: Int): IntroFragment {
            return IntroFragment().apply {
                arguments = Bundle().apply{
                    putInt(ARGS_DRAWABLE_ID, drawableId)
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentIntroBinding
        get() = FragmentIntroBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, or the key is missing, the ID falls back to 0, so no page
        // drawable is chosen.
        @DrawableRes val drawableId = arguments?.getInt(ARGS_DRAWABLE_ID) ?: 0
        binding.fragmentIntroBg.setImageResource(drawableId)
    }
}
