package models;

import rokumodels.RemoteDevice;

/**
 * A TV found by one of the side searches (Roku finder, Samsung search, mDNS), kept for routing a
 * tap by name and type. The host, extra and Roku device are passed by callers but not read.
 */
public class DeviceItem {
    private final String name;
    private final String type;

    public DeviceItem(String name, String host, String type, String extra, RemoteDevice rokuDevice) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
