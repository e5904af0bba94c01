/*
 * Shows a paywall with weekly, monthly and annual prices read from PrefsManager, plus computed
 * discount labels, and starts a subscription purchase when a plan button is tapped. onCreate sets
 * up the preference and billing objects, wires the buttons, fills in the prices, reveals the close
 * button after two seconds and watches BillingManager's live purchase state. The billing managers
 * deliver product details through the listener callbacks, which store them in the sku fields that
 * the plan click handlers read. A tap before billing is ready, or before that plan's product has
 * arrived, only shows a toast. The screen closes on a successful purchase event or on the close
 * button.
 */
package com.er.universal.remote.control.all.tv.ENDInappScreens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.binding.SecondPremiumBinding
import app.support.AnalyticsHelper
import app.support.AppUtils
import app.support.AppUtils2
import app.support.BillingManager
import app.support.PrefsManager
import app.support.PurchaseEvent
import billing.InAppBillingManager
import billing.SubscriptionBillingManager
import com.android.billingclient.api.SkuDetails
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy
import com.er.universal.remote.control.all.tv.R

class SecondPremiumScreen : AppCompatActivity(),
    SubscriptionBillingManager.SubscriptionListener, InAppBillingManager.InAppListener {

    /**
     * Created in initServices, which onCreate runs before any method that reads these three
     * fields.
     */
    private var preferences: PrefsManager? = null
    private var billingManager: SubscriptionBillingManager? = null
    private var skuLoader: InAppBillingManager? = null

    /**
     * Filled by the listener callbacks below. Each stays null until its callback arrives, and the
     * click handlers check for null before buying.
     */
    private var monthlySku: SkuDetails? = null
    private var weeklySku: SkuDetails? = null
    private var annualSku: SkuDetails? = null
    private var oneTimeSku: SkuDetails? = null
    private var extraSku: SkuDetails? = null

    /**
     * Inflated on first access, which is the setContentView call in onCreate, and reused after
     * that.
     */
    val binding:SecondPremiumBinding by lazy {
        inflateBinding(this)
    }

    private fun inflateBinding(mContextActivity: SecondPremiumScreen): SecondPremiumBinding {
        return SecondPremiumBinding.inflate(mContextActivity.layoutInflater)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppUtils2.logGoogleBillingEvent("second_pro_screen","user_on_second_pro_screen")
        // Services must exist before bindPrices, which reads the stored prices through
        // preferences.
        initServices()
        setClickListeners()
        bindPrices()
        // Posted to the main looper, so showCloseButton runs on the UI thread two seconds after
        // the screen is created.
        Handler(Looper.getMainLooper()).postDelayed({
            showCloseButton()
        }, 2000)


        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and stop once it is destroyed. The success value is turned into a regex, and the
        // event value must match it in full. A match marks the app purchased and closes the
        // screen.
        BillingManager.getLiveState().observe(this, object : Observer<PurchaseEvent?> {
                override fun onChanged(purchaseEvent: PurchaseEvent?) {
                    if (purchaseEvent?.value!!.matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.value.toRegex())) {
                        preferences?.setAppPurchased(true)
                        finish()
                    }
                }
            })
        AnalyticsHelper.logEvent(this, "second_premium_opened")
    }

    /**
     * Each price label is overwritten only when its stored price is non-empty. An empty price
     * leaves the layout's text in place. The discount labels and the description receive the raw
     * stored strings.
     */
    fun bindPrices() {
        if (preferences?.weeklyPrice!=null&& (preferences?.weeklyPrice)!!.isNotEmpty()){
            binding.weeklyPriceText.text ="${preferences?.weeklyPrice}/week"
        }
        if (preferences?.monthlyPrice!=null&& (preferences?.monthlyPrice)!!.isNotEmpty()){
            binding.monthlyPriceText.text ="${preferences?.monthlyPrice}/month"
        }
        if (preferences?.annuallyPrice!=null&& (preferences?.annuallyPrice)!!.isNotEmpty()){
            binding.annualPriceText.text ="${preferences?.annuallyPrice}/year"
        }

        binding.privacyPolicyButton.setOnClickListener { v: View -> onPrivacyClick(this, v) }
        binding.termsButton.setOnClickListener { v: View -> onTermsClick(this, v) }
        binding.monthlyDiscountText.text = calculateMonthlyDiscount(preferences?.weeklyPrice!!,preferences?.monthlyPrice!!)
        binding.annualDiscountText.text = calculateAnnualDiscount(preferences?.monthlyPrice!!,preferences?.annuallyPrice!!)
        // The string resource receives the annual, monthly and weekly prices as its three format
        // arguments, in that order.
        binding.descriptionText.text =getString(R.string.second_premium_description,preferences?.annuallyPrice,preferences?.monthlyPrice,preferences?.weeklyPrice)
    }

    fun initServices() {
        preferences = PrefsManager.getInstance(this)
        billingManager = SubscriptionBillingManager(this, this)
        skuLoader = InAppBillingManager(this, this)
    }
    /**
     * Every non-digit is stripped, so "$2.99" becomes 299 and "$9.99" becomes 999. Both prices
     * must therefore have the same number of decimal places to compare. Then 299*4=1196,
     * 1196-999=197, and 197*100/1196 truncates to 16, giving "16 %off". The result is negative
     * when the monthly price is more than four weeks.
     */
    private fun calculateMonthlyDiscount(weeklyCost: String, monthlyCost: String): String {
        return try {
            val x =
                weeklyCost.replace("[^0-9]".toRegex(), "").toInt() * 4 // Monthly cost of single packet
            val y = monthlyCost.replace("[^0-9]".toRegex(), "").toInt() // MRP of single month
            val z = x - y
            val finalResult = z * 100 / x
            Log.d("TAG", "calculateDiscount: finalResult $finalResult")
            "$finalResult %off"
        } catch (e: NumberFormatException) {
            Log.d("TAG", "calculateDiscount: NumberFormatException ${e.message}")
            "%ooff" //returned string in case of exception
        } catch (e: IndexOutOfBoundsException) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            "%ooff"
        } catch (e: Exception) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            "%ooff"
        }
    }


    /**
     * Same scheme against twelve months. Monthly "$9.99" gives 999*12=11988 and annual "$59.99"
     * gives 5999. Then 11988-5999=5989, and 5989*100/11988 truncates to 49, shown as "49 %off". A
     * monthly price of zero lands in the generic catch.
     */
    private fun calculateAnnualDiscount(monthlyCost: String, annualCost: String): String {
        return try {
            val x = monthlyCost.replace("[^0-9]".toRegex(), "")
                .toInt() * 12 // Yearly cost at the monthly rate
            val y = annualCost.replace("[^0-9]".toRegex(), "").toInt() // Price of a single year
            val z = x - y
            val finalResult = z * 100 / x
            Log.d("TAG", "calculateDiscount: finalResult $finalResult")
            "$finalResult %off"
        } catch (e: NumberFormatException) {
            Log.d("TAG", "calculateDiscount: NumberFormatException ${e.message}")
            "%ooff" //returned string in case of exception
        } catch (e: IndexOutOfBoundsException) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            "%ooff"
        } catch (e: Exception) {
            Log.d("TAG", "calculateDiscount: Exception" + e.message)
            "%ooff"
        }
    }


    /**
     * Empty override, so the back key does nothing. The close button and a purchase are the only
     * ways out.
     */
    override fun onBackPressed() {}
    /**
     * Each of these callbacks only caches the product it is given, and a later call replaces the
     * earlier one.
     */
    override fun onFirstSkuDetails(mainSku: SkuDetails) {
        weeklySku = mainSku
    }

    override fun onSecondSkuDetails(mainSku: SkuDetails) {
        monthlySku = mainSku
    }

    override fun onThirdSkuDetails(mainSku: SkuDetails) {
        annualSku = mainSku
    }

    override fun onFourthSkuDetails(mainSku: SkuDetails) {
        oneTimeSku = mainSku
    }

    override fun onSkuDetailsLoaded(mainSku: SkuDetails) {
        extraSku = mainSku
    }

    /**
     * This callback does not finish the activity. The observer in onCreate does that when the
     * success event arrives.
     */
    override fun onPurchaseSuccess() {
        preferences?.setAppPurchased(true)
    }

    override fun onSubscriptionsRestored() {
        preferences?.setAppPurchased(false)
    }

    override fun onLifetimeUnlocked() {
        preferences?.setAppPurchasedForever(false)
    }

    override fun onLifetimeLocked() {
        preferences?.setAppPurchasedForever(true)
    }



    /**
     * Plan and close buttons are wired here, while the privacy and terms buttons are wired in
     * bindPrices.
     */
    fun setClickListeners() {
        binding.weeklyButton.setOnClickListener { v: View -> onWeeklyClick(this@SecondPremiumScreen, v) }
        binding.monthlyButton.setOnClickListener { v: View -> onMonthlyClick(this@SecondPremiumScreen, v) }
        binding.annualButton.setOnClickListener { v: View -> onAnnualClick(this@SecondPremiumScreen, v) }
        binding.closeButton.setOnClickListener { v: View -> onCloseClick(this@SecondPremiumScreen, v) }
    }

    private fun showCloseButton() {
        binding.closeButton.visibility = View.VISIBLE
    }

    /**
     * finish only schedules destruction, so the analytics call after it still runs with this
     * activity as context.
     */
    private fun onCloseClick(mainActivity: SecondPremiumScreen, v: View) {
        AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_close_button")
        mainActivity.finish()
        AnalyticsHelper.logEvent(mainActivity, "second_premium_close_clicked")
    }

    /**
     * Two guards apply: billing must be ready and the weekly product must be loaded. The analytics
     * event is logged whenever billing is ready, even if the product was missing and only a toast
     * was shown.
     */
    private fun onWeeklyClick(mainActivity: SecondPremiumScreen, v: View) {
        if ((billingManager != null) && billingManager!!.isBillingReady) {
            if (weeklySku != null) {
                AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_weekly_button")
                billingManager!!.launchPurchase(
                    weeklySku,
                    "weekly_plan_clicked",
                    "second_pro_screen",
                    1
                )
            } else {
                AppUtils.showToast(mainActivity, "Something went wrong")
            }
            AnalyticsHelper.logEvent(mainActivity, "second_premium_weekly_clicked")
        } else {
            AppUtils.showToast(mainActivity, "Something went wrong")
        }
    }

    /**
     * Same guards and flow as the weekly handler, using the monthly product.
     */
    private fun onMonthlyClick(
        mainActivity: SecondPremiumScreen,
       v: View,
    ) {
        if ((billingManager != null) && billingManager!!.isBillingReady) {
            if (monthlySku != null) {
                AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_monthly_button")
                billingManager!!.launchPurchase(
                    monthlySku,
                    "monthly_plan_clicked",
                    "second_pro_screen",
                    1
                )
            } else {
                AppUtils.showToast(mainActivity, "Something went wrong")
            }
            AnalyticsHelper.logEvent(mainActivity, "second_premium_monthly_clicked")
        } else {
            AppUtils.showToast(mainActivity, "Something went wrong")
        }
    }

    /**
     * Same guards and flow as the weekly handler, using the annual product.
     */
    private fun onAnnualClick(
        mainActivity: SecondPremiumScreen,
        v: View,
    ) {
        if ((billingManager != null) && billingManager!!.isBillingReady) {
            if (annualSku != null) {
                AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_annually_button")
                billingManager!!.launchPurchase(
                    annualSku,
                    "weekly_plan_clicked",
                    "second_pro_screen",
                    1
                )
            } else {
                AppUtils.showToast(mainActivity, "Something went wrong")
            }
            AnalyticsHelper.logEvent(mainActivity, "second_premium_annually_clicked")
        } else {
            AppUtils.showToast(mainActivity, "Something went wrong")
        }
    }

    /**
     * Opens ENDPrivacyPolicy, passing the page address under url_link and the screen title under
     * act_title.
     */
    private fun onPrivacyClick(
        mainActivity: SecondPremiumScreen,
        v: View,
    ) {
        AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_privacy_button")
        val intent = Intent(mainActivity, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvapp.example/privacy_policy.html")
        intent.putExtra("act_title", "Privacy Policy")
        mainActivity.startActivity(intent)
        AnalyticsHelper.logEvent(mainActivity, "second_premium_privacy_opened")
    }

    /**
     * Opens the same screen as the privacy button, with the terms page and its title.
     */
    private fun onTermsClick(mainActivity: SecondPremiumScreen, v: View) {
        AppUtils2.logGoogleBillingEvent("second_pro_screen","user_click_terms_and_condition_button")
        val intent = Intent(mainActivity, ENDPrivacyPolicy::class.java)
        intent.putExtra("url_link", "https://tvapp.example/terms_of_use.html")
        intent.putExtra("act_title", "Terms of Use")
        mainActivity.startActivity(intent)
        AnalyticsHelper.logEvent(mainActivity, "second_premium_terms_opened")
    }
}
