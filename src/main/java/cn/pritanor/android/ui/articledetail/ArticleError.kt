/*
 * Enumerates article error kinds, with NONE as the no-error value.
 */
package cn.pritanor.android.ui.articledetail

enum class ArticleError {
    NONE, DATA_NOT_FOUND, NETWORK_ERROR, OTHER_ERROR;
}
