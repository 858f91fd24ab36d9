/*
 * A BaseQuickAdapter that shows News items in item_news_sound_column rows: the thumbnail through
 * GlideManager, the title, the date and time joined by a space, and audio and picture icons when
 * attachments exist.
 */
package cn.pritanor.android.adapter;

import android.text.TextUtils;

import cn.pritanor.android.action.R;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.model.News;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsListSoundColumnAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    public NewsListSoundColumnAdapter(List<News> data) {
        super(R.layout.item_news_sound_column, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // The thumbnail is hidden when its URL is null or empty; visibility is set on both
        // branches so reused holders are reset.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            GlideManager.getInstance().loadImage(mContext, item.getThumbnail(), helper.getView(R.id.image_thumbnail));
            helper.setVisible(R.id.image_thumbnail, true);
        } else {
            helper.setVisible(R.id.image_thumbnail, false);
        }
        helper.setText(R.id.text_title, item.getTitle());
        String dateText = item.getDate() + " " + item.getTime();
        helper.setText(R.id.text_date, dateText);
        // Each icon shows only for a non-null, non-empty attachment list.
        helper.setVisible(R.id.image_audio, (item.getAudios() != null && !item.getAudios().isEmpty()));
        helper.setVisible(R.id.image_picture, (item.getPictures() != null && !item.getPictures().isEmpty()));
    }
}
