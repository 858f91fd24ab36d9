/*
 * Shows a grid of games from GameListViewModel and opens a game's URL in a web view screen.
 * onViewCreated reads the banner flag, hooks the view model to the lifecycle and may create a
 * banner ad. It then sets up the list and swipe-to-refresh before subscribeUi, because the
 * collector uses the lateinit gameAdapter. Each UI state the view model emits replaces the list,
 * the refresh spinner and the empty text.
 */
package cn.pritanor.android.ui.gamelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentGameListBinding
import cn.pritanor.android.data.model.WebViewData
import cn.pritanor.android.extension.toast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GameListFragment : Hilt_GameListFragment<FragmentGameListBinding>() {

    private lateinit var gameAdapter: GameListAdapter
    private val viewModel: GameListViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameListBinding
        get() = FragmentGameListBinding::inflate

    override fun onDestroyView() {
        // This runs before super while the binding can still be used; gameAdapter lives in a field
        // longer than the view, so detaching it releases the old RecyclerView.
        binding.gameListRecyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read again on each view creation, and the refresh listener uses it too, so
        // the banner is only created or refreshed when it is not skipped.
        isSkipShowBanner = viewModel.shouldSkipShowBanner
        viewModel.observeLifecycle(lifecycle)

        if (!isSkipShowBanner) {
            createBannerAd("/0000000/BANNER_AD_UNIT_ID")
        }

        binding.sectionHeader.isVisible = viewModel.shouldShowSectionHeader
        setupRecyclerView()

        setupSwipeRefreshLayout()
        subscribeUi()
    }

    private fun setupRecyclerView() {
        // A game with a non-empty gameUrl opens a GAME web view. An empty URL falls through the
        // elvis to a toast, which is skipped when context is null.
        gameAdapter = GameListAdapter(onGameItemClicked = { game ->
            game.gameUrl.takeIf { it.isNotEmpty() }?.let {
                findNavController().navigate(
                    NavGraphDirections.showGameWebview(
                        WebViewData(WebViewData.Type.GAME, it)
                    )
                )
            } ?: context?.toast("${game.gameName} is not available now!")
        })
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable is missing, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.gameListRecyclerview.addItemDecoration(dividerItemDecoration)
        // The layout's grid of three: a banner takes the whole row, as in GameListFragment2.
        (binding.gameListRecyclerview.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // A GameItem takes one of three spans, so three games share a row. Any other item
                // takes the full row, and so does a position outside currentList, where getOrNull
                // gives null.
                override fun getSpanSize(position: Int): Int =
                    if (gameAdapter.currentList.getOrNull(position) is GameItemUiState.GameItem) 1 else 3
            }
        binding.gameListRecyclerview.adapter = gameAdapter
    }

    private fun setupSwipeRefreshLayout() {
        binding.swiperefresh.isEnabled = viewModel.shouldEnableSwipeRefresh
        binding.swiperefresh.setOnRefreshListener {
            viewModel.refresh(true)
            if (!isSkipShowBanner) {
                refreshBannerAd()
            }
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so hidden views get no updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The empty text shows only when refreshing is false and gameItems is empty, so it
                // stays hidden while the spinner runs.
                viewModel.uiState.collect { uiState ->
                    gameAdapter.submitList(uiState.gameItems)
                    binding.swiperefresh.isRefreshing = uiState.isRefreshing
                    // show or hide empty view
                    binding.emptyViewStatusText.isVisible =
                        !uiState.isRefreshing && uiState.gameItems.isEmpty()
                }
            }
        }
    }

    companion object
}
