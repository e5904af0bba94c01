/*
 * Shows a paywall with yearly, monthly and weekly subscription cards, an ExoPlayer view playing a
 * raw resource, and a discount dialog that can appear when the screen is closed. onCreate reads
 * the isFromSplash extra, creates the preference store and two billing managers with this activity
 * as their listener, fills the price labels from stored prices and binds the clicks. The SKU
 * callbacks fill the SkuDetails fields, which the companion's click handlers read before launching
 * a purchase. Until a SKU arrives or billing is ready, a tap on that plan shows a toast instead.
 * selectedPlan is shared between the card taps and the blinking buy button, and a purchase success
 * event from BillingManager's live state marks the app purchased and closes the screen.
 */
package com.er.universal.remote.control.all.tv.ENDInappScreens

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.ads.InterstitialManager
import app.binding.PlayerShimmerBinding
import billing.InAppBillingManager
import billing.SubscriptionBillingManager
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.R
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.BillingManager
import app.support.PrefsManager
import app.support.PurchaseEvent

class ThirdPremiumScreen : AppCompatActivity(), SubscriptionBillingManager.SubscriptionListener, InAppBillingManager.InAppListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view lookup in
     * this class and its companion goes through this one instance.
     */
    private val binding: PlayerShimmerBinding by lazy { inflateBinding(this) }
    /**
     * Created in initVideoPlayer and released in onDestroy; the null-safe calls keep the lifecycle
     * hooks harmless while it is still null.
     */
    private var player: ExoPlayer? = null
    /**
     * Position and play flag are saved when the screen leaves the foreground and restored when it
     * returns; the defaults 0 and true make the first start play from the beginning.
     */
    private var playbackPosition = 0L
    private var playWhenReady = true
    /**
     * Set in onCreate before updatePrices and updateSavingsLabels run, and updateSavingsLabels
     * dereferences it with !!.
     */
    private var premiumState: PrefsManager? = null
    /**
     * The click handlers launch purchases through this manager only after isBillingReady returns
     * true.
     */
    private var billingFlow: SubscriptionBillingManager? = null
    private var billingHelper: InAppBillingManager? = null

    /**
     * Filled by the first to fourth SKU callbacks (weekly, monthly, annual, discount) and by
     * onSkuDetailsLoaded (lifetime); each stays null until its callback arrives.
     */
    private var weeklySku: SkuDetails? = null
    private var monthlySku: SkuDetails? = null
    private var annualSku: SkuDetails? = null
    private var discountSku: SkuDetails? = null
    private var lifetimeSku: SkuDetails? = null

    /**
     * Read from the isFromSplash intent extra. Together with discountedPremium it decides whether
     * closing shows the discount dialog or finishes the screen.
     */
    private var isFromSplash = false
    /**
     * Plan bought by the buy button. It starts as Monthly and only the three card taps change it,
     * always to exactly Monthly, Yearly or Weekly, which onBuyClicked compares against.
     */
    private var selectedPlan = "Monthly"


    // Keeps the currency symbol of the price and appends the numeric part divided by 7
    private fun dailyPriceFrom(priceValue: String): String {
        return try {
            // Digits, dots, commas and whitespace are removed, so only currency signs or letters
            // remain. Commas are also dropped from the number below, so "1,299.00" reads as
            // 1299.00.
            val cleanPrice = priceValue.replace("[0-9.,\\s]".toRegex(), "")
            val numericPart = priceValue.replace("[^0-9.]".toRegex(), "").toDouble()
            val dailyAmount = numericPart / 7
            val formattedAmount = String.format("%.2f", dailyAmount)
            cleanPrice + formattedAmount
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Divides a monthly price by 4 to get a weekly figure, with the same symbol handling as
     * dailyPriceFrom. For "$9.99", 9.99 / 4 = 2.4975 is shown as "$2.50"; unparsable input yields
     * "0".
     */
    private fun weeklyPriceFrom(priceValue: String): String {
        return try {
            val cleanPrice = priceValue.replace("[0-9.,\\s]".toRegex(), "")
            val numericPart = priceValue.replace("[^0-9.]".toRegex(), "").toDouble()
            val weeklyAmount = numericPart / 4
            val formattedAmount = String.format("%.2f", weeklyAmount)
            cleanPrice + formattedAmount
        } catch (e: Exception) {
            "0"
        }
    }
    /**
     * Divides a yearly price by 52. For "$49.99" the result 0.9613… is shown as "$0.96"; on a
     * parse failure this returns the fixed text "$0.00" rather than "0".
     */
    private fun weeklyPriceFromYearly(priceValue: String): String {
        return try {
            val cleanPrice = priceValue.replace("[0-9.,\\s]".toRegex(), "")
            val numericPart = priceValue.replace("[^0-9.]".toRegex(), "").toDouble()
            val weeklyAmount = numericPart / 52
            val formattedAmount = String.format("%.2f", weeklyAmount)
            cleanPrice + formattedAmount
        } catch (e: Exception) {
            "$0.00"
        }
    }


    /**
     * Gives, in whole percent, how far the second price lies below the first. Every non-digit,
     * including the decimal point, is removed, so "$99.99" and "$49.99" become 9999 and 4999, and
     * 5000 * 100 / 9999 truncates to 50, giving "50 %". A digit-free or too-long string fails
     * toInt and a zero first price fails the division; both return "%".
     */
    private fun savingsPercent(monthlyPrice: String, yearlyPrice: String): String {
        return try {
            val monthly = monthlyPrice.replace("[^0-9]".toRegex(), "").toInt()
            val yearly = yearlyPrice.replace("[^0-9]".toRegex(), "").toInt()
            val savings = monthly - yearly
            val percent = (savings * 100 / monthly).toString() + " %"
            percent
        } catch (e: Exception) {
            "%"
        }
    }

    /**
     * The offer price replaces txtFirstMiddleRight only when it is non-empty. The savings labels are always
     * written, and fall back to "%" when a price cannot be parsed.
     */
    private fun updateSavingsLabels() {
        val yearlyOffer = premiumState?.annuallyOfferPrice
        if (!yearlyOffer.isNullOrEmpty()) binding.txtFirstMiddleRight.text = premiumState?.annuallyOfferPrice
        // Both labels pass the full annual price first and the offer price second. With 99.99 and
        // 49.99 this reads "Save 50 % on Yearly Plan" followed by the full price.
        binding.txtSecondMiddleRight2.text = "Save ${savingsPercent(premiumState!!.annuallyPrice, premiumState!!.annuallyOfferPrice)} on Yearly Plan ${premiumState!!.annuallyPrice}"

        binding.txtSecondMiddleRight.text = savingsPercent(premiumState!!.annuallyPrice, premiumState!!.annuallyOfferPrice);

    }

    /**
     * These are the buttons of the discount dialog, clMiddleRight: one finishes the screen and the
     * other buys the discount SKU.
     */
    private fun bindDiscountDialogButtons() {
        binding.ivFirstCircleBanner.setOnClickListener { onDiscountDialogCancel(this) }
        binding.clTopLeft.setOnClickListener { onDiscountBuyClicked(this) }
    }

    private fun initVideoPlayer() {
        // Attaches the new player to the layout's player view; the raw resource is addressed
        // through an android.resource URI built from the package name and resource id.
        player = ExoPlayer.Builder(this@ThirdPremiumScreen).build()
        binding.player.player = player

        val audioUri = Uri.parse("android.resource://$packageName/${R.raw.ad_void}")
        val mediaItem = MediaItem.fromUri(audioUri)

        player?.setMediaItem(mediaItem)
        player?.setRepeatMode(2)
        // prepare only loads the item. Playback begins when onStart or onResume sets playWhenReady
        // from the saved flag.
        player?.prepare()

    }

    /**
     * Each card's labels are overwritten only when its stored price is non-empty; otherwise the
     * layout's own text stays. The yearly card shows the full price plus a weekly figure (divided
     * by 52), the monthly card a weekly figure (divided by 4), and the weekly card a daily figure
     * (divided by 7).
     */
    fun updatePrices() {

        if (!premiumState?.annuallyPrice.isNullOrEmpty()){
            Log.d("Price", premiumState!!.annuallyPrice)
            binding.txtThirdTopRight.text = "then ${premiumState!!.annuallyPrice}/Year"
            binding.txtFourthTopRight.text = weeklyPriceFromYearly(premiumState!!.annuallyPrice) + "/Week"
        }

        if (!premiumState?.monthlyPrice.isNullOrEmpty()){
            binding.txtThirdTopRight2.text = premiumState!!.monthlyPrice.toString()
            binding.txtFourthTopRight2.text = weeklyPriceFrom(premiumState!!.monthlyPrice) + "/Week"
        }

        if (!premiumState?.weeklyPrice.isNullOrEmpty()){
            binding.txtThirdTopRight3.text = premiumState!!.weeklyPrice.toString()
            binding.txtFourthTopRight3.text = dailyPriceFrom(premiumState!!.weeklyPrice) + "/Day"
        }


        // The description is always rebuilt from all three stored prices, in weekly, monthly,
        // annual order, whether or not they are empty.
        val titleFormat = getString(
            R.string.gtcreen_pfive__payment_body_offer_replace,
            premiumState?.weeklyPrice,
            premiumState?.monthlyPrice,
            premiumState?.annuallyPrice
            )
        binding.descriptionText.text = titleFormat

    }



    /**
     * A card tap both selects a plan and immediately launches its purchase. The blinking
     * clTopRight button buys whichever plan was selected last. The close icon's listener is bound
     * here, and the delayed call in onCreate makes the icon visible.
     */
    fun bindClickListeners() {
        binding.clFooter.setOnClickListener { onYearlyClicked(this) }
        binding.clBottomLeft.setOnClickListener { onMonthlyClicked(this) }
        binding.clBottomRight.setOnClickListener { onWeeklyClicked(this) }
        val blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        binding.clTopRight.startAnimation(blinkAnimation);

        binding.clTopRight.setOnClickListener { onBuyClicked(this) }

        binding.txtLabel.setOnClickListener { openPrivacyPolicy(this) }
        binding.txtSubLabel.setOnClickListener { openTermsOfUse(this) }

        binding.ivSecondCircleBanner.setOnClickListener { onCloseClicked(this) }
    }


    /**
     * Monthly SKU, read by onMonthlyClicked and by the Monthly branch of onBuyClicked.
     */
    override fun onSecondSkuDetails(mainSku: SkuDetails) {
        monthlySku = mainSku;
    }

    /**
     * Discount SKU, bought only through the discount dialog's buy button.
     */
    override fun onFourthSkuDetails(mainSku: SkuDetails) {
        discountSku = mainSku;
    }

    /**
     * Marks the app as purchased. The live-state observer in onCreate does the same and also
     * closes the screen.
     */
    override fun onPurchaseSuccess() {
        premiumState?.setAppPurchased(true)
    }

    override fun onLifetimeUnlocked() {
        premiumState?.setAppPurchasedForever(false)
    }

    override fun onLifetimeLocked() {
        premiumState?.setAppPurchasedForever(true)
    }

    override fun onSkuDetailsLoaded(mainSku: SkuDetails) {
        lifetimeSku = mainSku;
    }

    /**
     * Callback for the interstitial requested on the first close tap. It ignores isLoaded, so
     * whether or not an ad appeared it follows the same rule as a later close. When the screen was
     * opened from the splash with discountedPremium set, it hides the close icon and slides up the
     * discount dialog; otherwise it logs and finishes. As a nested, not inner, class it reaches
     * the screen's private state through the companion helpers.
     */
    class CloseDialogListener(private val screen: ThirdPremiumScreen) : InterstitialManager.InterstitialCallback {
        override fun onResult(isLoaded: Boolean) {
            if (isFromSplashOf(screen) && premiumStateOf(screen)?.discountedPremium == true) {
                bindingOf(screen).ivSecondCircleBanner.visibility = View.GONE
                // The visibility check keeps a repeated close from replaying the animation and
                // logging the open event a second time.
                if (bindingOf(screen).clMiddleRight.visibility == View.GONE) {
                    bindingOf(screen).clMiddleRight.visibility = View.VISIBLE
                    bindingOf(screen).clMiddleRight.startAnimation(AnimationUtils.loadAnimation(screen, R.anim.modal_in_slide_up))
                    AnalyticsHelper.logEvent(screen, "third_premium_discount_dialog_opened")
                }
            } else {
                AnalyticsHelper.logEvent(screen, "third_premium_cancel_opened")
                screen.finish()
            }
        }
    }

    /**
     * The handlers take the screen as a parameter. Being in the companion object lets them read
     * the activity's private members, which they rely on throughout.
     */
    companion object {
        /**
         * Runs 2000 ms after onCreate. Back presses are ignored, so the screen has no close
         * control before then.
         */
        private fun showCloseButton(screen: ThirdPremiumScreen) {
            screen.binding.ivSecondCircleBanner.visibility = View.VISIBLE
        }

        /**
         * Selects the monthly card and launches its purchase at once. In each card handler the
         * tapped card gets the deselected_price background and the tcheck image, and the other two
         * get selected_price and tuncheck; the tapped card's texts turn grey_three and the rest
         * grey_two. Whatever the billing outcome, the tapped card is then passed to
         * disableViewBriefly and the analytics event is logged.
         */
        private fun onMonthlyClicked(screen: ThirdPremiumScreen) {
            screen.selectedPlan = "Monthly"
            screen.binding.clFooter.setBackgroundResource(R.drawable.selected_price)
            screen.binding.clBottomLeft.setBackgroundResource(R.drawable.deselected_price)
            screen.binding.clBottomRight.setBackgroundResource(R.drawable.selected_price)
            screen.binding.ivTwelfthCircleBanner.setImageResource(R.drawable.tuncheck)
            screen.binding.ivTwelfthCircleBanner2.setImageResource(R.drawable.tcheck)
            screen.binding.ivTwelfthCircleBanner3.setImageResource(R.drawable.tuncheck)
            screen.binding.txtFirstBadge.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFirstBadge2.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtThirdTopRight2.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtFourthTopRight2.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtSevenTopRight2.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtFirstBadge3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            // Shows a toast when billing is not ready or the SKU has not arrived; the new
            // selection still stands.
            if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                if (screen.monthlySku != null) {
                    AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_monthly_button")
                    screen.billingFlow!!.launchPurchase(screen.monthlySku!!,  "monthly_plan_clicked", "third_pro_screen", 1)
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
            } else {
                AppUtils.showToast(screen, "Something went wrong")
            }
            AppUtils2.disableViewBriefly(screen.binding.clBottomLeft)
            AnalyticsHelper.logEvent(screen, "third_premium_monthly_btn_clicked")
        }

        /**
         * Same pattern for the yearly card, clFooter, buying annualSku.
         */
        private fun onYearlyClicked(screen: ThirdPremiumScreen) {
            screen.selectedPlan = "Yearly"
            screen.binding.clFooter.setBackgroundResource(R.drawable.deselected_price)
            screen.binding.clBottomLeft.setBackgroundResource(R.drawable.selected_price)
            screen.binding.clBottomRight.setBackgroundResource(R.drawable.selected_price)
            screen.binding.ivTwelfthCircleBanner.setImageResource(R.drawable.tcheck)
            screen.binding.ivTwelfthCircleBanner2.setImageResource(R.drawable.tuncheck)
            screen.binding.ivTwelfthCircleBanner3.setImageResource(R.drawable.tuncheck)
            screen.binding.txtFirstBadge.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtThirdTopRight.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtFourthTopRight.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtSevenTopRight.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtFirstBadge2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFirstBadge3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight3.setTextColor(screen.resources.getColor(R.color.grey_two))
            if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                if (screen.annualSku != null) {
                    AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_annually_button")
                    screen.billingFlow!!.launchPurchase(screen.annualSku!!,  "annually_plan_clicked", "third_pro_screen", 1)
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
            } else {
                AppUtils.showToast(screen, "Something went wrong")
            }
            AppUtils2.disableViewBriefly(screen.binding.clFooter)
            AnalyticsHelper.logEvent(screen, "third_premium_yearly_btn_clicked")
        }

        /**
         * Same pattern for the weekly card, clBottomRight, buying weeklySku.
         */
        private fun onWeeklyClicked(screen: ThirdPremiumScreen) {
            screen.selectedPlan = "Weekly"
            screen.binding.clFooter.setBackgroundResource(R.drawable.selected_price)
            screen.binding.clBottomLeft.setBackgroundResource(R.drawable.selected_price)
            screen.binding.clBottomRight.setBackgroundResource(R.drawable.deselected_price)
            screen.binding.ivTwelfthCircleBanner.setImageResource(R.drawable.tuncheck)
            screen.binding.ivTwelfthCircleBanner2.setImageResource(R.drawable.tuncheck)
            screen.binding.ivTwelfthCircleBanner3.setImageResource(R.drawable.tcheck)
            screen.binding.txtFirstBadge.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFirstBadge2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtThirdTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFourthTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtSevenTopRight2.setTextColor(screen.resources.getColor(R.color.grey_two))
            screen.binding.txtFirstBadge3.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtThirdTopRight3.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtFourthTopRight3.setTextColor(screen.resources.getColor(R.color.grey_three))
            screen.binding.txtSevenTopRight3.setTextColor(screen.resources.getColor(R.color.grey_three))
            if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                if (screen.weeklySku != null) {
                    AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_on_third_pro_screen")
                    screen.billingFlow!!.launchPurchase(screen.weeklySku!!, "user_click_weekly_button", "third_pro_screen", 1)
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
            } else {
                AppUtils.showToast(screen, "Something went wrong")
            }
            AppUtils2.disableViewBriefly(screen.binding.clBottomRight)
            AnalyticsHelper.logEvent(screen, "third_premium_weekly_btn_clicked")
        }

        /**
         * Buys the plan stored in selectedPlan. Each branch checks billing readiness and its SKU
         * like the card handlers, but logs the billing event after launchPurchase returns. With no
         * card tapped yet, the Monthly branch runs because that is the default.
         */
        private fun onBuyClicked(screen: ThirdPremiumScreen) {
            if (screen.selectedPlan.matches("Yearly".toRegex())) {
                if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                    if (screen.annualSku != null) {
                        screen.billingFlow!!.launchPurchase(screen.annualSku!!,  "annually_plan_clicked", "third_pro_screen", 1)
                        AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_annually_button")
                    } else {
                        AppUtils.showToast(screen, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
                AnalyticsHelper.logEvent(screen, "third_premium_yearly_btn_clicked")
            } else if (screen.selectedPlan.matches("Monthly".toRegex())) {
                if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                    if (screen.monthlySku != null) {
                        screen.billingFlow!!.launchPurchase(screen.monthlySku!!, "monthly_plan_clicked", "third_pro_screen", 1)
                        AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_monthly_button")
                    } else {
                        AppUtils.showToast(screen, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
                AnalyticsHelper.logEvent(screen, "third_premium_monthly_btn_clicked")
            } else if (screen.selectedPlan.matches("Weekly".toRegex())) {
                if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                    if (screen.weeklySku != null) {
                        screen.billingFlow!!.launchPurchase(screen.weeklySku!!, "weekly_plan_clicked", "third_pro_screen", 1)
                        AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_weekly_button")
                    } else {
                        AppUtils.showToast(screen, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
                AnalyticsHelper.logEvent(screen, "third_premium_weekly_btn_clicked")
            }
            // The buy button goes to disableViewBriefly whichever branch ran.
            AppUtils2.disableViewBriefly(screen.binding.clTopRight)
        }


        /**
         * While proFirstShow is set, the decision is deferred to CloseDialogListener after an
         * interstitial request; otherwise the same rule is applied at once. The flag is cleared on
         * the way out, possibly before the interstitial's callback arrives, which sends later
         * closes down the direct path.
         */
        private fun onCloseClicked(screen: ThirdPremiumScreen) {
            AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_close_button")
            if (screen.premiumState!!.proFirstShow) {
                InterstitialManager.getInstance().showFirstAd(screen, CloseDialogListener(screen))
            } else {
                if (isFromSplashOf(screen) && premiumStateOf(screen)?.discountedPremium == true) {
                    // With the close icon hidden, the discount dialog's cancel and buy buttons are
                    // left to end the screen.
                    bindingOf(screen).ivSecondCircleBanner.visibility = View.GONE
                    if (bindingOf(screen).clMiddleRight.visibility == View.GONE) {
                        bindingOf(screen).clMiddleRight.visibility = View.VISIBLE
                        bindingOf(screen).clMiddleRight.startAnimation(AnimationUtils.loadAnimation(screen, R.anim.modal_in_slide_up))
                        AnalyticsHelper.logEvent(screen, "third_premium_discount_dialog_opened")
                    }
                } else {
                    AnalyticsHelper.logEvent(screen, "third_premium_cancel_opened")
                    screen.finish()
                }
            }
            premiumStateOf(screen)?.setProFirstShow(false)
        }

        /**
         * finish only schedules the end of the activity, so the analytics call after it still
         * runs.
         */
        private fun onDiscountDialogCancel(screen: ThirdPremiumScreen) {
            screen.finish()
            AnalyticsHelper.logEvent(screen, "third_premium_discount_dialog_cancel_clicked")
        }

        /**
         * Buys the discount SKU with the same labels as the annual purchase. The analytics event
         * is logged only when billing is ready.
         */
        private fun onDiscountBuyClicked(screen: ThirdPremiumScreen) {
            if (screen.billingFlow != null && screen.billingFlow!!.isBillingReady()) {
                if (screen.discountSku != null) {
                    screen.billingFlow!!.launchPurchase(screen.discountSku!!,  "annually_plan_clicked", "third_pro_screen", 1)
                } else {
                    AppUtils.showToast(screen, "Something went wrong")
                }
                AnalyticsHelper.logEvent(screen, "third_premium_discount_buy_btn_clicked")
            } else {
                AppUtils.showToast(screen, "Something went wrong")
            }
        }

        /**
         * Opens ENDPrivacyPolicy with a fixed page address in url_link and the title in act_title;
         * openTermsOfUse does the same for the terms page.
         */
        private fun openPrivacyPolicy(screen: ThirdPremiumScreen) {
            AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_privacy_button")
            val intent = Intent(screen, ENDPrivacyPolicy::class.java)
            intent.putExtra("url_link", "https://vendor.example/privacy_policy.html")
            intent.putExtra("act_title", "Privacy Policy")
            screen.startActivity(intent)
            AnalyticsHelper.logEvent(screen, "third_premium_privacy_btn_clicked")
        }

        private fun openTermsOfUse(screen: ThirdPremiumScreen) {
            AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_click_terms_and_condition_button")
            val intent = Intent(screen, ENDPrivacyPolicy::class.java)
            intent.putExtra("url_link", "https://vendor.example/terms_of_use.html")
            intent.putExtra("act_title", "Terms of Use")
            screen.startActivity(intent)
            AnalyticsHelper.logEvent(screen, "third_premium_terms_btn_clicked")
        }

        /**
         * These three accessors let CloseDialogListener and the handlers read the screen's private
         * state.
         */
        private fun bindingOf(screen: ThirdPremiumScreen): PlayerShimmerBinding {
            return screen.binding
        }

        private fun premiumStateOf(screen: ThirdPremiumScreen): PrefsManager? {
            return screen.premiumState
        }

        private fun isFromSplashOf(screen: ThirdPremiumScreen): Boolean {
            return screen.isFromSplash
        }
    }

    /**
     * Uses the activity's layoutInflater, so the binding must not be touched before the activity
     * is attached; its first access is in onCreate.
     */
    private fun inflateBinding(screen: ThirdPremiumScreen): PlayerShimmerBinding {
        return PlayerShimmerBinding.inflate(screen.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first access to binding triggers the lazy inflation.
        setContentView(binding.root)


        isFromSplash = intent.getBooleanExtra("isFromSplash", false)

        // premiumState has to exist before updatePrices and updateSavingsLabels below. Both
        // billing managers take this activity as listener, so SKU and purchase callbacks land in
        // the fields above.
        premiumState = PrefsManager.getInstance(this)
        billingFlow = SubscriptionBillingManager(this, this)
        billingHelper = InAppBillingManager(this, this)

        AppUtils2.logGoogleBillingEvent("third_pro_screen", "user_on_third_pro_screen")

        initVideoPlayer()
        // Labels are filled from prices already stored in the preferences, before any SKU arrives.
        updatePrices()
        bindClickListeners()
        bindDiscountDialogButtons()
        updateSavingsLabels()


        // Reveals the close icon after 2000 ms on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseButton(this)

        }, 2000)

        // Observed with this activity as lifecycle owner, so events arrive only while it is
        // started, and the observer is removed when it is destroyed.
        BillingManager.getLiveState().observe(this, object : Observer<PurchaseEvent?> {
            override fun onChanged(t: PurchaseEvent?) {
                onPurchaseResult(t!!)
            }

            fun onPurchaseResult(event: PurchaseEvent) {
                val message = event.value
                // The success event's value serves as the pattern, and the incoming value must
                // match it whole; any other event leaves the screen open.
                if (message.matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.value.toRegex())) {
                    val pro = premiumStateOf(this@ThirdPremiumScreen)
                    pro?.setAppPurchased(true)
                    finish()
                }
            }
        })

        AnalyticsHelper.logEvent(this, "third_premium_screen_opened")
    }

    /**
     * Back presses are ignored, so the screen is left through the close icon, the discount dialog
     * or a successful purchase.
     */
    override fun onBackPressed() { /* disabled */
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the player created in initVideoPlayer.
        player?.release()
    }

    // Up to API 23 playback is paused and resumed in onPause/onResume, later in onStop/onStart
    public override fun onPause() {
        // Saves the position and play flag before pausing so onResume can seek back and continue
        // in the same state; a null player saves 0 and false.
        super.onPause()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            playbackPosition = player?.currentPosition ?: 0
            playWhenReady = player?.playWhenReady ?: false
            player?.playWhenReady = false
        }
    }

    public override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            player?.seekTo(playbackPosition)
            player?.playWhenReady = playWhenReady
        }
    }

    /**
     * From API 24 the player resumes here. The first start after onCreate plays from 0 because of
     * the field defaults; later starts resume from the position saved in onStop.
     */
    public override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            player?.seekTo(playbackPosition)
            player?.playWhenReady = playWhenReady
        }
    }

    public override fun onStop() {
        // Mirror of onPause for API 24 and later.
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            playbackPosition = player?.currentPosition ?: 0
            playWhenReady = player?.playWhenReady ?: false
            player?.playWhenReady = false
        }
    }

    override fun onThirdSkuDetails(mainSku: SkuDetails) {
        // Annual SKU, used by the yearly card and by the Yearly branch of the buy button.
        annualSku = mainSku;
    }

    override fun onFirstSkuDetails(mainSku: SkuDetails) {
        // Weekly SKU, used by the weekly card and by the Weekly branch of the buy button.
        weeklySku = mainSku;
    }


    override fun onSubscriptionsRestored() {
        premiumState?.setAppPurchased(false)
    }

}
