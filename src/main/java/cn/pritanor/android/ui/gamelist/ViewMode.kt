/*
 * Names the two layouts, and GameListViewModel maps each one to its ad spacing.
 */
package cn.pritanor.android.ui.gamelist

enum class ViewMode {
    LIST, GRID
}
