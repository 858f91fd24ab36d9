package cn.pritanor.android.ui.articledetail

import cn.pritanor.android.data.model.ArticleMedia

/**
 * 文章详情分为两个 UIState： ClassicLayout 和 MixedLayout，对应此 Sealed Interface 的两个实现类
 */
sealed interface ArticleDetailUiState {

    /**
     * 传统排版
     *
     * [title]  ： 新闻标题
     * [publishTime] ： 发布时间
     * [updateTime] ： 更新时间
     * [programName] ： 栏目名字
     * [categoryTitle] ： 分类标题
     * [isHighlightVisible] ：是否显示“特写标签”
     * [sortedArticleMedias] ： 本文排序后的所有配图和视频
     * [canShowNewsMedia]： 是否渲染图片浏览按钮，默认在有配图或视频时为 true
     * [content]： 文章正文内容
     */
    data class ClassicLayout(
        val title: String = "",
        val publishTime: String? = null,
        val updateTime: String? = null,
        val programName: String? = null,
        val categoryTitle: String = "",
        val isHighlightVisible: Boolean = false,
        val sortedArticleMedias: List<ArticleMedia> = emptyList(),
        val canShowNewsMedia: Boolean = sortedArticleMedias.isNotEmpty(),
        val content: String = "",
    ) : ArticleDetailUiState

    /**
     * 混排
     *
     * [title]  ： 新闻标题
     * [publishTime] ： 发布时间
     * [updateTime] ： 更新时间
     * [programName] ： 栏目名字
     * [categoryTitle] ： 分类标题
     * [isHighlightVisible] ：是否显示“特写标签”
     * [articleSubInfo] ： 有关本文的其他信息
     * [articleContents] ： 文章正文的各项内容
     * [shouldShowRelatedArticle] ：是否展示相关新闻
     * [relatedArticleTitle] ： 相关新闻的标题
     * [relatedArticles] ： 相关新闻一览
     */
    data class MixedLayout(
        val title: String = "",
        val publishTime: String? = null,
        val updateTime: String? = null,
        val programName: String? = null,
        val categoryTitle: String = "",
        val isHighlightVisible: Boolean = false,
        val articleSubInfo: String = "",
        val articleContents: List<ArticleContentItemUiState> = emptyList(),
        val shouldShowRelatedArticle: Boolean = false,
        val relatedArticleTitle: String = "",
        val relatedArticles: List<RelatedArticleItemUiState> = emptyList(),
    ) : ArticleDetailUiState

}
