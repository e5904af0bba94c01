/*
 * Shows a subscription screen with weekly, monthly and yearly plans. onCreate creates PrefsManager
 * and a SubscriptionBillingManager that reports back through this activity's listener callbacks,
 * which store one SkuDetails per plan. bindPrices reads stored price strings and derives per-week
 * and per-day figures from them. Card taps restyle the three cards and record selectedPlan; the
 * continue button then checks billing readiness and the chosen plan's SKU, showing a toast on
 * failure and logging an analytics event. A purchase event from BillingManager's live state marks
 * the app purchased and closes the screen; back press is ignored and the close button appears
 * after 2000 ms.
 */
package com.er.universal.remote.control.all.tv.ENDInappScreens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityChristmasPremiumBinding
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.BillingManager
import app.support.PrefsManager
import app.support.PurchaseEvent
import billing.SubscriptionBillingManager
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy
import android.util.Log

class ChristmasPremiumScreen : AppCompatActivity() , SubscriptionBillingManager.SubscriptionListener {

    /**
     * Inflated lazily on first access in setContentView; every later use, including the copy taken
     * in setupListeners, gets the same instance.
     */
    private val binding: ActivityChristmasPremiumBinding by lazy {
        ActivityChristmasPremiumBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate before bindPrices reads prices from it; it also holds the purchased
     * flag set by the purchase callbacks.
     */
    private var premiumState: PrefsManager? = null

    private var billing: SubscriptionBillingManager? = null

    /**
     * Each SKU stays null until the billing manager calls the matching listener method; a null SKU
     * for the chosen plan makes the select and continue handlers show a toast.
     */
    private var introSku: SkuDetails? = null
    private var weeklySku: SkuDetails? = null
    private var monthlySku: SkuDetails? = null
    private var yearlySku: SkuDetails? = null



    /**
     * onContinueClicked matches this text as a regex against exactly "Yearly", "Monthly" and
     * "Weekly", so any other value makes the continue button do nothing.
     */
    private var selectedPlan = "Monthly"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        setContentView(binding.root)

        premiumState = PrefsManager.getInstance(this)

        // Passing this as the listener routes onFirstSkuDetails through onFourthSkuDetails and the
        // purchase callbacks back into this activity.
        billing = SubscriptionBillingManager(this, this)


        // bindPrices also attaches the privacy and terms click listeners, so it must run for those
        // buttons to respond.
        bindPrices()

        setupListeners()



        // Observed with this activity as lifecycle owner; an event whose value matches
        // PURCHASED_SUCCESSFULLY's value as a regex stores the purchase and finishes the screen.
        BillingManager.getLiveState().observe(this) { state ->

            if (state?.value!!.matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.value.toRegex())) {

                premiumState?.setAppPurchased(true)

                finish()
            }
        }


        // The close button becomes visible 2000 ms after creation; since back press is ignored,
        // that delay is how long the user must stay.
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseButton()
        }, 2000)


        binding.btnClose.setOnClickListener { closeScreen(it) }

    }


    /**
     * Each select method gives its own card the bg2 background and checked icon and the other two
     * bg1 and unchecked. It also turns one of three four-view text groups black and the rest
     * white: here the third group, for monthly the second, for yearly the first.
     */
    private fun selectWeekly(b: ActivityChristmasPremiumBinding, view: View) {
        selectedPlan = "Weekly"


        b.cardYearly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)
        b.cardMonthly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)

        b.cardWeekly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg2)



        b.iconYearly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)
        b.iconMonthly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)
        b.iconWeekly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_checked1)

        b.tvWeeklyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvYearlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))


        b.tvMonthlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))



        b.tvYearlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvWeeklyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvWeeklyPerDay.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvYearlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))

        // Billing being null, billing not ready and a missing weekly SKU all lead to the same
        // toast; the plan stays selected either way.
        if (billing != null) {
            if (billing!!.isBillingReady()) {
                if (weeklySku == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

        } else {
            AppUtils.showToast(this, "Something went wrong")
        }


        // The tapped card is disabled briefly before the analytics event is logged.
        AppUtils2.disableViewBriefly(view)
        AnalyticsHelper.logEvent(this,"third_premium_weekly_btn_clicked")
    }


    private fun selectMonthly(b: ActivityChristmasPremiumBinding, view: View) {
        selectedPlan = "Monthly"


        b.cardYearly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)
        b.cardMonthly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg2)
        b.cardWeekly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)



        b.iconYearly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)
        b.iconMonthly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_checked1)
        b.iconWeekly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)


        b.tvWeeklyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvYearlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))


        b.tvMonthlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvMonthlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvMonthlyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvMonthlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))



        b.tvYearlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPerDay.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvYearlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))

        if (billing != null) {
            if (billing!!.isBillingReady()) {
                if (monthlySku == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

        } else {
            AppUtils.showToast(this, "Something went wrong")
        }

        AppUtils2.disableViewBriefly(view)
        AnalyticsHelper.logEvent(this,"third_premium_monthly_btn_clicked")
    }

    private fun selectYearly(b: ActivityChristmasPremiumBinding, view: View) {
        selectedPlan = "Yearly"

        b.cardYearly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg2)
        b.cardMonthly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)
        b.cardWeekly.setBackgroundResource(com.er.universal.remote.control.all.tv.R.drawable.premium_plan_bg1)



        b.iconYearly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_checked1)
        b.iconMonthly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)
        b.iconWeekly.setImageResource(com.er.universal.remote.control.all.tv.R.drawable.ic_unchecked1)


        b.tvWeeklyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvYearlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvWeeklyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))
        b.tvWeeklyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.black))


        b.tvMonthlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyPerWeek.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvMonthlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))


        b.tvYearlyLabel.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPrice.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvWeeklyPerDay.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))
        b.tvYearlyBadge.setTextColor(resources.getColor(com.er.universal.remote.control.all.tv.R.color.white))

        if (billing != null) {
            if (billing!!.isBillingReady()) {
                if (yearlySku == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

        } else {
            AppUtils.showToast(this, "Something went wrong")
        }

        AppUtils2.disableViewBriefly(view)
        AnalyticsHelper.logEvent(this,"third_premium_yearly_btn_clicked")
    }

    /**
     * The button is disabled briefly first, then the selected plan picks which SKU is checked; the
     * event names logged are the same ones the card taps log.
     */
    private fun onContinueClicked(view: View) {
        AppUtils2.disableViewBriefly(view)
        if (selectedPlan.matches("Yearly".toRegex())) {
            if (billing != null) {
                if (billing!!.isBillingReady()) {
                    if (yearlySku == null) {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

            AnalyticsHelper.logEvent(this,"third_premium_yearly_btn_clicked")
        } else if (selectedPlan.matches("Monthly".toRegex())) {
            if (billing != null) {
                if (billing!!.isBillingReady()) {
                    if (monthlySku == null) {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

            AnalyticsHelper.logEvent(this,"third_premium_monthly_btn_clicked")
        } else if (selectedPlan.matches("Weekly".toRegex())) {
            if (billing != null) {
                if (billing!!.isBillingReady()) {
                    if (weeklySku == null) {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

            } else {
                AppUtils.showToast(this, "Something went wrong")
            }

            AnalyticsHelper.logEvent(this,"third_premium_weekly_btn_clicked")
        }
    }



    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(this, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvremote.example/privacy_policy.html")
        intent.putExtra("act_title", "Privacy Policy")
        startActivity(intent)
        AnalyticsHelper.logEvent(this,"second_premium_privacy_opened")
    }

    private fun openTermsOfUse(view: View) {
        val intent = Intent(this, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvremote.example/terms_of_use.html")
        intent.putExtra("act_title", "Terms of Use")
        startActivity(intent)
        AnalyticsHelper.logEvent(this,"second_premium_terms_opened")
    }

    private fun showCloseButton() {
        binding.btnClose.visibility = View.VISIBLE
    }

    private fun closeScreen(view: View) {
        finish()
    }

    /**
     * Neither super nor finish is called, so the back key has no effect and the screen closes only
     * through the close button or a purchase.
     */
    override fun onBackPressed() {
        // Prevent back press
    }

    /**
     * Each price is shown only when its stored string is non-empty, so a plan with no stored price
     * keeps its layout text.
     */
    private fun bindPrices() {
        premiumState.let { ps ->
            if (ps?.annuallyPrice?.isNotEmpty() == true) {
                Log.d("Price", ps?.annuallyPrice!!)
                binding.tvYearlyPrice.text = "then ${ps?.annuallyPrice}/Year"
                // For a stored yearly price of "$52.00" the per-week line becomes "$ 1.00/Week".
                binding.tvWeeklyPerWeek.text = toWeeklyFromYearly(ps?.annuallyPrice!!)  + "/Week"
            }

            if (ps?.monthlyPrice?.isNotEmpty() == true) {
                binding.tvMonthlyPrice.text = ps?.monthlyPrice.toString()
                binding.tvMonthlyPerWeek.text = toWeeklyFromMonthly(ps?.monthlyPrice!!)  + "/Week"
            }

            if (ps?.weeklyPrice?.isNotEmpty() == true) {
                binding.tvWeeklyPrice.text = ps?.weeklyPrice.toString()

                binding.tvWeeklyPerDay.text = toDailyPrice(ps?.weeklyPrice!!)  + "/Day"
            }






            // The combined line is always formatted, with the three raw prices passed in the order
            // yearly, monthly, weekly, even when some are null or empty.
            binding.tvCombinedPrice.text = getString(com.er.universal.remote.control.all.tv.R.string.combined_price,ps?.annuallyPrice,ps?.monthlyPrice,ps?.weeklyPrice)
        }

        // The privacy and terms buttons both open ENDPrivacyPolicy, passing the page address and
        // the title as extras.
        binding.btnPrivacy.setOnClickListener { openPrivacyPolicy(it) }
        binding.btnTerms.setOnClickListener { openTermsOfUse(it) }
    }


    /**
     * Only the purchased flag is set here; finishing the screen happens through the live-state
     * observer in onCreate.
     */
    override fun onPurchaseSuccess() {
        premiumState?.setAppPurchased(true)
    }


    /**
     * The restore callback sets the purchased flag to false.
     */
    override fun onSubscriptionsRestored() {
        premiumState?.setAppPurchased(false)
    }

    /**
     * The billing manager's first SKU is kept as the weekly plan, the second as monthly, the third
     * as yearly and the fourth as the intro offer.
     */
    override fun onFirstSkuDetails(weeklySku: SkuDetails?) {
        this.weeklySku = weeklySku

    }

    override fun onSecondSkuDetails(monthlySku: SkuDetails?) {
        this.monthlySku = monthlySku
    }

    override fun onThirdSkuDetails(yearlySku: SkuDetails?) {
        this.yearlySku = yearlySku
    }

    override fun onFourthSkuDetails(introSku: SkuDetails?) {
        this.introSku = introSku
    }



    private fun toDailyPrice(rawPrice: String): String {
        return try {
            // Keep only the currency symbol part
            var symbol = rawPrice.replace("[0-9.,\\s]".toRegex(), "")

            // Commas are dropped here, so "1,400.00" becomes 1400.00 before the division.
            val numericPrice = rawPrice.replace("[^0-9.]".toRegex(), "").toDouble()
            val daily = numericPrice / 7

            String.format("%.2f", daily).let { "$symbol $it" }


        } catch (_: Exception) {
            "0"
        }
    }

    /**
     * Divides the monthly price by 4: "$8.00" gives 2.0, formatted as "$ 2.00". Any parse failure
     * returns "0".
     */
    private fun toWeeklyFromMonthly(rawPrice: String) : String {
        return try {
            // The symbol keeps every character that is not a digit, dot, comma or whitespace, so a
            // code such as "USD" is kept as well as "$".
            var symbol = rawPrice.replace("[0-9.,\\s]".toRegex(), "")

            // Remove everything except digits and dot
            val numericPrice = rawPrice.replace("[^0-9.]".toRegex(), "").toDouble()

            val weekly = numericPrice / 4
            String.format("%.2f", weekly).let { "$symbol $it" }

        } catch (_: Exception) {
            "0"
        }
    }

    /**
     * Divides the yearly price by 52: "$104.00" gives "$ 2.00". On failure it returns the fixed
     * text "$0.00" rather than the "0" that the other two helpers return.
     */
    private fun toWeeklyFromYearly(rawPrice: String): String {
        return try {
            val symbol = rawPrice.replace("[0-9.,\\s]".toRegex(), "")
            val numericPrice = rawPrice.replace("[^0-9.]".toRegex(), "").toDouble()
            val weekly = numericPrice / 52
            // The symbol and the two-decimal amount are joined with one space between them, the
            // same layout the other two helpers produce.
            String.format("%.2f", weekly).let{

            "$symbol $it"}
        } catch (_: Exception) {
            "\$0.00"
        }
    }

    /**
     * Wires the three plan cards to their select methods and the continue button to
     * onContinueClicked.
     */
    private fun setupListeners() {
        val binding = this.binding

        binding.cardWeekly.setOnClickListener { selectWeekly(binding, it) }
        binding.cardMonthly.setOnClickListener { selectMonthly(binding, it) }
        binding.cardYearly.setOnClickListener { selectYearly(binding, it) }

        // The pulse animation is loaded and started once here, so the continue button pulses from
        // creation onward.
        val pulseAnim = AnimationUtils.loadAnimation(this, com.er.universal.remote.control.all.tv.R.anim.pulse_scale)
        binding.btnContinue.startAnimation(pulseAnim)

        binding.btnContinue.setOnClickListener { onContinueClicked(it) }
    }
}
