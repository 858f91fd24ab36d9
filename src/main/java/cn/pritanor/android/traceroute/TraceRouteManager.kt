/*
 * Logs network diagnostics and then traces the route to three hosts one after another. Each trace
 * is started only from the previous trace's completion callback, so the runs never overlap. The
 * summary logged first combines the detected DNS servers, the list of up interfaces with a VPN
 * flag, the repository's IP address and the network monitor's debug string.
 */
package cn.pritanor.android.traceroute

import android.annotation.SuppressLint
import android.content.Context

import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.manager.NetworkMonitor

import java.net.NetworkInterface
import java.util.Arrays
import java.util.Collections

import timber.log.Timber

class TraceRouteManager(private val context: Context, private val ipAddressRepository: IpAddressRepository, private val networkMonitor: NetworkMonitor) {

    @SuppressLint("BinaryOperationInTimber")
    fun doTrace() {
        Timber.tag("TraceRoute").i("trace route to playlist.radio.example")
        Timber.tag("TraceRoute").i(getNetworkInfoSummary())
        TraceRoute.start("playlist.radio.example", object: TraceRoute.Callback {
            override fun complete(r: TraceRoute.Result?) {
                Timber.tag("TraceRoute").i("trace route completed")
                Timber.tag("TraceRoute").i("trace route to playlist.radio.example result:\n${r?.content()}")
                Timber.tag("TraceRoute").i("trace route to live.radio.example")
                TraceRoute.start("live.radio.example", object: TraceRoute.Callback {
                    override fun complete(r: TraceRoute.Result?) {
                        Timber.tag("TraceRoute").i("trace route completed")
                        Timber.tag("TraceRoute").i("trace route to live.radio.example result:\n${r?.content()}")
                        Timber.tag("TraceRoute").i("trace route to a.radio.example")
                        TraceRoute.start("a.radio.example", object: TraceRoute.Callback {
                            override fun complete(r: TraceRoute.Result?) {
                                Timber.tag("TraceRoute").i("trace route completed")
                                Timber.tag("TraceRoute").i("trace route to a.radio.example result:\n${r?.content()}")
                            }

                        })
                    }
                })
            }
        })

    }

    /**
     * DNS servers are read fresh on every call through a new detector, and each value is read at
     * call time.
     */
    fun getNetworkInfoSummary(): String {
        val d = DnsServersDetector(context)
        return "DNS List:${Arrays.toString(d.servers)}\n${getNetworkInfoStr()}\n" +
                "IP:${ipAddressRepository.ipAddress}, network:${networkMonitor.getCurrentNetworkDebugString()}"
    }

    /**
     * Returns "isVPN:<flag>, List:[names]" for interfaces that are up. Any exception discards the
     * partial list and returns only the fallback text.
     */
    private fun getNetworkInfoStr(): String {
        var isVPN = false
        val networkInfo = mutableListOf<String>()
        try {
            // For example, up interfaces wlan0 and tun0 give "isVPN:true, List:[wlan0, tun0]".
            for (niIt in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!niIt.isUp) continue
                val iName = niIt.name
                networkInfo.add(iName)
                // Tunnel and point-to-point interfaces indicate an active VPN
                if (iName.contains("tun") || iName.contains("ppp") || iName.contains("pptp")) {
                    isVPN = true
                }
            }
            return "isVPN:${isVPN}, List:${Arrays.toString(networkInfo.toTypedArray())}"
        } catch (e: Exception) {
        }
        return "isVPN: no network info"
    }

    companion object
}
