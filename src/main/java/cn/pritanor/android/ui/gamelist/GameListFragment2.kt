/*
 * Shows a three-column grid of game entries and full-width banner ads, fed by GameListViewModel's
 * uiState flow. Tapping a game opens its URL in a game web view, or shows a toast when the URL is
 * empty. onViewCreated must set the banner flag before the ad is created, and must build the
 * adapter before subscribeUi submits lists to it. Pull-to-refresh asks the view model to refresh
 * and reloads the banner unless banners are skipped.
 */
package cn.pritanor.android.ui.gamelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.FragmentGameList2Binding
import cn.pritanor.android.data.model.WebViewData
import cn.pritanor.android.extension.toast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GameListFragment2 : Hilt_GameListFragment2<FragmentGameList2Binding>() {

    companion object {
        /**
         * Returns a new instance of this fragment for the given main category name.
         */
        fun newInstance(mainCategoryName: String): GameListFragment2 {
            return GameListFragment2().apply {
                arguments = bundleOf(
                    Pair("mainCategoryName", mainCategoryName)
                )
            }
        }
    }

    private val viewModel: GameListViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameList2Binding
        get() = FragmentGameList2Binding::inflate

    /**
     * Assigned in setupRecyclerView, which has to run before the span lookup or subscribeUi touch
     * it.
     */
    lateinit var gameAdapter: GameListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inherited flag is set once here so the ad creation below and the refresh listener
        // both see the same value.
        isSkipShowBanner = viewModel.shouldSkipShowBanner

        viewModel.observeLifecycle(lifecycle)

        if (!isSkipShowBanner) {
            createBannerAd("BANNER_AD_UNIT_ID_PLACEHOLDER")
        }

        binding.sectionHeader.isVisible = viewModel.shouldShowSectionHeader

        setupRecyclerView()
        setupSwipeRefreshLayout()
        subscribeUi()
    }

    private fun setupRecyclerView() {
        gameAdapter = GameListAdapter(R.layout.view_list_item_game) {
            // An empty URL counts as unavailable: takeIf gives null, so the elvis branch shows the
            // toast instead of navigating.
            it.gameUrl.takeIf { url -> url.isNotEmpty() }?.let { url ->
                val action = NavGraphDirections.showGameWebview(WebViewData(WebViewData.Type.GAME, url))
                findNavController().navigate(action)
            } ?: context?.toast("${it.gameName} is not available now!")
        }
        val layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A banner ad, or a position past the end of currentList, takes all 3 spans
                    // and fills its own row, while each game takes 1 span, so games sit three to a
                    // row.
                    return when (gameAdapter.currentList.getOrNull(position)) {
                        is GameItemUiState.BannerAd -> 3
                        is GameItemUiState.GameItem -> 1
                        null -> 3
                    }
                }
            }
        }

        binding.gameListRecyclerview.apply {
            this.layoutManager = layoutManager
            adapter = gameAdapter
        }
    }

    private fun setupSwipeRefreshLayout() {
        binding.swiperefresh.apply {
            isEnabled = viewModel.shouldEnableSwipeRefresh
            setOnRefreshListener {
                viewModel.refresh(true)
                if (!isSkipShowBanner) {
                    refreshBannerAd()
                }
            }
        }
    }

    private fun subscribeUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // the latest state is submitted again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    gameAdapter.submitList(uiState.gameItems)

                    binding.swiperefresh.isRefreshing = uiState.isRefreshing

                    // The empty message appears only when loading has finished and the list is
                    // empty, so an empty list shows the spinner while it is still refreshing.
                    binding.emptyViewStatusText.isVisible = !uiState.isRefreshing && uiState.gameItems.isEmpty()
                }
            }
        }
    }

    override fun onDestroyView() {
        // This detaches the adapter, which the fragment keeps in a field beyond the view's life,
        // before super.onDestroyView() runs.
        binding.gameListRecyclerview.adapter = null
        super.onDestroyView()
    }
}
