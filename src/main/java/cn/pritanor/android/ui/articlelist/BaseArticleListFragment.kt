/*
 * Shared machinery of the article list pages. A subclass supplies the binding, view model, list
 * view and detail source. From onViewCreated, after super, it calls setupRecyclerView,
 * setupSwipeRefresh and collectArticleListUiState. One lazily built adapter serves every page: its
 * click callback asks the subclass for a detail source and then navigates, and its list-change
 * callback scrolls back to the top. The only state this class holds is the last placeholder it
 * showed, which is reset along with the view.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.ui.base.BannerAdBaseFragment
import cn.pritanor.android.ui.base.BaseFragment
import cn.pritanor.android.util.AccessibilityUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One page of the article list pager: a list of the articles of one column, with swipe refresh
 * when the pager allows it. The column, the home page category name and the swipe refresh flag
 * come in the arguments that [createArguments] builds and [BaseArticleListViewModel] reads.
 */
abstract class BaseArticleListFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * Injected on attach by the Hilt base class of each concrete page.
     */
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    /**
     * Provides allowSwipeRefresh and observeLifecycle, both read during view setup.
     */
    protected abstract val viewModel: BaseArticleListViewModel

    /**
     * Held by the fragment, not the view, so the same adapter and its rows are given to a
     * recreated view's list.
     */
    protected val articleListAdapter by lazy {
        ArticleListAdapter(
            onItemClicked = ::onArticleClicked,
            onCurrentListChanged = ::onArticleListChanged
        )
    }

    /**
     * The empty-list state shown last, so the placeholder is only inflated again when it changes.
     */
    private var shownEmptyListViewState: EmptyListViewState? = null

    /**
     * Reloads the list; a forced refresh skips the repository's rate limit.
     */
    abstract fun refresh(isForced: Boolean)

    /**
     * Where a click on the article at [position] of the shown list leads.
     */
    protected abstract fun articleDetailSource(position: Int): ArticleDetailSource

    /**
     * super runs first so that the base fragment's own view setup is done before the view model
     * starts observing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks the screen and refreshes on every resume, which in the pager is every page
        // selection.
        viewModel.observeLifecycle(lifecycle)
    }

    override fun onDestroyView() {
        // Cleared so that a new view, whose container starts empty, inflates its placeholder; a
        // stale equal state would return early and leave the container blank.
        shownEmptyListViewState = null
        super.onDestroyView()
    }

    protected fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        // A new vertical manager on every call, because a manager cannot be shared between lists.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    protected fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // Read once during setup; when false, the pull gesture is disabled and the listener below
        // never fires.
        swipeRefreshLayout.isEnabled = viewModel.allowSwipeRefresh
        swipeRefreshLayout.setOnRefreshListener {
            // A pull always forces a refresh, past the rate limit.
            refresh(true)
            // A pull also renews the banner of the pager (or of the home page holding it).
            (parentFragment as? BannerAdBaseFragment<*>)?.refreshBannerAd()
        }
    }

    /**
     * Collects [uiState] while the view is started: the rows go to the adapter, the refresh
     * indicator stops when loading ends and [emptyViewContainer], if any, shows the placeholder.
     */
    protected fun collectArticleListUiState(
        uiState: StateFlow<ArticleListUiState>,
        swipeRefreshLayout: SwipeRefreshLayout,
        emptyViewContainer: ViewGroup?
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Below STARTED the collection is cancelled, and it restarts with the StateFlow's
            // current value, so a returning page is brought up to date at once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    articleListAdapter.submitList(state.articleItems)
                    // The indicator is started by the user's pull; only its end follows the state.
                    if (!state.isRefreshing) {
                        // The flag is never set to true here, so a reload that the user did not
                        // start shows no indicator.
                        swipeRefreshLayout.isRefreshing = false
                    }
                    // Pages that pass no container skip the placeholder entirely.
                    emptyViewContainer?.let { showEmptyListView(it, state) }
                }
            }
        }
    }

    private fun showEmptyListView(container: ViewGroup, state: ArticleListUiState) {
        // Rows on screen are kept during a reload, so the placeholder only stands for an empty list.
        val emptyListViewState =
            if (state.articleItems.isNotEmpty()) EmptyListViewState.NONE else state.emptyListViewState
        // For example, two LOADING states in a row inflate once; the field starts null, so the
        // first state always inflates.
        if (emptyListViewState == shownEmptyListViewState) return
        shownEmptyListViewState = emptyListViewState

        container.removeAllViews()
        // EMPTY and ERROR share one layout, but a change between them still inflates it again,
        // because the two states differ.
        val layoutResId = when (emptyListViewState) {
            EmptyListViewState.LOADING -> R.layout.view_loading
            EmptyListViewState.EMPTY, EmptyListViewState.ERROR -> R.layout.view_empty
            EmptyListViewState.NONE -> null
        }
        // The container is hidden for NONE so that it takes no space over the list.
        container.isVisible = layoutResId != null
        // attachToRoot true adds the inflated view to the container directly.
        layoutResId?.let { layoutInflater.inflate(it, container, true) }
    }

    private fun onArticleClicked(position: Int) {
        // A click on a row that is being removed has no position.
        if (position == RecyclerView.NO_POSITION) return
        // The subclass decides whether the pager gets a filtered list or the whole column.
        val source = articleDetailSource(position)
        val navController = findNavController()
        // The pager's own action exists only while the pager is the destination; inside a home
        // page tab the global action leads to the same screen.
        val directions = if (navController.currentDestination?.id == R.id.fragment_article_list_pager) {
            // The pager's action is used because its destination is the current one.
            ArticleListPagerFragmentDirections.showArticleDetailPager(source)
        } else {
            // The global action leads to the same screen, which covers every other destination.
            NavGraphDirections.showArticleDetailPager(source)
        }
        navController.navigate(directions)
    }

    /**
     * New content starts at the top of the list.
     */
    private fun onArticleListChanged() {
        // The adapter outlives the view, and articleRecyclerView reads the binding, so the scroll
        // is skipped when no binding exists.
        if (isViewBindingAvailable) {
            articleRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * The list that shows the articles.
     */
    protected abstract val articleRecyclerView: RecyclerView

    /**
     * mainCategoryName may be null; the pages never change the keys themselves.
     */
    companion object {
        /**
         * The keys are the ones [BaseArticleListViewModel] reads from its saved state.
         */
        fun createArguments(
            articleColumn: ArticleColumn,
            mainCategoryName: String?,
            allowSwipeRefresh: Boolean
        ): Bundle = bundleOf(
            "category" to articleColumn,
            "mainCategoryName" to mainCategoryName,
            "allow_swipe_refresh" to allowSwipeRefresh
        )
    }
}
