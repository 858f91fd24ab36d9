/*
 * Lets code that needs only id, column, template and title take either article form.
 */
package cn.pritanor.android.data.model

/**
 * What every article form carries, the full Article and the reduced PartialArticle alike: enough
 * to find the article again and to show its title.
 */
interface ArticleType {
    val articleId: Int
    val articleColumnId: Int
    val articleTemplateId: Int
    val title: String
}
