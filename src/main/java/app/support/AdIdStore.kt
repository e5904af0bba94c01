/*
 * Persists advertising unit ids in one SharedPreferences file named after the app_name_remote
 * string, with a getter and setter per ad format. The file handle lives in the companion, so
 * getInstance opens it on first construction and every later instance and call reads and writes
 * the same preferences.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences
import com.er.universal.remote.control.all.tv.R

class AdIdStore private constructor(context: Context) {
    init {
        // prefs is companion-wide, so a second construction keeps the file that is already open
        // instead of reopening it; the Context is used only here and is not stored.
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences(context.getString(R.string.app_name_remote), 0)
        }
    }

    /**
     * Each getter reads its own key and returns the placeholder id passed as the default when that
     * key is absent.
     */
    val bannerAdId: String?
        get() = prefs!!.getString("setAdIdBannerERRemote", "ca-app-pub-0000000000000000/0000000001")

    val collapsibleBannerAdId: String?
        get() = prefs!!.getString(
            "setAdIdCollapsibleBannerERRemote",
            "ca-app-pub-0000000000000000/0000000001"
        )

    val interstitialAdId: String?
        get() = prefs!!.getString(
            "setAdIdInterstitialERRemote",
            "ca-app-pub-0000000000000000/0000000002"
        )

    val interstitialSplashAdId: String?
        get() = prefs!!.getString(
            "setAdIdInterstitialSplashERRemote",
            "ca-app-pub-0000000000000000/0000000003"
        )

    val nativeAdId: String?
        get() = prefs!!.getString("setAdIdNativeERRemote", "ca-app-pub-0000000000000000/0000000004")

    val nativeFullScreenAdId: String?
        get() = prefs!!.getString(
            "setAdIdNativeFullScreenERRemote",
            "ca-app-pub-0000000000000000/0000000005"
        )

    val nativeLargeAdId: String?
        get() = prefs!!.getString(
            "setAdIdNativeLargeERRemote",
            "ca-app-pub-0000000000000000/0000000006"
        )

    val nativeMediumAdId: String?
        get() = prefs!!.getString(
            "setAdIdNativeMediumERRemote",
            "ca-app-pub-0000000000000000/0000000007"
        )

    val openAppAdId: String?
        get() = prefs!!.getString("setAdIdOpenAppERRemote", "ca-app-pub-0000000000000000/0000000008")

    val openAppSplashAdId: String?
        get() = prefs!!.getString(
            "setAdIdOpenAppSplashERRemote",
            "ca-app-pub-0000000000000000/0000000009"
        )

    val rewardedInterstitialAdId: String?
        get() = prefs!!.getString(
            "setAdIdRewardedInterstitialERRemote",
            "ca-app-pub-0000000000000000/0000000010"
        )

    /**
     * Setters stage the change with apply(), so getters see the new value at once while the disk
     * write happens later; passing null removes the key, after which the matching getter returns
     * its default again.
     */
    fun setBannerAdId(str: String?) {
        prefs!!.edit().putString("setAdIdBannerERRemote", str).apply()
    }

    fun setCollapsibleBannerAdId(str: String?) {
        prefs!!.edit().putString("setAdIdCollapsibleBannerERRemote", str).apply()
    }

    fun setInterstitialAdId(str: String?) {
        prefs!!.edit().putString("setAdIdInterstitialERRemote", str).apply()
    }

    fun setInterstitialSplashAdId(str: String?) {
        prefs!!.edit().putString("setAdIdInterstitialSplashERRemote", str).apply()
    }

    fun setNativeAdId(str: String?) {
        prefs!!.edit().putString("setAdIdNativeERRemote", str).apply()
    }

    fun setNativeFullScreenAdId(str: String?) {
        prefs!!.edit().putString("setAdIdNativeFullScreenERRemote", str).apply()
    }

    fun setNativeLargeAdId(str: String?) {
        prefs!!.edit().putString("setAdIdNativeLargeERRemote", str).apply()
    }

    fun setNativeMediumAdId(str: String?) {
        prefs!!.edit().putString("setAdIdNativeMediumERRemote", str).apply()
    }

    fun setOpenAppAdId(str: String?) {
        prefs!!.edit().putString("setAdIdOpenAppERRemote", str).apply()
    }

    fun setOpenAppSplashAdId(str: String?) {
        prefs!!.edit().putString("setAdIdOpenAppSplashERRemote", str).apply()
    }

    fun setRewardedAdId(str: String?) {
        prefs!!.edit().putString("setAdIdRewardedERRemote", str).apply()
    }

    fun setRewardedInterstitialAdId(str: String?) {
        prefs!!.edit().putString("setAdIdRewardedInterstitialERRemote", str).apply()
    }

    companion object {
        /**
         * Public and mutable, so code that sets it to null makes the next getInstance call build a
         * fresh wrapper around the existing prefs.
         */
        var instance: AdIdStore? = null

        private var prefs: SharedPreferences? = null

        /**
         * Constructs a store only while no instance exists or prefs is still null; because the
         * constructor always sets prefs, the result is not null after the first call, and contexts
         * passed on later calls are ignored.
         */
        fun getInstance(context: Context): AdIdStore? {
            if (instance == null || prefs == null) {
                instance = AdIdStore(context)
            }
            return instance
        }
    }
}
