/*
 * Supplies one NewsContentListFragment page per news item. Each page's fragment is created from
 * the item at that index, together with the category title, the from-main flag and the index
 * itself.
 */
package cn.pritanor.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.pritanor.android.fragment.NewsContentListFragment;
import cn.pritanor.android.model.INews;

import java.util.ArrayList;

public class NewsContentPagerAdapter extends SmartFragmentStatePagerAdapter<NewsContentListFragment> {

    private ArrayList<? extends INews> newsList;
    private boolean isFromMain;
    private String categoryTitle;

    public NewsContentPagerAdapter(FragmentManager fm,
                                   ArrayList<? extends INews> list, String categoryTitle,
                                   boolean isFromMain) {
        super(fm);
        // The list is stored as given, not copied, so later changes to it change the page count
        // and pages.
        newsList = list;
        this.categoryTitle = categoryTitle;
        this.isFromMain = isFromMain;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsContentListFragment.newInstance(newsList.get(position), isFromMain, categoryTitle, position);
    }
}
