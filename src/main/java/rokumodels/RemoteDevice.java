package rokumodels;

import android.net.Uri;

/**
 * A Roku TV as its ECP device-info answer describes it, plus the base URL it answers on
 * ("http://<ip>:8060"), which the callers set after the query.
 */
public class RemoteDevice {

    public String url;
    public String deviceId;
    public String serialNumber;
    public String vendorName;
    public String modelName;
    public String friendlyName;
    public String userDeviceName;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The host part of the URL, or null while no URL is set.
     */
    public String getHost() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * The name the user gave the TV, else its friendly name, else its model name.
     */
    public String getName() {
        if (userDeviceName != null && !userDeviceName.isEmpty()) {
            return userDeviceName;
        }
        if (friendlyName != null && !friendlyName.isEmpty()) {
            return friendlyName;
        }
        return modelName;
    }

    /**
     * The device id, or the serial number on the models that report no device id.
     */
    public String getDeviceId() {
        return deviceId != null ? deviceId : serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
