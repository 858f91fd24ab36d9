/*
 * Renders a channel's Timetable entries as rows showing program name and time range. The entry
 * matching the one set through updateCurrent is highlighted. convert compares each item with that
 * entry by its start and end timestamps, not by object identity.
 */
package cn.pritanor.android.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.pritanor.android.database.entity.Timetable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.R;

import java.util.List;

public class ProgramScheduleListAdapter extends BaseQuickAdapter<Timetable, BaseViewHolder> {

    /**
     * Stays null until updateCurrent is called; only its two schedule timestamps are read.
     */
    private Timetable mCurrent;

    public ProgramScheduleListAdapter(List<Timetable> list) {
        super(cn.pritanor.android.R.layout.item_timetable, list);
    }

    public void updateCurrent(Timetable current) {
        mCurrent = current;
        // A full refresh is needed because both the newly matched row and the previously
        // highlighted row must be rebound.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Timetable item) {
        String duration = item.getDisplayTimeRange();
        // With no current entry neither branch runs, so background and text colours are not set
        // here at all.
        if (mCurrent != null) {
            // 当前正在播放的节目
            if (item.getScheduleStartTs() == mCurrent.getScheduleStartTs() && item.getScheduleEndTs() == mCurrent.getScheduleEndTs()) {
                // R.id.container resolves against the imported Material library R, while the text
                // view ids are qualified with the app's own R.
                helper.setBackgroundColor(R.id.container, ContextCompat.getColor(mContext, cn.pritanor.android.R.color.colorPrimary))
                        .setTextColor(cn.pritanor.android.R.id.name, ContextCompat.getColor(mContext, cn.pritanor.android.R.color.white))
                        .setTextColor(cn.pritanor.android.R.id.duration, ContextCompat.getColor(mContext, cn.pritanor.android.R.color.white));
            } else {
                // Non-current rows are reset explicitly, so a recycled holder does not keep the
                // highlight from an earlier bind.
                helper.setBackgroundColor(R.id.container, Color.TRANSPARENT)
                        .setTextColor(cn.pritanor.android.R.id.name, ContextCompat.getColor(mContext, cn.pritanor.android.R.color.color_text_primary))
                        .setTextColor(cn.pritanor.android.R.id.duration, ContextCompat.getColor(mContext, cn.pritanor.android.R.color.color_text_primary));
            }
        }
        helper.setText(cn.pritanor.android.R.id.name, item.getProgramName())
                .setText(cn.pritanor.android.R.id.duration, duration);
    }
}
