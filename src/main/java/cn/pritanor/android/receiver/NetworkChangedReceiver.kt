/*
 * Handles each broadcast by checking internet availability: when connected, it logs the active
 * network type and has the IPManager singleton refresh its IP address; otherwise it only logs that
 * no connection exists.
 */
package cn.pritanor.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.pritanor.android.log.AppLogger
import cn.pritanor.android.manager.IPManager
import cn.pritanor.android.util.NetworkUtils

/**
 * 网络变化监听广播接收器
 */
class NetworkChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isInternetAvailable(context)) // 当有网络连接时
        {
            AppLogger.i(
                "NetworkChangedReceiver: " + "network connection type = " +
                        NetworkUtils.getActiveNetworkTypeName(context)
            )
            // Runs on every broadcast that finds internet available, even when the network type
            // has not changed.
            IPManager.getInstance().updateIpAddress()
        } else // 当没有网络连接时
            AppLogger.i("NetworkChangedReceiver: no network connection")
    }

    companion object
}
