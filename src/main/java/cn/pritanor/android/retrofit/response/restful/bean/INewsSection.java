/*
 * Common view of a titled section of news items, giving its category id, title, versioned id and
 * items.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import cn.pritanor.android.model.INews;

import java.util.ArrayList;

public interface INewsSection {

    int getCategoryId();

    String getCategoryTitle();

    ArrayList<? extends INews> getNews();

    String getVersionedCategoryId();
}
