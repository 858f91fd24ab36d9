/*
 * Lists the states an empty list view can take, including NONE.
 */
package cn.pritanor.android.ui.articlelist

enum class EmptyListViewState {
    NONE,
    LOADING,
    EMPTY,
    ERROR,
}
