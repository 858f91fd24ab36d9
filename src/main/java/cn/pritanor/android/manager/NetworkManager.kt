/*
 * Chooses how connectivity changes are observed by API level. On Android N and newer it registers
 * a ConnectionStateMonitor as the default-network callback; older versions register a
 * NetworkChangedReceiver for the connectivity broadcast. registerListener stores whichever object
 * it registered so unregisterListener can remove that same instance. Both calls print and swallow
 * any exception.
 */
package cn.pritanor.android.manager

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

import cn.pritanor.android.helper.ConnectionStateMonitor
import cn.pritanor.android.receiver.NetworkChangedReceiver

class NetworkManager(private val context: Context) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var mConnectionStateMonitor: ConnectivityManager.NetworkCallback? = null
    private var mNetworkChangedReceiver: NetworkChangedReceiver? = null

    fun registerListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val connectionStateMonitor = ConnectionStateMonitor()
                connectivityManager.registerDefaultNetworkCallback(connectionStateMonitor)
                mConnectionStateMonitor = connectionStateMonitor
            } else {
                val networkChangedReceiver = NetworkChangedReceiver()
                context.registerReceiver(
                    networkChangedReceiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )

                mNetworkChangedReceiver = networkChangedReceiver
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when registerListener never stored a listener, for example when registration
     * threw before the field was assigned.
     */
    fun unregisterListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mConnectionStateMonitor?.also {
                    connectivityManager.unregisterNetworkCallback(it)
                }
            } else {
                mNetworkChangedReceiver?.also {
                    context.unregisterReceiver(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
