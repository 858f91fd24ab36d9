/*
 * Wraps the shared ProgramHostAdapter in an adapter with exactly one row, whose layout holds a
 * nested RecyclerView. The outer list can then show the whole host list as a single header entry.
 * Items submitted to the wrapped adapter appear inside that row.
 */
package cn.pritanor.android.ui.articlelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R

/**
 * Header adapter that reuses the ProgramHostAdapter as the header item holder
 */
class ProgramHostHeaderWrapperAdapter(
    private val adapter: ProgramHostAdapter
): RecyclerView.Adapter<ProgramHostHeaderWrapperAdapter.WrapperViewHolder>(){

    private var firstChild: View? = null

    @LayoutRes
    private val layoutResId = R.layout.item_with_recyclerview


    /**
     * Always exactly one row, whether or not the wrapped adapter holds any hosts.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The layout resource id serves as the only view type.
     */
    override fun getItemViewType(position: Int): Int {
        return layoutResId
    }

    override fun onBindViewHolder(holder: WrapperViewHolder, position: Int) {
        holder.bind()
        firstChild = holder.firstListItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return WrapperViewHolder(view)
    }

    inner class WrapperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mProgramHostRecyclerView = itemView.findViewById<RecyclerView>(R.id.article_list_top_rv)
        val firstListItem = mProgramHostRecyclerView.getChildAt(0)

        fun bind() {
            // Attaching the shared adapter on each bind means a recycled or newly created header
            // row shows the current host list.
            mProgramHostRecyclerView.adapter = adapter
        }
    }
}
