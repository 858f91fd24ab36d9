/*
 * A one-row RecyclerView adapter that inflates a header holding two buttons and forwards their
 * clicks to the constructor callbacks. onBindViewHolder stores the buttons from the most recently
 * bound holder. updateNearestButtonName writes only to that stored button.
 */
package cn.pritanor.android.ui.articlelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.R
import com.google.android.material.button.MaterialButton

class NewsTrafficHeaderWrapperAdapter(
    private val onButtonLatestClicked: () -> Unit,
    private val onButtonNearestClicked: () -> Unit,
) : RecyclerView.Adapter<NewsTrafficHeaderWrapperAdapter.WrapperViewHolder>() {

    private var latestBtn: MaterialButton? = null
    private var nearestBtn: MaterialButton? = null

    @LayoutRes
    private val layoutResId = R.layout.article_list_header_wrapper

    override fun getItemCount(): Int = 1

    /**
     * The layout resource id doubles as the adapter's single view type.
     */
    override fun getItemViewType(position: Int): Int = layoutResId

    /**
     * Does nothing before the first bind, and a newly inflated header does not carry over a name
     * set earlier.
     */
    fun updateNearestButtonName(name: String) {
        nearestBtn?.text = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return WrapperViewHolder(view)
    }

    override fun onBindViewHolder(holder: WrapperViewHolder, position: Int) {
        holder.bind()
        latestBtn = holder.latestBtn
        nearestBtn = holder.nearestBtn
    }

    /**
     * Declared inner so the click listeners can reach the adapter's callbacks. Missing ids give
     * null buttons, which bind skips through its safe calls.
     */
    inner class WrapperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val latestBtn = itemView.findViewById<MaterialButton>(R.id.latestBtn)
        val nearestBtn = itemView.findViewById<MaterialButton>(R.id.nearestBtn)

        fun bind() {
            latestBtn?.setOnClickListener { onButtonLatestClicked.invoke() }
            nearestBtn?.setOnClickListener { onButtonNearestClicked.invoke() }
        }
    }

}
