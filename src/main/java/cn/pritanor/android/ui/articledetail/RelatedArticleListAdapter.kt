/*
 * Shows related-article titles in a RecyclerView, letting ListAdapter diff each submitted list
 * with the callback below. Each holder keeps its title's size from creation and reapplies it plus
 * the adapter's font offset on every bind. A click runs the item's own callback, then the
 * adapter's callback with the row position.
 */
package cn.pritanor.android.ui.articledetail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.pritanor.android.R
import cn.pritanor.android.extension.setOnNoDoubleClickListener

/**
 * 相关新闻 RecyclerView item 的状态一致性比较标准
 * 点击后触发的事件不比较
 */
val RelatedArticleListDiffCallback = object :
    DiffUtil.ItemCallback<RelatedArticleItemUiState>() {
    // Rows are the same item when article IDs match, whatever their index or title.
    override fun areItemsTheSame(
        oldItem: RelatedArticleItemUiState,
        newItem: RelatedArticleItemUiState
    ): Boolean = oldItem.articleId == newItem.articleId

    // The click lambda is not compared, so a new lambda alone causes no rebind.
    override fun areContentsTheSame(
        oldItem: RelatedArticleItemUiState,
        newItem: RelatedArticleItemUiState
    ): Boolean =
        oldItem.index == newItem.index &&
            oldItem.articleId == newItem.articleId &&
            oldItem.title == newItem.title

}

class RelatedArticleListAdapter(
    val onItemClicked: (Int) -> Unit
) :
    ListAdapter<RelatedArticleItemUiState, RelatedArticleListAdapter.ViewHolder>(
        RelatedArticleListDiffCallback
    ) {
    /**
     * Offset in sp added to each title's base size; setting it rebinds every current row, and none
     * when the list is empty.
     */
    var fontSizeDiff: Float = 0F
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_related_article,
            parent,
            false
        )
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textTitle: TextView = itemView.findViewById(R.id.textTitle)

        // 未调整前的字号（px），每次绑定都以此为基准加上 fontSizeDiff
        private val baseTextSize: Float = textTitle.textSize

        fun bind(item: RelatedArticleItemUiState) {
            itemView.setOnNoDoubleClickListener {
                item.onItemClicked()
                onItemClicked(bindingAdapterPosition)
            }
            textTitle.text = item.title
            // The base px size is turned into sp before the offset is added: 32 px at scale 2 is
            // 16 sp, plus 2 gives 18 sp.
            textTitle.textSize = TypedValueCompat.deriveDimension(
                TypedValue.COMPLEX_UNIT_SP,
                baseTextSize,
                textTitle.context.resources.displayMetrics
            ) + fontSizeDiff
        }
    }
}
