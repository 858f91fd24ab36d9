/*
 * Runs the app's sleep timer as a singleton countdown. startSleepTimer cancels any running task,
 * stores the seconds and reports the formatted time to the listener. It then schedules a task
 * every second whose onSuccess decrements the count and reports what is left. When the count
 * reaches zero the timer ends. Playback then stops if the app is in the foreground; otherwise
 * MainActivity and the activities below it in its task are finished, or the app exits when no
 * instance exists.
 */
package cn.pritanor.android.manager;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.util.TimeUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class SleepTimerManager {

	private OnTimerChangedListener mListener;

	/**
	 * A selection index kept with the timer; endSleepTimer resets it to 0.
	 */
	private int mSelectedIndex = 0;

	private int mSleepSecondsLeft = 0;

	private ThreadUtils.SimpleTask<Void> mSleepTask;

	private static class SingletonInstance {
		private static final SleepTimerManager INSTANCE = new SleepTimerManager();
	}

	public static SleepTimerManager getInstance() {
		return SingletonInstance.INSTANCE;
	}

	private SleepTimerManager() {
	}

	private void updateSleepTimer() {
		mSleepTask = new ThreadUtils.SimpleTask<Void>() {
			@Override
			public Void doInBackground() {
				// No background work happens; each run only serves as a one-second tick for
				// onSuccess.
				return null;
			}

			@Override
			public void onSuccess(Void result) {
				mSleepSecondsLeft--;

				// Example: starting with 3 reports 3 at once. The next two ticks report 2 and 1,
				// and the third tick reaches 0 and ends the timer.
				if (mSleepSecondsLeft == 0) {
					endSleepTimer();

					if (AppUtils.isAppForeground()) {
						PlaybackManager.getInstance().stop();
					} else {
						MainActivity instance = MainActivity.instance;

						if (instance != null) {
							instance.finishAffinity();
						} else {
							AppUtils.exitApp();
						}
					}
				} else {
					updateTimeChanged(TimeUtils.getFormattedSecondDuration(mSleepSecondsLeft));
				}
			}
		};

		// The first tick comes after one second, then one every second until cancelled.
		ThreadUtils.executeByCachedAtFixRate(mSleepTask, 1, 1, TimeUnit.SECONDS);
	}

	private void updateTimeChanged(String timeString) {
		if (mListener != null) {
			mListener.onTimeChanged(timeString);
		}
	}

	public void cancelSleepTimer() {
		ThreadUtils.cancel(mSleepTask);
		mSleepTask = null;
	}

	public void endSleepTimer() {
		cancelSleepTimer();

		setSelectedIndex(0);

		// An empty string tells the listener that no timer is running.
		updateTimeChanged("");
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	public void setOnTimerChangedListener(OnTimerChangedListener listener) {
		mListener = listener;
	}

	public void setSelectedIndex(int pos) {
		mSelectedIndex = pos;
	}

	public void startSleepTimer(int seconds) {
		cancelSleepTimer();

		mSleepSecondsLeft = seconds;

		updateTimeChanged(TimeUtils.getFormattedSecondDuration(seconds));

		updateSleepTimer();
	}

	public interface OnTimerChangedListener {
		void onTimeChanged(String formattedDurationFromSecond);
	}
}
