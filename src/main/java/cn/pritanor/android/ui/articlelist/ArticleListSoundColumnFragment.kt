/*
 * The sound column page. A ConcatAdapter stacks the program host row above the shared article
 * adapter in one list. Two view model flows feed it: the article state through the base class's
 * collector, and the host items through a second collector of its own. A click opens the detail
 * pager over the host-filtered articles when the view model holds any, and over the whole column
 * otherwise.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.databinding.FragmentArticleListSoundColumnBinding
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleDetailSource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The sound column: a row of program hosts (DJs) above the article list; picking a host keeps
 * only that host's articles, "all" shows every article again.
 */
@AndroidEntryPoint
class ArticleListSoundColumnFragment : Hilt_ArticleListSoundColumnFragment<FragmentArticleListSoundColumnBinding>() {

    /**
     * Scoped to this fragment through the Hilt factory of the base class, so a picked host
     * survives view recreation.
     */
    override val viewModel: ArticleListSoundColumnViewModel by viewModels()

    // The host's own click action selects it in the view model; the list change that follows
    // brings the article list back to the top.
    private val programHostAdapter by lazy { ProgramHostAdapter(onItemClicked = {}) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleListSoundColumnBinding
        get() = FragmentArticleListSoundColumnBinding::inflate

    override val articleRecyclerView: RecyclerView
        get() = binding.mainListRecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header adapter comes first, so the host row scrolls away with the articles as part
        // of one list.
        setupRecyclerView(
            binding.mainListRecyclerView,
            ConcatAdapter(ProgramHostHeaderWrapperAdapter(programHostAdapter), articleListAdapter)
        )
        setupSwipeRefresh(binding.swiperefresh)
        // With no container, showEmptyListView is never called for this page, and an empty list
        // shows only the host row.
        collectArticleListUiState(viewModel.uiState, binding.swiperefresh, null)
        // Tied to the view's lifecycle: collection stops below STARTED and restarts with the
        // flow's current value, so a destroyed view is never updated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.programHostsUiState.collect { state ->
                    programHostAdapter.submitList(state.programHostItems)
                }
            }
        }
    }

    override fun refresh(isForced: Boolean) {
        viewModel.refresh(isForced)
    }

    /**
     * With a host picked the detail pager pages through that host's articles only.
     */
    override fun articleDetailSource(position: Int): ArticleDetailSource {
        // Read once, so the list that is checked is the same list that is passed on.
        val filteredArticles = viewModel.filteredArticles
        // An empty filter result, whatever its cause, falls back to paging the full column by id.
        return if (filteredArticles.isNotEmpty()) {
            ArticleDetailSource.FilteredList(
                articles = filteredArticles,
                articleColumnName = viewModel.articleColumn.articleColumnName,
                position = position
            )
        } else {
            ArticleDetailSource.FullList(
                articleColumnId = viewModel.articleColumn.articleColumnId,
                articleColumnName = viewModel.articleColumn.articleColumnName,
                position = position
            )
        }
    }

    companion object {
        fun newInstance(
            articleColumn: ArticleColumn,
            mainCategoryName: String?,
            allowSwipeRefresh: Boolean
        ) = ArticleListSoundColumnFragment().apply {
            // Same argument keys as the other column pages, built by the base class.
            arguments = BaseArticleListFragment.createArguments(articleColumn, mainCategoryName, allowSwipeRefresh)
        }
    }
}
