/*
 * Fetches the device's public IP address from the server and keeps it in memory, where getIp reads
 * it; a successful response also logs the address and attaches it to Crashlytics reports under the
 * ipAddress key.
 */
package cn.pritanor.android.manager;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.IpAddressResponse;
import cn.pritanor.android.retrofit.response.restful.base.NormalCallback;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Keeps the device's public IP address as reported by the server.
 */
public class IPManager {

    /**
     * Empty until the first successful response; a failed request leaves whatever value was
     * already here.
     */
    private String ip = "";

    private IPManager() {
    }

    public static IPManager getInstance() {
        return IPManager.SingletonInstance.INSTANCE;
    }

    public String getIp() {
        return ip;
    }

    public void updateIpAddress() {
        ApiUtils.getApiInterface(false)
                .getIpAddress()
                .enqueue(new NormalCallback<IpAddressResponse>() {
                    @Override
                    protected void onFailure(RetrofitException error) {
                        super.onFailure(error);
                        AppLogger.e(error, "%s: update ip address onFailure", "IPManager");
                    }

                    @Override
                    protected void onSuccess(IpAddressResponse data) {
                        // Overwritten on every success, so the most recent response always wins.
                        ip = data.getIp();
                        AppLogger.i("%s: ip address = %s", "IPManager", getIp());
                        FirebaseCrashlytics.getInstance().setCustomKey("ipAddress", getIp());
                    }
                });
    }

    private static class SingletonInstance {
        private static final IPManager INSTANCE = new IPManager();
    }
}
