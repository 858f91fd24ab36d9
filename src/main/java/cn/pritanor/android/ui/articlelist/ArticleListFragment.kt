/*
 * One column's plain page. It hands its layout's list, swipe layout and empty-view container to
 * the shared setup of BaseArticleListFragment and forwards refreshes to its view model. It opens
 * the detail pager over the whole column. newInstance packs the column, the category name and the
 * swipe flag into the arguments that the view model reads.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.databinding.FragmentArticleListBinding
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleDetailSource
import dagger.hilt.android.AndroidEntryPoint

/**
 * The plain article list of one column.
 */
@AndroidEntryPoint
class ArticleListFragment : Hilt_ArticleListFragment<FragmentArticleListBinding>() {

    /**
     * Built through the Hilt factory of the base class and scoped to this fragment, so it outlives
     * a destroyed view.
     */
    override val viewModel: ArticleListViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleListBinding
        get() = FragmentArticleListBinding::inflate

    override val articleRecyclerView: RecyclerView
        get() = binding.recyclerviewArticle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // articleListAdapter is the base class's lazy adapter, with no header in front of it.
        setupRecyclerView(binding.recyclerviewArticle, articleListAdapter)
        setupSwipeRefresh(binding.swiperefresh)
        // Passing the container lets the base class show the loading, empty or error placeholder.
        collectArticleListUiState(viewModel.uiState, binding.swiperefresh, binding.emptyViewContainer)
    }

    /**
     * isForced true comes from a pull and skips the rate limit; other callers decide their own
     * value.
     */
    override fun refresh(isForced: Boolean) {
        viewModel.refresh(isForced)
    }

    /**
     * The detail pager pages through the whole column, starting at the clicked article.
     */
    override fun articleDetailSource(position: Int): ArticleDetailSource =
        ArticleDetailSource.FullList(
            articleColumnId = viewModel.articleColumn.articleColumnId,
            articleColumnName = viewModel.articleColumn.articleColumnName,
            position = position
        )

    companion object {
        fun newInstance(
            articleColumn: ArticleColumn,
            mainCategoryName: String?,
            allowSwipeRefresh: Boolean
        ) = ArticleListFragment().apply {
            // The arguments are set before the fragment is added, so the view model finds them
            // when it is first created.
            arguments = BaseArticleListFragment.createArguments(articleColumn, mainCategoryName, allowSwipeRefresh)
        }
    }
}
