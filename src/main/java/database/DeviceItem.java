package database;

/**
 * One saved remote: a row of the ENDTask table. Callers read the same column under more than one
 * name (getBrandName and getBrand).
 */
public class DeviceItem {

    private int id;
    /** Column name: the brand, or the TV's own name for a Wi-Fi remote. */
    private String brandName;
    /** Column display_name: the name the user saved the remote under. */
    private String remoteName;
    /** Column remote_type: "IR" or "WIFI". */
    private String tvType;
    /** Column smart_remote_type: "lg", "samsung", "android", "roku" for a Wi-Fi remote. */
    private String smartTvType;
    /** Column smart_remote_ip. */
    private String smartTvIp;
    /** Column remote_icon. */
    private int iconRes;
    /** Column icon_color. */
    private String iconColor;

    public int getDeviceId() {
        return id;
    }

    public void setDeviceId(int id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrand() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDeviceName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getConnectionType() {
        return tvType;
    }

    public void setTvType(String tvType) {
        this.tvType = tvType;
    }

    public String getDeviceType() {
        return smartTvType;
    }

    public void setSmartTvType(String smartTvType) {
        this.smartTvType = smartTvType;
    }

    public String getIpAddress() {
        return smartTvIp;
    }

    public void setSmartTvIp(String smartTvIp) {
        this.smartTvIp = smartTvIp;
    }

    public int getIconResId() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }
}
