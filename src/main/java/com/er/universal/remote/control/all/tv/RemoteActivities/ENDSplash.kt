/*
 * Drives the splash screen: it copies remote config values into the preference and ad-id stores,
 * gathers ad consent and starts the ad SDK for users without a purchase, then moves on when a
 * loader timer fires or when the user taps the start button. The timer runs loaderRunnable on the
 * Handler, which calls proceedToNext; that either shows the splash open ad or reveals the start
 * button, and both paths end in navigateNext. navigateNext picks the next activity from the
 * first-install and purchase flags and from the recent-remotes list loaded in the background.
 * loaderScheduled and loaderResumeOnStart track the timer so onStop can remove it and onStart can
 * post it again. The billing listener callbacks only write purchase flags and price strings into
 * prefs.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities

import app.ads.AppOpenSplash
import app.ads.InterstitialManager
import databinding.ActivitySplashBinding
import database.DatabaseClient
import app.support.AdIdStore
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.PrefsManager
import billing.InAppBillingManager
import billing.SubscriptionBillingManager
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.R
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ENDSplash : AppCompatActivity(),
    SubscriptionBillingManager.SubscriptionListener,
    InAppBillingManager.InAppListener {

    private var billingHelper: SubscriptionBillingManager? = null
    private var adHelper: InAppBillingManager? = null

    private var prefs: PrefsManager? = null
    private var adIds: AdIdStore? = null

    val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    private var handler: Handler? = null
    private var loaderRunnable: Runnable? = null
    /**
     * Assigned only in requestConsent; the MobileAds callback in initAds dereferences it with !!,
     * so initAds depends on requestConsent having run first.
     */
    private var app: ENDMy_App? = null
    private var consentInformation: ConsentInformation? = null

    /**
     * Starts empty and is replaced asynchronously by loadRecentRemotes, so if navigateNext runs
     * before the query returns it sees an empty list and takes the ENDStartRemoteActivity branch.
     */
    private var recentRemotes: List<*> = mutableListOf<Any>()
    /**
     * Set on the first initAds call so that MobileAds.initialize runs at most once, even when
     * initAds is reached from both the synchronous check and the consent callback.
     */
    private val adsInitStarted = AtomicBoolean(false)
    /**
     * Read on each scheduleLoaderTimer call: 3000 ms when offline or purchased, 6000 ms otherwise.
     */
    private var loaderDelayMs: Int = 6000
    /**
     * True from scheduleLoaderTimer until the runnable fires or cancelLoaderTimer runs, and used
     * by onStop to tell whether a timer is pending.
     */
    private var loaderScheduled = false
    private var loaderResumeOnStart = false

    val loadingMessages = listOf("Loading...", "Initializing...", "Starting up...")
    /**
     * Cycles 0, 1, 2, 0 over loadingMessages and is never reset, so a later animation run
     * continues from where the earlier one stopped.
     */
    var loadingIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // prefs must be set before requestConsent, which uses prefs!!, and before the remote
        // config listener writes into it.
        prefs = PrefsManager.getInstance(this)
        adIds = AdIdStore.getInstance(this)
        prefs?.setSuccessDialog(false)

        AppUtils2.logNavigationEvent("splash_screen", "user_on_splash_screen")
        fetchRemoteConfig()

        // Offline, no consent request and no timer are started; the start button is the only way
        // forward.
        if (!AppUtils.isNetworkConnected(this)) {
            loaderDelayMs = 3000
            binding.loadingProgress.visibility = View.GONE
            binding.loadingText.visibility = View.GONE
            binding.initialView.visibility = View.GONE
            binding.startButton.visibility = View.VISIBLE
        } else {
            // Purchased users skip the consent flow and initAds; their loader timer is started
            // below, once the handler exists.
            if (prefs?.getAppPurchased() == true || prefs?.getAppPurchasedForever() == true) {
                loaderDelayMs = 3000
            } else {
                loaderDelayMs = 6000
                requestConsent()
            }
        }

        billingHelper = SubscriptionBillingManager(this, this)
        adHelper = InAppBillingManager(this, this)

        // If requestConsent reached initAds synchronously above, handler and loaderRunnable were
        // still null then, so that scheduleLoaderTimer posted nothing and only set
        // loaderScheduled.
        handler = Handler()
        // Runs once the loader delay has elapsed
        loaderRunnable = Runnable {
            loaderScheduled = false
            AnalyticsHelper.logEvent(this, "splash_screen_loader_completed_user_next")
            proceedToNext()
        }

        // Repeats the network and purchase test from above, because scheduling needs the handler
        // and runnable created just before.
        if (AppUtils.isNetworkConnected(this) && (prefs?.getAppPurchased() == true || prefs?.getAppPurchasedForever() == true)) scheduleLoaderTimer()

        AnalyticsHelper.logEvent(this, "splash_screen_opened")
        loadRecentRemotes()

        // Navigation runs whatever the interstitial reports, since onResult ignores success.
        binding.startButton.setOnClickListener {
            InterstitialManager
                .getInstance()
                .showSecondAd(this@ENDSplash, object : InterstitialManager.InterstitialCallback {
                    override fun onResult(success: Boolean) {
                        navigateNext()
                    }
                })
        }
    }

    /**
     * A minimum fetch interval of 0 requests fresh values on each launch; the result arrives
     * asynchronously, and on failure prefs and adIds keep their earlier values. Each key is copied
     * as-is, with getLong values narrowed to Int.
     */
    fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                prefs?.setFirebaseAdCounter(remoteConfig.getLong("firebaseAdCounterNew").toInt())
                prefs?.setAdShow123(remoteConfig.getBoolean("isAdShow"))
                prefs?.setOnBoardingAdShow(remoteConfig.getBoolean("isOnBoardingAdShow"))
                prefs?.setSplashAdShow(remoteConfig.getBoolean("isSplashAdShow"))
                prefs?.setBannerAdShow(remoteConfig.getBoolean("isBannerAdShow"))
                prefs?.setFirebaseUserActionCounter(remoteConfig.getLong("setUserActionCounter").toInt())
                prefs?.setFirebaseOpenAppAdCounter(remoteConfig.getLong("numberOfOpenAppAds").toInt())
                prefs?.setOnAppOpenShowAd(remoteConfig.getBoolean("isOpenAppAdShow"))
                prefs?.setSplashOpenAdShow(remoteConfig.getBoolean("isSplashOpenAdActive"))
                prefs?.setThemeFree(remoteConfig.getBoolean("isThemeFree"))
                prefs?.setAddRemoteShowAd(remoteConfig.getBoolean("isAddRemoteAdShow"))
                prefs?.setNativeShowAd(remoteConfig.getBoolean("isNativeAdShow"))
                prefs?.setSplashProScreen(remoteConfig.getLong("splash_pro_screen").toInt())
                prefs?.setAppProScreen(remoteConfig.getLong("app_pro_screen").toInt())
                prefs?.setRemoteKeysInterstital(remoteConfig.getLong("afterRemoteKeysClickInterstitial").toInt())
                prefs?.setRemoteBannerShow(remoteConfig.getBoolean("IsRemoteBannerShow"))
                prefs?.setDiscoveryInterstitial(remoteConfig.getBoolean("dicoveryBackPressInterstitial"))
                prefs?.setSplashInterstital(remoteConfig.getBoolean("splashInterstitialOn"))
                prefs?.setDiscountedPremium(remoteConfig.getBoolean("isDisocuntedPremiumDialogShow"))
                prefs?.setOnboardingFirstScreenAdShow(remoteConfig.getBoolean("IsOnboardingFirstScreenAdShow"))
                prefs?.setOnboardingFullScreenNativeOnOff(remoteConfig.getBoolean("isOnboardingFullScreenNative_ON_OFF"))
                prefs?.setOnboardingSecondScreenAdShow(remoteConfig.getBoolean("IsOnboardingSecondScreenAdShow"))
                prefs?.setOnboardingThirdScreenAdShow(remoteConfig.getBoolean("IsOnboardingThirdScreenAdShow"))
                prefs?.setTabRemoteButtonAdShow(remoteConfig.getBoolean("IsTabRemoteButtonAdShow"))
                prefs?.setTabMirrorButtonAdShow(remoteConfig.getBoolean("IsTabMirrorButtonAdShow"))
                prefs?.setTabThemeTabButtonAdShow(remoteConfig.getBoolean("IsTabThemeButtonAdShow"))
                prefs?.setTabRecentButtonAdShow(remoteConfig.getBoolean("IsTabRecentButtonAdShow"))
                prefs?.setTabSettingsButtonAdShow(remoteConfig.getBoolean("IsTabSettingsButtonAdShow"))
                adIds?.setNativeAdId(remoteConfig.getString("ad_id_native"))
                adIds?.setNativeMediumAdId(remoteConfig.getString("ad_id_native_medium"))
                adIds?.setNativeLargeAdId(remoteConfig.getString("ad_id_native_large"))
                adIds?.setNativeFullScreenAdId(remoteConfig.getString("ad_id_native_full_screen"))
                adIds?.setBannerAdId(remoteConfig.getString("ad_id_banner"))
                adIds?.setCollapsibleBannerAdId(remoteConfig.getString("ad_id_collapsible_banner"))
                adIds?.setInterstitialAdId(remoteConfig.getString("ad_id_interstitial"))
                adIds?.setInterstitialSplashAdId(remoteConfig.getString("ad_id_interstitial_splash"))
                adIds?.setOpenAppAdId(remoteConfig.getString("ad_id_open_app"))
                adIds?.setOpenAppSplashAdId(remoteConfig.getString("ad_id_open_app_splash"))
                adIds?.setRewardedAdId(remoteConfig.getString("ad_id_rewarded"))
                adIds?.setRewardedInterstitialAdId(remoteConfig.getString("ad_id_rewarded_interstitial"))
            }
        }
    }

    /**
     * Starts ad loading through the app's adManager and sets the user action counter to 5 before
     * consent is known. requestConsentInfoUpdate answers asynchronously, while the check at the
     * end reads the consent state already stored on the device. So a returning user can reach
     * initAds twice: once right away and again from the callback.
     */
    fun requestConsent() {
        app = ENDMy_App.getInstance()
        app?.adManager?.loadAds()
        prefs!!.setUserActionCounter(5)
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation?.requestConsentInfoUpdate(
            this,
            params,
            {
                // formError is ignored; if ads still cannot be requested after the form, the
                // start button is shown instead of calling initAds.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    if (consentInformation?.canRequestAds() == true) {
                        initAds()
                    } else {
                        binding.loadingProgress.visibility = View.GONE
                        binding.loadingText.visibility = View.GONE
                        binding.initialView.visibility = View.GONE
                        binding.startButton.visibility = View.VISIBLE
                    }
                }
            },
            { requestConsentError ->
                val str = String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message)
                Log.w("Gdpr", str)
                initAds()
            }
        )
        // This synchronous check uses consent stored from an earlier session; on a first launch it
        // is normally false until the callback above runs.
        if (consentInformation?.canRequestAds() == true) {
            initAds()
        }
    }

    /**
     * Each call shows the loader UI, restarts the countdown from zero and starts a new message
     * animation. Cancelling before scheduling keeps at most one loaderRunnable posted when initAds
     * is reached twice.
     */
    fun initAds() {
        binding.loadingProgress.visibility = View.VISIBLE
        binding.loadingText.visibility = View.VISIBLE
        binding.initialView.visibility = View.GONE
        binding.startButton.visibility = View.GONE
        cancelLoaderTimer()
        scheduleLoaderTimer()
        startLoadingAnimation()
        // MobileAds is initialized only once
        if (adsInitStarted.getAndSet(true)) return
        MobileAds.initialize(this) {
            // The callback runs after MobileAds finishes initializing, and relies on app being set
            // by requestConsent.
            app!!.adManager!!.onAdsInitialized(this)
        }
    }

    /**
     * Runs on a CoroutineScope that is not tied to the activity lifecycle. It loops once per
     * message, three times, showing the next text every 1200 ms. For example, from index 0 it
     * shows Loading..., Initializing... and Starting up... over about 3.6 s, and then cancels its
     * own scope. The Job is kept in the text view's tag.
     */
    fun startLoadingAnimation() {
        CoroutineScope(Dispatchers.Main).launch {
            loadingMessages.forEach { _ ->
                binding.loadingText.text = loadingMessages[loadingIndex]
                loadingIndex = (loadingIndex + 1) % loadingMessages.size
                delay(1200L)
            }
            cancel()
        }.also { binding.loadingText.tag = it }
    }

    /**
     * postDelayed does not remove an earlier post, so callers that may already have one pending
     * call cancelLoaderTimer first, as initAds does.
     */
    fun scheduleLoaderTimer() {
        loaderRunnable?.let { handler?.postDelayed(it, loaderDelayMs.toLong()) }
        loaderScheduled = true
    }

    /**
     * Removing a runnable that is not queued does nothing, so onStop and onDestroy can call this
     * at any time.
     */
    private fun cancelLoaderTimer() {
        loaderRunnable?.let { handler?.removeCallbacks(it) }
        loaderScheduled = false
    }

    /**
     * With the splash open ad enabled, the timer is removed so nothing else navigates while the ad
     * runs. The first callback navigates only when it reports false, and the second navigates in
     * both cases. With the ad disabled, the loader is hidden and the user must press start.
     */
    fun proceedToNext() {
        if (prefs!!.getSplashOpenAdShow()) {
            cancelLoaderTimer()
            AppOpenSplash().showSplashAd(
                this@ENDSplash, prefs!!, adIds!!,
                { if (!it) navigateNext() },
                { startRequestInProgress ->
                    if (startRequestInProgress) {
                        navigateNext()
                    } else {
                        navigateNext()
                    }
                }
            )
        } else {
            binding.loadingProgress.visibility = View.GONE
            binding.loadingText.visibility = View.GONE
            binding.startButton.visibility = View.VISIBLE
        }
    }

    /**
     * Choice of screen: first install and not purchased goes to ENDInstructionActivity with
     * isFromSplash. First install and purchased goes to ENDStartRemoteActivity with isFromSplash
     * when there are no recent remotes, and to RecentRemotesActivity otherwise. Not first install
     * and not purchased always goes to ENDStartRemoteActivity without the extra. Every path
     * finishes the splash.
     */
    fun navigateNext() {
        AppUtils2.logNavigationEvent("splash_screen", "user_click_start_button")
        if (prefs!!.getIsAppInstalledFirst()) {
            if (!prefs!!.getAppPurchased() && !prefs!!.getAppPurchasedForever()) {
                startActivity(
                    Intent(this, ENDInstructionActivity::class.java)
                        .putExtra("isFromSplash", true)
                )
                finish()
                return
            }
            if (recentRemotes.isEmpty()) {
                startActivity(
                    Intent(this, ENDStartRemoteActivity::class.java)
                        .putExtra("isFromSplash", true)
                )
            } else {
                startActivity(Intent(this, RecentRemotesActivity::class.java))
            }
        } else {
            if (!prefs!!.getAppPurchased() && !prefs!!.getAppPurchasedForever()) {
                startActivity(Intent(this, ENDStartRemoteActivity::class.java))
                finish()
                return
            }
            if (recentRemotes.isEmpty()) {
                startActivity(Intent(this, ENDStartRemoteActivity::class.java))
            } else {
                startActivity(Intent(this, RecentRemotesActivity::class.java))
            }
        }
        finish()
    }

    /**
     * The DAO query runs on the IO dispatcher, and the result is assigned back on the main thread.
     * Because lifecycleScope is used, the assignment is dropped if the activity is destroyed
     * first.
     */
    fun loadRecentRemotes() {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                DatabaseClient.getInstance(this@ENDSplash).getAppDatabase().recentRemoteDao().getAll()
            }
            recentRemotes = list
        }
    }

    /**
     * Back never closes the splash directly; only the exit button in the sheet finishes it.
     */
    override fun onBackPressed() {
        showExitSheet()
    }

    /**
     * The click listeners are set again on each back press, replacing the earlier ones, so
     * repeated presses do not stack handlers.
     */
    private fun showExitSheet() {
        binding.exitSheet.visibility = View.VISIBLE
        binding.exitSheet.animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_exit)
        binding.closeExitSheetButton.setOnClickListener {
            AppUtils2.logNavigationEvent("splash_screen", "user_click_exit_sheet_close_button")
            binding.exitSheet.visibility = View.GONE
        }
        binding.exitButton.setOnClickListener {
            AppUtils2.logNavigationEvent("splash_screen", "user_click_exit_sheet_exit_button")
            finish()
        }
    }

    /**
     * Removes a pending loaderRunnable so it cannot start navigation after the activity is gone.
     */
    override fun onDestroy() {
        cancelLoaderTimer()
        super.onDestroy()
    }

    /**
     * These billing callbacks only write flags into prefs; onCreate and navigateNext read
     * getAppPurchased and getAppPurchasedForever later to choose delays and destinations.
     */
    override fun onPurchaseSuccess() {
        prefs!!.setAppPurchased(true)
    }

    override fun onLifetimeUnlocked() {
        prefs!!.setAppPurchasedForever(false)
    }

    override fun onLifetimeLocked() {
        prefs!!.setAppPurchasedForever(true)
    }

    override fun onSubscriptionsRestored() {
        prefs!!.setAppPurchased(false)
        prefs!!.setSuccessDialog(false)
    }

    override fun onSkuDetailsLoaded(mainSku: SkuDetails) {
        // Stores the price only if something other than spaces and control characters is left
        // after trimming.
        if (mainSku.price.trim { it <= ' ' }.isNotEmpty()) {
            prefs!!.setLifeTimePrice(mainSku.price)
        }
    }

    override fun onFirstSkuDetails(mainSku: SkuDetails) {
        // This check skips trimming, so a price of only spaces would still be stored as the weekly
        // price.
        if (mainSku.price.isNotEmpty()) {
            prefs!!.setWeeklyPrice(mainSku.price)
        }
    }

    override fun onSecondSkuDetails(mainSku: SkuDetails) {
        if (mainSku.price.trim { it <= ' ' }.isNotEmpty()) {
            prefs!!.setMonthlyPrice(mainSku.price)
        }
    }

    override fun onThirdSkuDetails(mainSku: SkuDetails) {
        if (mainSku.price.trim { it <= ' ' }.isNotEmpty()) {
            prefs!!.setAnnuallyPrice(mainSku.price)
        }
    }

    override fun onFourthSkuDetails(mainSku: SkuDetails) {
        if (mainSku.price.trim { it <= ' ' }.isNotEmpty()) {
            prefs!!.setAnnuallyOfferPrice(mainSku.price)
        }
    }

    /**
     * Asks Play for update info and starts a flexible update flow with request code 1001 when one
     * is available and allowed.
     */
    fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this,
                            1001
                        )
                    } catch (e: IntentSender.SendIntentException) {
                    }
                }
            }
            .addOnFailureListener { }
            .addOnSuccessListener { }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the splash checks for updates again.
        checkAppUpdate()
    }

    /**
     * Removing the timer on stop keeps a backgrounded splash from navigating; onStart schedules
     * it again if it was pending.
     */
    override fun onStop() {
        // The pending state must be read first, because cancelLoaderTimer clears loaderScheduled.
        loaderResumeOnStart = loaderScheduled
        cancelLoaderTimer()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag first keeps a later onStart from posting a second runnable; the repost
        // uses the full loaderDelayMs again.
        if (loaderResumeOnStart) {
            loaderResumeOnStart = false
            scheduleLoaderTimer()
        }
    }
}
