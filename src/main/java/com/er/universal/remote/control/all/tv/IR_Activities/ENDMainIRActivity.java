package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.er.universal.remote.control.all.tv.R;

import app.ads.InterstitialManager;
import app.support.PrefsManager;
import fragments.IrRemoteFragment;

/**
 * The IR remote of a brand without a model picker: one IR page with the brand's first code set
 * (or the generic set for a brand without one), chosen by the brand_name extra. showAd is set by
 * the saved-remote lists.
 */
public class ENDMainIRActivity extends AppCompatActivity {

    public PrefsManager settings;
    public String brandName;

    // The page's Done closes this remote and the brand list behind it.
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(getString(R.string.close_select_brand_activity)));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ir);
        settings = PrefsManager.getInstance(this);
        brandName = getIntent().getStringExtra("brand_name");
        ((TextView) findViewById(R.id.ir_title)).setText(brandName);
        findViewById(R.id.ir_back).setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ir_remote_container, IrRemoteFragment.forBrand(brandName)).commit();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getString(R.string.ir_close_remote)));
        // Opened from a saved remote: an interstitial may come first (InterstitialManager checks
        // purchase, network and the action counter); the remote stays open either way.
        if (getIntent().getBooleanExtra("showAd", false)) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, adShown -> {
                if (adShown) {
                    settings.setUserActionCounter(0);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
}
