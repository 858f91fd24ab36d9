/*
 * Shows a slider for choosing a font size level next to a sample text that reflects it. User drags
 * go to FontSizeViewModel. Its uiState stream is collected while the view is started and written
 * back into the sample text size, the slider position and the slider's accessibility description.
 * The slider range comes from the font_size_levels string array, so each array entry is one step.
 */
package cn.pritanor.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentFontSizeBinding
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase
import cn.pritanor.android.util.AccessibilityUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FontSizeFragment : Hilt_FontSizeFragment<FragmentFontSizeBinding>() {

    private val viewModel: FontSizeViewModel by viewModels()

    @Inject
    lateinit var getFontSizeDescriptionUseCase: GetFontSizeDescriptionUseCase

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFontSizeBinding
        get() = FragmentFontSizeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeLifecycle(lifecycle)
        setupSlider()
        createBannerAd("/0000000000/BANNER_AD_UNIT_ID_PLACEHOLDER")
        subscribeUi()
        // Accessibility focus moves to the title container only after the slider, ad and state
        // collection are set up.
        accessibilityUtils.requestAccessibilityFocus(binding.changeTextSizeTitleContainer)
    }

    private fun setupSlider() {
        binding.textSizeSlider.apply {
            stepSize = 1f
            valueFrom = 0f
            // One slider step per entry of the font size level array
            valueTo = resources.getStringArray(R.array.font_size_levels).lastIndex.toFloat()
            setLabelFormatter { value -> getFontSizeDescriptionUseCase(value) }
            addOnChangeListener { _, value, fromUser ->
                if (!fromUser) {
                    return@addOnChangeListener
                }
                // Slider values are whole steps, so 2.0f becomes level 2.
                viewModel.updateFontSizeLevel(value.toInt())
            }
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the binding is only
            // written while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.textSample.textSize = state.fontSize
                    binding.textSizeSlider.value = state.fontSizeLevel.toFloat()
                    binding.textSizeSlider.contentDescription =
                        getString(R.string.change_text_size_accessibility, state.fontSizeDescription)
                }
            }
        }
    }
}
