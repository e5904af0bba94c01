/*
 * Keeps one rewarded ad in a process-wide object: loadAd fills rewardedAd through the load
 * callback, and the showAd extension consumes it. After a dismissal the content callback starts
 * the next load, and adState and rewarded track what the last ad did.
 */
package app.ads

import android.app.Activity
import app.support.AdIdStore
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object RewardedManager {
    var rewardedAd: RewardedAd? = null
    /**
     * 1 while an ad is showing, 0 after it is dismissed, fails to show or fails to load.
     */
    var adState = 0
    var rewarded = false

    private fun onUserEarnedReward(it: RewardItem) {
        rewarded = true
    }

    fun loadAd(mContext: Activity) {
        // The ad unit id comes from the openAppSplashAdId field of AdIdStore; a null store or null
        // id makes the !! below throw.
        val appOpenIdRemote =
            AdIdStore.getInstance(mContext)?.openAppSplashAdId

        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            mContext,
            appOpenIdRemote!!,
            adRequest,
            RewardLoadCallback()
        )
    }

    /**
     * With no cached ad, this only starts a load and never calls callBack, so the caller has to
     * try again later.
     */
    fun Activity.showAd(callBack: (Boolean) -> Unit) {
        if (rewardedAd != null) {
            rewardedAd?.let { ads ->
                ads.show(this) {
                    onUserEarnedReward(it)
                }
            }
            rewardedAd!!.fullScreenContentCallback = RewardContentCallback(callBack, this)
            // The cache is cleared right after show, so the same ad object cannot be shown twice;
            // a new one comes only from loadAd.
            rewardedAd = null
        } else loadAd(this)
    }

    private class RewardLoadCallback : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            rewardedAd = ad
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            adState = 0
            rewardedAd = null
        }
    }

    private class RewardContentCallback(
        private val callBack: (Boolean) -> Unit, private val activity: Activity
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            adState = 0
            rewarded = false
            // callBack gets true on every dismissal, whether or not a reward was earned, because
            // rewarded is cleared just before it runs.
            callBack.invoke(true)
            // The next ad is requested as soon as this one closes, so a later showAd can find one
            // ready.
            loadAd(activity)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            adState = 0
            rewarded = false
            callBack.invoke(false)
        }

        override fun onAdShowedFullScreenContent() {
            adState = 1
            rewarded = true
            super.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            rewarded = true
            super.onAdImpression()
        }
    }
}
