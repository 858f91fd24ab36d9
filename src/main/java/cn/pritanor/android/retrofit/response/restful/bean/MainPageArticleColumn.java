/*
 * Models one article column from a main page response: its id, name, type and the articles Gson
 * places under the article key. It exposes these through INewsSection so sections can be handled
 * alike.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import cn.pritanor.android.util.CategoryUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainPageArticleColumn implements INewsSection {
    @SerializedName("article_column_id")
    private int articleColumnId;

    @SerializedName("article_column_name")
    private String articleColumnName;

    @SerializedName("article_column_type")
    private int articleColumnType;

    /**
     * Has no initialiser, so it stays null when the response has no article key, and getNews
     * returns that null as is.
     */
    @SerializedName("article")
    private ArrayList<ArticleBean> articleList;

    public MainPageArticleColumn() {
    }

    @Override
    public int getCategoryId() {
        return articleColumnId;
    }

    @Override
    public String getCategoryTitle() {
        return articleColumnName;
    }

    public int getColumnType() {
        return articleColumnType;
    }

    @Override
    public ArrayList<ArticleBean> getNews() {
        return articleList;
    }

    @Override
    public String getVersionedCategoryId() {
        // Uses the same CategoryUtils call as ArticleBean, so a column and an article with the
        // same column id give the same versioned id.
        return CategoryUtils.getArticleVersionedCategoryId(getCategoryId());
    }

    public void setCategoryId(int articleColumnId) {
        this.articleColumnId = articleColumnId;
    }

    public void setCategoryTitle(String articleColumnName) {
        this.articleColumnName = articleColumnName;
    }

    public void setColumnType(int articleColumnType) {
        this.articleColumnType = articleColumnType;
    }

    public void setNews(ArrayList<ArticleBean> articleList) {
        this.articleList = articleList;
    }
}
