/*
 * Supplies one ProgramScheduleListFragment page per entry of a SparseArray of timetable lists,
 * with tab titles taken from a separate list. Pages follow the array's index order, which is
 * ascending key order. Each fragment receives its list and the shared channel id.
 */
package cn.pritanor.android.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.fragment.ProgramScheduleListFragment;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgramSchedulePagerAdapter extends SmartFragmentStatePagerAdapter<ProgramScheduleListFragment> {
    // 全部Timetable列表
    private SparseArray<List<Timetable>> timetableMap;
    // 每个Tab的标题
    private List<String> titles;

    private int channelId;

    public ProgramSchedulePagerAdapter(FragmentManager fm, List<String> titles, SparseArray<List<Timetable>> timetableMap, int channelId) {
        super(fm);
        this.titles = titles;
        this.timetableMap = timetableMap;
        this.channelId = channelId;
    }

    @Override
    public int getCount() {
        // The page count comes from the map alone; the titles list may be shorter or empty.
        return timetableMap.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // valueAt takes an index into the SparseArray, not a key, so position 0 is the list under
        // the smallest key.
        List<Timetable> timetableList = timetableMap.valueAt(position);
        // The cast requires each stored list to be an ArrayList; any other List type throws
        // ClassCastException here.
        return ProgramScheduleListFragment.newInstance((ArrayList<Timetable>) timetableList, channelId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when titles is null, empty or has no entry at this position.
        if (CollectionUtils.isEmpty(titles) || titles.size() <= position) {
            return "";
        }
        return titles.get(position);
    }
}
