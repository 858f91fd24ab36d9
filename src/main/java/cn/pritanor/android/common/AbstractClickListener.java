/*
 * Passes a click on to onNoDoubleClick only when ClickUtils.isNotDoubleClick returns true.
 */
package cn.pritanor.android.common;

import android.view.View;

import cn.pritanor.android.util.ClickUtils;

public abstract class AbstractClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ClickUtils.isNotDoubleClick()) {
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
