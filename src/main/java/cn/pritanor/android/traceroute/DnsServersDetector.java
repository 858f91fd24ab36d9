/*
 * Looks up the DNS servers of the current default network through ConnectivityManager and returns
 * them as address strings. The detector keeps the Context it was given and queries the system
 * afresh on every call, so the result follows network changes.
 */
package cn.pritanor.android.traceroute;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The DNS servers of the active network, as the system's link properties name them.
 */
public class DnsServersDetector {

    private final Context context;

    public DnsServersDetector(Context context) {
        this.context = context;
    }

    /**
     * Host addresses of the active network's DNS servers; empty when there is no active network.
     */
    public String[] getServers() {
        List<String> servers = new ArrayList<>();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service gives an empty array rather than an error.
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            // getActiveNetwork returns null when there is no connection. That null and a null
            // LinkProperties both end in the empty result.
            LinkProperties linkProperties = network == null ? null : connectivityManager.getLinkProperties(network);
            if (linkProperties != null) {
                for (InetAddress address : linkProperties.getDnsServers()) {
                    // Each server is turned into its textual address form, IPv4 or IPv6.
                    servers.add(address.getHostAddress());
                }
            }
        }
        return servers.toArray(new String[0]);
    }
}
