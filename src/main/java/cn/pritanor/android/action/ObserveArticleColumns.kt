package cn.pritanor.android.action

/**
 * Collects the view model's article column stream and rebuilds the menu on each emission.
 */
internal suspend fun MainActivity.observeArticleColumns() {
  viewModel.observeArticleColumnsStream.collect(ArticleColumnsCollector(this))
}
