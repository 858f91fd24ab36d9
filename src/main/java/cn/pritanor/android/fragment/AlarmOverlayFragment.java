/*
 * Full-screen alarm overlay that wakes the screen, shows the current time refreshed every minute,
 * and offers close, snooze and stop actions. Snooze and stop go to the PlaybackManager singleton,
 * and close goes to AlarmUtils. While the fragment is resumed it is the manager's timer listener,
 * so the snooze label shows either a countdown string or a fixed "again" text. The logo is chosen
 * from the alarm channel key.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pritanor.android.action.R;
import cn.pritanor.android.action.databinding.FragmentAlarmOverlayBinding;
import cn.pritanor.android.manager.GlideManager;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.util.AlarmUtils;
import cn.pritanor.android.util.ScreenUtils;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class AlarmOverlayFragment extends Fragment
        implements PlaybackManager.OnTimerChangedListener, View.OnClickListener {

    /**
     * Repeating clock task; null when none is scheduled, and replaced by each setTimeTask call.
     */
    private com.blankj.utilcode.util.ThreadUtils.SimpleTask<Void> mTimeTask;
    private FragmentAlarmOverlayBinding binding;

    public static AlarmOverlayFragment newInstance() {
        return new AlarmOverlayFragment();
    }

    private void destroyTimeTask() {
        ThreadUtils.cancel(mTimeTask);
        mTimeTask = null;
    }

    /**
     * Cancels any earlier task first, so calling this again never leaves two clocks running.
     * doInBackground does no work; onSuccess runs each period and reads the time on the main
     * thread.
     */
    private void setTimeTask() {
        destroyTimeTask();
        mTimeTask = new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // A tick can still arrive after onDestroyView has cleared the binding, so it is
                // skipped then.
                if (!isAdded() || binding == null) {
                    return;
                }
                binding.fragmentAlarmTvTime.setText(AlarmUtils.getDisplayTimeNow());
            }

        };
        // Repeats every minute until destroyTimeTask cancels it in onDestroy.
        ThreadUtils.executeByCachedAtFixRate(mTimeTask, 1, TimeUnit.MINUTES);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_alarm_iv_close:
                AlarmUtils.closeAlarmOverlayPage();
                break;
            case R.id.fragment_alarm_tv_snooze:
                PlaybackManager.getInstance().snooze();
                break;
            case R.id.fragment_alarm_tv_stop:
                PlaybackManager.getInstance().stop();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentAlarmOverlayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stopped in onDestroy rather than onDestroyView, so the binding check above guards any
        // tick in between.
        destroyTimeTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        // Unregistered on pause so the manager stops calling into this fragment while it is not in
        // the foreground.
        PlaybackManager.getInstance().setOnTimerChangedListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, when the view exists; onTimeChanged relies
        // on this and uses binding without a null check.
        PlaybackManager.getInstance().setOnTimerChangedListener(this);
    }

    @Override
    public void onTimeChanged(boolean isSnoozing, String timeStr) {
        if (isSnoozing) {
            binding.fragmentAlarmTvSnooze.setText(R.string.alarm_again);
        } else {
            binding.fragmentAlarmTvSnooze.setText(timeStr);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            ScreenUtils.activateScreen(getActivity());
        }
        // Started here, not in onCreate, so the first tick finds a binding to update.
        setTimeTask();

        binding.fragmentAlarmIvClose.setOnClickListener(this);
        binding.fragmentAlarmTvSnooze.setOnClickListener(this);
        binding.fragmentAlarmTvStop.setOnClickListener(this);

        int logoResId;
        String channel = AlarmUtils.getAlarmChannelKey();
        // Matches exact key strings: "903" and "hd903" share a logo, and every other key, "881"
        // and "hd881" included, falls through to the default.
        switch (channel) {
            case "am864":
                logoResId = R.drawable.logo_alarm_overlay_am864;
                break;
            case "903":
            case "hd903":
                logoResId = R.drawable.logo_alarm_overlay_hd903;
                break;
            case "881":
            case "hd881":
            default:
                logoResId = R.drawable.logo_alarm_overlay_hd881;
        }
        GlideManager.getInstance()
                .loadImage(getActivity(), logoResId, binding.fragmentAlarmIvLogo);
    }

}
