/*
 * Saves and loads RemoteDevice records as JSON strings in a private preferences file, one entry
 * per device id, so each key in the file names one saved TV. saveDevice and getDevice use the same
 * seven JSON names and must change together, and both open the file through prefs.
 */
package rokuutils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import rokumodels.RemoteDevice;

/**
 * Keeps the Roku TVs that were set up, one JSON record per device id, in their own preferences
 * file.
 */
public class DeviceSaver {

    public static final String PREFS = "roku_devices";

    public static void saveDevice(Context context, RemoteDevice device) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", device.url);
            json.put("device_id", device.deviceId);
            json.put("serial_number", device.serialNumber);
            json.put("vendor_name", device.vendorName);
            json.put("model_name", device.modelName);
            json.put("friendly_name", device.friendlyName);
            json.put("user_device_name", device.userDeviceName);
        } catch (JSONException e) {
            // If the record cannot be built, nothing is written and any earlier record for the
            // device stays.
            return;
        }
        // The key comes from getDeviceId, so a TV with no device id is filed under its serial
        // number; saving the same id again replaces the old record.
        prefs(context).edit().putString(device.getDeviceId(), json.toString()).apply();
    }

    /**
     * The saved device with that id, or null.
     */
    public static RemoteDevice getDevice(Context context, String deviceId) {
        // A null id gives null without opening the file.
        String saved = deviceId == null ? null : prefs(context).getString(deviceId, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            RemoteDevice device = new RemoteDevice();
            device.url = json.optString("url", null);
            device.deviceId = json.optString("device_id", null);
            device.serialNumber = json.optString("serial_number", null);
            device.vendorName = json.optString("vendor_name", null);
            device.modelName = json.optString("model_name", null);
            device.friendlyName = json.optString("friendly_name", null);
            device.userDeviceName = json.optString("user_device_name", null);
            return device;
        } catch (JSONException e) {
            // A stored string that is not valid JSON also gives null.
            return null;
        }
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
