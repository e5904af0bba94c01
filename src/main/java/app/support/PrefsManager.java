/*
 * Stores app settings, prices, ad switches, counters and theme strings in one SharedPreferences
 * file. Typed getters and setters each pair a fixed key with a default. The file handle lives in a
 * static field shared by all instances: the constructor opens it only if it is not open yet, and
 * getInstance builds a new instance whenever either the instance or the handle is null. Every
 * getter falls back to its default when the key is absent. Most setters write with apply, which
 * updates the in-memory values at once and persists in the background, while setVibration uses
 * commit instead. A getter and its setter must use the same key string, which does not always
 * match the method name.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import com.er.universal.remote.control.all.tv.R;

public class PrefsManager {

    public static PrefsManager instance;

    /**
     * Because prefs is static, later constructor calls keep the file opened from the first Context
     * and ignore the one passed in.
     */
    public PrefsManager(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        }
    }

    /**
     * Shared by every instance, and every accessor below dereferences it, so it must be opened by
     * the constructor or getInstance first, or a NullPointerException follows.
     */
    public static SharedPreferences prefs;

    public static PrefsManager getInstance(Context context) {

        // Checking prefs as well as instance lets a cleared handle be reopened through a fresh
        // instance.
        if (instance == null || prefs == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * Defaults to true, so the flag reads as set until setIsAppInstalledFirst stores false.
     */
    public boolean getIsAppInstalledFirst() {
        return prefs.getBoolean("setIsAppInstalledFirst", true);
    }

    public void setIsAppInstalledFirst(boolean appInstalledFirst) {
        prefs.edit().putBoolean("setIsAppInstalledFirst", appInstalledFirst).apply();
    }

    public boolean getIsFirstTimeScreenMirroringIntro() {
        return prefs.getBoolean("setIsFirstTimeScreenMirroringIntro", true);
    }

    /**
     * Price strings are stored unparsed under set-prefixed keys, and each price getter reads the
     * key its setter writes.
     */
    public String getWeeklyPrice() {
        return prefs.getString("setWeeklyPrice", "");
    }

    /**
     * Writes the same key that getFirebaseUserActionCounter reads, whose default is 1.
     */
    public void setFirebaseUserActionCounter(int firebaseUserInteractionCounter) {
        prefs.edit().putInt("setFirbaseUserActionCounter", firebaseUserInteractionCounter).apply();
    }

    public String getPowerBG() {
        return prefs.getString("setPowerBG", "");
    }

    public void setWeeklyPrice(String setWeeklyPrice) {
        prefs.edit().putString("setWeeklyPrice", setWeeklyPrice).apply();
    }

    public String getNumberBG() {
        return prefs.getString("setNumberBG", "");
    }

    public void setIsFirstTimeScreenMirroringIntro(boolean isFirstTimeScreenMirroringIntro) {
        prefs.edit().putBoolean("setIsFirstTimeScreenMirroringIntro", isFirstTimeScreenMirroringIntro).apply();
    }

    public String getMonthlyPrice() {
        return prefs.getString("setMonthlyPrice", "");
    }

    public void setMonthlyPrice(String str) {
        prefs.edit().putString("setMonthlyPrice", str).apply();
    }

    public String getDialBG() {
        return prefs.getString("setDialBG", "");
    }

    public String getAnnuallyOfferPrice() {
        return prefs.getString("setAnnuallyOfferPrice", "");
    }

    /**
     * The key inserts "Is" after "set", a pattern shared by most ad switches here, so the key
     * string differs from the method name.
     */
    public void setAdShow123(boolean value) {
        prefs.edit().putBoolean("setIsAdShow123", value).apply();
    }

    /**
     * Defaults to false, unlike most ad switches in this class, which default to true.
     */
    public boolean getSplashOpenAdShow() {
        return prefs.getBoolean("setIsSplashOpenAdShow", false);
    }

    public String getAnnuallyPrice() {
        return prefs.getString("setAnnuallyPrice", "");
    }

    public void setSplashOpenAdShow(boolean value) {
        prefs.edit().putBoolean("setIsSplashOpenAdShow", value).apply();
    }

    public boolean getDiscountedPremium() {
        return prefs.getBoolean("discounted_premium", false);
    }

    public void setDiscountedPremium(boolean value) {
        prefs.edit().putBoolean("discounted_premium", value).apply();
    }

    public void setSplashAdShow(boolean value) {
        prefs.edit().putBoolean("setIsSplashAdShow", value).apply();
    }

    public boolean getSuccessDialog() {
        return prefs.getBoolean("success_dialog", false);
    }

    public boolean getThemeApplied() {
        return prefs.getBoolean("themeApplied", false);
    }

    public void setSuccessDialog(boolean value) {
        prefs.edit().putBoolean("success_dialog", value).apply();
    }

    public void setThemeApplied(boolean value) {
        prefs.edit().putBoolean("themeApplied", value).apply();
    }

    /**
     * The getter and setTabMirrorButtonAdShow share the key setIsTabMirrorButtonAdShow despite
     * their differing method names; the tab switches all default to true.
     */
    public boolean getTabMirrorTabButtonAdShow() {
        return prefs.getBoolean("setIsTabMirrorButtonAdShow", true);
    }

    public void setTabMirrorButtonAdShow(boolean value) {
        prefs.edit().putBoolean("setIsTabMirrorButtonAdShow", value).apply();
    }

    public boolean getTabRecentButtonAdShow() {
        return prefs.getBoolean("setIsTabRecentButtonAdShow", true);
    }

    public void setTabRecentButtonAdShow(boolean value) {
        prefs.edit().putBoolean("setIsTabRecentButtonAdShow", value).apply();
    }

    public boolean getTabRemoteButtonAdShow() {
        return prefs.getBoolean("setIsTabRemoteButtonAdShow", true);
    }

    public void setTabRemoteButtonAdShow(boolean value) {
        prefs.edit().putBoolean("setIsTabRemoteButtonAdShow", value).apply();
    }

    public boolean getTabSettingsButtonAdShow() {
        return prefs.getBoolean("setIsTabSettingsButtonAdShow", true);
    }

    public void setTabSettingsButtonAdShow(boolean value) {
        prefs.edit().putBoolean("setIsTabSettingsButtonAdShow", value).apply();
    }

    /**
     * Both this getter and its setter use the key setIsTabThemeTabButtonAdShow.
     */
    public boolean getTabThemeTabButtonAdShow() {
        return prefs.getBoolean("setIsTabThemeTabButtonAdShow", true);
    }

    public void setTabThemeTabButtonAdShow(boolean value) {
        prefs.edit().putBoolean("setIsTabThemeTabButtonAdShow", value).apply();
    }

    public boolean getThemeFree() {
        return prefs.getBoolean("setIsThemeFree", false);
    }

    public void setThemeFree(boolean value) {
        prefs.edit().putBoolean("setIsThemeFree", value).apply();
    }

    public boolean getFirstTheme() {
        return prefs.getBoolean("setIsFirstTheme", true);
    }

    public boolean getNativeShowAd() {
        return prefs.getBoolean("setIsNativeShowAd", true);
    }

    public void setNativeShowAd(boolean value) {
        prefs.edit().putBoolean("setIsNativeShowAd", value).apply();
    }

    public boolean getBannerAdShow() {
        return prefs.getBoolean("setIsBannerAdShow", true);
    }

    public boolean getOnAppOpenShowAd() {
        return prefs.getBoolean("setIsOpenAppShowAd", true);
    }

    public boolean getProFirstShow() {
        return prefs.getBoolean("setIsProFirstShow", true);
    }

    public void setProFirstShow(boolean value) {
        prefs.edit().putBoolean("setIsProFirstShow", value).apply();
    }

    /**
     * Defaults to false; getAppPurchasedForever reads a separate key, so the two flags are stored
     * independently.
     */
    public boolean getAppPurchased() {
        return prefs.getBoolean("setAppPurchased", false);
    }

    /**
     * Defaults to 3, the same default as getSplashProScreen, which reads its own key.
     */
    public int getAppProScreen() {
        return prefs.getInt("app_pro_screen", 3);
    }

    public boolean getAppPurchasedForever() {
        return prefs.getBoolean("setAppPurchasedForever", false);
    }

    public void setSplashInterstital(boolean split_interstital) {
        prefs.edit().putBoolean("splash_interstital", split_interstital).apply();
    }

    public void setDiscoveryInterstitial(boolean value) {
        prefs.edit().putBoolean("discovery_interstitial", value).apply();
    }

    public String getOkBG() {
        return prefs.getString("setOkBG", "");
    }

    public void setAddRemoteShowAd(boolean value) {
        prefs.edit().putBoolean("setIsAddRemoteShowAd", value).apply();
    }

    public boolean getOnboardingFirstScreenAdShow() {
        return prefs.getBoolean("setIsOnboardingFirstScreenAdShow", true);
    }

    public void setOnboardingFirstScreenAdShow(boolean value) {
        prefs.edit().putBoolean("setIsOnboardingFirstScreenAdShow", value).apply();
    }

    public String getCircleBG() {
        return prefs.getString("setCircleBG", "");
    }

    /**
     * Writes setIsOnboardingFullScreenNative_ON_OFF, a different key from the one
     * getOnboardingFullScreenNativeOnOffErRemote reads, so values set here are not returned by
     * that getter.
     */
    public void setOnboardingFullScreenNativeOnOff(boolean value) {
        prefs.edit().putBoolean("setIsOnboardingFullScreenNative_ON_OFF", value).apply();
    }

    public boolean getOnboardingFullScreenNativeOnOffErRemote() {
        return prefs.getBoolean("setIsOnboardingFullScreenNative_ON_OFF_Er_remote", true);
    }

    public void setOnboardingFullScreenNativeOnOffErRemote(boolean value) {
        prefs.edit().putBoolean("setIsOnboardingFullScreenNative_ON_OFF_Er_remote", value).apply();
    }

    /**
     * Stored as an int defaulting to 1, separate from the theme string under settheme read by
     * getTheme.
     */
    public int getDarkTheme() {
        return prefs.getInt("setDarkTheme", 1);
    }

    public void setOnboardingThirdScreenAdShow(boolean value) {
        prefs.edit().putBoolean("setIsOnboardingThirdScreenAdShow", value).apply();
    }

    public void setOnboardingSecondScreenAdShow(boolean value) {
        prefs.edit().putBoolean("setIsOnboardingSecondScreenAdShow", value).apply();
    }

    public void setOnBoardingAdShow(boolean value) {
        prefs.edit().putBoolean("setIsOnBoardingAdShow", value).apply();
    }

    public void setBannerAdShow(boolean value) {
        prefs.edit().putBoolean("setIsBannerAdShow", value).apply();
    }

    /**
     * Writes IsRemoteBannerShow, a key separate from setIsBannerAdShow, which setBannerAdShow and
     * getBannerAdShow use.
     */
    public void setRemoteBannerShow(boolean value) {
        prefs.edit().putBoolean("IsRemoteBannerShow", value).apply();
    }

    public int getSplashProScreen() {
        return prefs.getInt("splash_pro_screen", 3);
    }

    public int getFirebaseUserActionCounter() {
        return prefs.getInt("setFirbaseUserActionCounter", 1);
    }

    /**
     * Defaults to 50 until setFirebaseOpenAppAdCounter stores a value under the same key.
     */
    public int getFirebaseOpenAppAdCounter() {
        return prefs.getInt("setFirebaseOpenAppAdCounter", 50);
    }

    public String getChBG() {
        return prefs.getString("setChBG", "");
    }

    public void setAnnuallyPrice(String str) {
        prefs.edit().putString("setAnnuallyPrice", str).apply();
    }

    public void setAnnuallyOfferPrice(String str) {
        prefs.edit().putString("setAnnuallyOfferPrice", str).apply();
    }

    public void setLifeTimePrice(String str) {
        prefs.edit().putString("setLifeTimePrice", str).apply();
    }

    public void setSplashProScreen(int i) {
        prefs.edit().putInt("splash_pro_screen", i).apply();
    }

    public void setAppProScreen(int i) {
        prefs.edit().putInt("app_pro_screen", i).apply();
    }

    public void setFirebaseOpenAppAdCounter(int i) {
        prefs.edit().putInt("setFirebaseOpenAppAdCounter", i).apply();
    }

    /**
     * Writes setFirebaseAdCounter, a key separate from the open-app ad counter, so the two
     * counters are stored independently.
     */
    public void setFirebaseAdCounter(int i) {
        prefs.edit().putInt("setFirebaseAdCounter", i).apply();
    }

    public void setAppPurchased(boolean value) {
        prefs.edit().putBoolean("setAppPurchased", value).apply();
    }

    public void setOnAppOpenShowAd(boolean value) {
        prefs.edit().putBoolean("setIsOpenAppShowAd", value).apply();
    }

    public boolean getSecondTime() {
        return prefs.getBoolean("second_time", false);
    }

    public void setSecondTime(boolean value) {
        prefs.edit().putBoolean("second_time", value).apply();
    }

    /**
     * Defaults to 1 and uses its own key, separate from the Firebase user action counter.
     */
    public int getUserActionCounter() {
        return prefs.getInt("setUserActionCounter", 1);
    }

    public void setAppPurchasedForever(boolean value) {
        prefs.edit().putBoolean("setAppPurchasedForever", value).apply();
    }

    public String getMenuBG() {
        return prefs.getString("setMenuBG", " ");
    }

    public void setUserActionCounter(int i) {
        prefs.edit().putInt("setUserActionCounter", i).apply();
    }

    public void setSavedDevice(String str) {
        prefs.edit().putString("setSavedDevice", str).apply();
    }

    /**
     * Defaults to the string "d" when no theme has been stored; setTheme writes the same settheme
     * key.
     */
    public String getTheme() {
        return prefs.getString("settheme", "d");
    }

    public String getSavedDevice() {
        return prefs.getString("setSavedDevice", "1.1.1.1");
    }

    public void setTheme(String str) {
        prefs.edit().putString("settheme", str).apply();
    }

    public void setRemoteKeysInterstital(int i) {
        prefs.edit().putInt("remote_keys_interstital", i).apply();
    }

    /**
     * Defaults to 5 until setRemoteKeysInterstital stores a value under the same key.
     */
    public int getRemoteKeysInterstital() {
        return prefs.getInt("remote_keys_interstital", 5);
    }

    /**
     * Uses commit rather than apply, so the value is persisted before the method returns; the key
     * string is getVibration, shared with the getter below.
     */
    public void setVibration(boolean value) {
        prefs.edit().putBoolean("getVibration", value).commit();
    }

    /**
     * Reads false until setVibration stores true.
     */
    public boolean getVibration() {
        return prefs.getBoolean("getVibration", false);
    }

    /**
     * Reads the key rootBG, which, unlike the other background keys, has no set prefix.
     */
    public String getRootBG() {
        return prefs.getString("rootBG", "");
    }

    /**
     * Defaults to 8 until setRateDialogCounter stores a value under the same key.
     */
    public int getRateDialogCounter() {
        return prefs.getInt("setRateDialogCounter", 8);
    }

    public String getNumPadBG() {
        return prefs.getString("setNumPadBG", "");
    }

    public void setRateDialogCounter(int i) {
        prefs.edit().putInt("setRateDialogCounter", i).apply();
    }
}
