/*
 * Holds the recommended-article columns parsed from the "article_column" key and finds one column
 * by its versioned category id.
 */
package cn.pritanor.android.retrofit.response.restful;

import cn.pritanor.android.retrofit.response.restful.bean.MainPageArticleColumn;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 文章推荐
 */
public class MainPageArticleResponse {

    @SerializedName("article_column")
    private ArrayList<MainPageArticleColumn> mainPageArticleColumns;

    /**
     * Scans in list order and returns the first column whose id equals the argument. It returns
     * null when the list is empty or no id matches, so callers must check for null.
     */
    public MainPageArticleColumn getItemBy(String versionedCategoryId) {
        if (!CollectionUtils.isEmpty(mainPageArticleColumns)) {
            for (MainPageArticleColumn item : mainPageArticleColumns) {
                if (item.getVersionedCategoryId().equals(versionedCategoryId)) {
                    return item;
                }
            }
        }

        return null;
    }

    public ArrayList<MainPageArticleColumn> getMainPageArticleColumns() {
        return mainPageArticleColumns;
    }

    public void setMainPageArticleColumns(ArrayList<MainPageArticleColumn> mainPageArticleColumns) {
        this.mainPageArticleColumns = mainPageArticleColumns;
    }
}
