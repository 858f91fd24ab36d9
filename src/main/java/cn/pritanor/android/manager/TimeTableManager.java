/*
 * Keeps the programme timetable in sync with the server and answers "what is on now" for each
 * channel key. updateTimeTable fetches the timetable over Retrofit, unless forced and CacheManager
 * says the server need not be asked. It writes every row through the timetable DAO on a background
 * thread, then refreshes the main screen via checkCalendar and notifies the single UpdateListener.
 * The isUpdating flag spans the whole request-and-write cycle and is cleared on every success or
 * failure path. The lookup methods read DAO rows and pick the entry whose schedule range contains
 * the adjusted server time.
 */
package cn.pritanor.android.manager;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.database.dao.TimetableDao;
import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.listener.UpdateListener;
import cn.pritanor.android.retrofit.response.restful.TimetableResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.util.DateUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TimeTableManager {

    /**
     * Created when the class loads, and its constructor reads the database from Application, so
     * the Application instance must exist before anything calls getInstance.
     */
    private final static TimeTableManager sInstance = new TimeTableManager();

    /**
     * Only one listener is held and it may be null; each notification checks for null.
     */
    private UpdateListener mUpdateListener;

    private TimetableDao mTimetableDao;

    /**
     * Stays true from just before the request is enqueued until the listener has been told the
     * outcome; an update requested meanwhile returns without sending anything.
     */
    private boolean isUpdating;

    private TimeTableManager() {
        mTimetableDao = Application.getInstance().getDatabase().timetableDao();
    }

    public static TimeTableManager getInstance() {
        return sInstance;
    }

    public void updateTimeTable(boolean isForced) {
        Call<BaseModel<TimetableResponse>> call = ApiUtils.getApiInterface().getTimetable();
        // The cache check runs before the isUpdating check, so an unforced call that the cache
        // refuses returns even when no update is running.
        if (!isForced) {
            // The full request URL is the key CacheManager uses to decide whether the server is
            // due again.
            final String url = call.request().url().toString();
            if (!CacheManager.getInstance().shouldRequestServer(url)) {
                return;
            }
        }
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        BaseCallback<TimetableResponse> baseCallback = new BaseCallback<TimetableResponse>() {
            @Override
            protected void onFailure(RetrofitException exception) {
                super.onFailure(exception);
                // A network failure reports onFailure then onFinal(false) and releases the update
                // flag.
                notifyUpdateFailed();
            }

            @Override
            protected void onSuccess(final TimetableResponse timetableResponse) {
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        // database writes need to run on a background thread
                        mTimetableDao.updateAll(timetableResponse.getTimetableList());
                        return null;
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        // Runs only after the write finishes, so the current and next programme
                        // lookups see the new rows.
                        checkCalendar();
                        if (mUpdateListener != null) {
                            mUpdateListener.onResponse();
                            mUpdateListener.onFinal(true);
                        }
                        isUpdating = false;
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        // A failed database write is reported the same way as a failed request.
                        notifyUpdateFailed();
                    }
                });
            }
        };
        baseCallback.logContent(false);
        call.enqueue(baseCallback);
    }

    /** Tells the listener that the update failed, and lets the next update run. */
    private void notifyUpdateFailed() {
        if (mUpdateListener != null) {
            mUpdateListener.onFailure();
            mUpdateListener.onFinal(false);
        }
        isUpdating = false;
    }

    /**
     * Starts one background lookup per channel key, so the screen updates for the three keys can
     * finish in any order.
     */
    public void checkCalendar() {
        checkCalendar(1);
        checkCalendar(2);
        checkCalendar(4);
    }

    private void checkCalendar(final int channelKey) {
        // Nothing is looked up while there is no main screen; the activity is checked again before
        // use because it may be gone when the lookup returns.
        if (MainActivity.instance == null) {
            return;
        }

        // look up the current and next program in the background, then update the main screen
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<Timetable>>() {
            @Override
            public List<Timetable> doInBackground() {
                return getCurrentTimetables(channelKey);
            }

            @Override
            public void onSuccess(List<Timetable> timetables) {
                // The lookup gives null when the channel has no rows and an empty list when no
                // entry covers the current time; both leave the screen unchanged.
                if (CollectionUtils.isEmpty(timetables)) {
                    return;
                }

                String currentProgramName = timetables.get(0).getProgramName();
                // Stays empty when the current programme is the last stored entry.
                String nextProgramName = "";
                if (timetables.size() >= 2) {
                    nextProgramName = timetables.get(1).getProgramName();
                }

                MainActivity instance = MainActivity.instance;
                if (instance != null) {
                    instance.updateProgramList(currentProgramName, nextProgramName, channelKey);
                }

            }
        });
    }

    /**
     * Reads the DAO on the calling thread, as does the date-and-channel lookup below.
     */
    public List<String> getDateList(int channelKey) {
        return mTimetableDao.loadDateListBy(channelKey);
    }

    public List<Timetable> getTimetablesBy(int channelKey, String date) {
        return mTimetableDao.loadAllBy(channelKey, date);
    }

    private List<Timetable> getTimetablesBy(int channelKey) {
        return mTimetableDao.loadAllBy(channelKey);
    }

    /**
     * Returns null when the channel has no rows or when no entry covers the current time.
     */
    public Timetable getCurrentTimetable(int channelKey) {
        List<Timetable> timetables = foundCurrentTimetables(getTimetablesBy(channelKey), false);
        if (CollectionUtils.isEmpty(timetables)) {
            return null;
        }
        return timetables.get(0);
    }

    private List<Timetable> getCurrentTimetables(int channelKey) {
        return foundCurrentTimetables(getTimetablesBy(channelKey), true);
    }

    /**
     * Takes the first entry, in DAO order, whose start and end both enclose the adjusted server
     * time, with both ends inclusive. When asked, it also takes the entry that follows it in the
     * list. For example, with entries 10–20 and 20–30 and a time of 20, the first entry matches
     * and the result is [10–20, 20–30].
     */
    private List<Timetable> foundCurrentTimetables(List<Timetable> timetables, boolean isNeedNextProgram) {
        if (CollectionUtils.isEmpty(timetables)) {
            return null;
        }

        List<Timetable> result = new ArrayList<>();
        long currentTimestamp = DateUtils.getAdjustedTimeForServer();
        int count = timetables.size();
        for (int i = 0; i < count; i++) {
            Timetable timetable = timetables.get(i);

            if ((currentTimestamp >= timetable.getScheduleStartTs())
                    && (currentTimestamp <= timetable.getScheduleEndTs())) {
                result.add(timetable);
                if (isNeedNextProgram) {
                    // The pre-increment moves to the following entry; if the match was the last
                    // entry, the result keeps just the one match.
                    if (++i == count) {
                        break;
                    } else {
                        result.add(timetables.get(i));
                    }
                }
                break;
            }
        }

        return result;
    }


    /**
     * The two entries count as the same when name, id and both timestamps all match; the first
     * entry's programme name must be non-null because equals is called on it.
     */
    public boolean isCurrentFound(Timetable timetable1, Timetable timetable2) {
        return timetable1.getProgramName().equals(timetable2.getProgramName())
                && (timetable1.getProgramId() == timetable2.getProgramId())
                && (timetable1.getScheduleStartTs() == timetable2.getScheduleStartTs())
                && (timetable1.getScheduleEndTs() == timetable2.getScheduleEndTs());
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setUpdateListener(UpdateListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }
}
