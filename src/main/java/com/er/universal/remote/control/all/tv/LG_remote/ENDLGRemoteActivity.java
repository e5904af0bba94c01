/*
 * Turns a phone screen into a remote for a connected TV. It takes the device from a shared
 * connection event, stores that device's control capabilities in fields, and maps taps on keypad,
 * D-pad, volume, channel, media and app buttons to commands on those capabilities.
 * setConnectedDevice is the one place these fields are filled or cleared, and onClick reads them
 * through the getters, so a press before a device arrives sends nothing. For users who have not
 * bought the app, onClick counts presses and, once a configured count is reached, sends the press
 * through an interstitial callback. A touch pad turns finger motion into mouse moves, clicks and
 * repeated scrolls, and a background task offers to save an unknown device to the recent list.
 */
package com.er.universal.remote.control.all.tv.LG_remote;

import app.ads.InterstitialManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDCore.ENDExternalInputInfo;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.ExternalInputControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.KeyControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.Launcher;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.MediaControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.MouseControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.PowerControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.TVControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.VolumeControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.sessions.LaunchSession;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;
import database.DatabaseClient;
import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import x3.ActionStatus;
import x3.ConnectionEvents;

/**
 * Acts as its own View.OnClickListener, so one onClick switch on the view id handles every remote
 * button registered in onCreate. The back arrow, the disconnect dialog and the congrats panel have
 * their own anonymous listeners and never reach that switch.
 */
public class ENDLGRemoteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Confirmation overlay for leaving the screen. disconnectButton makes it visible, and each of
     * its three buttons hides it again; only the confirm button also finishes the activity.
     */
    public ConstraintLayout disconnectDialog;
    public ImageView disconnectCancelButton, disconnectButton;
    public Button disconnectConfirmButton, disconnectNoButton;

    /**
     * Read from the launching intent extras "ipAd" and "dName" in onCreate, and null if the caller
     * left them out. AddRecentTask uses the name to look up the stored remote and passes both
     * values on when it opens the save screen.
     */
    public String deviceIp;
    public String deviceName;
    /**
     * Status of the most recent command, replaced after each home, OK, arrow, mute, volume and
     * power press. It is written right after the call is issued, and that call gets a null
     * listener. So it records that the command was sent, not how the TV answered.
     */
    public ActionStatus lastAction;

    /**
     * Button views found in onCreate. Each one that onClick handles is matched by its layout id,
     * not by this field, so renaming a field does not change which command a tap sends.
     */
    public ImageView leftButton, rightButton, downButton, upButton, enterButton, backButton;
    public Button okButton;
    public ImageView volumeUpButton, volumeDownButton;
    public ToggleButton muteToggle;
    public ImageView playButton, stopButton;
    public ImageView powerButton;
    public ImageView channelDownButton, channelUpButton;
    public ImageView rewindButton, fastForwardButton;
    public ImageView homeButton, tvGuideButton, settingsButton, recordingsButton, voiceButton;
    public ImageView button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, dashButton;
    public ImageView menuButton;
    public ImageView backAltButton;

    /**
     * Returns the KeyControl that setConnectedDevice took from the device. It is null until a
     * device is set, and it is cleared again when a null device arrives.
     */
    public KeyControl getKeyControl() {
        return keyControl;
    }

    /**
     * Launcher capability used by the guide, recordings, voice and settings buttons to start apps
     * on the TV.
     */
    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * Media capability behind the play, stop, rewind and fast-forward buttons. Those buttons check
     * only the device's capability string before calling it.
     */
    public MediaControl getMediaControl() {
        return mediaControl;
    }

    /**
     * The eight capability handles of the current device. setConnectedDevice resets all of them
     * together, so they never mix values from two devices.
     */
    public Launcher launcher;
    public MouseControl mouseControl;
    public KeyControl keyControl;
    public VolumeControl volumeControl;
    public MediaControl mediaControl;
    public PowerControl powerControl;
    public TVControl tvControl;
    public ExternalInputControl externalInputControl;

    /**
     * Device whose capabilities are held in the fields above. Every button handler checks that it
     * is not null before sending anything.
     */
    public ENDConnectableDevice connectedDevice;

    /**
     * Tabs and panels switched by showInputPanel. The selected tab gets the highlight background,
     * and only its panel is visible.
     */
    public ImageView tabKeypadButton, tabMediaButton, tabTouchButton;
    public ConstraintLayout mediaPanel;
    public ImageView exitButton;

    /**
     * Session of the app most recently started from an app button. Each app button closes it
     * before starting the next app, so the TV does not keep stacking launched apps. A successful
     * launch stores the new one through setLaunchSession.
     */
    public LaunchSession launchSession;

    public RelativeLayout keypadPanel;

    /**
     * Touch pad surface. It is one of the three switchable panels, and it also receives the touch
     * listener that setupTouchPad installs when the pad is clicked.
     */
    public View touchPadView;
    public ImageView settingsMenuButton, infoButton, helpButton;
    /**
     * Settings store. It supplies the two purchase flags, the press count that triggers an
     * interstitial, and the flag that keeps the congrats panel from showing twice.
     */
    public PrefsManager appSettings;
    public AdIdStore adHelper;

    /**
     * Gesture state kept across touch pad events. touchActive runs from ACTION_DOWN to ACTION_UP
     * or ACTION_CANCEL. scrolling turns on once the finger has moved more than 10 px on both axes,
     * and multiTouch turns on once a second pointer appears. All three are cleared when the finger
     * lifts.
     */
    public boolean touchActive = false;
    public boolean scrolling = false;
    public boolean multiTouch = false;
    /**
     * Finger position at ACTION_DOWN. It is the reference for the 10 px scroll threshold and for
     * the total offset that multi-touch scrolling sends.
     */
    public float touchStartX, touchStartY;
    /**
     * Total scroll offset since touch down. The UI thread writes it and the timer thread reads it
     * in autoScrollTask, hence volatile. A change made by a later move reaches the next timed
     * scroll.
     */
    public volatile int scrollDx, scrollDy;
    /**
     * Event time of ACTION_DOWN. MotionEvent times use the same uptime clock as
     * SystemClock.uptimeMillis, so the two can be subtracted directly to decide whether a
     * multi-touch hold has passed one second.
     */
    public long touchDownTime = 0L;
    /**
     * One background timer for repeated scrolling, created with the activity. onDestroy cancels
     * it, after which it accepts no new tasks.
     */
    public Timer scrollTimer = new Timer();
    /**
     * Non-null only while a repeated scroll is scheduled. The null check before scheduling keeps
     * it to one task per gesture, and every release or cancel cancels it and sets it back to null.
     */
    public TimerTask autoScrollTask;
    /**
     * Previous pointer position, with NaN meaning no previous point. NaN turns the next difference
     * into NaN, which Math.round maps to 0, so the first event after a reset gives zero deltas.
     */
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;
    /**
     * List of external input ids that externalInputListener refreshes each time the device reports
     * its inputs.
     */
    public ArrayAdapter inputAdapter;
    /**
     * Takes each value of the device connection event, casts it to a device and passes it to
     * setConnectedDevice. A null value therefore clears every capability field.
     */
    public final Observer deviceConnectedObserver = device -> setConnectedDevice((ENDConnectableDevice) device);

    /**
     * Handler for the top back arrow. It behaves like the system back key.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Sets up the screen in a fixed order. The layout must be set before any findViewById, the
     * dialog views must exist before setupDisconnectDialog attaches listeners, and all buttons
     * must be found before this activity is registered as their click listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lg_activity_remote);

        // Device Connect
        ConnectionEvents.deviceConnection.observeForever(deviceConnectedObserver);

        // Logs that the user reached this screen. It runs on every creation, including recreation
        // after a configuration change.
        AppUtils2.INSTANCE.logNavigationEvent("lg_remote_screen", "user_on_lg_remote_screen");
        // A method reference to goBack, so the top back arrow bypasses the onClick switch.
        findViewById(R.id.back_button).setOnClickListener(this::goBack);


        // Shared singletons for settings and ad unit ids, read later by the ad checks and the
        // banner load.
        appSettings = PrefsManager.getInstance(this);
        adHelper = AdIdStore.Companion.getInstance(this);


        // The disconnect button's image is set in code rather than relying on the layout alone.
        disconnectButton = findViewById(R.id.lg_disconnect_button);
        disconnectButton.setImageDrawable(getResources().getDrawable(R.drawable.lg_disconnect));
        disconnectDialog = findViewById(R.id.lg_disconnect_dialog);
        disconnectCancelButton = findViewById(R.id.lg_disconnect_cancel);
        disconnectConfirmButton = findViewById(R.id.lg_disconnect_confirm);
        disconnectNoButton = findViewById(R.id.lg_disconnect_no);

        // Must follow the five findViewById calls above, because it attaches listeners to those
        // views.
        setupDisconnectDialog();

        // Extras from the caller. A missing extra leaves the field null, and AddRecentTask then
        // looks up a null name.
        deviceIp = getIntent().getStringExtra("ipAd");
        deviceName = getIntent().getStringExtra("dName");

        // Starts with a default status so lastAction is never null before the first press.
        lastAction = new ActionStatus();
        // Rebuilds the capability fields from whatever connectedDevice holds now. If the observer
        // has already delivered a device, this repeats its lookups; otherwise it leaves all
        // capabilities null until the event fires.
        setConnectedDevice(connectedDevice);
        // Looks up every remote button by id. Each of these must exist in the layout, or the
        // setOnClickListener calls below fail with a NullPointerException.
        upButton = findViewById(R.id.lg_up);
        leftButton = findViewById(R.id.lg_left);
        rightButton = findViewById(R.id.lg_right);
        downButton = findViewById(R.id.lg_down);
        homeButton = findViewById(R.id.lg_home);
        backButton = findViewById(R.id.lg_back);

        okButton = findViewById(R.id.lg_ok);
        volumeUpButton = findViewById(R.id.lg_volume_up);
        volumeDownButton = findViewById(R.id.lg_volume_down);
        muteToggle = findViewById(R.id.lg_mute);

        playButton = findViewById(R.id.lg_play);
        stopButton = findViewById(R.id.lg_stop);
        powerButton = findViewById(R.id.lg_power);
        channelDownButton = findViewById(R.id.lg_channel_down);
        channelUpButton = findViewById(R.id.lg_channel_up);
        tvGuideButton = findViewById(R.id.lg_guide);
        rewindButton = findViewById(R.id.lg_rewind);
        fastForwardButton = findViewById(R.id.lg_fast_forward);
        touchPadView = findViewById(R.id.lg_touch_pad);
        keypadPanel = findViewById(R.id.numpad_layout);
        mediaPanel = findViewById(R.id.lg_media_panel);
        button1 = findViewById(R.id.lg_num_1);
        button2 = findViewById(R.id.lg_num_2);
        button3 = findViewById(R.id.lg_num_3);
        button4 = findViewById(R.id.lg_num_4);
        button5 = findViewById(R.id.lg_num_5);
        button6 = findViewById(R.id.lg_num_6);
        button7 = findViewById(R.id.lg_num_7);
        button8 = findViewById(R.id.lg_num_8);
        button9 = findViewById(R.id.lg_num_9);
        button0 = findViewById(R.id.lg_num_0);
        dashButton = findViewById(R.id.lg_dash);
        enterButton = findViewById(R.id.lg_enter);
        settingsButton = findViewById(R.id.lg_settings);
        voiceButton = findViewById(R.id.lg_voice);
        recordingsButton = findViewById(R.id.lg_recordings);
        backAltButton = findViewById(R.id.lg_back_alt);
        tabKeypadButton = findViewById(R.id.lg_tab_keypad);
        tabTouchButton = findViewById(R.id.lg_tab_touch);
        tabMediaButton = findViewById(R.id.lg_tab_media);
        exitButton = findViewById(R.id.lg_exit);
        settingsMenuButton = findViewById(R.id.lg_settings_menu);
        menuButton = findViewById(R.id.lg_menu);
        infoButton = findViewById(R.id.lg_info);
        helpButton = findViewById(R.id.lg_help);



        // Routes all these views to onClick, which tells them apart by view id. The disconnect
        // views and the congrats buttons are wired separately.
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        okButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        muteToggle.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);

        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        tvGuideButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);

        tabKeypadButton.setOnClickListener(this);
        tabTouchButton.setOnClickListener(this);
        tabMediaButton.setOnClickListener(this);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        dashButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        settingsButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        recordingsButton.setOnClickListener(this);

        backAltButton.setOnClickListener(this);

        // Clicking the pad calls setupTouchPad. From then on the touch listener returns true and
        // so takes every touch on the pad.
        touchPadView.setOnClickListener(this);

        exitButton.setOnClickListener(this);
        settingsMenuButton.setOnClickListener(this);

        infoButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        // Connects the mouse only if a device with mouse control is already set at this point. A
        // device that arrives later through the observer does not get connectMouse from this
        // method.
        if (getMouseControl() != null) {
            getMouseControl().connectMouse();
        }
        // Checks the database in the background and may open the save-to-recent screen.
        new AddRecentTask().execute();

        // The banner is requested only when a network is available and neither purchase flag is
        // set. A purchase made later hides it through the billing observer below.
        if (AppUtils.isNetworkConnected(this)) {
            if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                // Loads a collapsible banner into the ad view inside the banner container. The
                // listener ignores every ad event.
                new AdBannerBuilder().loadBanner(
                        this,
                        (LinearLayout) findViewById(R.id.lg_ad_view),
                        (LinearLayout) findViewById(R.id.lg_banner_container),
                        adHelper.getCollapsibleBannerAdId(),
                        1,
                        false,
                        true,
                        AdPosition.BOTTOM,
                        new AdBannerListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailed(String error) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdImpression() {
                            }


                        });
            }
        }

        // Bound to this activity's lifecycle, so, unlike the device observer, it needs no manual
        // removal and only receives updates while the screen is active.
        BillingManager.INSTANCE.getLiveState().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                onPurchaseChanged((PurchaseEvent) value);
            }

            // String.matches reads the expected status as a regular expression that must cover the
            // whole incoming status. Any other status leaves the screen unchanged.
            public void onPurchaseChanged(PurchaseEvent purchaseEvent) {
                if (purchaseEvent.getStatus().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getStatus())) {
                    // Handle successful purchase
                    findViewById(R.id.lg_ad_view).setVisibility(View.GONE);
                    // The persisted flag makes the congrats panel appear only once, even if the
                    // purchase event fires again or on later screens that check the same setting.
                    if (!appSettings.getSuccessDialog()) {
                        findViewById(R.id.lg_congrats_panel).setVisibility(View.VISIBLE);
                        appSettings.setSuccessDialog(true);
                    }
                }
            }
        });

        // Wires the congrats panel buttons. The panel itself only becomes visible from the
        // purchase observer.
        setupCongratsDialog();


        AnalyticsHelper.logEvent(this, "lg_activity_opened");



    }

    /**
     * Removes the forever observer first, so a later connection event cannot call
     * setConnectedDevice on this destroyed activity. Then it stops the scroll timer thread.
     */
    @Override
    public void onDestroy() {
        ConnectionEvents.deviceConnection.removeObserver(deviceConnectedObserver);
        // Cancelling the Timer also drops any scheduled autoScrollTask, so no scroll is sent after
        // the screen is gone.
        scrollTimer.cancel();
        super.onDestroy();
    }

    /**
     * Attaches the show and hide behaviour of the disconnect overlay. It is called once from
     * onCreate, after its views are found.
     */
    private void setupDisconnectDialog() {
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_disconnect_connection_status_clicked");

                disconnectDialog.setVisibility(View.VISIBLE);
                // Plays the loading animation on the overlay each time it is opened.
                disconnectDialog.setAnimation(AnimationUtils.loadAnimation(ENDLGRemoteActivity.this, R.anim.loadinganim));
            }
        });

        // An empty listener makes the overlay clickable, so taps on its background are consumed
        // there instead of reaching the remote buttons underneath.
        disconnectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        disconnectCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_disconnect_cancel_clicked");

                disconnectDialog.setVisibility(View.GONE);
            }
        });

        // Confirming hides the overlay and finishes the activity. No device command is issued in
        // this handler.
        disconnectConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_disconnect_btn_clicked");

                disconnectDialog.setVisibility(View.GONE);
                finish();
            }
        });

        // The "no" button only hides the overlay, the same as the cancel icon, and logs its own
        // event name.
        disconnectNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_disconnect_no_btn_clicked");

                disconnectDialog.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Wires the three buttons of the post-purchase congrats panel. Close and thanks both just hide
     * the panel, and they differ only in the event they log.
     */
    private void setupCongratsDialog() {
        findViewById(R.id.lg_congrats_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_congrats_close_btn_clicked");

                findViewById(R.id.lg_congrats_panel).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.lg_congrats_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_pro_email_btn_clicked");
                // Opens the support email flow with this activity as its context. The panel stays
                // visible afterwards.
                AppUtils2.INSTANCE.sendSupportEmail(ENDLGRemoteActivity.this);

            }
        });

        findViewById(R.id.lg_congrats_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDLGRemoteActivity.this, "lg_activity_thanku_btn_clicked");

                findViewById(R.id.lg_congrats_panel).setVisibility(View.GONE);
            }
        });
    }

    // Key presses of non-premium users; an interstitial is shown once the configured count is reached
    public int tapCount = 0;

    /**
     * Each remote press follows the same flow. It increments tapCount, and if neither purchase
     * flag is set and tapCount has reached getRemoteKeysInterstital, the command is sent from the
     * interstitial callback; otherwise it is sent at once. With a limit of 3, presses 1 and 2 send
     * directly and press 3 goes through the ad. A true result resets the count to 0, while a false
     * result leaves it at 3, so press 4 tries the ad again. Tab and touch pad cases skip the
     * counter entirely.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Digit key. The count also rises for users who bought the app, but only non-buyers
            // compare it with the limit.
            case R.id.lg_num_8:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        // The command is issued only inside this callback. It goes out when
                        // showFirstAd calls back, whatever the result, and never if it does not
                        // call back.
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            // Only a true result resets the counter and stores 0 through
                            // setUserActionCounter. A false result keeps tapCount at or above the
                            // limit, so the next press goes through the ad again.
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // Digit keys are guarded by hasAnyCapability on the key code
                            // capability and a non-null device. The KeyControl itself is not
                            // null-checked here, unlike the back, home, OK and arrow cases.
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_8, null);
                            }
                        });
                    } else {
                        // Below the limit the key code goes out straight away. This is the same
                        // guarded call as in the callback.
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_8, null);
                        }
                    }
                } else {
                    // Purchasers always take this direct path, however high tapCount grows.
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_8, null);
                    }
                }
                return;

            // Same flow as the other digit keys, sending NUM_5.
            case R.id.lg_num_5:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_5, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_5, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_5, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_4.
            case R.id.lg_num_4:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_4, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_4, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_4, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_9.
            case R.id.lg_num_9:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_9, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_9, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_9, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_1.
            case R.id.lg_num_1:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_1, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_1, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_1, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_7.
            case R.id.lg_num_7:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_7, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_7, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_7, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_6.
            case R.id.lg_num_6:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_6, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_6, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_6, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_3.
            case R.id.lg_num_3:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_3, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_3, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_3, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_2.
            case R.id.lg_num_2:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_2, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_2, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_2, null);
                    }
                }
                return;

            // Same digit flow, sending NUM_0.
            case R.id.lg_num_0:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_0, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_0, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.NUM_0, null);
                    }
                }
                return;

            // Channel keys use the TV control capability, gated by the exact capability string
            // "TVControl.Channel.Down" through hasCapability rather than the key code check.
            case R.id.lg_channel_down:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // getTVControl is called without a null check. The capability string
                            // check is the only guard before channelDown.
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Down")) {
                                getTVControl().channelDown(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Down")) {
                            getTVControl().channelDown(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Down")) {
                        getTVControl().channelDown(null);
                    }
                }
                return;

            // Mirror of the channel down case, gated by "TVControl.Channel.Up" and calling
            // channelUp.
            case R.id.lg_channel_up:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Up")) {
                                getTVControl().channelUp(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Up")) {
                            getTVControl().channelUp(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("TVControl.Channel.Up")) {
                        getTVControl().channelUp(null);
                    }
                }
                return;

            // The dash key goes through the same key code path as the digits, sending DASH.
            case R.id.lg_dash:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.DASH, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.DASH, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.DASH, null);
                    }
                }
                return;

            // ENTER on the keypad is a key code. The D-pad OK button below uses KeyControl.ok
            // instead.
            case R.id.lg_enter:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                                getKeyControl().sendKeyCode(KeyControl.KeyCode.ENTER, null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                            getKeyControl().sendKeyCode(KeyControl.KeyCode.ENTER, null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasAnyCapability("KeyControl.KeyCode")) {
                        getKeyControl().sendKeyCode(KeyControl.KeyCode.ENTER, null);
                    }
                }
                return;

            // Both back buttons fall through to one handler, so they share the counter and send
            // the same back command.
            case R.id.lg_back_alt:
            case R.id.lg_back:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // Back needs the "KeyControl.Back" capability and a non-null
                            // KeyControl before back is called.
                            if (getConnectedDevice() != null
                                    && getConnectedDevice().hasCapability("KeyControl.Back") && getKeyControl() != null) {
                                getKeyControl().back(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null
                                && getConnectedDevice().hasCapability("KeyControl.Back") && getKeyControl() != null) {
                            getKeyControl().back(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null
                            && getConnectedDevice().hasCapability("KeyControl.Back") && getKeyControl() != null) {
                        getKeyControl().back(null);
                    }
                }
                return;

            // Fast-forward is gated by "MediaControl.FastForward" and sent through the media
            // capability.
            case R.id.lg_fast_forward:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.FastForward")) {
                                getMediaControl().fastForward(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.FastForward")) {
                            getMediaControl().fastForward(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.FastForward")) {
                        getMediaControl().fastForward(null);
                    }
                }
                return;

            // App buttons close the previous launch session, check for "Launcher.App.List", then
            // start a webOS app by id and keep the returned session.
            case R.id.lg_guide:


                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // The old session is closed even when the launch below is then skipped
                            // for lack of a device or capability. The field still holds that
                            // closed session until a new launch succeeds.
                            if (launchSession != null) {
                                launchSession.close(null);
                            }
                            // This return only leaves the lambda. In the direct branches below,
                            // the same check returns from onClick.
                            if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                                return;
                            }
                            // Starts the guide app. A successful launch stores its session so the
                            // next app button can close it, and a failure is ignored.
                            getLauncher().launchApp("com.webos.app.tvguide", new Launcher.AppLaunchListener() {
                                @Override
                                public void onSuccess(LaunchSession obj) {
                                    setLaunchSession(obj);
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                }
                            });
                        });
                    } else {
                        // Direct path below the limit. The steps are the same as in the callback:
                        // close, check, then launch.
                        if (launchSession != null) {
                            launchSession.close(null);
                        }
                        if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                            return;
                        }
                        getLauncher().launchApp("com.webos.app.tvguide", new Launcher.AppLaunchListener() {
                            @Override
                            public void onSuccess(LaunchSession obj) {
                                setLaunchSession(obj);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                            }
                        });
                    }
                } else {
                    // Purchaser path, with the same close, check and launch sequence.
                    if (launchSession != null) {
                        launchSession.close(null);
                    }
                    if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                        return;
                    }
                    getLauncher().launchApp("com.webos.app.tvguide", new Launcher.AppLaunchListener() {
                        @Override
                        public void onSuccess(LaunchSession obj) {
                            setLaunchSession(obj);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                }
                return;

            // Home uses KeyControl.home, guarded by the "KeyControl.Home" capability and a
            // non-null KeyControl, then records "HomeClicked".
            case R.id.lg_home:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null
                                    && getConnectedDevice().hasCapability("KeyControl.Home") && getKeyControl() != null) {
                                getKeyControl().home(null);
                                lastAction = new ActionStatus(true, 200, "HomeClicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null
                                && getConnectedDevice().hasCapability("KeyControl.Home") && getKeyControl() != null) {
                            getKeyControl().home(null);
                            lastAction = new ActionStatus(true, 200, "HomeClicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null
                            && getConnectedDevice().hasCapability("KeyControl.Home") && getKeyControl() != null) {
                        getKeyControl().home(null);
                        lastAction = new ActionStatus(true, 200, "HomeClicked");
                    }
                }
                return;

            // A ToggleButton flips its checked state before its click listener runs. So isChecked
            // here is the new state: an unchecked toggle that is tapped becomes checked and sends
            // setMute(true).
            case R.id.lg_mute:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // Mute only needs "VolumeControl.Any". The status string records which
                            // way the toggle went.
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.Any")) {
                                // The toggle is read again when the callback runs, so on the ad
                                // path the value sent is the toggle state at that moment.
                                getVolumeControl().setMute(muteToggle.isChecked(), null);
                                if (muteToggle.isChecked()) {
                                    lastAction = new ActionStatus(true, 200, "MuteMedia");
                                } else if (!muteToggle.isChecked()) {
                                    lastAction = new ActionStatus(true, 200, "UnMuteMedia");
                                }
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.Any")) {
                            getVolumeControl().setMute(muteToggle.isChecked(), null);
                            if (muteToggle.isChecked()) {
                                lastAction = new ActionStatus(true, 200, "MuteMedia");
                            } else if (!muteToggle.isChecked()) {
                                lastAction = new ActionStatus(true, 200, "UnMuteMedia");
                            }
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.Any")) {
                        getVolumeControl().setMute(muteToggle.isChecked(), null);
                        if (muteToggle.isChecked()) {
                            lastAction = new ActionStatus(true, 200, "MuteMedia");
                        } else if (!muteToggle.isChecked()) {
                            lastAction = new ActionStatus(true, 200, "UnMuteMedia");
                        }
                    }
                }
                return;

            // Switching tabs only changes which panel is shown. It does not count toward the
            // interstitial.
            case R.id.lg_tab_keypad:
                showInputPanel(0);
                return;

            // The OK button sends KeyControl.ok, not a key code, and records the status "Clicked".
            case R.id.lg_ok:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.OK") && getKeyControl() != null) {
                                getKeyControl().ok(null);
                                lastAction = new ActionStatus(true, 200, "Clicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.OK") && getKeyControl() != null) {
                            getKeyControl().ok(null);
                            lastAction = new ActionStatus(true, 200, "Clicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.OK") && getKeyControl() != null) {
                        getKeyControl().ok(null);
                        lastAction = new ActionStatus(true, 200, "Clicked");
                    }
                }
                return;

            case R.id.lg_tab_media:
                showInputPanel(1);
                return;

            // The analytics event is logged before the count and the ad check, so every down press
            // is logged even when the command waits on the ad.
            case R.id.lg_down:
                AnalyticsHelper.logEvent(this, "lg_activity_paddown_btn_clicked");

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            // Down needs "KeyControl.Down" and a non-null KeyControl, and then
                            // records "DownClicked".
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Down") && getKeyControl() != null) {
                                getKeyControl().down(null);
                                lastAction = new ActionStatus(true, 200, "DownClicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Down") && getKeyControl() != null) {
                            getKeyControl().down(null);
                            lastAction = new ActionStatus(true, 200, "DownClicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Down") && getKeyControl() != null) {
                        getKeyControl().down(null);
                        lastAction = new ActionStatus(true, 200, "DownClicked");
                    }
                }

                return;

            // Left arrow, gated by "KeyControl.Left". Unlike up and down, it logs no analytics
            // event.
            case R.id.lg_left:


                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Left") && getKeyControl() != null) {
                                getKeyControl().left(null);
                                lastAction = new ActionStatus(true, 200, "LeftClicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Left") && getKeyControl() != null) {
                            getKeyControl().left(null);
                            lastAction = new ActionStatus(true, 200, "LeftClicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Left") && getKeyControl() != null) {
                        getKeyControl().left(null);
                        lastAction = new ActionStatus(true, 200, "LeftClicked");
                    }
                }
                return;

            // Right arrow, gated by "KeyControl.Right", recording "RightClicked".
            case R.id.lg_right:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null
                                    && getConnectedDevice().hasCapability("KeyControl.Right") && getKeyControl() != null) {


                                getKeyControl().right(null);
                                lastAction = new ActionStatus(true, 200, "RightClicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Right") && getKeyControl() != null) {


                            getKeyControl().right(null);
                            lastAction = new ActionStatus(true, 200, "RightClicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Right") && getKeyControl() != null) {


                        getKeyControl().right(null);
                        lastAction = new ActionStatus(true, 200, "RightClicked");
                    }
                }
                return;

            // Up arrow. Like down, it logs its analytics event before counting.
            case R.id.lg_up:

                AnalyticsHelper.logEvent(this, "lg_activity_padup_btn_clicked");

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Up") && getKeyControl() != null) {
                                getKeyControl().up(null);
                                lastAction = new ActionStatus(true, 200, "UpClicked");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Up") && getKeyControl() != null) {
                            getKeyControl().up(null);
                            lastAction = new ActionStatus(true, 200, "UpClicked");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("KeyControl.Up") && getKeyControl() != null) {
                        getKeyControl().up(null);
                        lastAction = new ActionStatus(true, 200, "UpClicked");
                    }
                }

                return;

            // Play is gated by "MediaControl.Play". The media capability is called without a null
            // check.
            case R.id.lg_play:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Play")) {
                                getMediaControl().play(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Play")) {
                            getMediaControl().play(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Play")) {
                        getMediaControl().play(null);
                    }
                }
                return;

            // Power requires "PowerControl.Off". It first publishes powerOffRequested so listeners
            // on that event learn of the shutdown before the command is sent.
            case R.id.lg_power:
                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("PowerControl.Off")) {
                                // Posted before powerOff, so observers are told even if the TV
                                // drops the connection while turning off.
                                ConnectionEvents.powerOffRequested.setValue(Boolean.TRUE);
                                lastAction = new ActionStatus(true, 200, "PowerOFF");
                                getPowerControl().powerOff(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("PowerControl.Off")) {
                            ConnectionEvents.powerOffRequested.setValue(Boolean.TRUE);
                            lastAction = new ActionStatus(true, 200, "PowerOFF");
                            getPowerControl().powerOff(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("PowerControl.Off")) {
                        ConnectionEvents.powerOffRequested.setValue(Boolean.TRUE);
                        lastAction = new ActionStatus(true, 200, "PowerOFF");
                        getPowerControl().powerOff(null);
                    }
                }

                return;

            // Recordings app button. It uses the same close, check and launch sequence as the
            // guide, with the recordings app id.
            case R.id.lg_recordings:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (launchSession != null) {
                                launchSession.close(null);
                            }
                            if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                                return;
                            }
                            getLauncher().launchApp("com.webos.app.recordings", new Launcher.AppLaunchListener() {
                                @Override
                                public void onSuccess(LaunchSession obj) {
                                    setLaunchSession(obj);
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                }
                            });
                        });
                    } else {
                        if (launchSession != null) {
                            launchSession.close(null);
                        }
                        if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                            return;
                        }
                        getLauncher().launchApp("com.webos.app.recordings", new Launcher.AppLaunchListener() {
                            @Override
                            public void onSuccess(LaunchSession obj) {
                                setLaunchSession(obj);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                            }
                        });
                    }
                } else {
                    if (launchSession != null) {
                        launchSession.close(null);
                    }
                    if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                        return;
                    }
                    getLauncher().launchApp("com.webos.app.recordings", new Launcher.AppLaunchListener() {
                        @Override
                        public void onSuccess(LaunchSession obj) {
                            setLaunchSession(obj);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                }
                return;

            // Rewind is gated by "MediaControl.Rewind" and sent through the media capability.
            case R.id.lg_rewind:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Rewind")) {
                                getMediaControl().rewind(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Rewind")) {
                            getMediaControl().rewind(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Rewind")) {
                        getMediaControl().rewind(null);
                    }
                }
                return;

            // Voice app button. It closes the previous session and launches the voice app id when
            // the launcher list capability is present.
            case R.id.lg_voice:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (launchSession != null) {
                                launchSession.close(null);
                            }
                            if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                                return;
                            }
                            getLauncher().launchApp("com.webos.app.voice", new Launcher.AppLaunchListener() {
                                @Override
                                public void onSuccess(LaunchSession obj) {
                                    setLaunchSession(obj);
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                }
                            });
                        });
                    } else {
                        if (launchSession != null) {
                            launchSession.close(null);
                        }
                        if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                            return;
                        }
                        getLauncher().launchApp("com.webos.app.voice", new Launcher.AppLaunchListener() {
                            @Override
                            public void onSuccess(LaunchSession obj) {
                                setLaunchSession(obj);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                            }
                        });
                    }
                } else {
                    if (launchSession != null) {
                        launchSession.close(null);
                    }
                    if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                        return;
                    }
                    getLauncher().launchApp("com.webos.app.voice", new Launcher.AppLaunchListener() {
                        @Override
                        public void onSuccess(LaunchSession obj) {
                            setLaunchSession(obj);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                }
                return;

            // The settings button starts the settings app through the launcher. It does not send a
            // settings key code.
            case R.id.lg_settings:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (launchSession != null) {
                                launchSession.close(null);
                            }
                            if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                                return;
                            }
                            getLauncher().launchApp("com.palm.app.settings", new Launcher.AppLaunchListener() {
                                @Override
                                public void onSuccess(LaunchSession obj) {
                                    setLaunchSession(obj);
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                }
                            });
                        });
                    } else {
                        if (launchSession != null) {
                            launchSession.close(null);
                        }
                        if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                            return;
                        }
                        getLauncher().launchApp("com.palm.app.settings", new Launcher.AppLaunchListener() {
                            @Override
                            public void onSuccess(LaunchSession obj) {
                                setLaunchSession(obj);
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                            }
                        });
                    }
                } else {
                    if (launchSession != null) {
                        launchSession.close(null);
                    }
                    if (getConnectedDevice() == null || !getConnectedDevice().hasCapability("Launcher.App.List")) {
                        return;
                    }
                    getLauncher().launchApp("com.palm.app.settings", new Launcher.AppLaunchListener() {
                        @Override
                        public void onSuccess(LaunchSession obj) {
                            setLaunchSession(obj);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                        }
                    });
                }
                return;

            // Stop is gated by "MediaControl.Stop" and sent through the media capability.
            case R.id.lg_stop:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Stop")) {
                                getMediaControl().stop(null);
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Stop")) {
                            getMediaControl().stop(null);
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("MediaControl.Stop")) {
                        getMediaControl().stop(null);
                    }
                }
                return;

            // Shows the touch pad panel. The pad only reacts to gestures after it has been
            // clicked, which installs its touch listener.
            case R.id.lg_tab_touch:
                showInputPanel(2);
                return;

            // Reached when the pad's click fires. It installs the gesture listener, and because
            // that listener returns true, later touches no longer produce this click.
            case R.id.lg_touch_pad:
                setupTouchPad();
                return;

            // Volume down needs "VolumeControl.UpDown" and a non-null VolumeControl, and then
            // records "VolumeDecreased".
            case R.id.lg_volume_down:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                                getVolumeControl().volumeDown(null);
                                lastAction = new ActionStatus(true, 200, "VolumeDecreased");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                            getVolumeControl().volumeDown(null);
                            lastAction = new ActionStatus(true, 200, "VolumeDecreased");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                        getVolumeControl().volumeDown(null);
                        lastAction = new ActionStatus(true, 200, "VolumeDecreased");
                    }
                }
                return;

            // Mirror of volume down, calling volumeUp and recording "VolumeIncreased".
            case R.id.lg_volume_up:

                tapCount++;
                if (!appSettings.getAppPurchased() && !appSettings.getAppPurchasedForever()) {
                    if (tapCount >= appSettings.getRemoteKeysInterstital()) {
                        InterstitialManager.Companion.getInstance().showFirstAd(this, result -> {
                            if (result) {
                                tapCount = 0;
                                appSettings.setUserActionCounter(tapCount);
                            }
                            if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                                getVolumeControl().volumeUp(null);
                                lastAction = new ActionStatus(true, 200, "VolumeIncreased");
                            }
                        });
                    } else {
                        if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                            getVolumeControl().volumeUp(null);
                            lastAction = new ActionStatus(true, 200, "VolumeIncreased");
                        }
                    }
                } else {
                    if (getConnectedDevice() != null && getConnectedDevice().hasCapability("VolumeControl.UpDown") && getVolumeControl() != null) {
                        getVolumeControl().volumeUp(null);
                        lastAction = new ActionStatus(true, 200, "VolumeIncreased");
                    }
                }
                return;

            // Any registered view without a case lands here and sends nothing.
            default:
                return;
        }
    }


    /**
     * Callback for an external input list request. Each reply replaces the adapter contents with
     * the ids of the reported inputs.
     */
    public ExternalInputControl.ExternalInputListListener externalInputListener = new ExternalInputControl.ExternalInputListListener() {
        @Override
        public void onSuccess(List<ENDExternalInputInfo> list) {
            ENDExternalInputInfo externalInputInfo;
            // Clears first so a repeated reply does not add duplicates. An empty list leaves the
            // adapter empty.
            inputAdapter.clear();

            for (int i = 0; i < list.size(); i++) {
                externalInputInfo = list.get(i);
                // The adapter shows each input's id, not a display name.
                String inputName = externalInputInfo.getId();
                inputAdapter.add(inputName);
            }
        }

        @Override
        public void onError(ServiceCommandError error) {
        }
    };

    /**
     * Closes the screen when a connectivity broadcast of type 1 or mobile reports that network as
     * disconnected. Other types, and broadcasts without network info, are ignored.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // -1 is the fallback when the broadcast carries no network type, and it matches
                // neither accepted type.
                int type = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
                if (1 == type || ConnectivityManager.TYPE_MOBILE == type) {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null && !networkInfo.isConnected()) {
                        // finish is called before the toast. The toast uses this activity as its
                        // context and still shows while the activity closes.
                        finish();
                        Toast.makeText(com.er.universal.remote.control.all.tv.LG_remote.ENDLGRemoteActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Keeps the default back behaviour. The top back arrow routes through here via goBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Used by onCreate for connectMouse and by the touch listener. Every caller checks it for null
     * first.
     */
    public MouseControl getMouseControl() {
        return this.mouseControl;
    }


    /**
     * The power case calls powerOff on this after checking only the capability string.
     */
    public PowerControl getPowerControl() {
        return this.powerControl;
    }


    /**
     * Null until the connection event supplies a device, and null again if the event later carries
     * null.
     */
    public ENDConnectableDevice getConnectedDevice() {
        return this.connectedDevice;
    }


    public TVControl getTVControl() {
        return this.tvControl;
    }


    public VolumeControl getVolumeControl() {
        return volumeControl;
    }


    /**
     * Shows exactly one of the keypad, media and touch panels and highlights its tab: 0 is the
     * keypad, 1 is media, 2 is touch. Any other index falls back to the keypad, so
     * showInputPanel(5) looks the same as showInputPanel(0).
     */
    public void showInputPanel(int tabIndex) {
        if (tabIndex == 0) {
            keypadPanel.setVisibility(View.VISIBLE);
            mediaPanel.setVisibility(View.GONE);
            touchPadView.setVisibility(View.GONE);

            tabKeypadButton.setBackgroundResource(R.drawable.lg_tab_selected);
            tabMediaButton.setBackground(null);
            tabTouchButton.setBackground(null);


        } else if (tabIndex == 1) {
            mediaPanel.setVisibility(View.VISIBLE);
            keypadPanel.setVisibility(View.GONE);
            touchPadView.setVisibility(View.GONE);

            tabKeypadButton.setBackground(null);
            tabMediaButton.setBackgroundResource(R.drawable.lg_tab_selected);
            tabTouchButton.setBackground(null);


        } else if (tabIndex == 2) {
            keypadPanel.setVisibility(View.GONE);
            mediaPanel.setVisibility(View.GONE);
            touchPadView.setVisibility(View.VISIBLE);

            tabKeypadButton.setBackground(null);
            tabMediaButton.setBackground(null);
            tabTouchButton.setBackgroundResource(R.drawable.lg_tab_selected);


        } else {
            // Fallback for an unknown index. It repeats the keypad layout so the screen never ends
            // with all three panels hidden.
            keypadPanel.setVisibility(View.VISIBLE);
            mediaPanel.setVisibility(View.GONE);
            touchPadView.setVisibility(View.GONE);
            tabKeypadButton.setBackgroundResource(R.drawable.lg_tab_selected);
            tabMediaButton.setBackground(null);
            tabTouchButton.setBackground(null);

        }
    }


    /**
     * Stores the session returned by a successful app launch. The next app button closes it before
     * launching.
     */
    public void setLaunchSession(LaunchSession launchSession) {
        this.launchSession = launchSession;
    }


    /**
     * The single place the capability fields change. A null device clears all eight, and a real
     * device has each one looked up by class, so the fields always belong to the same device.
     */
    public void setConnectedDevice(ENDConnectableDevice connectableDevice) {
        this.connectedDevice = connectableDevice;
        // Clearing every handle on null makes the button handlers' null-device checks stop all
        // commands after a disconnect.
        if (connectableDevice == null) {
            this.launcher = null;
            this.mouseControl = null;
            this.keyControl = null;
            this.volumeControl = null;
            this.mediaControl = null;
            this.powerControl = null;
            this.tvControl = null;
            this.externalInputControl = null;
        } else {
            // connectedDevice was just set to the parameter, so the lookups through the field and
            // the parameter query the same object.
            this.launcher = connectableDevice.getCapability(Launcher.class);
            this.mouseControl = this.connectedDevice.getCapability(MouseControl.class);
            this.keyControl = this.connectedDevice.getCapability(KeyControl.class);
            this.volumeControl = this.connectedDevice.getCapability(VolumeControl.class);
            this.mediaControl = this.connectedDevice.getCapability(MediaControl.class);
            this.powerControl = this.connectedDevice.getCapability(PowerControl.class);
            this.tvControl = this.connectedDevice.getCapability(TVControl.class);
            this.externalInputControl = this.connectedDevice.getCapability(ExternalInputControl.class);
        }
    }


    /**
     * Runs the recent-devices lookup off the main thread, because it queries the database.
     */
    public class AddRecentTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {

            // Opens the save screen only when no stored remote has this device name. An already
            // saved device causes no screen to open.
            if (DatabaseClient.getInstance(ENDLGRemoteActivity.this).getAppDatabase().remoteDao().findByName(deviceName) == null) {
                // Passes the name as the brand, marks the type as WIFI and the smart TV type as
                // lg, and includes the IP, so the save screen can store the device without asking
                // again.
                startActivity(new Intent(ENDLGRemoteActivity.this, ENDAddToRecentActivity.class).putExtra("brand_name", deviceName).putExtra("tv_type", "WIFI").putExtra("smart_tv_type", "lg").putExtra("smart_tv_ip", deviceIp));

            }
            // The task has no result. onPostExecute does nothing beyond the base call.
            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Installs the gesture handler on the pad. Calling it again replaces the previous listener;
     * the gesture fields are kept, so the state carries over.
     */
    public void setupTouchPad() {
        this.touchPadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Snapshots the state before this event changes it. The click and final-scroll
                // branches need to know whether the gesture was scrolling or multi-touch before
                // the release cleared the flags.
                boolean wasScrolling = scrolling;
                boolean wasMultiTouch = multiTouch;

                // Once a second pointer is seen, the gesture stays multi-touch until release, even
                // after that pointer lifts.
                multiTouch = multiTouch || event.getPointerCount() > 1;

                switch (event.getActionMasked()) {
                    // Starts a gesture by recording its time and origin. The scroll threshold and
                    // the total scroll offset are both measured from this point.
                    case MotionEvent.ACTION_DOWN:

                        touchActive = true;
                        touchDownTime = event.getEventTime();
                        touchStartX = event.getX();
                        touchStartY = event.getY();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture clears its state and timed scroll without sending
                        // a click or a final scroll.
                        touchActive = false;
                        scrolling = false;
                        multiTouch = false;
                        lastX = Float.NaN;
                        lastY = Float.NaN;
                        if (autoScrollTask != null) {
                            autoScrollTask.cancel();
                            autoScrollTask = null;
                        }
                        return true;
                    // Clears the state but, unlike cancel, falls through. The branches below then
                    // see touchActive false together with the saved scrolling and multi-touch
                    // flags, and decide between a click and a final scroll.
                    case MotionEvent.ACTION_UP:

                        touchActive = false;
                        scrolling = false;
                        multiTouch = false;
                        lastX = Float.NaN;
                        lastY = Float.NaN;

                        break;
                }

                float deltaX = 0;
                float deltaY = 0;

                // Deltas are the rounded movement since the previous event. After a reset lastX is
                // NaN, so the difference is NaN and Math.round returns 0.
                if (lastX != Float.NaN && lastY != Float.NaN) {
                    deltaX = Math.round(event.getX() - lastX);
                    deltaY = Math.round(event.getY() - lastY);
                }

                // Stored for every event, including the release, so the next gesture starts from
                // the release point unless a reset sets NaN again.
                lastX = event.getX();
                lastY = event.getY();

                float threshold = 10;
                float movedX = Math.abs(event.getX() - touchStartX);
                float movedY = Math.abs(event.getY() - touchStartY);

                // Scrolling starts only when the finger has moved more than 10 px on both axes. A
                // move of 15 px right and 4 px down stays a non-scrolling gesture, and releasing
                // it sends a click.
                if (touchActive && !scrolling && movedX > threshold && movedY > threshold) {
                    scrolling = true;
                }

                if (touchActive && scrolling) {
                    // Motion is sent only when both deltas are non-zero, so a purely horizontal or
                    // purely vertical step sends nothing.
                    if (deltaX != 0 && deltaY != 0) {

                        // Applies a mild acceleration of |d| to the power 1.1, rounded, keeping
                        // the sign. A delta of 20 becomes 27, -5 becomes -6, and 1 stays 1.
                        deltaX = Math.round(Math.pow(Math.abs(deltaX), 1.1)) * (deltaX >= 0 ? 1 : -1);
                        deltaY = Math.round(Math.pow(Math.abs(deltaY), 1.1)) * (deltaY >= 0 ? 1 : -1);

                        // A single finger moves the pointer by the accelerated deltas.
                        if (!multiTouch) {
                            if (getMouseControl() != null) {
                                getMouseControl().move(deltaX, deltaY);
                            }
                        } else {
                            // Two or more fingers do not move the pointer. They update the total
                            // offset that the timed scroll sends.
                            long currentTime = SystemClock.uptimeMillis();

                            // The offset is the distance from the touch-down point, truncated to
                            // int. A finger now 40.7 px right and 12.2 px up from the start gives
                            // 40 and -12.
                            scrollDx = (int) (event.getX() - touchStartX);
                            scrollDy = (int) (event.getY() - touchStartY);

                            // after 1 second, start a timer to scroll
                            if ((currentTime - touchDownTime) > 1000 && autoScrollTask == null) {
                                Log.d("main", "starting autoscroll");
                                // The task reads scrollDx and scrollDy on every run, so the scroll
                                // it sends follows the fingers as they move. The mouse control is
                                // fetched each time in case the device changes meanwhile.
                                autoScrollTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        MouseControl control = getMouseControl();
                                        if (control != null) {
                                            control.scroll(scrollDx, scrollDy);
                                        }

                                    }
                                };

                                // The first scroll runs 100 ms after scheduling and then every 750
                                // ms, on the timer thread, until a release or cancel cancels the
                                // task.
                                scrollTimer.schedule(autoScrollTask, 100, 750);
                            }
                        }
                    }
                } else if (!touchActive && !wasScrolling) {
                    // A release that never crossed the scroll threshold counts as a tap and sends
                    // one click.
                    if (getMouseControl() != null) {
                        getMouseControl().click();
                    }
                } else if (!touchActive && wasScrolling) {
                    // Releasing a multi-touch scroll sends one final scroll of the whole offset
                    // from touch down. A single-finger scroll ends without any extra command.
                    if (wasMultiTouch) {
                        float scrollX = event.getX() - touchStartX;
                        float scrollY = event.getY() - touchStartY;

                        if (getMouseControl() != null) {
                            getMouseControl().scroll(scrollX, scrollY);
                        }

                        Log.d("main", "sending scroll " + scrollX + " ," + scrollY);
                    }
                }

                // Runs on release. It makes sure the flag is clear and stops the repeating scroll,
                // so a gesture's timer never outlives that gesture.
                if (!touchActive) {
                    scrolling = false;

                    if (autoScrollTask != null) {
                        autoScrollTask.cancel();
                        autoScrollTask = null;

                        Log.d("main", "ending autoscroll");
                    }
                }

                // Consuming every event keeps the whole gesture stream on this listener. It also
                // stops the view's own click handling from running.
                return true;
            }
        });
    }

}
