/*
 * Turns each ChannelItemUiState into a row of the channel list, with submitted lists diffed by
 * getChannelListDiffCallback. onCreateViewHolder inflates view_channel_item and the ViewHolder
 * looks up its views once. bind then sets the click callback, loads the thumbnail over its
 * placeholder, and toggles the progress and buffer views from the item's flags.
 */
package cn.pritanor.android.ui.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import cn.pritanor.android.ui.common.view.ConnectivityImageView
import com.bumptech.glide.Glide

class ChannelListAdapter(
    val onItemClicked: (Channel, Int) -> Unit,
) : ListAdapter<ChannelItemUiState, ChannelListAdapter.ViewHolder>(getChannelListDiffCallback()) {

    @LayoutRes
    private val layoutResId: Int = R.layout.view_channel_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemUiState = getItem(position) ?: return
        holder.bind(itemUiState)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivChannel = itemView.findViewById<ImageView>(R.id.ivChannel)
        private val imgStop = itemView.findViewById<ConnectivityImageView>(R.id.imgStop)
        private val progressBarIcon = itemView.findViewById<View>(R.id.progressBarIcon)

        fun bind(item: ChannelItemUiState) {
            val context = itemView.context

            // Set listener
            itemView.setOnNoDoubleClickListener {
                // bindingAdapterPosition is read at click time rather than captured at bind, so it
                // follows later moves; it is NO_POSITION (-1) if the holder is no longer bound.
                onItemClicked(item.channel, bindingAdapterPosition)
            }

            // Set accessibility
            ivChannel.contentDescription = item.contentDescription

            // Channel image
            Glide.with(context)
                .load(item.thumbnail)
                .placeholder(item.placeholder)
                .into(ivChannel)

            // Loading icon
            progressBarIcon.visibility = if (item.isLoading) View.VISIBLE else View.GONE

            // Buffer level indicator, shown only for the channel that is playing.
            val reallyPlayingChannel = item.isPlayWhenReady && item.bufferLevel != null
            // Both conditions must hold: a channel with isPlayWhenReady true whose bufferLevel is
            // still null, as while loading, gets no indicator.
            if (reallyPlayingChannel) {
                // The null check above reaches item.bufferLevel through the local flag, so it is
                // smart cast to non-null here.
                imgStop.bufferLevel = item.bufferLevel
                imgStop.isVisible = true
            } else {
                // Holders are recycled, so the indicator must be hidden explicitly or a row reused
                // from the playing channel would keep showing it.
                imgStop.isVisible = false
            }
        }
    }
}
