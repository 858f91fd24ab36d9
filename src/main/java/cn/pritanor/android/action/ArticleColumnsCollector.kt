/*
 * Passes each emitted list of article columns to the activity, which builds its menu from that
 * list.
 */
package cn.pritanor.android.action

import cn.pritanor.android.data.model.ArticleColumn
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleColumnsCollector(val activity: MainActivity) :
    FlowCollector<List<ArticleColumn>> {
  override suspend fun emit(value: List<ArticleColumn>) {
    activity.initMenu(articleColumns = value)
  }
}
