/*
 * Binds ProgramHost items to item_program_host rows. Header items get a blank name and a
 * placeholder drawable, and their image is announced by screen readers. Other items show the host
 * name and load the thumbnail through GlideManager, with the image hidden from accessibility.
 */
package cn.pritanor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.pritanor.android.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.retrofit.response.restful.bean.ProgramHost;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ProgramHostAdapter extends BaseQuickAdapter<ProgramHost, BaseViewHolder> {

    public ProgramHostAdapter() {
        super(R.layout.item_program_host);
    }

    /**
     * The list is passed straight to setNewData, so it replaces the current rows wholesale rather
     * than merging with them.
     */
    public void replaceAll(ArrayList<ProgramHost> hostList) {
        setNewData(hostList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProgramHost host) {
        ImageView hostImage = (ImageView) helper.getView(R.id.hostImage);
        if (host.isHeader()) {
            helper.setText(R.id.hostName, "");
            // The name text is blank on header rows, so the image is made accessible and given the
            // R.string.empty description for screen readers to announce.
            hostImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            hostImage.setContentDescription(mContext.getString(R.string.empty));
            GlideManager.getInstance().loadImage(mContext, R.drawable.shape_drawable_empty, hostImage);
        } else {
            helper.setText(R.id.hostName, host.getHostName());
            // 使此项不渲染到无障碍树以便读屏软件跳过朗读此项
            hostImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            GlideManager.getInstance().loadImage(mContext, host.getThumbnail(), hostImage, 2131099761, 2131099824);
        }
    }
}
