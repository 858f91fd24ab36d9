/*
 * Shows timetable rows in a RecyclerView. Lists handed to ListAdapter are diffed with
 * programScheduleListDiffCallback. onCreateViewHolder inflates one row layout into a ViewHolder
 * that looks up its three views once. onBindViewHolder then passes the row's TimetableItemUiState
 * to bind, which colours the row by isCurrent and sets its two preformatted texts.
 */
package cn.pritanor.android.ui.timetable

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.pritanor.android.action.R
import com.google.android.material.R as MaterialR

/**
 * 节目列表适配器
 * 
 * 使用DiffUtil自动计算列表差异，避免全量刷新
 * 
 * @see TimetableItemUiState 数据模型
 */
class TimetableListAdapter :
    ListAdapter<TimetableItemUiState, TimetableListAdapter.ViewHolder>(programScheduleListDiffCallback) {

    private val layoutResId = R.layout.item_program_schedule_panel

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // When getItem yields null, binding is skipped and the recycled holder keeps whatever it
        // showed before.
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout must declare the Material library's container id; a missing view makes
         * this non-null property throw when the holder is created.
         */
        private val container: View = itemView.findViewById(MaterialR.id.container)
        private val textProgramName: TextView = itemView.findViewById(R.id.text_program_name)
        private val textProgramTime: TextView = itemView.findViewById(R.id.text_program_time)

        fun bind(item: TimetableItemUiState) {

            val context = itemView.context
            // Both branches set the background and both text colours because holders are recycled;
            // otherwise a row that was once current would stay highlighted.
            if (item.isCurrent) {
                // 绑定当前时间对应的节目，高亮显示.
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                textProgramName.setTextColor(ContextCompat.getColor(context, R.color.white))
                textProgramTime.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                container.setBackgroundColor(Color.TRANSPARENT)
                textProgramName.setTextColor(ContextCompat.getColor(context, R.color.text_color_onsurface))
                textProgramTime.setTextColor(ContextCompat.getColor(context, R.color.text_color_onsurface))
            }

            // 直接使用预格式化的字符串，无需生成
            textProgramName.text = item.programName
            textProgramTime.text = item.startEndTime
        }
    }


}
