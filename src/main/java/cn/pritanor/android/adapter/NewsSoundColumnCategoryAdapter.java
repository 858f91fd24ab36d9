/*
 * A BaseQuickAdapter for sound-column category cells. A header item shows a blank name and the
 * bundled "all" icon, and any other item shows its host name and thumbnail.
 */
package cn.pritanor.android.adapter;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.SoundColumnCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsSoundColumnCategoryAdapter extends BaseQuickAdapter<SoundColumnCategory, BaseViewHolder> {
    public NewsSoundColumnCategoryAdapter(List<SoundColumnCategory> data) {
        super(R.layout.item_news_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundColumnCategory item) {
        // Header items stand for the catch-all entry, not a host, so they take the fixed drawable
        // instead of a URL.
        if (!item.isHeader()) {
            helper.setText(R.id.item_new_category_name, item.getHostName());
            GlideManager.getInstance().loadImage(mContext, item.getThumbnail(), helper.getView(R.id.item_new_category_icon));
        } else {
            // The name is cleared explicitly because holders are reused between header and host
            // cells.
            helper.setText(R.id.item_new_category_name, "");
            GlideManager.getInstance().loadImage(mContext, R.drawable.news_sound_cat_all, helper.getView(R.id.item_new_category_icon));
        }
    }
}
