/*
 * A RecyclerView adapter, built on BaseQuickAdapter, for CRTV playlist items. The wide flag
 * chooses the horizontal row layout. convert fills each row's thumbnail, title and video publish
 * date from the item's snippet and contentDetails.
 */
package cn.pritanor.android.adapter;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.CrtvPlaylist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CrtvListRecyclerAdapter extends BaseQuickAdapter<CrtvPlaylist.ItemBean, BaseViewHolder> {
    public CrtvListRecyclerAdapter(boolean wide, List<CrtvPlaylist.ItemBean> data) {
        super(wide ? R.layout.item_list_crtv_horizontal : R.layout.item_list_crtv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CrtvPlaylist.ItemBean item) {
        // With no thumbnails the image is cleared explicitly, because a reused holder would
        // otherwise still show the previous item's picture.
        if (item.getSnippet().getThumbnails() != null) {
            GlideManager.getInstance().loadImage(mContext, item.getSnippet().getThumbnails().getImageBean().getThumbnail(), helper.getView(R.id.image_thumbnail));
        } else {
            helper.setImageDrawable(R.id.image_thumbnail, null);
        }
        helper.setText(R.id.text_title, item.getSnippet().getTitle());
        // The date shown is the video's own publish time from contentDetails, not the snippet's
        // publishedAt.
        helper.setText(R.id.text_date, item.getContentDetails().getVideoPublishedAt());
    }

}
