package rokuutils;

import android.content.Context;

/**
 * Remembers which saved Roku the remote screen drives, in a preferences file of its own: the
 * widget lists every key of DeviceSaver's file as a saved TV.
 */
public class DeviceIdStore {

    public static void saveDeviceId(Context context, String deviceId) {
        context.getSharedPreferences("roku_selected_device", Context.MODE_PRIVATE).edit().putString("selected_device_id", deviceId).apply();
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("roku_selected_device", Context.MODE_PRIVATE).getString("selected_device_id", null);
    }
}
