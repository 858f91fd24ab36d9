/*
 * Holds one channel category as an int limited to CHANNEL_881 or CHANNEL_903 by the Category
 * annotation; that limit is checked only by build tooling, since the annotation has source
 * retention.
 */
package cn.pritanor.android.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelCategory {

    public static final int CHANNEL_881 = 0;
    public static final int CHANNEL_903 = 1;

    @Category
    private int category;

    @Category
    public int getCategory() {
        return category;
    }

    public void setCategory(@Category int category) {
        this.category = category;
    }

    @IntDef({CHANNEL_881, CHANNEL_903})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {}


}
