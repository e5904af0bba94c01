/*
 * Shows a full-screen subscription offer with weekly, monthly and yearly plans. Price labels are
 * filled from prices cached in PrefsManager, and SubscriptionBillingManager delivers product
 * details through listener callbacks that store them in fields. Tapping a plan card highlights
 * only that card and records it in selectedPlan. The continue button checks that billing is ready
 * and that the chosen plan's details have arrived, showing a toast if not. A purchase-success
 * event from BillingManager's live state marks the app as purchased and closes the screen; back is
 * ignored, so the close button that appears after two seconds is the other way out.
 */
package com.er.universal.remote.control.all.tv.ENDInappScreens

import billing.SubscriptionBillingManager
import app.binding.ActivityNewYearPremiumBinding
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.BillingManager
import app.support.PrefsManager
import app.support.PurchaseEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.R
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy
import android.util.Log

/**
 * This activity is passed as the listener when SubscriptionBillingManager is built in onCreate, so
 * the details and purchase callbacks below are delivered here.
 */
class NewYearPremiumScreen : AppCompatActivity(),
    SubscriptionBillingManager.SubscriptionListener {
    private var billing: SubscriptionBillingManager? = null
    private var prefs: PrefsManager? = null
    /**
     * Each details field stays null until its callback fires. The plan checks treat null as "not
     * loaded" and show a toast. Callbacks map by order: first is weekly, second is monthly, third
     * is yearly and fourth is quarterly.
     */
    private var monthlyDetails: SkuDetails? = null
    private var quarterlyDetails: SkuDetails? = null
    private var yearlyDetails: SkuDetails? = null
    private var weeklyDetails: SkuDetails? = null
    /**
     * Taken from the "isFromSplash" intent extra and false when the extra is absent.
     */
    private var fromSplash = false

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses the
     * same view tree, so listeners and styles land on the shown views.
     */
    private val binding by lazy { ActivityNewYearPremiumBinding.inflate(layoutInflater) }
    /**
     * Read only by onPurchaseClicked. Its default of "Monthly" means pressing continue without
     * tapping a card takes the monthly branch.
     */
    private var selectedPlan = "Monthly"


    /**
     * A null argument overwrites any earlier value, so later monthly checks toast again.
     */
    override fun onSecondSkuDetails(monthly: SkuDetails?) {
        monthlyDetails = monthly
    }

    override fun onFourthSkuDetails(quarterly: SkuDetails?) {
        quarterlyDetails = quarterly
    }

    /**
     * Only sets the flag; closing the screen after a purchase is handled by the live-state
     * observer in onCreate.
     */
    override fun onPurchaseSuccess() {
        prefs?.appPurchased = true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.getRoot())
        // prefs must be assigned before bindPrices, which reads every price from it.
        prefs = PrefsManager.getInstance(this)

        // Created before any click listener exists, so the plan checks can find billing non-null;
        // its readiness is still checked on every tap.
        billing = SubscriptionBillingManager(this, this)
        fromSplash = intent.getBooleanExtra("isFromSplash", false)
        bindPrices()
        setupClickListeners()

        // The observer is tied to this activity's lifecycle, so events arrive only while it is
        // active and stop after it is destroyed.
        BillingManager.getLiveState().observe(this) { event: PurchaseEvent? ->
            if (Regex(PurchaseEvent.PURCHASED_SUCCESSFULLY.value).matches(event?.value!!)) {
                prefs?.appPurchased = true
                this.finish()
            }
        }

        // Show the close button after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            binding.btnClose.visibility = View.VISIBLE
        }, 2000)


        binding.btnClose.setOnClickListener {
            closeScreen()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each price block runs only when its cached string is non-empty; otherwise the labels keep
     * the text from the layout.
     */
    private fun bindPrices() {
        prefs?.annuallyPrice?.let {
            if (it.isNotEmpty()) {
                Log.d("Price", prefs?.annuallyPrice!!)
                // For example, a cached yearly price of "$52.00" shows "then $52.00/Year" and "$
                // 1.00/Week".
                binding.tvYearlyPrice.text = "then " + prefs?.annuallyPrice + "/Year"
                binding.tvYearlyPerWeek.text = formatWeeklyFromYearly(prefs?.annuallyPrice!!) + "/Week"
            }
        }
        prefs?.monthlyPrice?.let {
            if (it.isNotEmpty()) {
                binding.tvMonthlyPrice.text = prefs?.monthlyPrice.toString()
                binding.tvMonthlyPerWeek.text = formatWeeklyFromMonthly(prefs?.monthlyPrice!!) + "/Week"
            }
        }
        prefs?.weeklyPrice?.let {
            if (it.isNotEmpty()) {
                binding.tvWeeklyPrice.text = prefs?.weeklyPrice.toString()
                binding.tvWeeklyPerDay.text = formatPerDay(prefs?.weeklyPrice!!) + "/Day"
            }
        }
        // Filled with all three cached prices whether or not the emptiness checks above passed.
        binding.tvLegal.text = getString(R.string.new_year_legal_arm_wrap_scdp, prefs?.annuallyPrice, prefs?.monthlyPrice, prefs?.weeklyPrice)
        binding.tvPrivacyPolicy.setOnClickListener{
            openPrivacyPolicy()
        }
        binding.tvTermsOfUse.setOnClickListener{
            openTermsOfUse()
        }

    }

    private fun formatPerDay(weekly: String): String {
        try {
            // Keeps everything except digits, dots, commas and whitespace, so "US$ 1,299.00"
            // leaves "US$".
            val currency = weekly.replace(Regex("[0-9.,\\s]"), "")
            val priceString = weekly.replace(Regex("[^0-9.]"), "")
            val price = priceString.toDouble()
            val perDay = price / 7
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            val formatted = String.format("%.2f", perDay)
            return "$currency $formatted"
        } catch (e: Exception) {
            return "0"
        }
    }

    /**
     * Same steps as formatPerDay but divides by 4. For example, "$8.00" gives "$ 2.00". On a parse
     * failure it also returns "0".
     */
    private fun formatWeeklyFromMonthly(monthly: String): String {
        try {
            val currency = monthly.replace(Regex("[0-9.,\\s]"), "")
            val priceString = monthly.replace(Regex("[^0-9.]"), "")
            val price = priceString.toDouble()
            val perWeek = price / 4
            val formatted = String.format("%.2f", perWeek)
            return "$currency $formatted"
        } catch (e: Exception) {
            return "0"
        }
    }

    /**
     * Same steps but divides by 52. For example, "$52.00" gives "$ 1.00". On failure it returns
     * "$0.00" rather than "0".
     */
    private fun formatWeeklyFromYearly(yearly: String): String {
        try {
            val currency = yearly.replace(Regex("[0-9.,\\s]"), "")
            val priceString = yearly.replace(Regex("[^0-9.]"), "")
            val price = priceString.toDouble()
            val perWeek = price / 52
            val formatted = String.format("%.2f", perWeek)
            return "$currency $formatted"
        } catch (e: Exception) {
            return "\$0.00"
        }
    }


    /**
     * Each of the three cards selects its own plan, and the continue button both triggers the
     * purchase check and plays the shake animation once when the screen is set up.
     */
    private fun setupClickListeners() {
        binding.weeklyPlan.setOnClickListener { v: View? -> selectWeeklyPlan(binding) }
        binding.monthlyPlan.setOnClickListener { selectMonthlyPlan(binding) }
        binding.yearlyPlan.setOnClickListener { selectYearlyPlan(binding) }
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake_static)
        binding.btnContinue.startAnimation(shake)
        binding.btnContinue.setOnClickListener { onPurchaseClicked() }

    }

    /**
     * Each selector restyles all three cards, giving the chosen one the full_bg background, a
     * check icon and limited_bg text, and resetting the other two to lite_bg, empty circles and
     * white. Every card is set each time, so no earlier selection is left showing.
     */
    private fun selectMonthlyPlan(binding: ActivityNewYearPremiumBinding) {
        selectedPlan = "Monthly"

        binding.yearlyPlan.setBackgroundResource(R.drawable.lite_bg)
        binding.monthlyPlan.setBackgroundResource(R.drawable.full_bg)
        binding.weeklyPlan.setBackgroundResource(R.drawable.lite_bg)

        binding.ivYearlyCheck.setImageResource(R.drawable.circle_empty)
        binding.ivMonthlyCheck.setImageResource(R.drawable.circle_check)
        binding.ivWeeklyCheck.setImageResource(R.drawable.circle_empty)

        binding.tvYearlyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlyPerWeek.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlySubtitle.setTextColor(resources.getColor(R.color.white))

        binding.tvMonthlyTitle.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvMonthlyPrice.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvMonthlyPerWeek.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvMonthlySubtitle.setTextColor(resources.getColor(R.color.limited_bg))

        binding.tvWeeklyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklyPerDay.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklySubtitle.setTextColor(resources.getColor(R.color.white))

        // The toast is skipped only when billing exists, is ready, and the monthly details are
        // non-null; each of the three failing cases shows the same message.
        if (billing !=null) {
            if (billing!!.isBillingReady) {
                if (monthlyDetails == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        } else {
            AppUtils.showToast(this, "Something went wrong")
        }

        // The tapped card is passed to AppUtils2.disableViewBriefly after the check, then the tap
        // is logged.
        AppUtils2.disableViewBriefly(binding.monthlyPlan)
        AnalyticsHelper.logEvent(this, "third_premium_monthly_btn_clicked")

    }

    /**
     * Mirrors selectMonthlyPlan for the yearly card, checking yearlyDetails.
     */
    private fun selectYearlyPlan(binding: ActivityNewYearPremiumBinding) {
        selectedPlan = "Yearly"

        binding.yearlyPlan.setBackgroundResource(R.drawable.full_bg)
        binding.monthlyPlan.setBackgroundResource(R.drawable.lite_bg)
        binding.weeklyPlan.setBackgroundResource(R.drawable.lite_bg)

        binding.ivYearlyCheck.setImageResource(R.drawable.circle_check)
        binding.ivMonthlyCheck.setImageResource(R.drawable.circle_empty)
        binding.ivWeeklyCheck.setImageResource(R.drawable.circle_empty)

        binding.tvYearlyTitle.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvYearlyPrice.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvYearlyPerWeek.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvYearlySubtitle.setTextColor(resources.getColor(R.color.limited_bg))

        binding.tvMonthlyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlyPerWeek.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlySubtitle.setTextColor(resources.getColor(R.color.white))

        binding.tvWeeklyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklyPerDay.setTextColor(resources.getColor(R.color.white))
        binding.tvWeeklySubtitle.setTextColor(resources.getColor(R.color.white))

        if (billing !=null) {
            if (billing!!.isBillingReady) {
                if (yearlyDetails == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        } else {
            AppUtils.showToast(this, "Something went wrong")
        }

        AppUtils2.disableViewBriefly(binding.yearlyPlan)
        AnalyticsHelper.logEvent(this, "third_premium_yearly_btn_clicked")

    }

    /**
     * Mirrors selectMonthlyPlan for the weekly card, checking weeklyDetails.
     */
    private fun selectWeeklyPlan(binding: ActivityNewYearPremiumBinding) {
        selectedPlan = "Weekly"

        binding.yearlyPlan.setBackgroundResource(R.drawable.lite_bg)
        binding.monthlyPlan.setBackgroundResource(R.drawable.lite_bg)
        binding.weeklyPlan.setBackgroundResource(R.drawable.full_bg)

        binding.ivYearlyCheck.setImageResource(R.drawable.circle_empty)
        binding.ivMonthlyCheck.setImageResource(R.drawable.circle_empty)
        binding.ivWeeklyCheck.setImageResource(R.drawable.circle_check)

        binding.tvYearlyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlyPerWeek.setTextColor(resources.getColor(R.color.white))
        binding.tvYearlySubtitle.setTextColor(resources.getColor(R.color.white))

        binding.tvMonthlyTitle.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlyPrice.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlyPerWeek.setTextColor(resources.getColor(R.color.white))
        binding.tvMonthlySubtitle.setTextColor(resources.getColor(R.color.white))

        binding.tvWeeklyTitle.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvWeeklyPrice.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvWeeklyPerDay.setTextColor(resources.getColor(R.color.limited_bg))
        binding.tvWeeklySubtitle.setTextColor(resources.getColor(R.color.limited_bg))

        if (billing !=null) {
            if (billing!!.isBillingReady) {
                if (weeklyDetails == null) {
                    AppUtils.showToast(this, "Something went wrong")
                }
            } else {
                AppUtils.showToast(this, "Something went wrong")
            }
        } else {
            AppUtils.showToast(this, "Something went wrong")
        }

        AppUtils2.disableViewBriefly(binding.weeklyPlan)
        AnalyticsHelper.logEvent(this, "third_premium_weekly_btn_clicked")


    }

    /**
     * Branches on selectedPlan. The when has no else, so a value other than the three names does
     * nothing beyond briefly disabling the button. Each branch logs the same event name as the
     * matching card tap, so analytics cannot tell the two apart.
     */
    private fun onPurchaseClicked() {
        AppUtils2.disableViewBriefly(binding.btnContinue)
        when (selectedPlan) {
            "Yearly" -> {

                if (billing !=null) {
                    if (billing!!.isBillingReady) {
                        if (yearlyDetails == null) {
                            AppUtils.showToast(this, "Something went wrong")
                        }
                    } else {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

                AnalyticsHelper.logEvent(this, "third_premium_yearly_btn_clicked")
            }

            "Monthly" -> {

                if (billing !=null) {
                    if (billing!!.isBillingReady) {
                        if (monthlyDetails == null) {
                            AppUtils.showToast(this, "Something went wrong")
                        }
                    } else {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

                AnalyticsHelper.logEvent(this, "third_premium_monthly_btn_clicked")
            }

            "Weekly" -> {

                if (billing !=null) {
                    if (billing!!.isBillingReady) {
                        if (weeklyDetails == null) {
                            AppUtils.showToast(this, "Something went wrong")
                        }
                    } else {
                        AppUtils.showToast(this, "Something went wrong")
                    }
                } else {
                    AppUtils.showToast(this, "Something went wrong")
                }

                AnalyticsHelper.logEvent(this, "third_premium_weekly_btn_clicked")
            }

        }
    }

    /**
     * Opens ENDPrivacyPolicy, passing the page address in "url_link" and the heading in
     * "act_title"; openTermsOfUse uses the same extras with different values.
     */
    private fun openPrivacyPolicy() {
        val intent = Intent(this@NewYearPremiumScreen, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvapp.example/privacy_policy.html")
        intent.putExtra("act_title", "Privacy Policy")
        startActivity(intent)
        AnalyticsHelper.logEvent(this@NewYearPremiumScreen, "second_premium_privacy_opened")
    }

    private fun openTermsOfUse() {
        val intent: Intent = Intent(this@NewYearPremiumScreen, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvapp.example/terms_of_use.html")
        intent.putExtra("act_title", "Terms of Use")
        startActivity(intent)
        AnalyticsHelper.logEvent(this@NewYearPremiumScreen, "second_premium_terms_opened")
    }

    override fun onThirdSkuDetails(yearly: SkuDetails?) {
        yearlyDetails = yearly
    }

    override fun onFirstSkuDetails(weekly: SkuDetails?) {
        weeklyDetails = weekly
    }

    override fun onSubscriptionsRestored() {
        prefs?.appPurchased = false
    }

    /**
     * super is not called, so the system back action does nothing; the delayed close button is the
     * way out.
     */
    override fun onBackPressed() {
        // Back press is disabled on this screen.
    }

    /**
     * Only finishes this activity; no result is set for the caller.
     */
    private fun closeScreen() {
        finish()
    }

}
