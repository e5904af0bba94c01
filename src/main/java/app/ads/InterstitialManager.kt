/*
 * Shows interstitial ads from a single shared manager after a chain of checks: the activity must
 * be alive, the network up, the app not purchased, and a stored action counter must have reached
 * its threshold. showFirstAd reuses an ad cached from an earlier load or loads a new one.
 * showSecondAd always loads a new ad under a different id. Each path shows a blocking progress
 * dialog and posts a timeout runnable; the ad content callback, the timeout and
 * cancelPendingTimeout all share the handler, runnable, dialog and stored callback fields, and the
 * latest caller's callback receives the result.
 */
package app.ads

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import app.support.AdIdStore
import app.support.AppUtils
import app.support.PrefsManager
import com.er.universal.remote.control.all.tv.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Stateful: the last call to showFirstAd or showSecondAd replaces callback, handler and runnable,
 * so cancelPendingTimeout affects only the most recent timeout.
 */
class InterstitialManager {
    private var loading = false
    private var callback: InterstitialCallback? = null
    /**
     * Holds a loaded ad between calls; it is kept when a load finishes after the timeout, and it
     * is cleared as soon as an ad is shown or fails to show.
     */
    private var interstitialAd: InterstitialAd? = null
    private var prefs: PrefsManager? = null
    private var prefsKotlin: AdIdStore? = null
    private var adShown = false
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    var progressDialog: ProgressDialog? = null
        private set

    companion object {
        private var instance: InterstitialManager? = null
        /**
         * Set to 1 when an ad appears and reset to 0 on load results and on close.
         */
        var shownCount = 0

        /**
         * Lazily creates the shared instance on first use and returns that same object on later
         * calls.
         */
        fun getInstance(): InterstitialManager {
            if (instance == null) {
                instance = InterstitialManager()
            }
            return instance!!
        }
    }

    fun interface InterstitialCallback {
        fun onResult(showDialog: Boolean)
    }

    /**
     * If the activity is finishing or destroyed, this returns without calling the callback; every
     * other early exit reports false.
     */
    fun showFirstAd(context: Activity, callback: InterstitialCallback?) {
        this.callback = callback
        // A local var captured by both the timeout runnable and the load callback, so both see the
        // same value; it tells a load that finishes late not to show its ad.
        var isTimedOut = false
        if (context.isFinishing || context.isDestroyed) {
            return
        }
        if (!AppUtils.isNetworkConnected(context)) {
            this.callback!!.onResult(false)
            return
        }

        if (prefs == null) prefs = PrefsManager.getInstance(context)
        if (prefsKotlin == null) prefsKotlin = AdIdStore.getInstance(context)

        if (prefs!!.appPurchased || prefs!!.appPurchasedForever) {
            callback!!.onResult(false)
            return
        }

        // Frequency gate: with userActionCounter 0 and firebaseUserActionCounter 2, the first two
        // calls only raise the counter to 1 and then 2 and report false, and the third call goes
        // on to the ad. Here the counter only grows, so every call after that passes the gate.
        if (prefs!!.userActionCounter < prefs!!.firebaseUserActionCounter) {
            prefs!!.userActionCounter = prefs!!.userActionCounter + 1
            this.callback?.onResult(false)
            return
        }

        // With no cached ad, a fresh load is started with a 4 second limit; with a cached ad, the
        // else branch shows it after a short delay.
        if (interstitialAd == null) {

            try {
                if (!context.isFinishing && !context.isDestroyed) {
                    // Any earlier dialog is dismissed first because showProgressDialog overwrites
                    // the field, which would otherwise lose the reference to a dialog that is
                    // still showing.
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                    showProgressDialog(context)
                }
            } catch (ignore: Exception) {
            }

            // Start timeout handler
            try {
                handler = Handler()
                runnable = Runnable {
                    onLoadTimeout(context)
                    isTimedOut = true
                }
                // If the load takes longer than 4 seconds, onLoadTimeout reports false and the
                // flag below stops the late ad from showing, but that ad is still stored in
                // interstitialAd for the next call.
                handler!!.postDelayed(runnable!!, 4000)
            } catch (ignore: Exception) {
            }

            val soId = prefsKotlin!!.interstitialAdId

            InterstitialAd.load(context,
                soId!!,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        // The ad is stored before the timeout check, so an ad that arrives after
                        // the timeout is served by the next showFirstAd through the cached-ad
                        // branch.
                        this@InterstitialManager.interstitialAd = interstitialAd
                        try {
                            if (!isTimedOut) {
                                this@InterstitialManager.interstitialAd!!.fullScreenContentCallback =
                                    contentCallback
                                this@InterstitialManager.interstitialAd!!.show(context)

                                // Cancelling stops the timeout runnable and dismisses the loading
                                // dialog once show() has been called.
                                cancelPendingTimeout()
                            }
                        } catch (ignore: Exception) {
                            // The show call failed synchronously, so the caller is released with
                            // false.
                            this@InterstitialManager.callback!!.onResult(false)
                            cancelPendingTimeout()
                        }
                        shownCount = 0

                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        this@InterstitialManager.callback!!.onResult(false)
                        cancelPendingTimeout()
                        shownCount = 0


                    }
                })
        } else {

            try {
                if (!context.isFinishing && !context.isDestroyed) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                    showProgressDialog(context)
                }
            } catch (ignore: Exception) {
            }

            // Cached-ad path: the ad is shown after 1.5 seconds while the progress dialog is up,
            // and no separate timeout is posted here.
            handler = Handler()
            runnable = Runnable { showLoadedAd(context) }
            handler!!.postDelayed(runnable!!, 1500)
        }
    }

    /**
     * Shared by every ad this manager shows; it resets state and reports the result to whichever
     * callback is stored at that moment.
     */
    private val contentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                loading = false
                shownCount = 0
                adShown = false
                if (callback != null) {
                    // The caller gets true only when the user closes an ad that was actually
                    // shown.
                    callback!!.onResult(true)
                }
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAd = null
                loading = false
                shownCount = 0
                adShown = false
                if (callback != null) {
                    callback!!.onResult(false)
                }
            }

            override fun onAdShowedFullScreenContent() {
                // The ad is cleared once it is on screen, so each ad object is shown at most once
                // and the next request loads a new one.
                interstitialAd = null
                shownCount = 1

            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }

    /**
     * Follows the same gates as showFirstAd but ignores any cached ad and always loads one with
     * the splash interstitial id, allowing up to 7 seconds.
     */
    fun showSecondAd(context: Activity, callback: InterstitialCallback?) {
        this.callback = callback
        var isTimedOut = false
        if (context.isFinishing || context.isDestroyed) {
            return
        }
        if (!AppUtils.isNetworkConnected(context)) {
            this.callback!!.onResult(false)
            return
        }

        if (prefs == null) prefs = PrefsManager.getInstance(context)
        if (prefsKotlin == null) prefsKotlin = AdIdStore.getInstance(context)

        if (prefs!!.appPurchased || prefs!!.appPurchasedForever) {
            callback!!.onResult(false)
            return
        }

        if (prefs!!.userActionCounter < prefs!!.firebaseUserActionCounter) {
            prefs!!.userActionCounter = prefs!!.userActionCounter + 1
            this.callback?.onResult(false)
            return
        }


        // Start timeout handler
        try {
            if (!context.isFinishing && !context.isDestroyed) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                showProgressDialog(context)
            }
            handler = Handler()
            runnable = Runnable {
                onShowTimeout(context)
                isTimedOut = true
            }
            // When the load takes longer than 7 seconds, onShowTimeout reports false and
            // isTimedOut stops a late ad from showing.
            handler!!.postDelayed(runnable!!, 7000)
        } catch (ignore: Exception) {
        }
        val soId = prefsKotlin!!.interstitialSplashAdId


        InterstitialAd.load(context,
            soId!!,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    // As in showFirstAd, a late ad is still stored here, so a following
                    // showFirstAd can show it from the cache.
                    this@InterstitialManager.interstitialAd = interstitialAd
                    try {
                        if (!isTimedOut) {
                            this@InterstitialManager.interstitialAd!!.fullScreenContentCallback =
                                contentCallback
                            this@InterstitialManager.interstitialAd!!.show(context)
                            cancelPendingTimeout()
                        }


                    } catch (ignore: Exception) {
                        this@InterstitialManager.callback!!.onResult(false)
                        cancelPendingTimeout()
                    }

                    shownCount = 0

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    this@InterstitialManager.callback!!.onResult(false)
                    cancelPendingTimeout()
                    shownCount = 0


                }
            })
    }

    // Timeout handling and showing
    fun cancelPendingTimeout() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        handler?.let {
            runnable?.let { it1 -> it.removeCallbacks(it1) }
        }
    }

    /**
     * Unlike onShowTimeout, the dismissal here is wrapped in a try, so a dismissal error still
     * lets the false result reach the caller.
     */
    private fun onLoadTimeout(activity: Activity) {
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            }
        } catch (ignore: Exception) {

        }

        callback!!.onResult(false)
    }

    private fun onShowTimeout(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        }
        callback!!.onResult(false)
    }

    /**
     * Runs after the 1.5 second delay on the cached-ad path; if the ad was cleared in the
     * meantime, nothing is shown and no result is reported, and only the dialog is dismissed.
     */
    private fun showLoadedAd(activity: Activity) {
        try {
            if (interstitialAd != null) {
                interstitialAd!!.fullScreenContentCallback = contentCallback
            }
            if (interstitialAd != null) {
                interstitialAd!!.show(activity)
            }

            cancelPendingTimeout()

        } catch (ignore: Exception) {
            callback!!.onResult(false)
            cancelPendingTimeout()

        }
    }

    fun showProgressDialog(activity: Activity) {
        // The dialog cannot be cancelled by back or by touching outside it, so it stays up until
        // the code dismisses it on a result, a timeout or a cancel.
        progressDialog = ProgressDialog(activity, R.style.RoundedDialog)
        progressDialog!!.setMessage(activity.getString(R.string.loading_ad))
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
    }

}
