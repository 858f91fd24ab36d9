/*
 * A settings panel for an alarm. It inflates its layout into itself, loads the saved channel,
 * time, duration, repeat days and volume from AlarmUtils into fields and labels, and opens a
 * dialog for each row through one shared click listener. Dialog callbacks change only these fields
 * and labels in memory. Nothing is stored until the host calls onButtonClick, which either saves
 * the configuration and schedules the next alarm or cancels it, depending on the checkbox. Every
 * constructor runs init, which binds the views before attaching listeners to them.
 */
package cn.pritanor.android.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import cn.pritanor.android.R;
import cn.pritanor.android.common.AbstractClickListener;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AlarmUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Arrays;
import java.util.List;

public class CustomAlarmView extends LinearLayout {

    private Context mContext;

    private AppCompatCheckBox cbAlarmStatus;
    private TextView tvAlarmStatus;
    private LinearLayout llAlarmConfigContainer;

    private RelativeLayout rlAlarmChannelContainer;
    private TextView tvAlarmChannel;
    /**
     * Preselected position in the channel dialog; init sets it to -1 when the saved name is not in
     * the channel array.
     */
    private int mChannelDefaultIndex = 0;

    private RelativeLayout rlAlarmTimeContainer;
    private TextView tvAlarmDisplayTime;
    /**
     * Seed values for both time pickers; they change only when a picker is confirmed.
     */
    private int mTimeDisplayHour = 0;
    private int mTimeDisplayMinute = 0;

    private RelativeLayout rlAlarmDurationContainer;
    private TextView tvAlarmDurationStatus;
    /**
     * Stays -1 until init finds an entry whose digits equal the saved duration; index 0 is the
     * entry meaning no duration.
     */
    private int mSelectedDurationIndex = -1;
    private int mDuration = 0;

    private RelativeLayout rlAlarmCycleContainer;
    private TextView tvAlarmCycleStatus;
    /**
     * The chosen repeat-day labels joined with ", "; onButtonClick saves this string, not the
     * indices.
     */
    private String mCycleText;
    /**
     * Indices preselected in the repeat-day dialog; this stays null when nothing was saved.
     */
    private Integer[] mCycleSelectIndices;

    private RelativeLayout rlAlarmVolumeContainer;
    private TextView tvAlarmVolume;
    private int mVolumeProgress = 0;

    public CustomAlarmView(Context context) {
        super(context);
        init(context);
    }

    private void bindViews() {
        // Passing this as the root attaches the layout as children of this view, so the lookups
        // below find its rows.
        View view = View.inflate(getContext(), R.layout.player_view_alarm, this);

        cbAlarmStatus = view.findViewById(R.id.alarm_checkbox);
        tvAlarmStatus = view.findViewById(R.id.alarm_status);
        llAlarmConfigContainer = view.findViewById(R.id.alarm_configation_container);

        rlAlarmChannelContainer = view.findViewById(R.id.alarm_channel_container);
        tvAlarmChannel = view.findViewById(R.id.alarm_channel_status);

        rlAlarmTimeContainer = view.findViewById(R.id.alarm_time_container);
        tvAlarmDisplayTime = view.findViewById(R.id.alarm_time_status);

        rlAlarmDurationContainer = view.findViewById(R.id.alarm_duration_container);
        tvAlarmDurationStatus = view.findViewById(R.id.alarm_duration_status);

        rlAlarmCycleContainer = view.findViewById(R.id.alarm_cycle_container);
        tvAlarmCycleStatus = view.findViewById(R.id.alarm_cycle_status);

        rlAlarmVolumeContainer = view.findViewById(R.id.alarm_volume_container);
        tvAlarmVolume = view.findViewById(R.id.alarm_volume);
    }

    private void showAlarmChannelDialog() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.settings_alarm_channel)
                .items(R.array.settings_alarm_channel)
                .itemsCallbackSingleChoice(mChannelDefaultIndex, (dialog, itemView, which, text) -> {
                    // The label text set here is what onButtonClick later saves as the channel.
                    mChannelDefaultIndex = which;
                    tvAlarmChannel.setText(text);
                    return true;
                })
                .show();
    }

    private void showAlarmCycleDialog() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.settings_alarm_cycle)
                .items(AlarmUtils.getAlarmCycles())
                .itemsCallbackMultiChoice(mCycleSelectIndices, (dialog, selectedIndices, selectedText) -> {
                    mCycleText =  TextUtils.join(", ", selectedText);
                    // The indices are kept so that reopening the dialog preselects the same days.
                    mCycleSelectIndices = selectedIndices;
                    tvAlarmCycleStatus.setText(AlarmUtils.getAlarmCycleDisplayText(mCycleText));
                    return true;
                })
                .positiveText(R.string.dialog_confirm).show();
    }

    private void showAlarmDurationDialog() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.settings_alarm_duration)
                .items(R.array.settings_alarm_duration)
                .itemsCallbackSingleChoice(mSelectedDurationIndex, (dialog, itemView, which, text) -> {
                    mSelectedDurationIndex = which;
                    // Entry 0 means no duration; other entries keep only their digits, so an entry
                    // reading "30 minutes" becomes 30.
                    if (mSelectedDurationIndex == 0) {
                        mDuration = 0;
                    } else {
                        mDuration = Integer.parseInt(text.toString().replaceAll("[^0-9]", ""));
                    }
                    tvAlarmDurationStatus.setText(AlarmUtils.getAlarmDurationText(mDuration));
                    return true;
                })
                .show();
    }

    private void showAlarmTimeDialog() {
        // MaterialTimePicker needs a FragmentManager, so it is used only for a FragmentActivity
        // context and follows the system 24-hour setting. Otherwise the platform TimePickerDialog
        // is used, always in 24-hour mode.
        if (mContext instanceof FragmentActivity) {
            MaterialTimePicker picker = new MaterialTimePicker
                    .Builder()
                    .setTimeFormat(DateFormat.is24HourFormat(mContext) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                    .setHour(mTimeDisplayHour)
                    .setMinute(mTimeDisplayMinute)
                    .setTitleText(R.string.settings_alarm_time)
                    .build();

            picker.addOnPositiveButtonClickListener(view -> {
                mTimeDisplayHour = picker.getHour();
                mTimeDisplayMinute = picker.getMinute();
                tvAlarmDisplayTime.setText(AlarmUtils.getDisplayTime(mTimeDisplayHour, mTimeDisplayMinute));
            });

            picker.show(((FragmentActivity) mContext).getSupportFragmentManager(), "alarm_time_dialog");
        } else {
            new TimePickerDialog(mContext,
                    (timePicker, newHour, newMinute) -> {
                        mTimeDisplayHour = newHour;
                        mTimeDisplayMinute = newMinute;
                        tvAlarmDisplayTime.setText(AlarmUtils.getDisplayTime(newHour, newMinute));
                    },
                    mTimeDisplayHour,
                    mTimeDisplayMinute,
                    true).show();
        }
    }

    /**
     * On confirm the seekbar position is read back into mVolumeProgress and the label; cancel
     * leaves both unchanged.
     */
    private void showAlarmVolumeDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.settings_alarm_volume)
                .customView(R.layout.dialog_alarm_volume_adjust, false)
                .positiveText(R.string.dialog_confirm)
                .onPositive((dialogInterface, dialogAction) -> {
                    View dialogView = dialogInterface.getCustomView();
                    if (dialogView != null) {
                        AppCompatSeekBar seekBarAlarmVolume = dialogView.findViewById(R.id.seekbar_alarm_volume);
                        mVolumeProgress = seekBarAlarmVolume.getProgress();
                        tvAlarmVolume.setText(AlarmUtils.getAlarmVolumePercentage(mVolumeProgress));
                    }
                })
                .negativeText(R.string.dialog_cancel)
                .show();

        // The seekbar is set up after show() on the built dialog's custom view. Its maximum comes
        // from the media stream's maximum volume and its position from the current field.
        View dialogView = dialog.getCustomView();
        if (dialogView != null) {
            AppCompatSeekBar seekBarAlarmVolume = dialogView.findViewById(R.id.seekbar_alarm_volume);
            seekBarAlarmVolume.setMax(AlarmUtils.getMediaMaxVolume());
            seekBarAlarmVolume.setProgress(mVolumeProgress);
        }
    }

    /**
     * When the alarm is off, the rows stay visible but are dimmed to 30% opacity and stop taking
     * clicks, so the saved values can still be read.
     */
    private void updateAlarmStatus(boolean alarmEnabled) {
        if (alarmEnabled) {
            tvAlarmStatus.setText(R.string.settings_alarm_on);
            llAlarmConfigContainer.setAlpha(1.0f);
        } else {
            tvAlarmStatus.setText(R.string.settings_alarm_off);
            llAlarmConfigContainer.setAlpha(0.3f);
        }
        rlAlarmChannelContainer.setClickable(alarmEnabled);
        rlAlarmTimeContainer.setClickable(alarmEnabled);
        rlAlarmDurationContainer.setClickable(alarmEnabled);
        rlAlarmCycleContainer.setClickable(alarmEnabled);
        rlAlarmVolumeContainer.setClickable(alarmEnabled);
    }

    public CustomAlarmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAlarmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context theContext) {
        mContext = theContext;
        bindViews();

        // Alarm setting
        cbAlarmStatus.setChecked(AlarmUtils.alarmWasSet());
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // it; the UI is synced explicitly by the last call of init.
        cbAlarmStatus.setOnCheckedChangeListener((compoundButton, alarmEnabled) -> updateAlarmStatus(alarmEnabled));

        // Channel setting
        String[] alarmChannels = getResources().getStringArray(R.array.settings_alarm_channel);
        String alarmLastChannel = AlarmUtils.getAlarmChannelName();

        // The saved channel is found by its text. A name missing from the array leaves index -1
        // while the label still shows it, and with no saved channel the first entry is shown and
        // preselected.
        if (!TextUtils.isEmpty(alarmLastChannel)) {
            mChannelDefaultIndex = Arrays.asList(alarmChannels).indexOf(alarmLastChannel);
        } else {
            mChannelDefaultIndex = 0;
            if (alarmChannels.length > 0) {
                alarmLastChannel = alarmChannels[0];
            }
        }

        tvAlarmChannel.setText(alarmLastChannel);
        // The onClickListener field is already set here, because field initializers run before the
        // constructor body that calls init.
        rlAlarmChannelContainer.setOnClickListener(onClickListener);

        // Time setting
        mTimeDisplayHour = AlarmUtils.getAlarmDisplayHour();
        mTimeDisplayMinute = AlarmUtils.getAlarmDisplayMinute();
        tvAlarmDisplayTime.setText(AlarmUtils.getAlarmDisplayTime());
        rlAlarmTimeContainer.setOnClickListener(onClickListener);

        // Duration setting
        mDuration = AlarmUtils.getAlarmDuration();
        // This reverses the dialog's parsing: a saved 30 selects the first entry whose digits are
        // "30". If no entry matches, the index stays -1.
        if (mDuration != 0) {
            String[] durationTimes = StringUtils.getStringArray(R.array.settings_alarm_duration);
            for (String durationTime : durationTimes) {
                String timeDigit = durationTime.replaceAll("[^0-9]", "");
                if (!TextUtils.isEmpty(timeDigit) && Integer.parseInt(timeDigit) == mDuration) {
                    mSelectedDurationIndex = Arrays.asList(durationTimes).indexOf(durationTime);
                    break;
                }
            }
        } else {
            mSelectedDurationIndex = 0;
        }
        tvAlarmDurationStatus.setText(AlarmUtils.getAlarmDurationText(mDuration));
        rlAlarmDurationContainer.setOnClickListener(onClickListener);

        // Cycle setting
        mCycleText = AlarmUtils.getAlarmCycleText();
        List<Integer> cycleSelectIndices = AlarmUtils.getAlarmCycleDialogSelectedIndices(mCycleText);
        // An empty or missing saved selection leaves mCycleSelectIndices null.
        if (!CollectionUtils.isEmpty(cycleSelectIndices)) {
            mCycleSelectIndices = cycleSelectIndices.toArray(new Integer[0]);
        }
        tvAlarmCycleStatus.setText(AlarmUtils.getAlarmCycleDisplayText(mCycleText));
        rlAlarmCycleContainer.setOnClickListener(onClickListener);

        // Volume
        if (AlarmUtils.isVolumeFixed()) {
            rlAlarmVolumeContainer.setVisibility(View.GONE);
        } else {
            mVolumeProgress = AlarmUtils.getAlarmVolumeProgress();
            tvAlarmVolume.setText(AlarmUtils.getAlarmVolumePercentage());
            rlAlarmVolumeContainer.setOnClickListener(onClickListener);
        }

        updateAlarmStatus(cbAlarmStatus.isChecked());
    }

    /**
     * Does nothing unless canSetAlarm is true. The channel and time are taken from the label
     * texts, so the time is stored as its displayed format. The status icon on tvSetAlarm is
     * refreshed in both branches.
     */
    public void onButtonClick(String taskId, TextView tvSetAlarm, boolean canSetAlarm) {
        if (canSetAlarm) {
            if (cbAlarmStatus.isChecked()) {
                AlarmUtils.setNewAlarmConfig(tvAlarmChannel.getText().toString(),
                        tvAlarmDisplayTime.getText().toString(),
                        mDuration,
                        mCycleText,
                        mVolumeProgress);
                // The next trigger time is requested only after the new configuration has been
                // stored.
                AlarmUtils.setNextAlarm(taskId, AlarmUtils.getAlarmNextTriggerMs(), true);
                tvSetAlarm.setCompoundDrawablesWithIntrinsicBounds(0, 0, AlarmUtils.getAlarmStatusIconId(), 0);
                GAHelper.trackEventAlarmTimerEnable();
            } else {
                // Turning the alarm off cancels the scheduled task, clears the stored alarm flag
                // and switches off the boot receiver.
                AlarmUtils.cancelAlarmTask(taskId);
                AlarmUtils.setAlarm(false);
                AlarmUtils.changeBootReceiverStatus(false);
                tvSetAlarm.setCompoundDrawablesWithIntrinsicBounds(0, 0, AlarmUtils.getAlarmStatusIconId(), 0);
                GAHelper.trackEventAlarmTimerDisable();
            }
        }
    }

    /**
     * One shared listener for all five rows, dispatched by view id through AbstractClickListener's
     * onNoDoubleClick.
     */
    private AbstractClickListener onClickListener = new AbstractClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();

            if (id == R.id.alarm_channel_container) {
                showAlarmChannelDialog();

            } else if (id == R.id.alarm_time_container) {
                showAlarmTimeDialog();

            } else if (id == R.id.alarm_duration_container) {
                showAlarmDurationDialog();

            } else if (id == R.id.alarm_cycle_container) {
                showAlarmCycleDialog();

            } else if (id == R.id.alarm_volume_container) {
                showAlarmVolumeDialog();
            }
        }
    };
}
