/*
 * Runs a paywall screen with a looping intro video, plan buttons that start subscription
 * purchases, and price and discount labels built from prices saved in PrefsManager. onCreate sets
 * up the helpers, the player, click handlers and labels, then shows the close button after a
 * delay. The billing managers report SkuDetails through listener callbacks that fill the sku
 * fields, and the click handlers read those fields later. Purchase flags are written to
 * PrefsManager from the callbacks and from BillingManager's live state, which also closes the
 * screen after a successful purchase. Video position and play state are saved and restored across
 * lifecycle steps, with the hooks chosen by SDK level 23.
 */
package com.er.universal.remote.control.all.tv.ENDInappScreens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import billing.InAppBillingManager
import billing.SubscriptionBillingManager
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.R
import databinding.ActivityFirstPremiumVideoBinding
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.BillingManager
import app.support.PrefsManager
import app.support.PurchaseEvent

/**
 * Registers itself as listener for both billing managers, so product details and purchase results
 * arrive here as callbacks.
 */
class FirstPremiumVideoScreen : AppCompatActivity(),
        SubscriptionBillingManager.SubscriptionListener,
        InAppBillingManager.InAppListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view reference
     * after that goes through this same instance.
     */
    private val binding by lazy { inflateBinding(this) }
    private var prefs: PrefsManager? = null
    private var billingManager: SubscriptionBillingManager? = null
    private var skuHelper: InAppBillingManager? = null
    /**
     * These five stay null until the matching sku callback fires; a plan click before then only
     * shows the "Something went wrong" toast.
     */
    private var monthlySku: SkuDetails? = null
    private var weeklySku: SkuDetails? = null
    private var yearlySku: SkuDetails? = null
    private var trialSku: SkuDetails? = null
    private var lifetimeSku: SkuDetails? = null
    /**
     * Saved when the screen stops or pauses and restored when it starts or resumes. The true
     * default makes the video play on the first start.
     */
    private var playbackPosition: Long = 0
    private var player: ExoPlayer? = null
    private var playWhenReady = true

    /**
     * Left empty, so the back button does nothing here; the screen closes only through btnCancel,
     * btnClose or a successful purchase.
     */
    override fun onBackPressed() {

    }

    private fun inflateBinding(kosClassFirst: FirstPremiumVideoScreen): ActivityFirstPremiumVideoBinding {

        return ActivityFirstPremiumVideoBinding.inflate(kosClassFirst.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_on_first_pro_screen")
        // Must run before the label, price and click setup below, since those read prefs and
        // billingManager.
        initManagers()
        initPlayer()
        setupPlanClicks()
        updatePlanLabels()
        setupDismissClicks()
        bindPrices()
        // Posted on the main looper, so btnClose appears 2000 ms after creation.
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseButton(this)
        }, 2000L)

        // The observer is bound to this activity's lifecycle. Only an event whose value matches
        // PURCHASED_SUCCESSFULLY marks the app as purchased and closes the screen.
        BillingManager.getLiveState().observe(this, object : Observer<PurchaseEvent?> {
            override fun onChanged(purchaseEvent: PurchaseEvent?) {
                if (Regex(PurchaseEvent.PURCHASED_SUCCESSFULLY.value).matches(purchaseEvent?.value!!)) {
                    if (prefs != null) {
                        prefs!!.appPurchased = true
                    }
                    finish()
                }
            }
        })
        AnalyticsHelper.logEvent(this, "first_premium_screen_opened")
    }

    /**
     * btnCancel closes the screen at once. btnPrimary buys the sku from the fourth callback, using
     * the same guard as the plan buttons.
     */
    private fun setupDismissClicks() {
        binding.btnCancel.setOnClickListener { v ->
            finish()
            AnalyticsHelper.logEvent(this, "first_premium_screen_cancel_clicked")
        }
        binding.btnPrimary.setOnClickListener({
            // A purchase starts only when billing reports ready and the sku has arrived; each
            // failing case shows the same toast.
            if (billingManager != null && billingManager!!.isBillingReady) {
                if (trialSku != null) {
                    billingManager!!.launchPurchase(
                        trialSku,
                        "weekly_plan_clicked",
                        "first_pro_screen",
                        1
                    )
                } else {

                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {

                AppUtils.showToast(this, "Something went wrong")
            }

        })
    }


    /**
     * Called by a billing manager after a purchase. It is guarded because prefs is only assigned
     * in initManagers.
     */
    override fun onPurchaseSuccess() {

        if (prefs != null) {
            prefs!!.appPurchased = true
        }
    }

    /**
     * Clears the subscription flag, the reverse of onPurchaseSuccess.
     */
    override fun onSubscriptionsRestored() {

        if (prefs != null) {
            prefs!!.appPurchased = false
        }
    }

    /**
     * Sets the lifetime flag, which is kept apart from the subscription flag.
     */
    override fun onLifetimeLocked() {

        if (prefs != null) {
            prefs!!.appPurchasedForever = true
        }
    }

    /**
     * Clears the lifetime flag that onLifetimeLocked sets.
     */
    override fun onLifetimeUnlocked() {

        if (prefs != null) {
            prefs!!.appPurchasedForever = false
        }
    }

    /**
     * On SDK 23 and below, state is saved here and restored in onResume. Above 23, onStop and
     * onStart do the same work, so exactly one save/restore pair runs for each device.
     */
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            playbackPosition = player?.currentPosition ?: 0
            playWhenReady = player?.playWhenReady ?: false
            player?.playWhenReady = false
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            playbackPosition = player?.currentPosition ?: 0
            playWhenReady = player?.playWhenReady ?: false
            player?.playWhenReady = false
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            player?.seekTo(playbackPosition)
            player?.playWhenReady = playWhenReady
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            player?.seekTo(playbackPosition)
            player?.playWhenReady = playWhenReady
        }
    }

    /**
     * Frees the player's resources. The field still points to the released player afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    /**
     * Both billing managers get this activity as context and as listener; their sku and purchase
     * callbacks come later.
     */
    private fun initManagers() {
        prefs = PrefsManager.getInstance(this)
        billingManager = SubscriptionBillingManager(this, this)
        skuHelper = InAppBillingManager(this, this)

    }

    /**
     * The three plan buttons share one pattern. Each checks that billing is ready and its sku is
     * loaded, logs the click, and launches the purchase. The analytics event is logged only when
     * billing is ready, even if the sku is still missing.
     */
    private fun setupPlanClicks() {
        binding.btnWeekly.setOnClickListener {
            if (billingManager != null && billingManager!!.isBillingReady) {
                if (weeklySku != null) {
                    AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_weekly_button")
                    billingManager!!.launchPurchase(
                        weeklySku,
                        "weekly_plan_clicked",
                        "first_pro_screen",
                        1
                    )
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }
                AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_weekly_btn_clicked")
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        }

        binding.btnMonthly.setOnClickListener {
            if (billingManager != null && billingManager!!.isBillingReady) {
                if (monthlySku != null) {
                    AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_monthly_button")
                    billingManager!!.launchPurchase(
                        monthlySku,
                        "weekly_plan_clicked",
                        "first_pro_screen",
                        1
                    )
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }
                AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_monthly_btn_clicked")
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        }

        binding.btnAnnual.setOnClickListener {
            if (billingManager != null && billingManager!!.isBillingReady) {
                if (yearlySku != null) {
                    AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_annually_button")
                    billingManager!!.launchPurchase(
                        yearlySku,
                        "weekly_plan_clicked",
                        "first_pro_screen",
                        1
                    )
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }
                AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_annually_btn_clicked")
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        }
        // When discountedPremium is set, the first tap hides the close button and slides the promo
        // view in, and only if it is still GONE. Otherwise the tap just closes the screen.
        binding.btnClose.setOnClickListener {
            if (prefs?.discountedPremium == true) {
                binding.btnClose.visibility = View.GONE
                if (binding.viewPromo.visibility == View.GONE) {
                    binding.viewPromo.visibility = View.VISIBLE
                    binding.viewPromo.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            R.anim.slide_up
                        )
                    )
                }
                AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_close_button")
                AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_cancel_btn_clicked")
            } else {
                finish()
            }

        }

        // Privacy and terms both open ENDPrivacyPolicy, passing the page in the "url_link" extra
        // and the screen title in "act_title".
        binding.tvPrivacy.setOnClickListener {
            AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_privacy_button")
            val intent = Intent(this, com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy::class.java)
            intent.putExtra("url_link", "https://tvapp.example/privacy_policy.html")
            intent.putExtra("act_title", "Privacy Policy")
            startActivity(intent)
            AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_privacy_clicked")
        }
        binding.tvTerms.setOnClickListener {
            AppUtils2.logGoogleBillingEvent("first_pro_screen", "user_click_terms_and_condition_button")
            val intent = Intent(this, com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy::class.java)
            intent.putExtra("url_link", "https://tvapp.example/terms_of_use.html")
            intent.putExtra("act_title", "Terms of Use")
            startActivity(intent)
            AnalyticsHelper.logEvent(this@FirstPremiumVideoScreen, "first_premium_terms_clicked")
        }
    }


    /**
     * Plays the bundled raw video through an android.resource URI made from the package name and
     * resource id. REPEAT_MODE_ALL makes it loop. prepare() only buffers; playback starts when
     * onStart or onResume sets playWhenReady.
     */
    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player

        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.introvid)
        val mediaItem = MediaItem.fromUri(uri)

        player?.setMediaItem(mediaItem)
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.prepare()

    }

    /**
     * A plan label is replaced only when its saved price is non-empty, so the layout's default
     * text stays otherwise. The two discount lines are always computed from the saved prices.
     */
    private fun updatePlanLabels() {
        if (prefs?.weeklyPrice?.length ?: 0 > 0) {
            binding.tvWeeklyLabel.text = "${prefs?.weeklyPrice}/week"
        }

        if (prefs?.monthlyPrice?.length ?: 0 > 0) {
            binding.tvMonthlyLabel.text = "${prefs?.monthlyPrice}/month"
        }

        if (prefs?.annuallyPrice?.length ?: 0 > 0) {
            binding.tvYearlyLabel.text = "${prefs?.annuallyPrice}/year"
        }


        binding.tvMonthlyDiscount.text = calculateMonthlyDiscount(prefs?.weeklyPrice!!, prefs?.monthlyPrice!!)
        binding.tvYearlyDiscount.text = calculateYearlyDiscount(prefs?.monthlyPrice!!,prefs?.annuallyPrice!!)
    }
    /**
     * Strips every non-digit and compares four weekly payments with one monthly price. Both
     * strings need the same number of decimal places. Example: "$2.99" gives 299, times 4 is 1196;
     * "$7.99" gives 799; (1196-799)*100/1196 = 33 with integer division, giving "33 %off". No
     * digits, or a weekly value of 0, ends in a catch and returns "%ooff".
     */
    private fun calculateMonthlyDiscount(weeklyPrice: String, discountedPrice: String): String {
        try {
            val dummyPrice = weeklyPrice.replace(
                Regex("[^0-9]"),
                ""
            ).toInt() * 4 //aproxiamte 30 days
            val realPrice =
                discountedPrice.replace(Regex("[^0-9]"), "").toInt()
            val finalResult = ((dummyPrice - realPrice) * 100) / dummyPrice
            Log.d("TAG", "calculateDiscount: finalResult $finalResult")
            return "$finalResult %off"
        } catch (e: NumberFormatException) {
            Log.d("TAG", "calculateDiscount: NumberFormatException " + e.message)
            return "%ooff"
        } catch (e: IndexOutOfBoundsException) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%ooff"
        } catch (e: Exception) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%ooff"
        }
    }
    /**
     * Same digit stripping with no multiplier, giving the percent saved from original to
     * discounted. Example: "$59.99" gives 5999, "$29.99" gives 2999; 300000/5999 = 50, giving "50
     * %". Any failure returns "%".
     */
    private fun calculateDiscountPercent(originalPrice: String, discountedPrice: String): String {
        try {
            val dummyPrice =
                originalPrice.replace(Regex("[^0-9]"), "").toInt()
            val realPrice =
                discountedPrice.replace(Regex("[^0-9]"), "").toInt()
            val finalResult = ((dummyPrice - realPrice) * 100) / dummyPrice
            Log.d("TAG", "calculateDiscount: finalResult $finalResult")

            return "$finalResult %"

        } catch (e: NumberFormatException) {
            Log.d("TAG", "calculateDiscount: NumberFormatException " + e.message)
            return "%"
        } catch (e: IndexOutOfBoundsException) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%"
        } catch (e: Exception) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%"
        }
    }
    /**
     * Compares twelve monthly payments with one annual price. Example: 799*12 = 9588 against 5999
     * gives 358900/9588 = 37, so "37 %off". Failures return "%ooff".
     */
    private fun calculateYearlyDiscount(monthlyPrice: String, discountedPrice: String): String {
        try {
            val dummyPrice = monthlyPrice.replace(
                Regex("[^0-9]"),
                ""
            ).toInt() * 12
            val realPrice =
                discountedPrice.replace(Regex("[^0-9]"), "").toInt()
            val finalResult = ((dummyPrice - realPrice) * 100) / dummyPrice
            Log.d("TAG", "calculateDiscount: finalResult $finalResult")
            return "$finalResult %off"
        } catch (e: NumberFormatException) {
            Log.d("TAG", "calculateDiscount: NumberFormatException " + e.message)
            return "%ooff"
        } catch (e: IndexOutOfBoundsException) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%ooff"
        } catch (e: Exception) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            return "%ooff"
        }
    }
    /**
     * The offer price label changes only when an offer price is saved. The save text and percent
     * label run the same discount calculation twice on the annual and offer prices. The footer
     * fills the purchase_highlights string with the annual, monthly and weekly prices.
     */
    private fun bindPrices() {
        if (prefs != null) {
            if (!prefs!!.annuallyOfferPrice.isNullOrEmpty()) {
                binding.tvOfferPrice.text =  prefs?.annuallyOfferPrice
            }
        }
        binding.tvYearlySave.text = "Save ${calculateDiscountPercent(prefs?.annuallyPrice!!, prefs?.annuallyOfferPrice!!)} on Yearly Plan ${prefs?.annuallyPrice}"
        binding.tvYearlyPercent.text = "${calculateDiscountPercent(prefs?.annuallyPrice!!, prefs?.annuallyOfferPrice!!)}"
        binding.tvFooter.text = getString(R.string.purchase_highlights, prefs?.annuallyPrice, prefs?.monthlyPrice, prefs?.weeklyPrice)
    }

    /**
     * Reaches the binding through the passed activity rather than this.
     */
    private fun showCloseButton(kosClassFirst: FirstPremiumVideoScreen) {
        kosClassFirst.binding.btnClose.visibility = View.VISIBLE
    }

    /**
     * Stores the lifetime product; no button on this screen reads it.
     */
    override fun onSkuDetailsLoaded(mainSku: SkuDetails) {
        lifetimeSku = mainSku
    }

    /**
     * The first to fourth callbacks fill weekly, monthly, yearly and trial in that order;
     * btnPrimary buys the fourth.
     */
    override fun onFirstSkuDetails(mainSku: SkuDetails) {
        weeklySku = mainSku
    }

    override fun onSecondSkuDetails(mainSku: SkuDetails) {
        monthlySku = mainSku
    }

    override fun onThirdSkuDetails(mainSku: SkuDetails) {
        yearlySku = mainSku
    }

    override fun onFourthSkuDetails(mainSku: SkuDetails) {
        trialSku = mainSku
    }

}
