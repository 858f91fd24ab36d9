/*
 * Listens to default-network callbacks and asks IPManager to refresh the IP address, skipping the
 * frequent capability updates in between. A refresh runs when the network has changed or when half
 * an hour has passed. onAvailable and onLost only raise the isNetworkChanged flag.
 * onCapabilitiesChanged reads that flag together with lastElapsedTime, and only a callback that
 * reports internet clears the flag and restamps the time.
 */
package cn.pritanor.android.helper

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock

import androidx.annotation.RequiresApi

import cn.pritanor.android.log.AppLogger
import cn.pritanor.android.manager.IPManager
import cn.pritanor.android.util.NetworkUtils

@RequiresApi(Build.VERSION_CODES.N)
class ConnectionStateMonitor : ConnectivityManager.NetworkCallback() {
    /**
     * Elapsed-realtime stamp of the last refresh; its starting value of 0 does not matter because
     * isNetworkChanged starts true.
     */
    private var lastElapsedTime = 0L
    /**
     * Starts true so the first capability callback that reports internet always triggers a
     * refresh.
     */
    private var isNetworkChanged = true

    /**
     * True once 30 * 60 * 1000 = 1,800,000 ms (30 minutes) have passed since the last refresh;
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
     */
    private fun updateTimeReached(): Boolean {
        return (SystemClock.elapsedRealtime() - lastElapsedTime) >= 30 * 60 * 1000
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        isNetworkChanged = true
        AppLogger.i("ConnectionStateMonitor: onAvailable")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        // Returns early only when both hold: no change was flagged and under 30 minutes have
        // passed, e.g. a callback 10 minutes after a refresh on an unchanged network.
        if (!isNetworkChanged && !updateTimeReached()) {
            AppLogger.i("ConnectionStateMonitor: ip not change, debounce onCapabilitiesChanged")
            return
        }

        // internet connect.
        if (NetworkUtils.isInternetAvailable(networkCapabilities)) {
            AppLogger.i("ConnectionStateMonitor: onCapabilitiesChanged, network connection type = ${NetworkUtils.getActiveNetworkTypeName(networkCapabilities)}")
            // Flag and stamp are reset only on this branch, so a network without internet leaves
            // the flag set and a later capability update retries the refresh.
            isNetworkChanged = false
            lastElapsedTime = SystemClock.elapsedRealtime()

            IPManager.getInstance().updateIpAddress()
        }
        // isConnected but not internet
        else {
            AppLogger.i("ConnectionStateMonitor: onCapabilitiesChanged, internet unavailable")
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        isNetworkChanged = true
        AppLogger.i("ConnectionStateMonitor: onLost")
    }

    companion object
}
