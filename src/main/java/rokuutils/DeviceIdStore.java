package rokuutils;

import android.content.Context;

/**
 * Remembers which saved Roku the remote screen drives.
 */
public class DeviceIdStore {

    public static void saveDeviceId(Context context, String deviceId) {
        DeviceSaver.prefs(context).edit().putString("selected_device_id", deviceId).apply();
    }

    public static String getDeviceId(Context context) {
        return DeviceSaver.prefs(context).getString("selected_device_id", null);
    }
}
