/*
 * Shows program host entries in a RecyclerView, each entry being either a single "all program
 * hosts" row or one row per host. When a new list is submitted, ListAdapter uses
 * ProgramHostListDiffCallback to work out which rows changed. Each row is inflated from one
 * layout, and ViewHolder.bind fills in its label, icon and click handling. A click first runs the
 * item's own onItemClicked callback and then the adapter-level callback, passing the row position.
 */
package cn.pritanor.android.ui.articlelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import cn.pritanor.android.extension.setOnNoDoubleClickListener
import com.bumptech.glide.Glide

/**
 * DiffUtil Callback comparing two ProgramHostItemUiState when updating program host list.
 */
val ProgramHostListDiffCallback = object : DiffUtil.ItemCallback<ProgramHostItemUiState>() {
    // Host rows are the same item when their programHostId matches; any two AllProgramHosts rows
    // count as the same item; a host row and an all-hosts row never match.
    override fun areItemsTheSame(
        oldItem: ProgramHostItemUiState,
        newItem: ProgramHostItemUiState
    ): Boolean {
        return if (oldItem is ProgramHostItemUiState.ProgramHostItem && newItem is ProgramHostItemUiState.ProgramHostItem) {
            oldItem.programHostId == newItem.programHostId
        } else oldItem is ProgramHostItemUiState.AllProgramHosts && newItem is ProgramHostItemUiState.AllProgramHosts
    }

    // Only id, name and profilePicUrl decide whether a host row must be rebound; the onItemClicked
    // lambda is not compared.
    override fun areContentsTheSame(
        oldItem: ProgramHostItemUiState,
        newItem: ProgramHostItemUiState
    ): Boolean {
        return if (oldItem is ProgramHostItemUiState.ProgramHostItem && newItem is ProgramHostItemUiState.ProgramHostItem) {
             oldItem.programHostId == newItem.programHostId
            && oldItem.name == newItem.name
            && oldItem.profilePicUrl == newItem.profilePicUrl
        } else oldItem is ProgramHostItemUiState.AllProgramHosts && newItem is ProgramHostItemUiState.AllProgramHosts
    }
}

/**
 * Adapter for program hosts
 */
class ProgramHostAdapter(
    val onItemClicked: (position:Int) -> Unit,
) : ListAdapter<ProgramHostItemUiState, ProgramHostAdapter.ViewHolder>(ProgramHostListDiffCallback) {

    @LayoutRes
    private val layoutResId = R.layout.item_program_host

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.item_program_host_icon)
        private val textName: TextView = itemView.findViewById(R.id.item_program_host_name)

        fun bind(item: ProgramHostItemUiState) {
            val context = itemView.context
            // bindingAdapterPosition is read when the click happens, not when the row is bound, so
            // it reflects any moves made since binding.
            itemView.setOnNoDoubleClickListener {
                item.onItemClicked()
                onItemClicked(bindingAdapterPosition)
            }
            when(item){
                is ProgramHostItemUiState.AllProgramHosts -> {
                    textName.text = context.getString(R.string.all_program_hosts_name)
                    // Holders are recycled between both kinds of row, so each branch sets
                    // importantForAccessibility itself rather than relying on the previous
                    // binding.
                    iconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    iconView.contentDescription = context.getString(R.string.all_program_hosts_name)
                    Glide.with(context)
                        .load(R.drawable.cover)
                        .placeholder(R.drawable.loading_img)
                        .into(iconView)
                }
                is ProgramHostItemUiState.ProgramHostItem -> {
                    textName.text = item.name
                    // The host name is already shown as text, so the icon is hidden from
                    // accessibility services.
                    iconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // A colour is shown while the image loads, and a different colour if loading
                    // fails.
                    Glide.with(context)
                        .load(item.profilePicUrl)
                        .placeholder(R.color.image_placeholder)
                        .error(R.color.image_error)
                        .into(iconView)
                }
            }
        }
    }
}
