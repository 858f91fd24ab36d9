/*
 * Shows one day's timetables in a vertical list and keeps the current program highlighted and
 * scrolled into view. The list and channel id come from the arguments that newInstance writes.
 * Each onResume starts updateCurrentProgram, which looks up the current timetable off the main
 * thread, marks it in the adapter, scrolls to it, and reposts itself through mHandler after a
 * delay from Utils.getNextUpdateDelayMillis(30). onPause removes the pending post, which stops the
 * cycle.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritanor.android.R;
import cn.pritanor.android.adapter.ProgramScheduleListAdapter;
import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.manager.TimeTableManager;
import cn.pritanor.android.util.Utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displays the program schedule list details for single day
 *
 * @see Timetable
 */
public class ProgramScheduleListFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private ProgramScheduleListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<Timetable> mTimetableList;
    private int mChannelId;

    /**
     * Holds the delayed updates; removeCallbacks in onPause only matches because
     * programViewRunnable is the single Runnable instance that gets posted.
     */
    private final Handler mHandler = new Handler();

    private final Runnable programViewRunnable = this::updateCurrentProgram;


    private void getExtras() {
        Bundle args = getArguments();
        // When the list key is absent, both fields keep their defaults: a null list and channel 0.
        if (args != null && args.containsKey("args_program_schedule_list")) {
            mTimetableList = args.getParcelableArrayList("args_program_schedule_list");
            mChannelId = args.getInt("args_channel_id");
        }
    }

    public ProgramScheduleListFragment() {
    }

    /**
     * 建立 {@link ProgramScheduleListFragment} 實例
     */
    public static ProgramScheduleListFragment newInstance(ArrayList<Timetable> timetableArrayList,
                                                          int channelId) {
        Bundle args = new Bundle();
        // A null or empty list stores neither key, so the channel id is also left out.
        if (!CollectionUtils.isEmpty(timetableArrayList)) {
            args.putParcelableArrayList("args_program_schedule_list", timetableArrayList);
            args.putInt("args_channel_id", channelId);
        }
        ProgramScheduleListFragment fragment = new ProgramScheduleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_schedule_list, container, false);
        getExtras();
        mRecyclerView = rootView.findViewById(R.id.rv_program_schedule_list);
        mAdapter = new ProgramScheduleListAdapter(mTimetableList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(programViewRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCurrentProgram();
    }

    /**
     * 自動滾動到包含現在時間的節目表。
     */
    private void scrollToCurrentProgram(Timetable currentTimetable) {
        if (currentTimetable == null) {
            return;
        }
        Timetable timetable;
        for (int i = 0; i < mTimetableList.size(); i++) {
            timetable = mTimetableList.get(i);
            if (TimeTableManager.getInstance().isCurrentFound(timetable, currentTimetable)) {
                // The first matching row is placed at the very top, with zero offset.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    public void updateCurrentProgram() {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Timetable>() {

            @Override
            public Timetable doInBackground() {
                Timetable currentTimetable = TimeTableManager.getInstance().getCurrentTimetable(mChannelId);
                return currentTimetable;
            }

            @Override
            public void onSuccess(Timetable result) {
                // A null result schedules nothing further, so updates stop until the next
                // onResume.
                if (result != null) {
                    mAdapter.updateCurrent(result);
                    scrollToCurrentProgram(result);
                    long delay = Utils.getNextUpdateDelayMillis(30);
                    // Each run posts the next one, so the updates repeat until onPause removes the
                    // pending post.
                    mHandler.postDelayed(programViewRunnable, delay);
                }
            }
        });

    }
}
