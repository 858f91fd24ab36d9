package cn.pritanor.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;
import cn.pritanor.android.action.databinding.FragmentSettingBinding;
import cn.pritanor.android.common.AbstractClickListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.SleepTimerManager;
import cn.pritanor.android.manager.UserConsentManager;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;
import cn.pritanor.android.util.AlarmUtils;
import cn.pritanor.android.util.BatteryUtils;
import cn.pritanor.android.util.IntentUtils;
import cn.pritanor.android.util.ThemeUtils;
import cn.pritanor.android.view.CustomAlarmView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

public class SettingFragment extends BannerAdBaseFragment implements SleepTimerManager.OnTimerChangedListener {

    private FragmentSettingBinding binding;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    private boolean isHandleOverlap = true;
    private boolean isChanged = false;
    private String mCurrSizeStr;

    private View mFocusView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isHandleOverlap = SPUtils.getInstance("all_version").getBoolean("handle_audio_overlap", true);
        mCurrSizeStr = SPUtils.getInstance("all_version").getString("news_content_text_size_hint", getString(2131951979));

        createBannerAd("/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER");
        GAHelper.trackScreenSetting();

        //Theme
        binding.chooseThemeContainer.setOnClickListener(onClickListener);
        updateThemeText();

        //Alarm & SleepTimer
        binding.alarmContainer.setOnClickListener(onClickListener);
        binding.sleepTimerContainer.setOnClickListener(onClickListener);

        //Text Size & Audio Overlap
        binding.settingTextSizeTv.setText(mCurrSizeStr);
        updateOverlayHintText(isHandleOverlap, false);
        binding.audioSwitch.setChecked(isHandleOverlap);
        binding.audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateOverlayHintText(isChecked, true));
        binding.changeTextContainer.setOnClickListener(onClickListener);

        //Notification
        binding.notificationSetting.setOnClickListener(onClickListener);

        //BatteryOptimization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.batteryOptimizationSettingContainer.setOnClickListener(onClickListener);
        } else {
            binding.batteryOptimizationSettingContainer.setVisibility(View.GONE);
        }

        //Contact & TnC
        binding.contactUs.setOnClickListener(onClickListener);
        binding.tnc.setOnClickListener(onClickListener);

        //GDPR
        binding.euGdprContainer.setVisibility(View.GONE);
        if (UserConsentManager.getInstance().isConsentFormAvailable(requireContext())) {
            binding.euGdprContainer.setVisibility(View.VISIBLE);
            binding.euGdpr.setOnClickListener(onClickListener);
        }
        mFocusView = binding.settingPageTitle;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mCurrSizeStr = SPUtils.getInstance("all_version").getString("news_content_text_size_hint", mActivity.getString(2131951979));
            binding.settingTextSizeTv.setText(mCurrSizeStr);
            GAHelper.trackScreenSetting();
            AccessibilityUtils.obtainBlindModeFocusable(mFocusView);
        }
    }

    @Override
    public void onPause() {
        SleepTimerManager.getInstance().setOnTimerChangedListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AccessibilityUtils.Companion.obtainBlindModeFocusable(mFocusView, 1000L);

        //Battery Optimization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ignoreBatteryOptimization = false;
            PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
            if (null != pm) {
                ignoreBatteryOptimization = pm.isIgnoringBatteryOptimizations(mActivity.getPackageName());
            }
            binding.batteryOptimizationSettingTv.setText(ignoreBatteryOptimization ? 2131951974 : 2131951973);
        }

        //Alarm & SleepTimer
        SleepTimerManager.getInstance().setOnTimerChangedListener(this);
        binding.alarm.setCompoundDrawablesWithIntrinsicBounds(0, 0, AlarmUtils.getAlarmStatusIconId(), 0);
        updateAlarmDetails();
    }

    @Override
    public void onTimeChanged(String timeText) {
        updateSleepTimerStatus(timeText);
    }

    public void updateSleepTimerStatus(String status) {
        binding.sleepTimerStatus.setText(status);
    }

    private void updateThemeText() {
        int themeIndex = ThemeUtils.getThemeIndex();
        String[] themeArr = getResources().getStringArray(2130903048);
        String themeText = themeIndex < themeArr.length ? themeArr[themeIndex] : "";
        GAHelper.trackEventSettingsThemeSelect(themeText);
        binding.currentTheme.setText(themeText);
    }

    private void updateAlarmDetails() {
        String msg = getResources().getString(2131951714);
        if (AlarmUtils.alarmWasSet()) {
            String dateText = AlarmUtils.getDateText(AlarmUtils.getAlarmTimeTriggerMs());
            msg = getResources().getString(2131951713, dateText);
        }
        binding.alarmDetails.setText(msg);
    }

    private void updateOverlayHintText(boolean isChecked, boolean isChanged) {
        isHandleOverlap = isChecked;
        this.isChanged = isChanged;
        binding.audioOverlapHintTv.setText(isHandleOverlap ? 2131951971 : 2131951970);

        String contentDescription = AccessibilityUtils.getString(6, binding.audioOverlapHintTv.getText().toString());
        binding.audioSwitch.setContentDescription(contentDescription);

        if(isChanged) {
            GAHelper.trackEventSettingAudio(isHandleOverlap);
            SPUtils.getInstance("all_version").put("handle_audio_overlap", isHandleOverlap);
            binding.audioSwitch.announceForAccessibility(getString(2131951686));
            AppLogger.i("handle audio overlap change to %s", isChecked);
        }
    }

    private AbstractClickListener onClickListener = new AbstractClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            mFocusView = v;
            Intent intent;
            int id = v.getId();

            if (id == R.id.choose_theme_container) {
                GAHelper.trackEventSettingsChangeTheme();
                showChooseThemeDialog();
            } else if (id == R.id.alarm_container) {
                GAHelper.trackEventSettingsAlarm();
                showAlarmDialog();
            } else if (id == R.id.sleep_timer_container) {
                GAHelper.trackEventSettingsSleep();
                showSleepTimerDialog();
            } else if (id == R.id.change_text_container) {
                GAHelper.trackEventSettingsChangeText();
                MainActivity.instance.goChangeTextSection();
            } else if (id == R.id.notification_setting) {
                GAHelper.trackEventSettingNotification();
                try {
                    intent = IntentUtils.getNotificationSettingsIntent(mActivity, true);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToastShort(2131952258);
                }
            } else if (id == R.id.battery_optimization_setting_container) {
                BatteryUtils.openBatteryOptimizationSetting(mActivity, true);
            } else if (id == R.id.contact_us) {
                GAHelper.trackEventSettingContactUs();
                MainActivity.instance.goContactUsSection();
            } else if (id == R.id.tnc) {
                GAHelper.trackEventSettingTnC();
                MainActivity.instance.goTncSection();
            } else if (id == R.id.eu_gdpr) {
                GAHelper.trackEventSettingGdprMessages();
                UserConsentManager.getInstance().revokeConsent(requireActivity());
            }
        }
    };

    private void showAlarmDialog() {
        CustomAlarmView view = new CustomAlarmView(mActivity);
        new MaterialDialog.Builder(mActivity)
                .title(2131951728)
                .customView(view, true)
                .positiveText(2131951759)
                .onPositive((dialog, which) -> {
                    if (binding != null) {
                        view.onButtonClick("SettingFragment", binding.alarm, true);
                        updateAlarmDetails();
                    }
                })
                .negativeText(2131951757)
                .onNegative((dialog, which) -> {
                    if (binding != null) {
                        updateAlarmDetails();
                    }
                })
                .cancelable(false)
                .show();
    }

    private void showChooseThemeDialog() {
        new MaterialDialog.Builder(mActivity)
                .title(2131952118)
                .content(2131951822)
                .items(2130903048)
                .itemsCallbackSingleChoice(ThemeUtils.getThemeIndex(), (dialog, view, which, text) -> {
                    AppLogger.i("user chose to update theme");
                    ThemeUtils.setThemeIndex(which);
                    ThemeUtils.applyTheme(which);
                    updateThemeText();
                    return true; // allow selection
                })
                .show();
    }

    private void showSleepTimerDialog() {
        new MaterialDialog.Builder(mActivity)
                .title(2131952120)
                .items(2130903047)
                .itemsCallbackSingleChoice(SleepTimerManager.getInstance().getSelectedIndex(), (dialog, view, which, text) -> {
                    if (which == 0) {
                        SleepTimerManager.getInstance().endSleepTimer();
                        GAHelper.trackEventSleepTimerStop();
                    } else {
                        int minute = Integer.parseInt(text.toString().replaceAll("[^0-9]", ""));
                        SleepTimerManager.getInstance().startSleepTimer(minute * 60);
                        SleepTimerManager.getInstance().setSelectedIndex(which);
                        GAHelper.trackEventSleepTimer(minute);
                    }
                    return true;
                })
                .show();
    }

    public void setBottomBanner(Boolean isVisible) {
        showBannerView(isVisible);
    }
}
