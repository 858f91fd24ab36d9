/*
 * Logs whether the device is in power-save mode, both when a broadcast reaches this receiver and
 * when logStatus is called directly.
 */
package cn.pritanor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;

import cn.pritanor.android.log.AppLogger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PowerSaveModeChangedReceiver extends BroadcastReceiver {

    public PowerSaveModeChangedReceiver() {

    }

    public void logStatus(Context context) {
        // getSystemService may return null, and then nothing is logged; otherwise the mode is read
        // from PowerManager at call time rather than from the intent.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            boolean isPowerSaveMode = powerManager.isPowerSaveMode();
            AppLogger.i("power safe mode is %s", isPowerSaveMode ? "on" : "off");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logStatus(context);
    }
}
