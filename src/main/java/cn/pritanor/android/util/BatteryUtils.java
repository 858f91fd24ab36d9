/*
 * Asks the user, at most once per 24 hours, to exempt the app from battery optimization.
 * checkBatteryOptimization skips devices below Android M, apps already exempt and users who chose
 * not to be asked again, then shows a three-button dialog. Any button press or a cancel records
 * the check time in the default SPUtils store, which isIntervalReached reads on the next check.
 * The positive button opens the system battery optimization settings list.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.log.AppLogger;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class BatteryUtils {
    //检查是否加入白名单
    public static void checkBatteryOptimization(Context context) {
        //6.0系统以下不需要检测
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (pm == null) {
            return;
        }

        // Logged before the early returns, so the exemption state is recorded even when no dialog
        // follows.
        boolean hasIgnored = pm.isIgnoringBatteryOptimizations(context.getPackageName());
        AppLogger.i("app in battery optimizations whitelist (hasIgnored) = %s", hasIgnored);

        //不显示对话框
        boolean shouldShow = SPUtils.getInstance().getBoolean("battery_optimization_should_show", true);
        if (!shouldShow) {
            return;
        }

        //已经加入白名单，不再显示对话框
        if (hasIgnored) {
            return;
        }

        if (isIntervalReached()) {
            showBatteryDialog(context);
        }
    }

    private static boolean isIntervalReached() {
        //获取上次检测的时间，首次检测或超过 24 小时则再检测一次
        long lastCheckTime = SPUtils.getInstance().getLong("battery_optimization_check_time", 0L);

        // With no saved time, hours stays 24 and the first check passes. Otherwise elapsed time is
        // truncated to whole hours, e.g. 23 h 59 min gives 23 and false.
        long hours = 24L;
        if (lastCheckTime > 0) {
            hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastCheckTime);
        }

        return hours >= 24L;
    }

    /**
     * Opens the settings list rather than a per-app request and does nothing below M. Any
     * exception, such as no activity handling the intent, shows a toast and logs fromSettingsPage
     * instead of propagating.
     */
    public static void openBatteryOptimizationSetting(Context context, boolean fromSettingsPage) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                // 打开省电管理列表
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ToastUtils.showShort(R.string.battery_setting_exception);
            AppLogger.e(e, "open battery optimization setting intent exception, is call from setting page = " + fromSettingsPage);
        }
    }

    private static void showBatteryDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.text_dialog_title_battery)
                .content(R.string.text_dialog_content_battery)
                .positiveText(R.string.text_positive_battery)
                .negativeText(R.string.text_negative_battery)
                .neutralText(R.string.text_neutral_battery)
                .onAny((dialog, which) -> {
                    // Neutral turns the dialog off for good through the should_show key. Negative
                    // falls through, so the dialog returns after the next 24-hour interval.
                    switch (which) {
                        case POSITIVE:
                            //通知系统打开省电白名单
                            openBatteryOptimizationSetting(context, false);
                            break;
                        case NEUTRAL:
                            //不再显示
                            SPUtils.getInstance().put("battery_optimization_should_show", false);
                            AppLogger.i("user click do not show battery optimization dialog again!");
                            break;
                        default:
                            break;
                    }
                    // Runs after every button, so even the positive choice waits a full interval
                    // before the next prompt.
                    SPUtils.getInstance().put("battery_optimization_check_time", System.currentTimeMillis());
                })
                .cancelListener(dialog -> {
                    //用户取消了
                    SPUtils.getInstance().put("battery_optimization_check_time", System.currentTimeMillis());
                })
                .show();
    }
}
