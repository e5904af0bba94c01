/*
 * Screen that sends the user to the system cast settings for screen mirroring, shows a native ad,
 * and reacts to purchase state. onCreate gets the prefs and ad-ID stores before wiring views,
 * loads the ad into native_ad_container, and then observes BillingManager's live state. When a
 * successful purchase arrives, handlePurchaseState hides the ad container and, only the first
 * time, shows the premium success panel whose close, support and thank-you handlers come from
 * setupCongratsListeners.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import app.ads.NativeAdPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.er.universal.remote.control.all.tv.R;

import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppUtils2;
import app.support.AppUtils;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

public class ENDStartMirroringActivity extends AppCompatActivity {

    /**
     * Holds the flag that records whether the premium success panel has already been shown.
     */
    public PrefsManager prefsManager;
    public ImageView backButton;
    public LinearLayout mirroringButton;

    public AdIdStore adIdStore;

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.iv_back);
        mirroringButton = (LinearLayout) findViewById(R.id.mirroring_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDStartMirroringActivity.this, "start_mirroring_back_btn_clicked");
                finish();
            }
        });
        mirroringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDStartMirroringActivity.this, "start_mirroring_mirroring_btn_clicked");
                // Opens the platform cast settings by action string; if no activity handles it,
                // startActivity throws, and the catch shows a generic error toast instead of
                // crashing.
                Intent intent = new Intent("android.settings.CAST_SETTINGS");
                try {
                    startActivity(intent);
                } catch (Exception e){
                    AppUtils.showToast(ENDStartMirroringActivity.this, ENDStartMirroringActivity.this.getString(R.string.something_went_wrong));

                }
            }
        });
    }

    /**
     * The close and thank-you buttons both just hide the success panel; the support button opens
     * the support email.
     */
    private void setupCongratsListeners(){
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDStartMirroringActivity.this, "start_mirroring_cong_close_clicked");
                findViewById(R.id.premium_success_container).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDStartMirroringActivity.this, "start_mirroring_cong_pro_support_clicked");
                AppUtils2.INSTANCE.sendSupportEmail(ENDStartMirroringActivity.this);
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDStartMirroringActivity.this, "start_mirroring_cong_thanku_clicked");
                findViewById(R.id.premium_success_container).setVisibility(View.GONE);
            }
        });
    }

    /**
     * String.matches treats the expected value as a regular expression that must match the whole
     * event value. Any other state leaves the ad and the panel as they are.
     */
    private void handlePurchaseState(PurchaseEvent event){
        final String premium = PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue();
        if(event.getValue().matches(premium)){
            findViewById(R.id.native_ad_container).setVisibility(View.GONE);
            // The prefs flag makes the panel appear once: the first successful purchase shows it
            // and sets the flag, and later events only hide the ad.
            if(!prefsManager.getSuccessDialog()){
                findViewById(R.id.premium_success_container).setVisibility(View.VISIBLE);
                prefsManager.setSuccessDialog(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end__activity_start_mirroring);

        // prefsManager must be assigned before the billing observer is registered, because
        // handlePurchaseState reads it.
        prefsManager = PrefsManager.getInstance(this);
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_screen", "user_on_mirroring_screen");
        adIdStore = AdIdStore.Companion.getInstance(this);
        initViews();
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.loadNativeAd(
                ENDHomeActivity.getInstance(),
                adIdStore.getNativeAdId(),
                (FrameLayout) findViewById(R.id.native_ad_container),
                false
        );
        // Tied to this activity's lifecycle, so updates arrive only while the screen is started,
        // and a state already held by the LiveData is delivered when observation begins.
        BillingManager.INSTANCE.getLiveState().observe(this, state -> handlePurchaseState(state));
        setupCongratsListeners();
        AnalyticsHelper.logEvent(this, "start_mirroring_opened");
    }

}
