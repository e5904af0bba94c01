/*
 * Builds a help screen that lists FAQ entries and shows a native ad. onCreate inflates the layout,
 * then setupRecyclerView starts a coroutine on the IO dispatcher that reads questions and
 * troubleshooting tips from HelpContent. It then switches to the main thread to hand both lists to
 * a FaqAdapter. The coroutine scope is shared state that onDestroy cancels, and the back button
 * allows one click per 1000 ms.
 */
package com.er.universal.remote.control.all.tv.ENDFaq.faq_activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.NativeAdPresenter
import databinding.ActivityFaqBinding
import app.support.AdIdStore
import app.support.AppUtils2
import app.support.HelpContent
import adapters.FaqAdapter
import models.FaqItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FAQActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFaqBinding


    /**
     * Filled on the IO thread, with each question wrapped in a FaqItem whose flag starts as false,
     * and read on the main thread only after filling ends.
     */
    private var faqQuestions: MutableList<FaqItem> = mutableListOf()
    /**
     * Replaced by the tips list inside the coroutine before the main-thread block runs, which the
     * non-null assertion at the adapter call relies on.
     */
    private var savedFaqs: List<String>? = mutableListOf()

    private lateinit var mAdapter: FaqAdapter
    private var settings: AdIdStore? = null
    /**
     * This scope is not bound to the activity lifecycle, so onDestroy has to cancel it by hand.
     */
    private val faqLoadScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before the ad load below, which dereferences it with a non-null
        // assertion.
        settings = AdIdStore.getInstance(this)

        // Set up RecyclerView
        setupRecyclerView()



        // Set click listeners
        with(AppUtils2) { binding.btnBack.setThrottledClickListener(1000L){
            onBackPressed()
        } }


        var nativeAdState: NativeAdPresenter = NativeAdPresenter()
        nativeAdState.load(this, settings!!.nativeAdId, binding.adContainer, false)





    }

    override fun onDestroy() {
        // Cancelling here makes the pending delay or withContext in setupRecyclerView throw
        // cancellation, so no view is touched after the activity is gone.
        faqLoadScope.cancel()
        super.onDestroy()
    }

    private fun setupRecyclerView() {

        val rvFaq = binding.rvFaq
        faqLoadScope.launch {

            val questions = HelpContent.getFaqQuestions(context = this@FAQActivity)
            Log.d("TAG", "name_id: $questions")

            questions.forEachIndexed { _, question ->
                println("Faq Questions-> $question")
                faqQuestions.add(FaqItem(question,false))
            }
            savedFaqs = HelpContent.getTroubleshootingTips(context = this@FAQActivity)


            // View setup has to run on the main thread
            withContext(Dispatchers.Main) {
                // Suspends for 50 ms on the main thread; if the scope is cancelled meanwhile, the
                // rest of this block is skipped.
                delay(50)

                println("Faq Questions-> ${faqQuestions.size}")

                rvFaq.layoutManager = LinearLayoutManager(this@FAQActivity)
                // The cache size equals the question count, so with 12 questions up to 12
                // off-screen item views are kept without rebinding.
                rvFaq.setItemViewCacheSize(faqQuestions.size) // Load up to X views ahead

                mAdapter = FaqAdapter(this@FAQActivity)
                if (::mAdapter.isInitialized) {
                    // Questions are set first and the tips are appended after them, so the adapter
                    // holds both lists in that order.
                    mAdapter.setItems(faqQuestions)
                    mAdapter.addItems(savedFaqs!!)
                    mAdapter.setHasStableIds(true)
                    println("Adapter-> $mAdapter")

                    rvFaq.adapter = mAdapter
                }

            }

        }


    }


}
