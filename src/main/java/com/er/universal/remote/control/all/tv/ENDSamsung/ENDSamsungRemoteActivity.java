/*
 * Drives a TV remote screen. On creation it reads the TV's address and name from the launching
 * intent and asks the shared TvConnector to pair with it; once pairing succeeds, a background task
 * checks the local database and launches the add-to-recent screen for unknown TVs. Each remote
 * button click sets pendingKey to a key name, and onClick then hands it to sendKey, which wraps it
 * in a JSON command sent over the connector's socket. For users with neither purchase flag, most
 * non-numeric keys raise a shared press counter that gates an interstitial ad, and a banner is
 * shown on load. A successful purchase event from the billing manager hides the banner and shows a
 * congratulations panel once.
 */
package com.er.universal.remote.control.all.tv.ENDSamsung;

import app.ads.InterstitialManager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;

import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import app.tvconnect.PairingListener;
import app.tvconnect.TvConnector;
import database.DatabaseClient;
import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;

/**
 * Registers itself as the click listener for the remote buttons, so one onClick dispatches on view
 * id; the numpad toggle, the screen back button and the congratulations buttons get their own
 * listeners instead.
 */
public class ENDSamsungRemoteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "ipAd" intent extra; it is the address handed to the connector and later
     * forwarded to the add-to-recent screen. It is null if the extra is absent.
     */
    public String deviceIp;
    /**
     * Read from the "dName" intent extra; the background task looks the device up by this name and
     * passes it on as the brand name when the TV is not stored yet.
     */
    public String deviceName;
    public PrefsManager settings;
    /**
     * Count of gated key presses since the screen opened or since the last interstitial that was
     * actually shown. It lives only in memory, so a recreated activity starts at zero, and number
     * pad keys never change it.
     */
    public int pressCount = 0;
    /**
     * Key name that onClick passes to sendKey after a branch sets it; null until the first key
     * button is pressed.
     */
    public String pendingKey = null;
    /**
     * Disconnect panel, opened from the connection-status icon and hidden by its close, cancel or
     * disconnect buttons.
     */
    public ConstraintLayout connectStatusLayout;
    public ImageView connectStatusButton, disconnectCloseButton;
    public Button disconnectButton, disconnectDismissButton;
    /**
     * Overlay visible while a connection attempt runs; it must be looked up before connectToDevice
     * is called.
     */
    public RelativeLayout loadingLayout;
    /**
     * The numpad toggle shows one of these two layouts and hides the other, deciding only by
     * whether remoteKeysLayout is currently visible.
     */
    public ConstraintLayout remoteKeysLayout;
    public RelativeLayout numpadLayout;

    /**
     * Wires the three buttons on the purchase congratulations panel. Both close buttons only hide
     * the panel and leave the stored flag alone, so it still will not show again.
     */
    private void setupCongratsListeners() {
        findViewById(R.id.btn_close_cong).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "samsung_activity_cong_close_btn_clicked");
            findViewById(R.id.samsung_congrats).setVisibility(View.GONE);
        });

        findViewById(R.id.samsung_btn_email_for_premium).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "samsung_activity_cong_email_btn_clicked");
            // Opens a support email through the shared helper; the panel stays visible afterwards.
            AppUtils2.INSTANCE.sendSupportEmail(this);
        });

        findViewById(R.id.samsung_btn_close_cong).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "samsung_activity_cong_thanku_btn_clicked");
            findViewById(R.id.samsung_congrats).setVisibility(View.GONE);
        });
    }

    /**
     * Ad unit id store; onCreate reads the collapsible banner id from it.
     */
    public AdIdStore adConfig;
    /**
     * Looks up the remote views and attaches this activity as their click listener. It must run
     * after setContentView, and connectStatusButton, numpadLayout and remoteKeysLayout stay null
     * until it does.
     */
    public final void initViews() {
        connectStatusButton = findViewById(R.id.connect_status);
        connectStatusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_connection));
        numpadLayout = findViewById(R.id.numpad_layout);
        remoteKeysLayout = findViewById(R.id.remote_keys_layout);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_power).setOnClickListener(this);
        findViewById(R.id.shape_mute).setOnClickListener(this);
        findViewById(R.id.btn_ch_list_down).setOnClickListener(this);
        findViewById(R.id.btn_ch_list_up).setOnClickListener(this);
        findViewById(R.id.btn_navi_top).setOnClickListener(this);
        findViewById(R.id.btn_navi_bottom).setOnClickListener(this);
        findViewById(R.id.btn_navi_left).setOnClickListener(this);
        findViewById(R.id.btn_navi_right).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.btn_play_prev).setOnClickListener(this);
        findViewById(R.id.btn_play_fwd).setOnClickListener(this);
        findViewById(R.id.btn_play_pause).setOnClickListener(this);
        // A view keeps a single click listener, so this registration is replaced by the toggle
        // listener attached to the same view further down; onClick never receives this id.
        findViewById(R.id.numpad_tv_11).setOnClickListener(this);
        findViewById(R.id.shape_red).setOnClickListener(this);
        findViewById(R.id.shape_green).setOnClickListener(this);
        findViewById(R.id.shape_yellow).setOnClickListener(this);
        findViewById(R.id.shape_cyan).setOnClickListener(this);
        findViewById(R.id.btn_home4).setOnClickListener(this);
        findViewById(R.id.btn_navi_enter).setOnClickListener(this);
        findViewById(R.id.btn_bookmark).setOnClickListener(this);
        findViewById(R.id.numpad_tv_1).setOnClickListener(this);
        findViewById(R.id.numpad_tv_2).setOnClickListener(this);
        findViewById(R.id.numpad_tv_3).setOnClickListener(this);
        findViewById(R.id.numpad_tv_4).setOnClickListener(this);
        findViewById(R.id.numpad_tv_5).setOnClickListener(this);
        findViewById(R.id.numpad_tv_6).setOnClickListener(this);
        findViewById(R.id.numpad_tv_7).setOnClickListener(this);
        findViewById(R.id.numpad_tv_8).setOnClickListener(this);
        findViewById(R.id.numpad_tv_9).setOnClickListener(this);
        findViewById(R.id.numpad_tv_0).setOnClickListener(this);

        // The disconnect panel's three buttons and the status icon also route to onClick, where
        // their branches return early so no key is sent.
        connectStatusLayout = findViewById(R.id.connect_status_layout);
        disconnectCloseButton = findViewById(R.id.disconnect_btn);
        disconnectButton = findViewById(R.id.disconnect_btn_txt);
        disconnectDismissButton = findViewById(R.id.cancel_btn);
        disconnectCloseButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        disconnectDismissButton.setOnClickListener(this);
        // Tapping the status icon opens the disconnect panel through the connect_status branch of
        // onClick.
        connectStatusButton.setOnClickListener(this);

        // Toggles between the remote keys and the number pad
        findViewById(R.id.numpad_tv_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDSamsungRemoteActivity.this, "samsung_activity_numpad_btn_clicked");
                // Only remoteKeysLayout is checked: if it is hidden for any reason, the next tap
                // shows it and hides the number pad.
                if (remoteKeysLayout.getVisibility() == View.VISIBLE) {
                    remoteKeysLayout.setVisibility(View.GONE);
                    numpadLayout.setVisibility(View.VISIBLE);
                } else {
                    numpadLayout.setVisibility(View.GONE);
                    remoteKeysLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.btn_experience_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDSamsungRemoteActivity.this, "samsung_activity_back_btn_clicked");
                // Goes through the overridden onBackPressed, so the connector is reset before the
                // screen closes.
                onBackPressed();
            }
        });

    }


    /**
     * Shows the loading overlay and asks the shared TvConnector to pair with the given address.
     * The listener hides the overlay in both outcomes, so it never stays up after success or
     * failure.
     */
    public void connectToDevice(String ip) {
        loadingLayout.setVisibility(View.VISIBLE);
        TvConnector.getInstance().connect(this, ip, new PairingListener() {
            @Override
            public void onReady() {
                loadingLayout.setVisibility(View.GONE);
                // The database is checked only after a successful connection, so a failed attempt
                // never opens the add-to-recent screen.
                new RecentDeviceCheckTask().execute();
                AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen", "samsung_connection_successfully");
                AppUtils.logEvent(ENDSamsungRemoteActivity.this, "Connected_successfully_samsung");
            }

            @Override
            public void onError() {
                loadingLayout.setVisibility(View.GONE);
                AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen", "samsung_connection_failed");
                AppUtils.logEvent(ENDSamsungRemoteActivity.this, "Connection_failed_samsung");
                // On failure the screen stays open with no retry; the user gets a toast, and
                // sendKey sends nothing while the connector has no socket.
                AppUtils.showToast(ENDSamsungRemoteActivity.this, "Please try again later");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Resets the shared connector before the default back handling finishes the activity.
        TvConnector.getInstance().reset();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samsung);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is swallowed so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        // Looked up here, ahead of initViews, because connectToDevice below already shows this
        // overlay.
        loadingLayout = findViewById(R.id.loading_layout);
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(ENDSamsungRemoteActivity.this);

        // Both extras come from the launching intent; either may be null if the caller omits it.
        deviceIp = getIntent().getStringExtra("ipAd");
        deviceName = getIntent().getStringExtra("dName");

        // The connection starts before the buttons are wired; presses made before it succeeds
        // reach sendKey, which sends nothing without a socket.
        connectToDevice(deviceIp);

        initViews();

        AppUtils2.INSTANCE.logNavigationEvent("samsung_screen", "user_on_samsung_screen");

        // The banner is shown only when the device is online and neither purchase flag is set. The
        // check runs once per activity instance, so an offline start shows no banner on this
        // screen.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // SHOW AD FOR FREE USER
            LinearLayout adContainerBanner = findViewById(R.id.ad_container_banner);
            // Both containers go to the banner builder; onPurchaseChanged later hides
            // adContainerBanner by the same id.
            LinearLayout bannerLayout = findViewById(R.id.bannerLayout);

            //  Create AdBannerBuilder instance
            AdBannerBuilder AdBannerBuilder = new AdBannerBuilder();

            //  Initialize Banner
            AdBannerBuilder.show(ENDSamsungRemoteActivity.this,
                    adContainerBanner,
                    bannerLayout,
                    adConfig.getCollapsibleBannerAdId(),
                    1,
                    false,
                    true,
                    AdPosition.BOTTOM,
                    new AdBannerListener() {

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull String error) {
                        }
                    }
            );


           }
        // Observe In-App Purchase
        BillingManager.INSTANCE.getLiveState().observe(this, value -> onPurchaseChanged(value));

        // LiveData delivers to an observer only once the lifecycle reaches the started state, so
        // these listeners are attached before any purchase event can show the congratulations
        // panel.
        setupCongratsListeners();
        AnalyticsHelper.logEvent(this, "samsung_activity_opened");

    }

    /**
     * Reacts to each purchase state value. Only a successful purchase hides the banner, and the
     * congratulations panel is shown at most once, guarded by a flag kept in PrefsManager.
     */
    void onPurchaseChanged(@NonNull PurchaseEvent event) {
        // String.matches treats the expected value as a regular expression and requires the whole
        // event value to match it.
        if (event.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            //Hide the banner ad
            findViewById(R.id.ad_container_banner).setVisibility(View.GONE);
            if(!settings.getSuccessDialog()){
            //Show the success dialog
            findViewById(R.id.samsung_congrats).setVisibility(View.VISIBLE);
                // Set right after showing, so later events, including the last value LiveData
                // redelivers to a new activity instance, do not show the panel again.
                settings.setSuccessDialog(true);
            }
        }
    }


    /**
     * Runs the recent-device lookup off the main thread in doInBackground; one task is started per
     * successful connection.
     */
    public class RecentDeviceCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            DatabaseClient database = DatabaseClient.getInstance(ENDSamsungRemoteActivity.this);

            // A null result means no stored device has this name, so the add-to-recent screen is
            // launched with the TV's name, IP and connection type; an existing entry leaves the
            // remote as it is.
            if (database.getDatabase().getDeviceDao().findByName(deviceName) == null) {
                Intent intent = new Intent(ENDSamsungRemoteActivity.this, ENDAddToRecentActivity.class);
                intent.putExtra("brand_name", deviceName);
                intent.putExtra("tv_type", "WIFI");
                intent.putExtra("smart_tv_type", "samsung");
                intent.putExtra("smart_tv_ip", deviceIp);
                // startActivity is called from the background thread; the new screen is stacked on
                // top of the remote.
                startActivity(intent);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Nothing happens after the lookup; all the work is in doInBackground.
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Every key branch sets pendingKey and falls through to sendKey at the end. The
     * connection-panel branches return before that, so they never send a key.
     */
    @Override
    public void onClick(View v) {
        // Compared against each id in turn; an id with no branch here falls through and sends
        // whatever pendingKey already holds.
        int id = v.getId();
        if (id == R.id.btn_back) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_back_btn_clicked");
            // Incremented for purchased users too, but compared against the threshold only for
            // free users.
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_EXIT";
            } else {
                // With a threshold of 5, presses 1 to 4 send directly and press 5 asks for an ad.
                // If one is shown, the count returns to 0 and the next ad comes after five more
                // presses. If not, the count stays at 5, so press 6 asks again. A threshold of 0
                // or 1 asks on every press.
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    // The key is set before the ad call as well: the ad may answer later, after
                    // sendKey below has run, and the key must not wait for it.
                    pendingKey = "KEY_EXIT";
                    // The callback may run after sendKey has already sent this key, so the key is
                    // never delayed by the ad; the callback only handles the counter.
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            // Reset only when the ad was actually shown, so a failed or skipped ad
                            // leaves the count at or above the threshold.
                            pressCount = 0;
                            // Writes the reset value to settings as well; the threshold check
                            // reads the in-memory pressCount.
                            settings.setUserActionCounter(pressCount);
                        }
                        // pendingKey is shared by all presses, so this assignment replaces any key
                        // set by a press made while the ad was pending.
                        pendingKey = "KEY_EXIT";
                    });
                } else {
                    // Below the threshold the key is sent without any ad.
                    pendingKey = "KEY_EXIT";
                }
            }
        } else if (id == R.id.btn_power) {
            // Power, mute, home, channel, navigation, volume, playback, colour, enter and menu
            // keys all repeat the back key's pattern with their own key name. They share one
            // pressCount, so presses of different keys add up toward the same threshold.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_power_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_POWER";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_POWER";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_POWER";
                    });
                } else {
                    pendingKey = "KEY_POWER";
                }
            }
        } else if (id == R.id.shape_mute) {
            // Sends KEY_MUTE; as with every gated key, the count rises before the purchase check.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_mute_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_MUTE";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_MUTE";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_MUTE";
                    });
                } else {
                    pendingKey = "KEY_MUTE";
                }
            }
        } else if (id == R.id.btn_home4) {
            // Sends KEY_HOME through the same gate.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_home_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_HOME";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_HOME";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_HOME";
                    });
                } else {
                    pendingKey = "KEY_HOME";
                }
            }
        } else if (id == R.id.btn_ch_list_down) {
            // Channel down and up send KEY_CHDOWN and KEY_CHUP.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_chanel_down_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_CHDOWN";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_CHDOWN";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_CHDOWN";
                    });
                } else {
                    pendingKey = "KEY_CHDOWN";
                }
            }
        } else if (id == R.id.btn_ch_list_up) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_chanel_up_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_CHUP";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_CHUP";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_CHUP";
                    });
                } else {
                    pendingKey = "KEY_CHUP";
                }
            }
        } else if (id == R.id.btn_navi_top) {
            // The four direction keys map top, bottom, left and right to KEY_UP, KEY_DOWN,
            // KEY_LEFT and KEY_RIGHT.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_up_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_UP";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_UP";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_UP";
                    });
                } else {
                    pendingKey = "KEY_UP";
                }
            }
        } else if (id == R.id.btn_navi_bottom) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_down_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_DOWN";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_DOWN";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_DOWN";
                    });
                } else {
                    pendingKey = "KEY_DOWN";
                }
            }
        } else if (id == R.id.btn_navi_left) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_left_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_LEFT";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_LEFT";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_LEFT";
                    });
                } else {
                    pendingKey = "KEY_LEFT";
                }
            }
        } else if (id == R.id.btn_navi_right) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_right_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_RIGHT";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_RIGHT";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_RIGHT";
                    });
                } else {
                    pendingKey = "KEY_RIGHT";
                }
            }
        } else if (id == R.id.button5) {
            // button5 sends KEY_VOLUP and button4 below sends KEY_VOLDOWN; the ids alone do not
            // show this, so check the key names before rewiring them.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_volup_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_VOLUP";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_VOLUP";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_VOLUP";
                    });
                } else {
                    pendingKey = "KEY_VOLUP";
                }
            }
        } else if (id == R.id.button4) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_voldown_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_VOLDOWN";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_VOLDOWN";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_VOLDOWN";
                    });
                } else {
                    pendingKey = "KEY_VOLDOWN";
                }
            }
        } else if (id == R.id.btn_play_prev) {
            // btn_play_prev sends KEY_REWIND, and btn_play_fwd below sends KEY_FF.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_fast_back_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_REWIND";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_REWIND";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_REWIND";
                    });
                } else {
                    pendingKey = "KEY_REWIND";
                }
            }
        } else if (id == R.id.btn_play_fwd) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_fast_fwd_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_FF";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_FF";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_FF";
                    });
                } else {
                    pendingKey = "KEY_FF";
                }
            }
        } else if (id == R.id.btn_play_pause) {
            // btn_play_pause sends KEY_PAUSE; no branch on this screen sends a separate play key.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_pause_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_PAUSE";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_PAUSE";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_PAUSE";
                    });
                } else {
                    pendingKey = "KEY_PAUSE";
                }
            }
        } else if (id == R.id.shape_red) {
            // The four colour keys send KEY_RED, KEY_GREEN, KEY_YELLOW and KEY_CYAN.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_red_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_RED";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_RED";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_RED";
                    });
                } else {
                    pendingKey = "KEY_RED";
                }
            }
        } else if (id == R.id.shape_green) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_green_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_GREEN";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_GREEN";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_GREEN";
                    });
                } else {
                    pendingKey = "KEY_GREEN";
                }
            }
        } else if (id == R.id.shape_yellow) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_yellow_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_YELLOW";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_YELLOW";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_YELLOW";
                    });
                } else {
                    pendingKey = "KEY_YELLOW";
                }
            }
        } else if (id == R.id.shape_cyan) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_cyan_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_CYAN";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_CYAN";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_CYAN";
                    });
                } else {
                    pendingKey = "KEY_CYAN";
                }
            }
        } else if (id == R.id.btn_navi_enter) {
            // The centre navigation button sends KEY_ENTER.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_okay_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_ENTER";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_ENTER";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_ENTER";
                    });
                } else {
                    pendingKey = "KEY_ENTER";
                }
            }
        } else if (id == R.id.btn_bookmark) {
            // btn_bookmark sends KEY_MENU.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_picture_btn_clicked");
            pressCount++;
            if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                pendingKey = "KEY_MENU";
            } else {
                if (pressCount >= settings.getRemoteKeysInterstital()) {
                    pendingKey = "KEY_MENU";
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            settings.setUserActionCounter(pressCount);
                        }
                        pendingKey = "KEY_MENU";
                    });
                } else {
                    pendingKey = "KEY_MENU";
                }
            }
        } else if (id == R.id.numpad_tv_0) {
            // Number pad keys skip the counter and the ad gate entirely, so entering a channel
            // number never triggers an interstitial.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_zero_btn_clicked");
            pendingKey = "KEY_0";
        } else if (id == R.id.numpad_tv_1) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_one_btn_clicked");
            pendingKey = "KEY_1";
        } else if (id == R.id.numpad_tv_2) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_two_btn_clicked");
            pendingKey = "KEY_2";
        } else if (id == R.id.numpad_tv_3) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_three_btn_clicked");
            pendingKey = "KEY_3";
        } else if (id == R.id.numpad_tv_4) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_four_btn_clicked");
            pendingKey = "KEY_4";
        } else if (id == R.id.numpad_tv_5) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_five_btn_clicked");
            pendingKey = "KEY_5";
        } else if (id == R.id.numpad_tv_6) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_six_btn_clicked");
            pendingKey = "KEY_6";
        } else if (id == R.id.numpad_tv_7) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_seven_btn_clicked");
            pendingKey = "KEY_7";
        } else if (id == R.id.numpad_tv_8) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_eight_btn_clicked");
            pendingKey = "KEY_8";
        } else if (id == R.id.numpad_tv_9) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_nine_btn_clicked");
            pendingKey = "KEY_9";

        } else if (v.getId() == R.id.connect_status) {
            // Shows the disconnect panel with a slide-up animation; the return skips sendKey so no
            // key goes to the TV.
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_connect_status_btn_clicked");
            connectStatusLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            connectStatusLayout.setAnimation(animation);
            return;

        } else if (v.getId() == R.id.disconnect_btn) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_disconnect_close_btn_clicked");
            // Closing the panel only hides it; the connection stays open.
            connectStatusLayout.setVisibility(View.GONE);
            return;

        } else if (v.getId() == R.id.disconnect_btn_txt) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_disconnect_btn_clicked");
            connectStatusLayout.setVisibility(View.GONE);
            // This closes the screen with finish(). It does not go through onBackPressed, so the
            // connector is reset here as well.
            TvConnector.getInstance().reset();
            // finish() ends the activity without the back-press path; the return after it keeps
            // the last pendingKey from being sent.
            finish();
            return;

        } else if (v.getId() == R.id.cancel_btn) {
            AnalyticsHelper.logEvent(this, "samsung_activity_remote_disconnect_btn_clicked");
            // Cancel hides the panel just as the close icon does and keeps the connection.
            connectStatusLayout.setVisibility(View.GONE);
            return;

        }
        // Reached only by key branches, each of which sets pendingKey before any ad check, so the
        // current key is sent immediately.
        sendKey(pendingKey);
    }

    /**
     * Builds the remote-control JSON command around the key name and sends it over the connector's
     * socket. The key is joined into the string without escaping, so it has to be one of the plain
     * key names set in onClick.
     */
    public final void sendKey(String key) {
        // When the connector has no socket, the press is dropped with no message to the user.
        if (TvConnector.getInstance().getSocket() != null) {
            // For KEY_MUTE, the payload has method ms.remote.control and params Cmd Click,
            // DataOfCmd KEY_MUTE, Option false and TypeOfRemote SendRemoteKey.
            String data = "{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"" + key + "\",\"Option\":false,\"TypeOfRemote\":\"SendRemoteKey\"}}";
            TvConnector.getInstance().getSocket().send(data);
        }
    }
}
