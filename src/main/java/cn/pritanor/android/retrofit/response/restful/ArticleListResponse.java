/*
 * Wraps the article list parsed from the "article" key and picks at most five articles to show.
 * getArticleListFiltered asks MyLocationManager whether a location is known. Without one, it sorts
 * articles by date, newest first. With one, it first stores on each article the distance to its
 * nearest district, then sorts by date newest first, putting nearer articles ahead on equal dates.
 * The distances are written onto the same ArticleBean objects the list holds, so later reads of
 * getArticleList see them too.
 */
package cn.pritanor.android.retrofit.response.restful;

import androidx.annotation.NonNull;

import cn.pritanor.android.manager.MyLocationManager;
import cn.pritanor.android.retrofit.response.restful.bean.ArticleBean;
import cn.pritanor.android.retrofit.response.restful.bean.District;
import cn.pritanor.android.util.DistanceUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 新闻文章
 */
public class ArticleListResponse {

    @SerializedName("article")
    private ArrayList<ArticleBean> articleList = new ArrayList<>();

    public ArrayList<ArticleBean> getArticleList() {
        return articleList;
    }

    /**
     * 新闻文章分类过滤, 最多返回 5 条
     * 1. 如果无法获取位置, 则按照时间倒序排序
     * 2. 如果已获取位置, 则按照时间倒序排序, 时间相同时按距离由近到远排序
     *
     * @return ArrayList<ArticleBean>
     */
    public ArrayList<ArticleBean> getArticleListFiltered() {

        // getArticleList returns the field itself, not a copy, so the loop below sets distances on
        // the held articles; only the stream results are new lists.
        ArrayList<ArticleBean> articleListCopy = getArticleList();

        // An empty list is returned unchanged rather than as a new sorted list.
        if (CollectionUtils.isEmpty(articleListCopy)) {
            return articleListCopy;
        }

        if (MyLocationManager.getInstance().isCurrentLocationNotFound()) {
            return (ArrayList<ArticleBean>) articleListCopy.stream()
                    .sorted(Comparator.comparing(ArticleBean::getDateForSortingTraffic).reversed())
                    .limit(5)
                    .collect(Collectors.toList());
        } else {
            final double currentLatitude = MyLocationManager.getInstance().getLatitudeForTracking();
            final double currentLongitude = MyLocationManager.getInstance().getLongitudeForTracking();

            // 遍历更新每个新闻地点的距离
            for (ArticleBean article : articleListCopy) {

                List<District> copy = article.getDistrictList();

                if (CollectionUtils.isEmpty(copy)) {
                    continue;
                }

                // smallestDistance starts at 0f, so the first district always wins; after that, a
                // district replaces it only when strictly closer. For distances 500, 200 and 800,
                // the second district is kept with 200.
                District nearestDistrict = null;
                float smallestDistance = 0f;

                for (District district : copy) {
                    final float currentDistance = DistanceUtils.getDistance(currentLatitude, currentLongitude,
                            district.getLatitude(), district.getLongitude());

                    if (smallestDistance == 0f || currentDistance < smallestDistance) {
                        smallestDistance = currentDistance;
                        nearestDistrict = district;
                    }
                }

                // Articles with no districts were skipped above, so they keep whatever distance
                // values they already had and are not marked verified here.
                if (nearestDistrict != null) {
                    article.setDistanceVerified(true);
                    article.setDistanceInMeters(smallestDistance);
                }

            }

            // Date ties are broken by distance ascending, with nulls placed last by the
            // comparator. For two articles on the same date at 1200 and 300, the one at 300 comes
            // first. Only the first five after sorting are kept.
            return (ArrayList<ArticleBean>) articleListCopy.stream()
                    .sorted(
                            Comparator.comparing(ArticleBean::getDateForSortingTraffic).reversed()
                                    .thenComparing(ArticleBean::getDistanceInMeters, Comparator.nullsLast(Comparator.naturalOrder()))
                    )
                    .limit(5)
                    .collect(Collectors.toList());
        }


    }

    public void setArticleList(ArrayList<ArticleBean> articleList) {
        this.articleList = articleList;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArticleListResponse{" +
                "articleList=" + articleList +
                '}';
    }

}
