package models;

/**
 * A saved Wi-Fi remote: its IP address and brand.
 */
public class WifiDeviceItem {
    private final String ipAddress;
    private final String brand;

    public WifiDeviceItem(String ipAddress, String brand) {
        this.ipAddress = ipAddress;
        this.brand = brand;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getBrand() {
        return brand;
    }
}
