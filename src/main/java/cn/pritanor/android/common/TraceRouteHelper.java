/*
 * Runs a network diagnostic. It logs the DNS servers, interface and VPN information, the IP and
 * the network type, then traces the route to three hosts one after another. Each trace is started
 * only from the completion callback of the previous one, so the runs never overlap. Each progress
 * line is logged through AppLogger.
 */
package cn.pritanor.android.common;

import android.content.Context;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.IPManager;
import cn.pritanor.android.traceroute.DnsServersDetector;
import cn.pritanor.android.traceroute.TraceRoute;
import cn.pritanor.android.util.NetworkUtils;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TraceRouteHelper {

    public static void doTrace(Context context) {
        // The trace-route log tree is planted before the first log call. It is uprooted only in
        // the innermost completion callback, so it stays in place across all three traces.
        AppLogger.plantTraceRouteLogTree();

        AppLogger.i("trace route to %s\nDNS List:%s\n%s", "trace-first.example", Arrays.toString(new DnsServersDetector(context).getServers()), getNetworkInfoStr());
        String networkType = NetworkUtils.getActiveNetworkTypeName(context);
        AppLogger.i("IP:" + IPManager.getInstance().getIp() + ", network:" + networkType);

        // The second argument logs each progress line as it arrives. The third runs once on
        // completion and starts the next host's trace.
        TraceRoute.start("trace-first.example", s -> AppLogger.i(s), result -> {
            AppLogger.i("trace route completed");
            AppLogger.i("trace route to %s result:\n%s", "trace-first.example", result.content());

            AppLogger.i("trace route to %s", "trace-second.example");
            TraceRoute.start("trace-second.example", s -> AppLogger.i(s), result1 -> {
                AppLogger.i("trace route completed");
                AppLogger.i("trace route to %s result:\n%s", "trace-second.example", result1.content());

                AppLogger.i("trace route to %s", "trace-third.example");
                TraceRoute.start("trace-third.example", s -> AppLogger.i(s), result2 -> {
                    AppLogger.i("trace route completed");
                    AppLogger.i("trace route to %s result:\n%s", "trace-third.example", result2.content());

                    // Reached only after the third trace completes. If an earlier trace never
                    // calls back, the tree is not uprooted.
                    AppLogger.uprootTraceRouteLogTree();
                });
            });
        });
    }

    /**
     * @return 网络信息字符串
     */
    public static String getNetworkInfoStr() {
        // 检查已启用的网络接口中是否存在VPN接口
        boolean isVPN = false;
        // Despite its name, this collects the name of every interface that is up, VPN or not; the
        // full list is reported.
        List<String> vpnIfaces = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.isUp()) {
                    String ifName = intf.getName();
                    vpnIfaces.add(ifName);
                    // The test is a substring match, so names such as tun0 or ppp0 mark the result
                    // as VPN.
                    if (ifName.contains("tun") || ifName.contains("ppp") || ifName.contains("pptp")) {
                        isVPN = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces yields this fixed string instead of partial
            // results.
            return "isVPN: no network info";
        }
        // For example, up interfaces lo, wlan0 and tun0 give "isVPN:true, List:[lo, wlan0, tun0]".
        return "isVPN:" + (isVPN?"true":"false") + ", List:" + Arrays.toString(vpnIfaces.toArray());
    }
}
