package models;

import rokumodels.RemoteDevice;

/**
 * A TV found by one of the side searches (Roku finder, Samsung search, mDNS), kept for routing a
 * tap by name and type. The Roku device is null for the other sources.
 */
public class DeviceItem {
    private final String name;
    private final String host;
    private final String type;
    private final String extra;
    private final RemoteDevice rokuDevice;

    public DeviceItem(String name, String host, String type, String extra, RemoteDevice rokuDevice) {
        this.name = name;
        this.host = host;
        this.type = type;
        this.extra = extra;
        this.rokuDevice = rokuDevice;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
