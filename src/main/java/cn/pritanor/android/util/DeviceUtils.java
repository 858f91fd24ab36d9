/*
 * Gives each install a stable random identifier, stored in the private "all_version" preferences.
 */
package cn.pritanor.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String KEY_DEVICE_UUID = "device_uuid";

    private DeviceUtils() {
    }

    public static String getDeviceUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("all_version", Context.MODE_PRIVATE);
        String uniqueID = prefs.getString(KEY_DEVICE_UUID, null);
        // A missing or empty stored value produces a new random UUID. apply writes it in the
        // background, so the value is returned before it necessarily reaches disk.
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_DEVICE_UUID, uniqueID);
            editor.apply();
        }
        return uniqueID;
    }
}
