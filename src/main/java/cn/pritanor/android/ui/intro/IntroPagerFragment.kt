/*
 * Hosts the intro pager. setupViewPager fills a ViewPager2 from the activity-scoped view model's
 * drawables and ties the page indicator to it, and setupButtons moves between pages. A page-change
 * callback switches the previous, next and done buttons on each selection. Done records completion
 * in the view model, then dismisses. onDestroyView detaches the adapter and callback set up here.
 */
package cn.pritanor.android.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2

import cn.pritanor.android.action.databinding.FragmentIntroPagerBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroPagerFragment : Hilt_IntroPagerFragment<FragmentIntroPagerBinding>() {
    /**
     * Scoped to the activity, so other screens of the same activity share this instance and its
     * completion state.
     */
    private val viewModel: IntroPagerViewModel by activityViewModels()
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The update is skipped while no adapter is attached. With five pages, position 0
            // hides previous and done, and position 4 hides next and shows done.
            val pagesCount = binding.viewPager.adapter?.itemCount ?: return
            binding.previousButton.visibility = if (position != 0) View.VISIBLE else View.GONE
            binding.nextButton.visibility =
                if (position != pagesCount - 1) View.VISIBLE else View.GONE
            binding.doneButton.visibility =
                if (position != pagesCount - 1) View.GONE else View.VISIBLE
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentIntroPagerBinding
        get() = FragmentIntroPagerBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks cancelling the screen, so the done button is the way to leave it.
        this.isCancelable = false
        setupViewPager()
        setupButtons()
    }

    override fun onDestroyView() {
        binding.viewPager.adapter = null
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = IntroPagerAdapter(this, viewModel.drawables)
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        binding.indicator.setViewPager(binding.viewPager)
    }

    private fun setupButtons() {
        binding.previousButton.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
        }
        binding.nextButton.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        }
        binding.doneButton.setOnClickListener {
            viewModel.setCompleted()
            dismissByPoppingBackStack()
        }
    }
}
