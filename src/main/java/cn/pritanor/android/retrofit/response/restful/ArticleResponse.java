/*
 * Gson wrapper around a single ArticleBean. Gson fills the private field by reflection, and the
 * getter hands it out, null when the key is missing.
 */
package cn.pritanor.android.retrofit.response.restful;

import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;

import com.google.gson.annotations.SerializedName;

/**
 * One article, under the "article" key.
 */
public class ArticleResponse {

    @SerializedName("article")
    private ArticleBean article;

    public ArticleBean getArticle() {
        return article;
    }
}
