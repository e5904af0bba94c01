package common;

/**
 * Types of the TVs found by the side searches of the discovery screen.
 */
public final class DeviceTypes {
    public static final String ROKU = "roku";
    public static final String SAMSUNG = "samsung";
    public static final String ANDROID_TV = "android";
    public static final String DEFAULT_EXTRA = "none";

    private DeviceTypes() {
    }
}
