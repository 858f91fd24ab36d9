/*
 * Shows ChannelListViewModel's channels in a two-column grid and turns a pull into a forced
 * reload. The rows, the refresh spinner and the empty text all come from one uiState flow,
 * collected on the view's lifecycle. Taps go to MainActivityViewModel rather than the fragment's
 * own view model. setupRecyclerView must run before subscribeUi, because the collector writes into
 * the adapter it creates, and onDestroyView detaches that adapter again.
 */
package cn.pritanor.android.ui.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.pritanor.android.action.MainActivityViewModel
import cn.pritanor.android.action.databinding.FragmentChannelListBinding
import cn.pritanor.android.util.AccessibilityUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The live channel list. A tap plays the channel, or stops it when it is the one playing, through
 * the activity's view model, the same path as the channel buttons in the top bar.
 */
@AndroidEntryPoint
class ChannelListFragment : Hilt_ChannelListFragment<FragmentChannelListBinding>() {

    /**
     * Filled during attach by the base class's injection, so it is ready by onViewCreated.
     */
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    /**
     * Scoped to the fragment, so it outlives each re-created view.
     */
    private val viewModel: ChannelListViewModel by viewModels()

    /**
     * Shared with MainActivity, so the channel page and the top bar start and stop the same
     * playback.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Lateinit because it is built in setupRecyclerView and read by the collector, which starts
     * afterwards.
     */
    private lateinit var channelAdapter: ChannelListAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChannelListBinding
        get() = FragmentChannelListBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the fragment's lifecycle, not viewLifecycleOwner's.
        viewModel.observeLifecycle(lifecycle)

        setupRecyclerView()
        setupSwipeRefreshLayout()
        subscribeUi()

        // Runs once the adapter is set, asking the screen reader to focus the list as the page
        // opens.
        accessibilityUtils.requestAccessibilityFocus(binding.recyclerView)
    }

    private fun setupRecyclerView() {
        // The second click argument is ignored. fromChannelPage = true lets the activity view
        // model tell this page's taps from the top bar's.
        channelAdapter = ChannelListAdapter { channel, _ ->
            mainActivityViewModel.onChannelButtonClicked(channel, fromChannelPage = true)
        }
        // Channel logos are laid out two to a row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = channelAdapter
    }

    private fun setupSwipeRefreshLayout() {
        // A pull forces the request past the repository's rate limit.
        binding.swiperefresh.setOnRefreshListener {
            viewModel.refresh(true)
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, so the buffer level
            // indicators follow the player only while the list is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    channelAdapter.submitList(uiState.channelItems)
                    // Also ends the spinner a pull started, once the view model reports the
                    // refresh done.
                    binding.swiperefresh.isRefreshing = uiState.isRefreshing
                    // The empty text shows only after a refresh has ended with no channels.
                    binding.emptyViewStatusText.isVisible =
                        !uiState.isRefreshing && uiState.channelItems.isEmpty()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view in this fragment, so the RecyclerView lets go of it first.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
