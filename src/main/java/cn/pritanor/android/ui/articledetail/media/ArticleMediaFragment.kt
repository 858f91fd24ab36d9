/*
 * Base for the article media pages. Each page gets its own media ViewModel and reads the article
 * from the detail ViewModel of its parent fragment.
 */
package cn.pritanor.android.ui.articledetail.media

import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel
import cn.pritanor.android.ui.base.BaseFragment

abstract class ArticleMediaFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * Scoped to this fragment, so each media fragment gets its own instance and arguments.
     */
    protected val viewModel: BaseArticleMediaViewModel by viewModels()

    /**
     * Scoped to the parent fragment so every media child shares the article held by the enclosing
     * detail screen.
     */
    protected val articleDetailViewModel: ArticleDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Read anew on each access, so it follows the parent's current article; it is null while the
     * parent holds none.
     */
    protected val article: Article?
        get() = articleDetailViewModel.article

    companion object {
    }
}
