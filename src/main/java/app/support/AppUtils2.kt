/*
 * Collects Activity and View helpers for premium-screen navigation, support email composition,
 * analytics event logging, network checks and click throttling. sendSupportEmail uses
 * getAppVersionLabel for the subject and buildSupportInfo for the body, which in turn calls
 * getAndroidVersionName. The three log methods send the same screen, timestamp and action payload
 * under different event names.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import com.er.universal.remote.control.all.tv.ENDInappScreens.ChristmasPremiumScreen
import com.er.universal.remote.control.all.tv.ENDInappScreens.FirstPremiumVideoScreen
import com.er.universal.remote.control.all.tv.ENDInappScreens.NewYearPremiumScreen
import com.er.universal.remote.control.all.tv.ENDInappScreens.SecondPremiumScreen
import com.er.universal.remote.control.all.tv.ENDInappScreens.ThirdPremiumScreen
import com.er.universal.remote.control.all.tv.R
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDMy_App
import org.json.JSONObject

object AppUtils2 {
    /**
     * Holds the last label computed by getAndroidVersionName; every call overwrites it.
     */
    private var androidVersionName: String? = "Android  5"

    /**
     * Values 1 to 5 pick a specific premium screen and any other value opens ThirdPremiumScreen;
     * fromSplash travels as the isFromSplash boolean extra.
     */
    fun Activity.openPremiumScreen(year:Int,fromSplash:Boolean){
        val data = when (year) {
            1-> FirstPremiumVideoScreen::class.java
            2-> SecondPremiumScreen::class.java
            3-> ThirdPremiumScreen::class.java
            4-> ChristmasPremiumScreen::class.java
            5-> NewYearPremiumScreen::class.java
            else -> ThirdPremiumScreen::class.java
        }

            val intent = Intent(this, data)
            intent.putExtra("isFromSplash",fromSplash)
            this.startActivity(intent)
    }


    /**
     * For versionName 2.1 the result is the app name followed by " - 2.1"; if the package lookup
     * fails, only the app name is returned.
     */
    fun getAppVersionLabel(ctx: Context): String {
        var appVersion: String? = ""
        return try {
            appVersion =
                ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
            ctx.getString(R.string.app_name_remote) + " - " + appVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ctx.getString(R.string.app_name_remote)
        }
    }

    /**
     * Builds multi-line support text: a version line when the package is found, then brand and
     * model, the API label, an optional country and finally s. For brand X, model Y, SDK 33 and
     * country US the tail reads Brand: X (Y), Android API: Android 13, Country: US, then s on its
     * own line after a space.
     */
    fun buildSupportInfo(c: Context, s: String): String {
        val sdkVersion = Build.VERSION.SDK_INT
        val model = Build.MODEL
        val brand = Build.BRAND
        var s1 = ""
        // Country code of the first configured locale; it can be empty, which drops the Country
        // line.
        val lang = c.resources.configuration.locales[0].country
        try {
            s1 = "Application Version: " + c.packageManager.getPackageInfo(
                c.packageName,
                0
            ).versionName + "\n"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        s1 += "Brand: " + brand + " (" + model + ")\n" +
                "Android API: " + getAndroidVersionName(sdkVersion)
        s1 = if (lang.isNotEmpty()) {
            "$s1\nCountry: $lang \n $s"
        } else {
            "$s1\n $s"
        }
        return s1
    }

    /**
     * Maps an SDK int to a coarse label; levels 21 and 22 give Android 5, and any level not
     * listed, whether below 21 or above 33, falls into else and reports Android 14.
     */
    fun getAndroidVersionName(version: Int): String? {
        androidVersionName = when (version) {
            Build.VERSION_CODES.LOLLIPOP_MR1 -> "Android 5"
            Build.VERSION_CODES.LOLLIPOP -> "Android 5"
            Build.VERSION_CODES.M -> "Android 6"
            Build.VERSION_CODES.N -> "Android 7"
            Build.VERSION_CODES.N_MR1 -> "Android 7"
            Build.VERSION_CODES.O -> "Android 8"
            Build.VERSION_CODES.O_MR1 -> "Android 8"
            Build.VERSION_CODES.P -> "Android 9"
            Build.VERSION_CODES.Q -> "Android 10"
            Build.VERSION_CODES.R -> "Android 11"
            Build.VERSION_CODES.S -> "Android 12"
            Build.VERSION_CODES.S_V2 -> "Android 12"
            Build.VERSION_CODES.TIRAMISU -> "Android 13"
            else -> "Android 14"
        }
        return androidVersionName
    }

    /**
     * True only when an active network exists and reports itself connected; activeNetworkInfo is
     * null when there is no network.
     */
    fun Activity.isNetworkConnected(): Boolean {
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    fun logGoogleBillingEvent(screenName: String, screenAction: String) {
        val jsonObject = JSONObject()
        jsonObject.put("screen", screenName)
        jsonObject.put("timestamp", System.currentTimeMillis())
        jsonObject.put("action", screenAction)
        ENDMy_App.analytics.track("GoogleBilling", jsonObject)
    }

    fun logButtonClickEvent(screenName: String, screenAction: String) {
        val jsonObject = JSONObject()
        jsonObject.put("screen", screenName)
        jsonObject.put("timestamp", System.currentTimeMillis())
        jsonObject.put("action", screenAction)
        ENDMy_App.analytics.track("Buttons Click", jsonObject)
    }

    fun logNavigationEvent(screenName: String, screenAction: String) {
        val jsonObject = JSONObject()
        jsonObject.put("screen", screenName)
        jsonObject.put("timestamp", System.currentTimeMillis())
        jsonObject.put("action", screenAction)
        ENDMy_App.analytics.track("App Navigation", jsonObject)
    }

    /**
     * Disables the view at once and re-enables it 2000 ms later through the view's message queue,
     * blocking repeat taps for two seconds.
     */
    fun disableViewBriefly(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 2000)
    }

    fun Activity.sendSupportEmail() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; the body appends a
        // prompt line after the buildSupportInfo text tagged Premium Support.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(
                "support@mail.example"
            )
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getAppVersionLabel(this))
        emailIntent.putExtra(
            Intent.EXTRA_TEXT, buildSupportInfo(this, "Premium Support")
                    + "\n --Please write your question below this--"
        )
        startActivity(Intent.createChooser(emailIntent, "Email via..."))
    }

    fun View.setThrottledClickListener(delayMillis: Long, action: () -> Unit) {
        val clickListener = ThrottledClickListener(delayMillis, action)
        setOnClickListener(clickListener)
    }

    /**
     * Drops clicks that arrive less than delayMillis after the previous accepted click.
     * lastClickTime starts at 0, so the first click passes unless it comes within delayMillis of
     * boot. With 1000 ms, a click at 5000 runs the action, one at 5600 is ignored and one at 6100
     * runs again.
     */
    class ThrottledClickListener(private val delayMillis: Long, private val action: () -> Unit) :
        View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < delayMillis) return
            action.invoke()
            // Read after the action returns, so a slow action pushes the next allowed click
            // further than delayMillis from the tap.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
