/*
 * Shows an app open ad during the splash screen and guarantees that the caller's two callbacks run
 * even if loading stalls. showSplashAd posts a fallback runnable on the main looper before it
 * starts loading. The nested load and content callbacks hold the same AppOpenSplash instance, so
 * they can read its timedOut flag and remove that runnable once the ad shows or fails. Purchasers
 * skip loading and only get a short delayed notification.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.support.AdIdStore
import app.support.PrefsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

/**
 * One instance serves one splash run; handler, runnable and timedOut are shared with the nested
 * callbacks through the instance they are given.
 */
class AppOpenSplash {
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * The purchased branch lowers this to 2000 on the instance, so a later unpurchased call on the
     * same object waits 2 seconds, not 10.
     */
    private var timeoutMillis = 10000 // 10 seconds
    /**
     * Set by the fallback runnable so that a late onAdLoaded skips showing the ad after the caller
     * has already moved on.
     */
    private var timedOut = false

    companion object {
        /**
         * Calls the loading callback first and then the splash callback, both with true; used for
         * the purchased delay.
         */
        private fun notifyBoth(loadingDialog: (Boolean) -> Unit, onSplash: (Boolean) -> Unit) {
            loadingDialog.invoke(true)
            onSplash.invoke(true)
        }

        /**
         * Calls the callbacks in the reverse order from notifyBoth, splash first, and logs; used
         * when the ad load times out.
         */
        private fun notifyBothAndLog(
            onSplash: (Boolean) -> Unit,
            loadingDialog: (Boolean) -> Unit,
        ) {
            onSplash.invoke(true)
            loadingDialog.invoke(true)
            Log.d("AppOpenAdSplash", "handler executed ")
        }
    }

    fun showSplashAd(
        activity: AppCompatActivity,
        prefHelper: PrefsManager,
        prefHelperKotlin: AdIdStore,
        loadingAppOpen: (Boolean) -> Unit,
        showAppOpenAd: (Boolean) -> Unit,
    ) {
        // The handler is created on the main looper so that the fallback runs on the UI thread
        // wherever this is called from.
        handler = Handler(Looper.getMainLooper())

        // Both purchase flags must be false to load an ad; either one set takes the short no-ad
        // path.
        if ((!prefHelper.appPurchased) && (!prefHelper.appPurchasedForever)) {
            timedOut = false
            runnable = Runnable {
                timedOut = true
                notifyBothAndLog(showAppOpenAd, loadingAppOpen) // timeout fallback
            }
            // The fallback is posted before the load starts, so it still fires if the load throws
            // or never answers.
            handler!!.postDelayed(runnable!!, timeoutMillis.toLong())
            val callBack = AppOpenContentCallback(showAppOpenAd, this)
            val loadCallBack =
                AppOpenLoadCallback(
                    callBack,
                    loadingAppOpen,
                    activity,
                    this
                )
            // A null ad id makes the !! throw inside this try; the exception is swallowed, and the
            // caller is then released only by the 10 second fallback.
            try {
                val appOpenId =
                    prefHelperKotlin.openAppSplashAdId

                AppOpenAd.load(
                    activity,
                    appOpenId!!,
                    AdRequest.Builder().build(),
                    loadCallBack
                )
            } catch (e: Exception) {

            }
        } else {
            // No ad is loaded for purchasers; both callbacks fire with true after 2 seconds, for
            // example so a splash screen stays visible briefly.
            timeoutMillis = 2000
            runnable = Runnable {
                notifyBoth(loadingAppOpen, showAppOpenAd) // timeout
            }
            handler!!.postDelayed(runnable!!, timeoutMillis.toLong())
        }
    }


    /**
     * Receives the load result; on success it shows the ad unless the fallback has already fired,
     * and in every branch that gets past the timeout check it cancels that fallback.
     */
    class AppOpenLoadCallback(
        private val callback: FullScreenContentCallback,
        private val loadingDialog: (Boolean) -> Unit,
        private val activity: AppCompatActivity,
        private val appOpenAdSplash: AppOpenSplash,
    ) : AppOpenAdLoadCallback() {
        override fun onAdLoaded(openAppAd: AppOpenAd) {
            super.onAdLoaded(openAppAd)
            Log.d("SplashOpenAd", "onAppOpenAdSplashLoaded")
            // After a timeout the loaded ad is dropped without showing, so it cannot appear over
            // whatever screen the caller has opened.
            if (appOpenAdSplash.timedOut) return
            openAppAd.fullScreenContentCallback = callback
            loadingDialog.invoke(true)
            openAppAd.show(activity)
            if (appOpenAdSplash.runnable != null) {
                if (appOpenAdSplash.handler != null) {
                    // Cancelled after show() so that the fallback cannot run while the ad is on
                    // screen.
                    appOpenAdSplash.handler!!.removeCallbacks(appOpenAdSplash.runnable!!)
                }
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.d("SplashOpenAd", "onAppOpenAdSplashLoadFailed")
            // Reports false to the loading callback only; the splash callback is left to the
            // content callback or the fallback, which is cancelled just below.
            loadingDialog.invoke(false)
            if (appOpenAdSplash.runnable != null) {
                if (appOpenAdSplash.handler != null) {
                    appOpenAdSplash.handler!!.removeCallbacks(appOpenAdSplash.runnable!!)
                }
            }
        }
    }

    /**
     * Tells the caller how the shown ad ended: true when it was dismissed, false when it could not
     * be shown.
     */
    class AppOpenContentCallback(
        private val showAppOpenAd: (Boolean) -> Unit,
        private val appOpenAdSplash: AppOpenSplash,
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d("AppOpenAdSplash", "onAdDismissedFullScreenContent: ")
            showAppOpenAd.invoke(true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("AppOpenAdSplash", "onAdFailedToShowFullScreenContent: ")
            showAppOpenAd.invoke(false)
            if (appOpenAdSplash.runnable != null) {
                if (appOpenAdSplash.handler != null) {
                    appOpenAdSplash.handler!!.removeCallbacks(appOpenAdSplash.runnable!!)
                }
            }
        }

        override fun onAdShowedFullScreenContent() {
            if (appOpenAdSplash.runnable != null) {
                if (appOpenAdSplash.handler != null) {
                    // The fallback is removed here as well as after show(), which covers the case
                    // where onAdLoaded did not reach its own removal.
                    appOpenAdSplash.handler!!.removeCallbacks(appOpenAdSplash.runnable!!)
                }
            }
            Log.d("AppOpenAdSplash", "onAdShowedFullScreenContent: ")
        }
    }
}
