/*
 * Renders ArticleItemUiState rows in a RecyclerView, inflating list_item_news for each row and
 * filling in the thumbnail, title, date, audio icon and program label. The shared
 * articleListDiffCallback does two jobs. DiffUtil uses it to match rows by articleId and to find
 * changed contents, and the adapter reuses its content check to decide whether a newly submitted
 * list really differs before it calls the optional onCurrentListChanged callback. A tap on a row
 * runs the item's own onItemClicked first, then the adapter-level onItemClicked with the row's
 * position.
 */
package cn.pritanor.android.ui.articlelist

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import com.bumptech.glide.Glide

class ArticleListAdapter(
    val onItemClicked: (position: Int) -> Unit,
    private val onCurrentListChanged: (() -> Unit)? = null
) : ListAdapter<ArticleItemUiState, ArticleListAdapter.ViewHolder>(articleListDiffCallback) {

    /**
     * Declared inner so bind can reach the adapter's onItemClicked; the child views are looked up
     * once per holder, so each rebind only sets values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnailContainer: View = itemView.findViewById(R.id.thumbnailContainer)
        private val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        private val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        private val textDate: TextView = itemView.findViewById(R.id.textDate)
        private val imageAudio: ImageView = itemView.findViewById(R.id.imageAudio)
        private val textProgram: TextView = itemView.findViewById(R.id.textProgram)

        fun bind(item: ArticleItemUiState) {
            // Set again on every bind so a recycled holder never keeps the previous item's
            // callback; bindingAdapterPosition is read at click time, so it reflects moves made
            // after binding.
            itemView.setOnNoDoubleClickListener {
                item.onItemClicked()
                onItemClicked.invoke(bindingAdapterPosition)
            }
            // A null thumbnail and an empty string both hide the whole container rather than
            // leaving an empty image slot.
            if (item.thumbnail.isNullOrEmpty()) {
                thumbnailContainer.isVisible = false
            } else {
                // The placeholder drawable shows until Glide finishes loading the image into
                // imageThumbnail.
                Glide.with(itemView.context)
                    .load(item.thumbnail)
                    .placeholder(R.drawable.placeholder)
                    .into(imageThumbnail)
                thumbnailContainer.isVisible = true
            }
            // With the highlight on, the title becomes the resource label drawn as a tag image,
            // then a space, then the title, for example label + " " + "Storm warning";
            // SpannedString turns the builder into fixed text.
            textTitle.text =
                if (item.isHighlightVisible) {
                    val spannableStringBuilder = SpannableStringBuilder()
                    spannableStringBuilder.append(
                        createHighlightSpannable(itemView.context, itemView.context.getString(R.string.text_highlight))
                    )
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(item.title)
                    SpannedString(spannableStringBuilder)
                } else {
                    item.title
                }
            textDate.text = item.dateTime
            imageAudio.isVisible = item.isAudioIconVisible
            textProgram.text = item.programName
            // An empty program name hides the label so it takes no space in the row.
            textProgram.isVisible = item.programName.isNotEmpty()
        }
    }

    /**
     * Wraps the whole text in one ImageSpan of tag_background, so the drawable is painted in place
     * of the characters; if the drawable cannot be loaded, the text is returned unstyled.
     */
    fun createHighlightSpannable(context: Context, text: String): SpannableString {
        val spannableString = SpannableString(text)
        val drawable = ContextCompat.getDrawable(context, R.drawable.tag_background)
        if (drawable != null) {
            // ImageSpan sizes and draws the drawable by its bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan =
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
                } else {
                    ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                }
            spannableString.setSpan(imageSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * The super call comes first, and the callback then fires only on a real change: submitting an
     * equal list with new lambdas does not fire it, while going from 0 to 3 items does.
     */
    override fun onCurrentListChanged(previousList: MutableList<ArticleItemUiState>, currentList: MutableList<ArticleItemUiState>) {
        super.onCurrentListChanged(previousList, currentList)
        if (!previousList.areContentsTheSame(currentList)) {
            onCurrentListChanged?.invoke()
        }
    }

    /**
     * Two lists match only at equal size, with every pair at the same index passing the diff
     * content check; two empty lists match.
     */
    private fun List<ArticleItemUiState>.areContentsTheSame(that: List<ArticleItemUiState>): Boolean {
        return this.size == that.size && this.mapIndexed { index, item ->
            articleListDiffCallback.areContentsTheSame(item, that[index])
        }.all { it }
    }
}

/**
 * Rows with the same articleId count as the same row, so DiffUtil can animate moves and updates
 * instead of removing and re-inserting them.
 */
val articleListDiffCallback = object : DiffUtil.ItemCallback<ArticleItemUiState>() {
    override fun areItemsTheSame(
        oldItem: ArticleItemUiState,
        newItem: ArticleItemUiState
    ): Boolean {
        return oldItem.articleId == newItem.articleId
    }

    // Every field except onItemClicked is compared, so a new click lambda alone never marks a row
    // as changed; index is included, so an item shifted to another position is rebound.
    override fun areContentsTheSame(
        oldItem: ArticleItemUiState,
        newItem: ArticleItemUiState
    ): Boolean {
        // Thumbnail visibility rules are not compared separately; they follow from thumbnail.
        return oldItem.index == newItem.index &&
            oldItem.articleId == newItem.articleId &&
            oldItem.title == newItem.title &&
            oldItem.dateTime == newItem.dateTime &&
            oldItem.thumbnail == newItem.thumbnail &&
            oldItem.isAudioIconVisible == newItem.isAudioIconVisible &&
            oldItem.programName == newItem.programName &&
            oldItem.isHighlightVisible == newItem.isHighlightVisible
    }
}
