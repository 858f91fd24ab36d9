/*
 * Row model for a multi-type list, where getItemType tells the adapter which layout each row uses.
 * The constructor chosen fixes the row kind. It is either a latest-news row wrapping an
 * INewsSection, an article row pointing into a shared article list, or a category header with only
 * an id and title. Each row carries a versioned category id and a title; the numeric category id
 * is derived from the versioned id on demand.
 */
package cn.pritanor.android.model;

import androidx.annotation.IntDef;

import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.INewsSection;
import cn.pritanor.android.util.CategoryUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Here need to use MultiItemEntity to support the section and article
 */
public class MainFragmentSection implements MultiItemEntity {

    /**
     * The three ITEM_ values are the row types listed in ItemType and returned by getItemType.
     */
    public static final int ITEM_LATEST_NEWS = 66666;
    public static final int ITEM_OTHER_NEWS_CONTENT = 99999;
    public static final int ITEM_OTHER_NEWS_HEADER = 99998;
    public static final int FIRST_PART_LATEST_NEWS = 1;
    public static final int LAST_PART_OTHER_NEWS = 2;

    /**
     * the list to get the news inside this section
     */
    private ArrayList<ArticleBean> mNewsList;

    /**
     * index of this item's news within mNewsList
     */
    private int mNewsIndex = 0;

    private String mVersionedCategoryId = "";

    private String mCategoryTitle = "";

    private int itemType = ITEM_LATEST_NEWS;

    private INewsSection mNewsSection;

    /**
     * An article row keeps the shared list plus an index instead of the article itself; getNews
     * reads the list at that index each time it is called.
     */
    public MainFragmentSection(ArrayList<ArticleBean> newsList, int newsIndex, String categoryId, String categoryTitle) {
        itemType = ITEM_OTHER_NEWS_CONTENT;
        mNewsList = newsList;
        mNewsIndex = newsIndex;
        mVersionedCategoryId = categoryId;
        mCategoryTitle = categoryTitle;
    }

    /**
     * Keeps the default latest-news type; the section must be non-null because its id and title
     * are read at once. No article list is set, so getNews must not be called on these rows.
     */
    public MainFragmentSection(INewsSection newsSection) {
        mNewsSection = newsSection;
        mVersionedCategoryId = mNewsSection.getVersionedCategoryId();
        mCategoryTitle = mNewsSection.getCategoryTitle();
    }

    /**
     * A header row has neither an article list nor a section.
     */
    public MainFragmentSection(String versionedCategoryId, String categoryTitle) {
        itemType = ITEM_OTHER_NEWS_HEADER;
        this.mVersionedCategoryId = versionedCategoryId;
        this.mCategoryTitle = categoryTitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    //-------------Utilities --------------------//

    public int getCategoryId() {
        // Recomputed from the versioned id on each call through CategoryUtils.
        return CategoryUtils.getCategoryId(this.getVersionedCategoryId());
    }

    //-------------getter and setter --------------------//

    public INews getNews() {
        // The index must be within the list's size; changes made to the shared list later show
        // through here.
        return mNewsList.get(mNewsIndex);
    }

    public ArrayList<ArticleBean> getNewsList() {
        return mNewsList;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public String getVersionedCategoryId() {
        return mVersionedCategoryId;
    }

    public int getNewsIndex() {
        return mNewsIndex;
    }

    public INewsSection getNewsSection() {
        return this.mNewsSection;
    }

    public boolean isLatestNews() {
        return getItemType() == ITEM_LATEST_NEWS;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_LATEST_NEWS, ITEM_OTHER_NEWS_CONTENT, ITEM_OTHER_NEWS_HEADER})
    @interface ItemType {
    }
}
