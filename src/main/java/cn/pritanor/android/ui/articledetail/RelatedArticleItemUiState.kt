package cn.pritanor.android.ui.articledetail

/**
 * 相关新闻 RecyclerView item 的状态，配合此 RecyclerView 的 ListAdapter
 * [index] ： item 位置
 * [articleId] ： 文章 ID，用作 item 的 diff 判断
 * [title] ： 文章标题
 * [onItemClicked] ： 点击 item 后做什么
 */
data class RelatedArticleItemUiState(
    val index: Int,
    val articleId: Int,
    val title: String,
    val onItemClicked: () -> Unit,
)
