/*
 * Screen that acts as a network TV remote for the device given by the "ipAd" and "dName" intent
 * extras. onCreate builds a RemoteClient, binds the views and calls connect with a callback. That
 * callback shows a PIN panel, records the device on success, or clears it and finishes on error.
 * Taps reach onClick, which stores a command in pendingKeyCode, may request an interstitial for
 * non-purchasers once pressCount reaches a stored threshold, and sends the key on a new thread.
 * PrefsManager supplies the purchase flags, the saved device, the vibration setting and the theme
 * letter read by applyColorTheme and switchTab.
 */
package com.er.universal.remote.control.all.tv.ENDUpdatedremote;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.ENDTrackpadView.ENDTrackpadView;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;

import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.CustomToast;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

import androidx.core.content.ContextCompat;

import database.DatabaseClient;
import database.DeviceItem;

import remote.RemoteClient;
import remote.RemoteConnectionCallback;

import app.commands.RemoteCommands;

import java.io.IOException;
import java.net.Socket;

/**
 * The activity is its own View.OnClickListener, so most remote buttons share one onClick.
 * connectingDialog is public because DismissConnectingTask reads and dismisses it from outside
 * this class.
 */
public class ENDRemoteActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate before bindViews, because bindViews ends in applyColorTheme, which reads the
     * theme letter from it; it is null until then.
     */
    public PrefsManager preferences;
    public ImageView netflixButton;
    public ImageView youtubeButton;
    public ScrollView scrollView;

    public Button disconnectButton;
    public Button disconnectNoButton;
    public ImageView disconnectCloseButton;
    public ConstraintLayout disconnectDialog;
    public ImageView connectionStatusLeft;
    public ImageView connectionStatusRight;

    /**
     * Created in onCreate with this activity and connected once there. Every key, PIN and URL send
     * in this class goes through it from a newly started thread, never from the UI thread.
     */
    public RemoteClient remoteClient;
    /**
     * Command chosen by the latest onClick branch and read right after by sendKeyInBackground. The
     * ad callbacks assign the same value again, so the key that is sent never depends on when an
     * ad finishes.
     */
    public RemoteCommands.RemoteCommand pendingKeyCode;
    /**
     * Target address from the "ipAd" extra. It is passed to connect, compared with the saved
     * device to decide whether the PIN panel appears, and handed to the add-to-recent screen.
     */
    public String remoteIpAddress;
    /**
     * Handler that runs the add-to-recent step 500 ms after a connection succeeds.
     * showConnectingDialog replaces it, and onConnectionEstablished creates it only while it is
     * still null.
     */
    public Handler retryHandler;
    /**
     * Holds the delayed add-to-recent step posted on retryHandler; it is reassigned on each
     * successful connection.
     */
    public Runnable pendingRunnable;
    /**
     * Non-cancelable progress dialog from showConnectingDialog. Whichever runs first closes it:
     * DismissConnectingTask 2 s after PIN submit, onConnectionEstablished while the PIN panel is
     * visible, or onConnectionFailed. Only the last two set it back to null.
     */
    public ProgressDialog connectingDialog;
    /**
     * Counts non-digit key taps for the interstitial rule. It lives only in memory and goes back
     * to 0 only when an ad callback reports that an ad was shown. Digit keys and trackpad gestures
     * never change it.
     */
    public int pressCount = 0;
    /**
     * Copy of the "dName" extra; the toolbar title and both database tasks read the extra again
     * rather than this field.
     */
    public String deviceName;
    /**
     * Hidden in onCreate for purchasers, and hidden again when a successful purchase event
     * arrives.
     */
    public ImageView proButton;
    /**
     * The "position" extra, or 0 when it is absent. Only the value 1 changes the error path, which
     * then also opens ENDRemoteMainScreen.
     */
    public int devicePosition = 0;

    // Main remote layout
    public ImageView backgroundImage;

    public ConstraintLayout middleLayout;

    // Header section
    public ConstraintLayout headerLayout;

    public ImageView powerButton;

    public ConstraintLayout sideLayoutA;
    public ImageView backButton;
    public ImageView homeButton;
    public ImageView inputButton;

    public ImageView settingsButton;
    public ImageView infoButton;
    public ImageView menuButton;
    public ImageView muteButton;
    public ImageView usbButton;

    // Keypad
    public RelativeLayout keypadContainer;
    public ConstraintLayout keypadLayout;
    public ImageView tabZeroButton;
    public ImageView tabOneButton;
    public ImageView tabTwoButton;
    public ImageView numberOneButton;
    public ImageView numberTwoButton;
    public ImageView numberThreeButton;
    public ImageView numberFourButton;
    public ImageView numberFiveButton;
    public ImageView numberSixButton;
    public ImageView numberSevenButton;
    public ImageView numberEightButton;
    public ImageView numberNineButton;
    public ImageView numberZeroButton;

    /**
     * Static, so every instance of this screen shares it; closeSocket closes and clears it on a
     * worker thread when the screen is left through onBackPressed.
     */
    public static Socket activeSocket;

    // Volume and channel controls
    public ImageView channelUpButton;
    public ImageView channelDownButton;
    public ImageView volumeDownButton;
    public ImageView volumeUpButton;
    public ImageView okButton;
    public ImageView directionUpButton;
    public ImageView directionDownButton;
    public ImageView directionLeftButton;
    public ImageView directionRightButton;

    public ConstraintLayout inputLayout;
    public ConstraintLayout footerLayout;
    public ConstraintLayout sideLayoutB;
    public ImageView playPauseButton;
    public ImageView forwardButton;
    public ImageView recordButton;
    public ImageView stopButton;
    public ImageView rewindButton;
    public ImageView micButton;
    public ImageView tvSource;
    public ImageView redButton;
    public ImageView greenButton;
    public ImageView yellowButton;
    public ImageView blueButton;

    /**
     * Local guesses of TV state, used only to pick the mute and play/pause icons. They flip on
     * each handled tap and are never read back from the device.
     */
    public boolean muted = false;
    public boolean playing = false;

    // Trackpad mode
    public ENDTrackpadView trackpadView;


    // Trackpad listener
    public final ENDTrackpadView.TrackpadListener trackpadListener = new ENDTrackpadView.TrackpadListener() {
        // Raw key-down events from the trackpad are ignored; only completed presses and the start
        // of a long press are forwarded.
        @Override
        public void onKeyDown(int keyCode) {

        }

        // Each trackpad press starts its own thread, so the order of quick presses is not
        // guaranteed. Unlike onClick, there is no network check, no ad rule, no counter change and
        // no haptic feedback.
        @Override
        public void onKeyPressed(RemoteCommands.RemoteCommand keyCode) {
            new Thread(() -> sendKeyFromTrackpad(keyCode)).start();

        }

        // Runs on the thread started above and always sends a SHORT press.
        private void sendKeyFromTrackpad(RemoteCommands.RemoteCommand keyCode) {

                remoteClient.sendKey(keyCode, RemoteCommands.PressType.SHORT);

        }

        // A long press sends a single DPAD_CENTER when it starts. Releasing does nothing, so
        // holding the finger down does not repeat the key.
        @Override
        public void onLongPressStart() {
            new Thread(() -> sendCenterKey()).start();
        }

        private void sendCenterKey() {


                remoteClient.sendKey(RemoteCommands.RemoteCommand.KEYCODE_DPAD_CENTER, RemoteCommands.PressType.SHORT);

        }

        @Override
        public void onLongPressEnd() {

        }
    };


    /**
     * Wires the purchase congratulation panel that handlePurchaseResult shows. Close and thank-you
     * both only hide it, and the email link opens a support email. It is called once, at the end
     * of onCreate.
     */
    private void bindCongratsViews() {
        findViewById(R.id.congrats_close_icon).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "android_remote_cong_close_clicked");
            findViewById(R.id.dialog_congrats).setVisibility(View.GONE);
        });

        findViewById(R.id.txt_cong_label_email_pro).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "android_remote_cong_pro_email_clicked");
            AppUtils2.INSTANCE.sendSupportEmail(this);
        });

        findViewById(R.id.ok_thankyou).setOnClickListener(v -> {
            AnalyticsHelper.logEvent(this, "android_remote_cong_thanku_clicked");
            findViewById(R.id.dialog_congrats).setVisibility(View.GONE);
        });
    }

    /**
     * Looks up every remote control, registers this activity as its click listener, and ends with
     * applyColorTheme. It must run after setContentView and after onCreate has set preferences and
     * trackpadView, because applyColorTheme reads the theme and styles the trackpad. The tab
     * listeners are attached in onCreate only after this call, since the tab views are found here.
     */
    private void bindViews() {
     connectionStatusLeft=findViewById(R.id.connectionStatusLeft);
        // Both status icons start with the disconnected drawable; tapping either one opens the
        // disconnect panel through onClick.
        connectionStatusLeft.setImageDrawable(getResources().getDrawable(R.drawable.device_disconnect_red));



            connectionStatusRight=findViewById(R.id.connectionStatusRight);
            connectionStatusRight.setImageDrawable(getResources().getDrawable(R.drawable.device_disconnect_red));

            // The tab buttons are found here but get their own listeners in onCreate, which route
            // to switchTab instead of onClick.
            tabZeroButton = findViewById(R.id.tab_zero_button);
            tabOneButton = findViewById(R.id.tab_one);
             volumeUpButton = findViewById(R.id.volupButton);
             volumeDownButton = findViewById(R.id.voldnButton);
             powerButton = findViewById(R.id.power_button);
             numberOneButton = findViewById(R.id.oneButton);
             numberTwoButton = findViewById(R.id.twoButton);
             numberThreeButton = findViewById(R.id.threeButton);
             numberFourButton = findViewById(R.id.fourButton);
             numberFiveButton = findViewById(R.id.fiveButton);
             numberSixButton = findViewById(R.id.sixButton);
             numberSevenButton = findViewById(R.id.sevenButton);
             numberEightButton = findViewById(R.id.eightButton);
             numberNineButton = findViewById(R.id.nineButton);
             numberZeroButton = findViewById(R.id.zeroButton);

        muteButton = findViewById(R.id.mute_button);

        channelUpButton = findViewById(R.id.channelUpButton);
        channelDownButton = findViewById(R.id.channelDownButton);
        okButton = findViewById(R.id.okButton);
        directionUpButton = findViewById(R.id.directionUpButton);
        directionDownButton = findViewById(R.id.directionDownButton);
        directionRightButton = findViewById(R.id.directionRightButton);
        directionLeftButton = findViewById(R.id.directionLeftButton);


        inputButton = findViewById(R.id.input_button);
        settingsButton = findViewById(R.id.settings_button);
        infoButton = findViewById(R.id.info_button);
        menuButton = findViewById(R.id.circular_menu);

        redButton = findViewById(R.id.red_button);
        greenButton = findViewById(R.id.green_button);
        blueButton = findViewById(R.id.blue_button);
        yellowButton = findViewById(R.id.yellow_button);

        tvSource = findViewById(R.id.tv_source_button);
        youtubeButton = findViewById(R.id.youtube_button);
        usbButton = findViewById(R.id.usb_button);
        netflixButton = findViewById(R.id.netflix_button);
        rewindButton = findViewById(R.id.rewind_button);
        stopButton = findViewById(R.id.stop_button);
        recordButton = findViewById(R.id.record_button);

        forwardButton = findViewById(R.id.forward_button);
        backButton = findViewById(R.id.back_button);


        backgroundImage = findViewById(R.id.background_image);
        inputLayout = findViewById(R.id.input_layout);

        footerLayout = findViewById(R.id.footer_layout);




        sideLayoutB = findViewById(R.id.side_layout_b);
        playPauseButton = findViewById(R.id.play_pause_button);



        headerLayout = findViewById(R.id.header_layout);
        homeButton = findViewById(R.id.home_button);
        micButton = findViewById(R.id.mic_button);


        keypadContainer = findViewById(R.id.keypad_container);
        keypadLayout = findViewById(R.id.keypad_layout);
        tabTwoButton = findViewById(R.id.tab_two);
        sideLayoutA = findViewById(R.id.side_layout_a);
        middleLayout = findViewById(R.id.middle_layout_protected);

        // Disconnect dialog views
        disconnectDialog = findViewById(R.id.disconnect_dialog);
        // The disconnect panel's three buttons also go through onClick, where they return before
        // any key is sent.
        disconnectCloseButton = findViewById(R.id.disconnect_close_button);
        disconnectButton = findViewById(R.id.disconnect_button);
        disconnectNoButton = findViewById(R.id.dis_no_button);





        // From here on, each control uses the shared onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);


        muteButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);

        directionUpButton.setOnClickListener(this);
        directionDownButton.setOnClickListener(this);
        directionLeftButton.setOnClickListener(this);
        directionRightButton.setOnClickListener(this);




        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        micButton.setOnClickListener(this);


        settingsButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        inputButton.setOnClickListener(this);
        usbButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);

        disconnectCloseButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        disconnectNoButton.setOnClickListener(this);

        numberOneButton.setOnClickListener(this);
        numberTwoButton.setOnClickListener(this);
        numberThreeButton.setOnClickListener(this);
        numberFourButton.setOnClickListener(this);
        numberFiveButton.setOnClickListener(this);
        numberSixButton.setOnClickListener(this);
        numberSevenButton.setOnClickListener(this);
        numberEightButton.setOnClickListener(this);
        numberNineButton.setOnClickListener(this);
        numberZeroButton.setOnClickListener(this);

        youtubeButton.setOnClickListener(this);
        netflixButton.setOnClickListener(this);
        // The status icons share onClick too; their branches only open the disconnect panel.
        connectionStatusLeft.setOnClickListener(this);
        connectionStatusRight.setOnClickListener(this);

        // The mic keeps this drawable in every theme; applyColorTheme changes only its background.
        micButton.setImageResource(R.drawable.voice_button);


        // These replace the listener set on the same views above, because a view holds only one
        // click listener. YouTube and Netflix taps therefore never reach onClick and take the
        // purchase check in their own handlers instead.
        youtubeButton.setOnClickListener(v -> onYoutubeClick(v));

        netflixButton.setOnClickListener(v -> onNetflixClick(v));

        // Applies the stored theme on first layout; later theme changes are picked up in onResume.
        applyColorTheme();
    }

    /**
     * Single handler for the remote buttons. After the network check, each branch logs analytics
     * and sets pendingKeyCode. Most branches also count the tap and, for users with neither
     * purchase flag, request an interstitial once the counter reaches the threshold. Power and mic
     * are locked for those users, digits skip counting, and the disconnect-panel branches return
     * early. Any branch that falls through sends the key on a worker thread, then gives haptic
     * feedback when vibration is on.
     */
    @Override
    public void onClick(View v) {

        // Without a network the tap closes the screen through onBackPressed, which closes the
        // static socket and finishes; no key is sent and no analytics event is logged.
        if(!AppUtils.isNetworkConnected(this)){
            onBackPressed();
            return;

        }
        int id = v.getId();
        // Button taps always send a SHORT press; nothing in this method changes it.
        RemoteCommands.PressType pressType = RemoteCommands.PressType.SHORT;
        // This is the TV's back key, sent to the device. The toolbar back icon instead leaves the
        // screen through onBackButtonClick.
        if (id == R.id.back_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_back_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_back_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                // Threshold example with a stored value of 3: taps one and two send at once, and
                // tap three requests an ad. If the ad is shown the counter returns to 0. Otherwise
                // it stays at 3 and, because the test is >=, every later tap requests an ad again
                // until one is shown.
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    // pendingKeyCode is set before the ad request as well, so the tapped key goes
                    // out at once whether or not an ad is shown.
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_BACK;
                    // The key is sent at the end of onClick without waiting for this callback. The
                    // callback only resets both counters when an ad was shown, and writes the same
                    // command again.
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_BACK;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_BACK;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_BACK;
            }
        } else if (id == R.id.power_button) {
            // Power is locked for users without a purchase flag: they get the premium screen, no ad
            // is requested and no key is sent. Only purchasers set KEYCODE_POWER. pressCount still
            // grows here.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_power_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_power_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                AppUtils2.INSTANCE.openPremiumScreen(this, preferences.getAppProScreen(), false);
                return;
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_POWER;
            }
        } else if (id == R.id.mute_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_mute_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_mute_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MUTE;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        // On the ad path, the icon and the muted flag flip only when this callback
                        // runs, while the mute key itself is sent at once below.
                        if (muted) {
                            muted = false;
                            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_mute));
                        } else {
                            muted = true;
                            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MUTE;
                    });
                } else {
                    // Below the threshold, and for purchasers in the next branch, the icon flips
                    // immediately along with the send.
                    if (muted) {
                        muted = false;
                        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_mute));
                    } else {
                        muted = true;
                        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
                    }
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MUTE;
                }
            } else {
                if (muted) {
                    muted = false;
                    muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_mute));
                } else {
                    muted = true;
                    muteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
                }
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MUTE;
            }
        } else if (id == R.id.home_button) {
            // Home, channel, direction, volume, OK, settings, input, info, menu and colour keys
            // all follow the same counter and ad pattern as the back key; they differ only in the
            // command they set.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_home_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_home_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_HOME;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_HOME;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_HOME;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_HOME;
            }
        } else if (id == R.id.channelUpButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_channel_up_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_channel_up_clicked");
            // The counter is shared by all keys. With a threshold of 3, tapping back, then home,
            // then channel up requests the ad on the channel-up tap.
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_UP;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_UP;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_UP;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_UP;
            }
        } else if (id == R.id.channelDownButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_channel_down_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_channel_down_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_DOWN;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_DOWN;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_DOWN;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_CHANNEL_DOWN;
            }
        } else if (id == R.id.directionUpButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_direction_up_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_up_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_UP;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_UP;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_UP;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_UP;
            }
        } else if (id == R.id.directionDownButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_direction_down_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_down_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_DOWN;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_DOWN;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_DOWN;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_DOWN;
            }
        } else if (id == R.id.directionLeftButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_direction_left_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_left_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_LEFT;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_LEFT;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_LEFT;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_LEFT;
            }
        } else if (id == R.id.directionRightButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_direction_right_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_right_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_RIGHT;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_RIGHT;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_RIGHT;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_DPAD_RIGHT;
            }
        } else if (id == R.id.volupButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_vol_up_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_volup_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_UP;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_UP;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_UP;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_UP;
            }
        } else if (id == R.id.voldnButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_vol_down_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_voldown_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_DOWN;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_DOWN;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_DOWN;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_VOLUME_DOWN;
            }
        } else if (id == R.id.play_pause_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_play_pause_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_playpause_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_PLAY_PAUSE;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        // As with mute, the play/pause icon follows a local toggle that flips
                        // inside the ad callback on this path. It reflects taps, not the TV's real
                        // playback state.
                        if (playing) {
                            playing = false;
                            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_button));
                        } else {
                            playing = true;
                            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn));
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_PLAY_PAUSE;
                    });
                } else {
                    if (playing) {
                        playing = false;
                        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_button));
                    } else {
                        playing = true;
                        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn));
                    }
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_PLAY_PAUSE;
                }
            } else {
                if (playing) {
                    playing = false;
                    playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_button));
                } else {
                    playing = true;
                    playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn));
                }
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_PLAY_PAUSE;
            }
        } else if (id == R.id.tv_source_button) {
            // The TV source button sends KEYCODE_TV; the input button further down sends
            // KEYCODE_TV_INPUT.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_avtv_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_atv_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV;
            }
        } else if (id == R.id.mic_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_mic_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_mic_btn_clicked");
            pressCount = pressCount + 1;
            // Mic is locked the same way as power: users with neither purchase flag see the
            // premium screen, and the method returns before counting toward an ad or sending.
            // Purchasers send the search key.
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                AppUtils2.INSTANCE.openPremiumScreen(this, preferences.getAppProScreen(), false);
                return;
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_SEARCH;
            }
        } else if (id == R.id.settings_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_setting_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_setting_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_SETTINGS;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_SETTINGS;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_SETTINGS;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_SETTINGS;
            }
        } else if (id == R.id.okButton) {
            // The OK button sends KEYCODE_ENTER, while a trackpad long press sends DPAD_CENTER.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_ok_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_ok_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_ENTER;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_ENTER;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_ENTER;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_ENTER;
            }
        } else if (id == R.id.zeroButton) {
            // Digit keys bypass the purchase check, the counter and the ad rule, so they are sent
            // on every tap for every user.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_zero_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_zero_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_0;
        } else if (id == R.id.oneButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_one_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_one_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_1;
        } else if (id == R.id.twoButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_two_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_two_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_2;
        } else if (id == R.id.threeButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_three_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_three_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_3;
        } else if (id == R.id.fourButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_four_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_four_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_4;
        } else if (id == R.id.fiveButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_five_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_five_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_5;
        } else if (id == R.id.sixButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_six_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_six_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_6;
        } else if (id == R.id.sevenButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_seven_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_seven_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_7;
        } else if (id == R.id.eightButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_eight_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_eight_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_8;
        } else if (id == R.id.nineButton) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_nine_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_nine_btn_clicked");
            pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_9;
        } else if (id == R.id.rewind_button) {
            // The media transport keys (rewind, stop, record, fast forward) use the shared ad
            // pattern; none of them touch the playing flag or the play/pause icon.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_rewind_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_rewind_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_REWIND;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_REWIND;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_REWIND;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_REWIND;
            }
        } else if (id == R.id.stop_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_stop_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_stop_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_STOP;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_STOP;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_STOP;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_STOP;
            }
        } else if (id == R.id.record_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_record_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_record_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_RECORD;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_RECORD;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_RECORD;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_RECORD;
            }
        } else if (id == R.id.forward_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_forward_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_fastfwd_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_FAST_FORWARD;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_FAST_FORWARD;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_FAST_FORWARD;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MEDIA_FAST_FORWARD;
            }
        } else if (id == R.id.input_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_input_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_input_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV_INPUT;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV_INPUT;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV_INPUT;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_TV_INPUT;
            }
        } else if (id == R.id.usb_button) {
            // The USB button sends KEYCODE_AVR_INPUT.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_usb_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_usb_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_AVR_INPUT;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_AVR_INPUT;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_AVR_INPUT;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_AVR_INPUT;
            }
        } else if (id == R.id.info_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_info_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_info_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_INFO;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_INFO;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_INFO;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_INFO;
            }
        } else if (id == R.id.circular_menu) {
            // The circular menu control sends KEYCODE_MENU.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_menu_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_menu_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MENU;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MENU;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MENU;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_MENU;
            }
        } else if (id == R.id.red_button) {
            // The four colour keys send the programmable red, green, yellow and blue commands,
            // each with the shared ad pattern.
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_red_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_red_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_RED;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_RED;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_RED;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_RED;
            }
        } else if (id == R.id.green_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_green_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_green_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_GREEN;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_GREEN;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_GREEN;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_GREEN;
            }
        } else if (id == R.id.yellow_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_yellow_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_yellow_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_YELLOW;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_YELLOW;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_YELLOW;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_YELLOW;
            }
        } else if (id == R.id.blue_button) {
            AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_blue_button");
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_blue_btn_clicked");
            pressCount = pressCount + 1;
            if (!preferences.getAppPurchased() && !preferences.getAppPurchasedForever()) {
                if (pressCount >= preferences.getRemoteKeysInterstital()) {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_BLUE;
                    InterstitialManager.Companion.getInstance().showFirstAd(this, shown -> {
                        if (shown) {
                            pressCount = 0;
                            preferences.setUserActionCounter(0);
                        }
                        pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_BLUE;
                    });
                } else {
                    pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_BLUE;
                }
            } else {
                pendingKeyCode = RemoteCommands.RemoteCommand.KEYCODE_PROG_BLUE;
            }
        } else if (id == R.id.connectionStatusLeft) {
            // Either status icon opens the disconnect panel with a slide-in animation and returns,
            // so no key, counter change or haptic feedback follows.
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_connection_status_btn_clicked");
            disconnectDialog.setVisibility(View.VISIBLE);
            disconnectDialog.setAnimation(AnimationUtils.loadAnimation(ENDRemoteActivity.this, R.anim.enter_from_left));
            return;
        } else if (id == R.id.connectionStatusRight) {
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_connection_status_btn_clicked");
            disconnectDialog.setVisibility(View.VISIBLE);
            disconnectDialog.setAnimation(AnimationUtils.loadAnimation(ENDRemoteActivity.this, R.anim.enter_from_left));
            return;
        } else if (id == R.id.disconnect_close_button) {
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_disconnect_close_btn_clicked");
            // Closing the panel only hides it; nothing here touches the connection.
            disconnectDialog.setVisibility(View.GONE);
            return;
        } else if (id == R.id.disconnect_button) {
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_disconnect_btn_clicked");
            // Confirming the disconnect finishes the activity directly; unlike onBackPressed, this
            // path does not call closeSocket.
            disconnectDialog.setVisibility(View.GONE);
            finish();
            return;
        } else if (id == R.id.dis_no_button) {
            AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_disconnect_no_btn_clicked");
            disconnectDialog.setVisibility(View.GONE);
            return;
        }
        // Only the key branches reach this point. The send runs on a new thread, so the UI thread
        // never waits on the network. Haptic feedback follows at once, whether or not the send
        // later succeeds.
        sendKeyInBackground(pendingKeyCode, pressType);
        if (preferences.getVibration()) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /**
     * Opens the premium screen chosen by the stored pro-screen setting; the button is hidden for
     * purchasers.
     */
    private void onProButtonClick(View v) {
        AppUtils2 appUtils = AppUtils2.INSTANCE;
        appUtils.logNavigationEvent("android_remote_screen", "user_click_pro_button");
        appUtils.openPremiumScreen(this, preferences.getAppProScreen(), false);
    }

    /**
     * Leaves the remote screen, closing the socket and finishing, rather than sending a back key
     * to the TV.
     */
    private void onBackButtonClick(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_click_back_button");
        onBackPressed();
    }

    /**
     * The tab handlers only pass a panel index to switchTab.
     */
    public final void onTabZeroClick(View v) {
        switchTab(0);
    }

    private void onTabOneClick(View v) {
        switchTab(1);
    }

    private void onTabTwoClick(View v) {
        switchTab(2);
    }

    /**
     * Shows one of three panels and hides the other two: 0 is the keypad, 1 the header buttons, 2
     * the trackpad. The selected tab gets a background chosen by the case-insensitive theme letter
     * (r, b, o, g or p, else the default) and a white icon. The other tabs lose their backgrounds
     * and are tinted black for the exact theme "d", or dark gray otherwise. Example: theme "G"
     * picks the green drawable, fails the case-sensitive "d" test, and tints the unselected tabs
     * gray.
     */
    public void switchTab(int tabIndex) {
        if (tabIndex == 0) {
            keypadContainer.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            trackpadView.setVisibility(View.GONE);
            if (preferences.getTheme().equalsIgnoreCase("r")) {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_red_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("b")) {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_blue_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("o")) {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_orange_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("g")) {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_green_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("p")) {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_pink_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else {
                tabZeroButton.setBackgroundResource(R.drawable.tab_layout_selected);
                tabOneButton.setBackground(null);
                tabTwoButton.setBackground(null);
            }

            // This test is case-sensitive, unlike the drawable choice above, so "D" gets the gray
            // tint.
            if (preferences.getTheme().equals("d")) {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
            } else {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            }
        } else if (tabIndex == 1) {
            headerLayout.setVisibility(View.VISIBLE);
            keypadContainer.setVisibility(View.GONE);
            trackpadView.setVisibility(View.GONE);
            if (preferences.getTheme().equalsIgnoreCase("r")) {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_red_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("b")) {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_blue_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("o")) {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_orange_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("g")) {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_green_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("p")) {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_pink_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            } else {
                tabOneButton.setBackgroundResource(R.drawable.tab_layout_selected);
                tabZeroButton.setBackground(null);
                tabTwoButton.setBackground(null);
            }

            if (preferences.getTheme().equals("d")) {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
            } else {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            }
        } else if (tabIndex == 2) {
            keypadContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            trackpadView.setVisibility(View.VISIBLE);
            if (preferences.getTheme().equalsIgnoreCase("r")) {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_red_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("b")) {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_blue_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("o")) {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_orange_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("g")) {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_green_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            } else if (preferences.getTheme().equalsIgnoreCase("p")) {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_pink_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            } else {
                tabTwoButton.setBackgroundResource(R.drawable.tab_layout_selected);
                tabZeroButton.setBackground(null);
                tabOneButton.setBackground(null);
            }

            if (preferences.getTheme().equals("d")) {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
            } else {
                tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
                tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
                tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            }
        } else {
            // Any other index behaves like tab one but ignores the theme: the default selected
            // drawable and black tints.
            headerLayout.setVisibility(View.VISIBLE);
            keypadContainer.setVisibility(View.GONE);
            trackpadView.setVisibility(View.GONE);

            tabOneButton.setBackgroundResource(R.drawable.tab_layout_selected);
            tabZeroButton.setBackground(null);
            tabTwoButton.setBackground(null);
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.black));
        }
    }

    /**
     * YouTube and Netflix are handled outside onClick. They share the network check and are locked
     * for users with neither purchase flag. They never touch the counter, the ad rule or haptic
     * feedback. For purchasers, the launch request goes out on a new thread.
     */
    public final void onYoutubeClick(View v) {
        AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_youtube_clicked");
        AppUtils2 appUtils = AppUtils2.INSTANCE;
        appUtils.logNavigationEvent("android_remote_screen", "user_click_youtube_button");
        if (!AppUtils.isNetworkConnected(ENDRemoteActivity.this)) {
            onBackPressed();
            return;
        }

        if (preferences.getAppPurchased() || preferences.getAppPurchasedForever()) {
            new Thread(() -> launchYoutube()).start();
        } else {
            appUtils.openPremiumScreen(this, preferences.getAppProScreen(), false);
        }
    }

    /**
     * Runs on the worker thread started by onYoutubeClick and asks the device, through
     * remoteClient, to open the given URL.
     */
    public final void launchYoutube() {

            remoteClient.launchUrl("https://www.youtube.com");

    }

    public final void onNetflixClick(View v) {
        AppUtils2 appUtils = AppUtils2.INSTANCE;
        appUtils.logNavigationEvent("android_remote_screen", "user_click_netflix_button");
        AnalyticsHelper.logEvent(ENDRemoteActivity.this, "android_remote_netflix_clicked");
        if (!AppUtils.isNetworkConnected(ENDRemoteActivity.this)) {
            onBackPressed();
            return;
        }

        if (preferences.getAppPurchased() || preferences.getAppPurchasedForever()) {
            new Thread(() -> launchNetflix()).start();
        } else {
            appUtils.openPremiumScreen(this, preferences.getAppProScreen(), false);
        }
    }

    /**
     * Runs on a worker thread; the URL string is passed to launchUrl exactly as written.
     */
    public final void launchNetflix() {

            remoteClient.launchUrl("https://www.netflix.com/title.*");

    }

    /**
     * Connection events from RemoteClient. Each method starts a new thread that then posts to the
     * UI thread with runOnUiThread. The view and dialog work below therefore always runs on the
     * main thread, whichever thread the client calls from.
     */
    private final RemoteConnectionCallback callback = new RemoteConnectionCallback() {
        @Override
        public void promptPin() {
            Log.e("rcb", "RemotActPinReq.");
            new Thread(() -> schedulePinRequest()).start();
        }



        @Override
        public void onConnected() {
            Log.e("rcb", "RemotActConnected");
            AppUtils2.INSTANCE.logButtonClickEvent("android_remote_screen", "android_remote_connected");
            new Thread(() -> scheduleConnectedHandling()).start();
        }

        @Override
        public void onError(String message) {
            new Thread(() -> scheduleFailureHandling()).start();
            Log.e("rcb", "RemotActError");
        }

        private void schedulePinRequest() {
            runOnUiThread(() -> onPinRequired());
        }

        // Shows the PIN panel only when the saved device differs from this address, compared
        // case-insensitively. After a successful connection the saved device equals the address,
        // so reconnecting to it skips the panel. After a failure it has been overwritten, so the
        // panel comes back. The isDestroyed check stops work on a screen that has already gone.
        private void onPinRequired() {
            if (!preferences.getSavedDevice().equalsIgnoreCase(remoteIpAddress)) {
                if (isDestroyed()) return;
                AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "pin_dialog_showed");
                // Wires the submit and close buttons and loads an ad into the panel before making
                // it visible.
                showPinDialog();
                findViewById(R.id.dialog_enter_pin).setVisibility(View.VISIBLE);
            }
        }

        private void scheduleFailureHandling() {
            runOnUiThread(() -> {
                onConnectionFailed();
            });
        }

        // Failure path: clears the remembered device, removes this device's recent entry from the
        // database, closes any connecting dialog, shows a failure toast and finishes. The toast
        // and finish happen on every error, whether or not a PIN was involved.
        private void onConnectionFailed() {
            // Overwrites the saved device with a fixed address string, so onPinRequired no longer
            // matches the device that just failed and asks for a PIN again.
            preferences.setSavedDevice("1.1.1.1");
            // The database delete runs off the UI thread and looks the row up by the "dName"
            // extra, not by the address.
            new DeleteRecentTask().execute();

            // The PIN panel is hidden only inside this check; when no dialog is showing, the panel
            // stays visible until finish closes the screen.
            if (!isFinishing() && connectingDialog != null && connectingDialog.isShowing()) {
                connectingDialog.dismiss();
                connectingDialog = null;
                findViewById(R.id.dialog_enter_pin).setVisibility(View.GONE);
            }

            // A position of 1 also opens ENDRemoteMainScreen before finishing and logs a separate
            // event name; any other value only shows the toast.
            if (devicePosition == 1) {
                CustomToast.makeCustomToast(ENDRemoteActivity.this, getString(R.string.failed_to_connect_device), 1, 4).show();
                startActivity(new Intent(ENDRemoteActivity.this, ENDRemoteMainScreen.class));
                AppUtils.logEvent(ENDRemoteActivity.this, "Connection_failed_recent_android");
            } else {
                CustomToast.makeCustomToast(ENDRemoteActivity.this, getString(R.string.failed_to_connect_device), 1, 4).show();
                AppUtils.logEvent(ENDRemoteActivity.this, "Connection_failed_android");
            }

            AppUtils2.INSTANCE.logButtonClickEvent("android_remote_screen", "android_remote_connection_failed");
            finish();
        }

        private void scheduleConnectedHandling() {
            runOnUiThread(() -> onConnectionEstablished());
        }

        // Success path: records the address as the saved device, so later PIN prompts for it are
        // skipped, then queues AddRecentTask 500 ms later on retryHandler. Both isDestroyed checks
        // stop the work if the screen went away while the event was crossing threads.
        private void onConnectionEstablished() {
            if (isDestroyed()) return;
            AppUtils.logEvent(ENDRemoteActivity.this, "Connected_successfully_android");
            // Stores the "ipAd" extra, the same value that onCreate put in remoteIpAddress for the
            // PIN comparison.
            preferences.setSavedDevice(getIntent().getStringExtra("ipAd"));

            if (isDestroyed()) return;
            pendingRunnable = this::startRecentTaskAsync;
            // The handler is null unless showConnectingDialog or an earlier connection created it;
            // in that case it is created here on the UI thread. Both branches post the same
            // delayed step.
            if (retryHandler == null) {
                retryHandler = new Handler();
                retryHandler.postDelayed(pendingRunnable, 500);
            } else {
                retryHandler.postDelayed(pendingRunnable, 500);
            }

            // If the PIN panel is still up, the dialog and panel close now instead of waiting for
            // DismissConnectingTask's 2 s delay.
            if (!isFinishing() && findViewById(R.id.dialog_enter_pin).getVisibility() == View.VISIBLE) {
                connectingDialog.dismiss();
                connectingDialog = null;
                findViewById(R.id.dialog_enter_pin).setVisibility(View.GONE);
            }
        }

        // Runs on the UI thread through retryHandler and starts the background database lookup.
        private void startRecentTaskAsync() {
            new AddRecentTask().execute();
        }
    };


    /**
     * Deletes the stored device whose name equals the "dName" extra; a missing row is skipped, so
     * a device that was never saved is no error. As an inner class, it keeps a reference to this
     * activity while it runs.
     */
    public class DeleteRecentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            DeviceItem deviceList = DatabaseClient.getInstance(ENDRemoteActivity.this).getDatabase().deviceDao().findByName(getIntent().getStringExtra("dName"));
            if (deviceList != null) {
                DatabaseClient.getInstance(ENDRemoteActivity.this).getDatabase().deviceDao().delete(deviceList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /** Opens the add-to-recent screen when the device is not saved yet. **/
    public class AddRecentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The lookup is by the "dName" extra, so a stored row with the same name but a
            // different address still counts as saved.
            DeviceItem device = DatabaseClient.getInstance(ENDRemoteActivity.this).getDatabase().deviceDao().findByName(getIntent().getStringExtra("dName"));
            if (device == null) {
                // Passes the name, the fixed "WIFI" and "android" type strings, and the address to
                // the add-to-recent screen. startActivity is called from this background method,
                // not from onPostExecute.
                Intent recentIntent = new Intent(ENDRemoteActivity.this, ENDAddToRecentActivity.class);
                recentIntent.putExtra("brand_name", getIntent().getStringExtra("dName"));
                recentIntent.putExtra("tv_type", "WIFI");
                recentIntent.putExtra("smart_tv_type", "android");
                recentIntent.putExtra("smart_tv_ip", remoteIpAddress);
                startActivity(recentIntent);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Leaves the screen without calling super. The static socket is closed on a separate thread so
     * the UI thread does not wait on network I/O, and finish runs at once without waiting for that
     * close. The PIN close button, the toolbar back icon and onClick's no-network path all end up
     * here.
     */
    @Override
    public void onBackPressed() {

            new Thread(() -> closeSocket()).start();

        finish();
    }

    /**
     * Static helper. If close throws, the exception is printed and the field keeps its old
     * reference.
     */
    public static void closeSocket() {
        try {
            if (activeSocket != null) {
                activeSocket.close();
                activeSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. preferences and trackpadView are set before bindViews, because its final
     * applyColorTheme uses both. The tab listeners follow bindViews, which finds the tab views.
     * The Billing observer and the congrats wiring come last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        AppUtils2.INSTANCE.logNavigationEvent("android_remote_screen", "user_on_android_remote_screen");
        remoteIpAddress = getIntent().getStringExtra("ipAd");
        deviceName = getIntent().getStringExtra("dName");
        devicePosition = getIntent().getIntExtra("position", 0);
        findViewById(R.id.btnPlay).setVisibility(View.GONE);
        findViewById(R.id.ivRating).setVisibility(View.GONE);
        findViewById(R.id.ivStar).setVisibility(View.VISIBLE);
        preferences = PrefsManager.getInstance(ENDRemoteActivity.this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        remoteClient = new RemoteClient(this);
        trackpadView = findViewById(R.id.trackpad_view);
        // While a finger is down on the trackpad, the surrounding ScrollView is told not to take
        // the gesture, so drags move the trackpad rather than the page; lifting the finger
        // restores scrolling. Returning false leaves the event for the trackpad's own handling.
        trackpadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touchpadeven1", event.getAction() + "");
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touchpadevent12", event.getAction() + "");
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        trackpadView.setListener(trackpadListener);
        proButton = findViewById(R.id.pro_button);
        // Purchasers never see the pro button; a later purchase hides it through
        // handlePurchaseResult.
        if (preferences.getAppPurchased() || preferences.getAppPurchasedForever()) {
            proButton.setVisibility(View.GONE);
        }
        proButton.setOnClickListener(v -> onProButtonClick(v));
        findViewById(R.id.img_toolbar_back).setOnClickListener(v -> onBackButtonClick(v));
        TextView title = findViewById(R.id.txtTitel);
        title.setText(getIntent().getStringExtra("dName"));
        bindViews();
        tabZeroButton.setOnClickListener(v -> onTabZeroClick(v));
        tabOneButton.setOnClickListener(v -> onTabOneClick(v));
        tabTwoButton.setOnClickListener(v -> onTabTwoClick(v));
        // The connection starts here, after remoteIpAddress and preferences are set, because the
        // callback's PIN check reads both.
        remoteClient.connect(remoteIpAddress, callback);
        // Hides one ad container and loads a native ad into the placeholder; handlePurchaseResult
        // hides both after a purchase.
        findViewById(R.id.native_container_ad1).setVisibility(View.GONE);
        new NativeAdLoader().load(this, (FrameLayout) findViewById(R.id.native_placeholder), true);
        // Observed with this activity as lifecycle owner, so events arrive only while the screen
        // is active, and the observer is dropped when it is destroyed.
        BillingManager.INSTANCE.getLiveState().observe(this, event ->
                handlePurchaseResult((PurchaseEvent) event)
        );
        bindCongratsViews();
        AnalyticsHelper.logEvent(this, "android_remote_opened");
    }

    /**
     * Reacts only to a successful purchase: it hides the pro button and both ad views, and shows
     * the congrats panel once ever. A stored flag, set right after the panel is shown, guards
     * that. The value is compared with String.matches, which treats the expected value as a
     * regular expression and needs the whole string to match.
     */
    public final void handlePurchaseResult(PurchaseEvent event) {
        String eventId = event.getValue();

        if (eventId.matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {

            proButton.setVisibility(View.GONE);

            findViewById(R.id.native_placeholder).setVisibility(View.GONE);

            findViewById(R.id.native_container_ad1).setVisibility(View.GONE);

            if (!preferences.getSuccessDialog()) {
                findViewById(R.id.dialog_congrats).setVisibility(View.VISIBLE);
                preferences.setSuccessDialog(true);

            }
        }
    }


    /**
     * Cancelling the PIN leaves the screen through onBackPressed.
     */
    public final void onPinCloseClick(View v) {
        findViewById(R.id.dialog_enter_pin).setVisibility(View.GONE);
        onBackPressed();
    }

    /**
     * Checks length only: exactly six characters are required. Example: "12345" shows the
     * validation toast and sends nothing. "123456" sends the PIN on a new thread, opens the
     * connecting dialog, and schedules DismissConnectingTask on the main looper 2 s later. That
     * task closes the dialog and hides the panel whatever the connection outcome.
     */
    public final void onPinSubmitClick(EditText editPin, View v) {
        if (editPin.getText().length() != 6) {
            Toast.makeText(ENDRemoteActivity.this, getResources().getString(R.string.pin_length_validation_text), Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> sendPin(editPin)).start();
            showConnectingDialog();
            new Handler(Looper.getMainLooper()).postDelayed(new DismissConnectingTask(ENDRemoteActivity.this), 2000);
        }
    }

    /**
     * Runs on the worker thread started by onPinSubmitClick and reads the field's text there.
     */
    public final void sendPin(EditText editPin) {

        remoteClient.submitPin(editPin.getText().toString());
    }

    /**
     * Blocking send, used only from threads started by sendKeyInBackground.
     */
    public final void sendKey(RemoteCommands.RemoteCommand keyCode, RemoteCommands.PressType pressType) {

        remoteClient.sendKey(keyCode, pressType);
    }

    /**
     * Called each time a PIN is requested. It sets fresh listeners on the panel buttons, replacing
     * earlier ones, and loads another native ad into the panel's placeholder.
     */
    public void showPinDialog() {
        new NativeAdLoader().load(this, (FrameLayout) findViewById(R.id.native_placeholder_pin), false);
        Button SubmitBtn = findViewById(R.id.btn_note);
        ImageView cancelBtn = findViewById(R.id.img_toolbar_home);
        EditText etonce = findViewById(R.id.et_smart_tv);
        cancelBtn.setOnClickListener(v -> onPinCloseClick(v));
        SubmitBtn.setOnClickListener(v -> onPinSubmitClick(etonce, v));
    }

    /**
     * One new thread per tap; with rapid taps, the sends may reach the client in a different order
     * from the taps.
     */
    public final void sendKeyInBackground(RemoteCommands.RemoteCommand keyCode, RemoteCommands.PressType pressType) {
        new Thread(() -> sendKey(keyCode, pressType)).start();
    }

    /**
     * Skipped when the screen is finishing or destroyed. Back and outside touches cannot cancel
     * the dialog, so only the paths listed on connectingDialog close it. retryHandler is replaced
     * here with a new handler on the UI thread.
     */
    public void showConnectingDialog() {

        if (isDestroyed() || isFinishing()) return;
        connectingDialog = new ProgressDialog(this);
        connectingDialog.setMessage("Connecting..");
        connectingDialog.setCancelable(false);
        connectingDialog.setCanceledOnTouchOutside(false);
        connectingDialog.show();
        retryHandler = new Handler();
    }

    /**
     * Re-applies the theme only when the stored applied flag is set, then clears it, so it runs
     * once per change; the first theme application happens in bindViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getThemeApplied()) {
            applyColorTheme();
            preferences.setThemeApplied(false);
        }
    }

    /**
     * Restyles the remote for the stored theme letter, compared case-insensitively. r, b, o, g and
     * p each have their own drawables; any other value, including "d", leaves the views as they
     * are. Each branch also draws tab one as selected, with a white icon, and grays the other two,
     * whichever panel is visible. It leaves the other tabs' backgrounds and the panel visibility
     * unchanged.
     */
    public final void applyColorTheme() {
        String theme = preferences.getTheme();

        if (theme.equalsIgnoreCase("r")) {
            inputLayout.setBackgroundResource(R.drawable.remote_background_red);
            trackpadView.setBackgroundResource(R.drawable.ic_rectangle_red);
            sideLayoutB.setBackgroundResource(R.drawable.bottom_side_button_background_red);
            footerLayout.setBackgroundResource(R.drawable.bottom_side_button_background_red);
            backgroundImage.setBackgroundResource(R.drawable.background_top_red);
            middleLayout.setBackgroundResource(R.drawable.background_middle_red);
            sideLayoutA.setBackgroundResource(R.drawable.top_side_button_background_red);
            powerButton.setBackgroundResource(R.drawable.side_button_red);
            backButton.setBackgroundResource(R.drawable.side_button_red);
            homeButton.setBackgroundResource(R.drawable.side_button_red);
            inputButton.setBackgroundResource(R.drawable.side_button_red);
            settingsButton.setBackgroundResource(R.drawable.side_button_red);
            infoButton.setBackgroundResource(R.drawable.side_button_red);
            menuButton.setBackgroundResource(R.drawable.side_button_red);
            tvSource.setBackgroundResource(R.drawable.side_button_red);
            muteButton.setBackgroundResource(R.drawable.side_button_red);
            usbButton.setBackgroundResource(R.drawable.side_button_red);
            // The YouTube, Netflix and mic buttons use the red footer background in every theme.
            youtubeButton.setBackgroundResource(R.drawable.footer_button_background_red);
            netflixButton.setBackgroundResource(R.drawable.footer_button_background_red);
            micButton.setBackgroundResource(R.drawable.footer_button_background_red);
            // The digit buttons take the side-button drawable as their image, not their
            // background, unlike the side buttons above.
            numberOneButton.setImageResource(R.drawable.side_button_red);
            numberTwoButton.setImageResource(R.drawable.side_button_red);
            numberThreeButton.setImageResource(R.drawable.side_button_red);
            numberFourButton.setImageResource(R.drawable.side_button_red);
            numberFiveButton.setImageResource(R.drawable.side_button_red);
            numberSixButton.setImageResource(R.drawable.side_button_red);
            numberSevenButton.setImageResource(R.drawable.side_button_red);
            numberEightButton.setImageResource(R.drawable.side_button_red);
            numberNineButton.setImageResource(R.drawable.side_button_red);
            numberZeroButton.setImageResource(R.drawable.side_button_red);
            playPauseButton.setBackgroundResource(R.drawable.volume_button_red);
            tabOneButton.setBackgroundResource(R.drawable.tab_layout_red_selected);
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
        } else if (theme.equalsIgnoreCase("b")) {
            inputLayout.setBackgroundResource(R.drawable.remote_background_blue);
            trackpadView.setBackgroundResource(R.drawable.ic_rectangle_blue);
            sideLayoutB.setBackgroundResource(R.drawable.bottom_side_button_background_blue);
            footerLayout.setBackgroundResource(R.drawable.bottom_side_button_background_blue);
            backgroundImage.setBackgroundResource(R.drawable.background_top_blue);
            middleLayout.setBackgroundResource(R.drawable.background_middle_blue);
            sideLayoutA.setBackgroundResource(R.drawable.top_side_button_background_blue);
            powerButton.setBackgroundResource(R.drawable.side_button_blue);
            backButton.setBackgroundResource(R.drawable.side_button_blue);
            homeButton.setBackgroundResource(R.drawable.side_button_blue);
            inputButton.setBackgroundResource(R.drawable.side_button_blue);
            settingsButton.setBackgroundResource(R.drawable.side_button_blue);
            infoButton.setBackgroundResource(R.drawable.side_button_blue);
            menuButton.setBackgroundResource(R.drawable.side_button_blue);
            tvSource.setBackgroundResource(R.drawable.side_button_blue);
            muteButton.setBackgroundResource(R.drawable.side_button_blue);
            usbButton.setBackgroundResource(R.drawable.side_button_blue);
            youtubeButton.setBackgroundResource(R.drawable.footer_button_background_red);
            netflixButton.setBackgroundResource(R.drawable.footer_button_background_red);
            micButton.setBackgroundResource(R.drawable.footer_button_background_red);
            numberOneButton.setImageResource(R.drawable.side_button_blue);
            numberTwoButton.setImageResource(R.drawable.side_button_blue);
            numberThreeButton.setImageResource(R.drawable.side_button_blue);
            numberFourButton.setImageResource(R.drawable.side_button_blue);
            numberFiveButton.setImageResource(R.drawable.side_button_blue);
            numberSixButton.setImageResource(R.drawable.side_button_blue);
            numberSevenButton.setImageResource(R.drawable.side_button_blue);
            numberEightButton.setImageResource(R.drawable.side_button_blue);
            numberNineButton.setImageResource(R.drawable.side_button_blue);
            numberZeroButton.setImageResource(R.drawable.side_button_blue);
            playPauseButton.setBackgroundResource(R.drawable.volume_button_blue);
            tabOneButton.setBackgroundResource(R.drawable.tab_layout_blue_selected);
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
        } else if (theme.equalsIgnoreCase("o")) {
            inputLayout.setBackgroundResource(R.drawable.remote_background_orange);
            trackpadView.setBackgroundResource(R.drawable.ic_rectangle_orange);
            sideLayoutB.setBackgroundResource(R.drawable.bottom_side_button_background_orange);
            footerLayout.setBackgroundResource(R.drawable.bottom_side_button_background_orange);
            backgroundImage.setBackgroundResource(R.drawable.background_top_orange);
            middleLayout.setBackgroundResource(R.drawable.background_middle_orange);
            sideLayoutA.setBackgroundResource(R.drawable.top_side_button_background_orange);
            powerButton.setBackgroundResource(R.drawable.side_button_orange);
            backButton.setBackgroundResource(R.drawable.side_button_orange);
            homeButton.setBackgroundResource(R.drawable.side_button_orange);
            inputButton.setBackgroundResource(R.drawable.side_button_orange);
            settingsButton.setBackgroundResource(R.drawable.side_button_orange);
            infoButton.setBackgroundResource(R.drawable.side_button_orange);
            menuButton.setBackgroundResource(R.drawable.side_button_orange);
            tvSource.setBackgroundResource(R.drawable.side_button_orange);
            muteButton.setBackgroundResource(R.drawable.side_button_orange);
            usbButton.setBackgroundResource(R.drawable.side_button_orange);
            youtubeButton.setBackgroundResource(R.drawable.footer_button_background_red);
            netflixButton.setBackgroundResource(R.drawable.footer_button_background_red);
            micButton.setBackgroundResource(R.drawable.footer_button_background_red);
            numberOneButton.setImageResource(R.drawable.side_button_orange);
            numberTwoButton.setImageResource(R.drawable.side_button_orange);
            numberThreeButton.setImageResource(R.drawable.side_button_orange);
            numberFourButton.setImageResource(R.drawable.side_button_orange);
            numberFiveButton.setImageResource(R.drawable.side_button_orange);
            numberSixButton.setImageResource(R.drawable.side_button_orange);
            numberSevenButton.setImageResource(R.drawable.side_button_orange);
            numberEightButton.setImageResource(R.drawable.side_button_orange);
            numberNineButton.setImageResource(R.drawable.side_button_orange);
            numberZeroButton.setImageResource(R.drawable.side_button_orange);
            playPauseButton.setBackgroundResource(R.drawable.volume_button_orange);
            tabOneButton.setBackgroundResource(R.drawable.tab_layout_orange_selected);
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
        } else if (theme.equalsIgnoreCase("g")) {
            inputLayout.setBackgroundResource(R.drawable.remote_background_green);
            trackpadView.setBackgroundResource(R.drawable.ic_rectangle_green);
            sideLayoutB.setBackgroundResource(R.drawable.bottom_side_button_background_green);
            footerLayout.setBackgroundResource(R.drawable.bottom_side_button_background_green);
            backgroundImage.setBackgroundResource(R.drawable.background_top_green);
            middleLayout.setBackgroundResource(R.drawable.background_middle_green);
            sideLayoutA.setBackgroundResource(R.drawable.top_side_button_background_green);
            powerButton.setBackgroundResource(R.drawable.side_button_green);
            backButton.setBackgroundResource(R.drawable.side_button_green);
            homeButton.setBackgroundResource(R.drawable.side_button_green);
            inputButton.setBackgroundResource(R.drawable.side_button_green);
            settingsButton.setBackgroundResource(R.drawable.side_button_green);
            infoButton.setBackgroundResource(R.drawable.side_button_green);
            menuButton.setBackgroundResource(R.drawable.side_button_green);
            tvSource.setBackgroundResource(R.drawable.side_button_green);
            muteButton.setBackgroundResource(R.drawable.side_button_green);
            usbButton.setBackgroundResource(R.drawable.side_button_green);
            youtubeButton.setBackgroundResource(R.drawable.footer_button_background_red);
            netflixButton.setBackgroundResource(R.drawable.footer_button_background_red);
            micButton.setBackgroundResource(R.drawable.footer_button_background_red);
            numberOneButton.setImageResource(R.drawable.side_button_green);
            numberTwoButton.setImageResource(R.drawable.side_button_green);
            numberThreeButton.setImageResource(R.drawable.side_button_green);
            numberFourButton.setImageResource(R.drawable.side_button_green);
            numberFiveButton.setImageResource(R.drawable.side_button_green);
            numberSixButton.setImageResource(R.drawable.side_button_green);
            numberSevenButton.setImageResource(R.drawable.side_button_green);
            numberEightButton.setImageResource(R.drawable.side_button_green);
            numberNineButton.setImageResource(R.drawable.side_button_green);
            numberZeroButton.setImageResource(R.drawable.side_button_green);
            playPauseButton.setBackgroundResource(R.drawable.volume_button_green);
            tabOneButton.setBackgroundResource(R.drawable.tab_layout_green_selected);
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
        } else if (theme.equalsIgnoreCase("p")) {
            inputLayout.setBackgroundResource(R.drawable.remote_background_pink);
            trackpadView.setBackgroundResource(R.drawable.ic_rectangle_pink);
            sideLayoutB.setBackgroundResource(R.drawable.bottom_side_button_background_pink);
            footerLayout.setBackgroundResource(R.drawable.bottom_side_button_background_pink);
            backgroundImage.setBackgroundResource(R.drawable.background_top_pink);
            middleLayout.setBackgroundResource(R.drawable.background_middle_pink);
            sideLayoutA.setBackgroundResource(R.drawable.top_side_button_background_pink);
            powerButton.setBackgroundResource(R.drawable.side_button_pink);
            backButton.setBackgroundResource(R.drawable.side_button_pink);
            homeButton.setBackgroundResource(R.drawable.side_button_pink);
            inputButton.setBackgroundResource(R.drawable.side_button_pink);
            settingsButton.setBackgroundResource(R.drawable.side_button_pink);
            infoButton.setBackgroundResource(R.drawable.side_button_pink);
            menuButton.setBackgroundResource(R.drawable.side_button_pink);
            tvSource.setBackgroundResource(R.drawable.side_button_pink);
            muteButton.setBackgroundResource(R.drawable.side_button_pink);
            usbButton.setBackgroundResource(R.drawable.side_button_pink);
            youtubeButton.setBackgroundResource(R.drawable.footer_button_background_red);
            netflixButton.setBackgroundResource(R.drawable.footer_button_background_red);
            micButton.setBackgroundResource(R.drawable.footer_button_background_red);
            numberOneButton.setImageResource(R.drawable.side_button_pink);
            numberTwoButton.setImageResource(R.drawable.side_button_pink);
            numberThreeButton.setImageResource(R.drawable.side_button_pink);
            numberFourButton.setImageResource(R.drawable.side_button_pink);
            numberFiveButton.setImageResource(R.drawable.side_button_pink);
            numberSixButton.setImageResource(R.drawable.side_button_pink);
            numberSevenButton.setImageResource(R.drawable.side_button_pink);
            numberEightButton.setImageResource(R.drawable.side_button_pink);
            numberNineButton.setImageResource(R.drawable.side_button_pink);
            numberZeroButton.setImageResource(R.drawable.side_button_pink);
            // Play/pause gets a volume-button background in each theme; the play or pause icon
            // that onClick sets as its image stays as it is.
            playPauseButton.setBackgroundResource(R.drawable.volume_button_pink);
            tabOneButton.setBackgroundResource(R.drawable.tab_layout_pink_selected);
            tabOneButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.white));
            tabZeroButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
            tabTwoButton.setColorFilter(ContextCompat.getColor(ENDRemoteActivity.this, R.color.gray_dark));
        }
    }
}
