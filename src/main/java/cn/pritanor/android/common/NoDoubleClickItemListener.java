/*
 * Forwards an adapter item click, with the same adapter, view and position, to onNoDoubleClick
 * only when ClickUtils.isNotDoubleClick returns true. Subclasses put their item handling in that
 * method.
 */
package cn.pritanor.android.common;

import android.view.View;

import cn.pritanor.android.util.ClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 过滤快速重复点击的item点击监听
 */
public abstract class NoDoubleClickItemListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isNotDoubleClick()) {
            onNoDoubleClick(adapter, view, position);
        }
    }

    protected abstract void onNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
