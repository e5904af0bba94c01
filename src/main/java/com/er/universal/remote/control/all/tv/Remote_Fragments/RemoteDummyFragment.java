/*
 * Shows a remote layout on the home screen whose keys send no commands. Every key, mode toggle and
 * the power, volume and pagination touch handlers end in onButtonPressed, which logs a navigation
 * event, calls showRemoteSelectionSheet on ENDHomeActivity and may vibrate. onCreateView binds the
 * views, loads a native ad, hides premium offers for buyers, applies the stored color theme and
 * wires listeners; onResume reapplies the theme once when a settings flag asks for it. Numpad,
 * d-pad and trackpad share one slot, and the toggles keep one shown and highlighted.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDTrackpadView.ENDTrackpadView;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;

import app.ads.AdBannerLoader;
import app.ads.InterstitialManager;
import app.commands.RemoteCommands;
import androidx.core.content.ContextCompat;
import app.support.AnalyticsHelper;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.BooleanPrefs;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

/**
 * Acts as the click listener for the keypad, d-pad, media, color and app keys. Adding a key means
 * binding it in onCreateView, calling setOnClickListener(this) there and adding a case to onClick.
 * The host activity must implement MicPermissionListener, which onAttach enforces. Ad and purchase
 * state reach the fragment through AdCompletionListener and the BillingManager observer.
 */
public class RemoteDummyFragment extends Fragment implements View.OnClickListener {

    // Mode toggle buttons
    public ImageView trackpadButton;
    /**
     * numpadButton, dpadButton and trackpadButton are the three mode toggles.
     * highlightVisibleModeToggle and the three toggle branches of onClick both style them as a
     * group, so a fourth mode would have to be added in both places.
     */
    public ImageView numpadButton;
    public ImageView dpadButton;

    /**
     * These key views stay null until onCreateView binds them. applyColorTheme reads most of them,
     * so it can only run after that binding.
     */
    public ImageView paginationButton;
    public ImageView volumeButton;
    public ImageView powerButton;
    public ImageView inputButton;
    public ImageView settingButton;
    public ImageView infoButton;
    public ImageView menuButton;
    public ImageView redButton;
    public ImageView greenButton;
    public ImageView blueButton;
    public ImageView yellowButton;
    public ImageView atvButton;
    public ImageView rewindButton;
    public ImageView stopButton;
    public ImageView recordButton;
    public ImageView forwardButton;
    public ImageView backButton;
    public ImageView youtubeButton;
    public ImageView usbButton;
    public ImageView netflixButton;

    // NumPad Buttons
    public ImageView oneButton;
    /**
     * Digit keys get their themed key drawable through setImageResource, while the other keys get
     * it as a background.
     */
    public ImageView twoButton;
    public ImageView threeButton;
    public ImageView fourButton;
    public ImageView fiveButton;
    public ImageView sixButton;
    public ImageView sevenButton;
    public ImageView eightButton;
    public ImageView nineButton;
    public ImageView zeroButton;

    public ImageView muteButton;
    public ImageView channelUpButton;
    public ImageView channelDownButton;
    public ImageView okayButton;
    public ImageView themeImage;
    /**
     * Bound to pause_button2. Its touch events are the only ones that pass through toggleKeycode.
     */
    public ImageView playPauseButton;
    /**
     * Bound to play_button. applyColorTheme gives it a themed key background, and
     * attachButtonListeners gives it the shared click and touch listeners.
     */
    public ImageView playButton;
    public ImageView extraAppButton;
    public ImageView dpadLeftButton;
    public ImageView dpadRightButton;
    public ImageView dpadUpButton;
    public ImageView dpadDownButton;
    public ImageView connectStatusButton;

    /**
     * Hidden when either purchase flag is set at view creation, or later when BillingManager
     * reports a successful purchase.
     */
    public LottieAnimationView premiumAnimation;
    /**
     * numpadLayout, dpadLayout and trackpadView occupy the same slot. The visibility of
     * numpadLayout and trackpadView decides which toggle highlightVisibleModeToggle marks; the
     * d-pad is the fallback.
     */
    public RelativeLayout numpadLayout;
    public ConstraintLayout dpadLayout;
    public ConstraintLayout channelButtonsLayout;
    public ConstraintLayout rightTopLayout;
    public ConstraintLayout leftTopLayout;
    public ConstraintLayout centreLayout;
    public ConstraintLayout bottomRightLayout;
    public ConstraintLayout rightCenterLayout;

    /**
     * Preferences singleton assigned at the top of onCreateView. Theme, purchase, vibration and
     * counter reads all go through it, so onResume, onClick and onButtonPressed assume the view
     * has been created.
     */
    public PrefsManager settings;
    /**
     * Host activity seen as MicPermissionListener. It is set in onAttach and cleared in onDetach,
     * and onRequestPermissionsResult checks it for null before calling it.
     */
    public MicPermissionListener listener;
    public ViewGroup containerView;
    /**
     * Disabled by AdCompletionListener while the remote screen launch is pending, and re-enabled
     * by StartRemoteScreenTask. Both classes reach it through getAdButton.
     */
    public ImageView adButton;
    public ENDTrackpadView trackpadView;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; the two uses must
     * stay equal.
     */
    private static final int REQUEST_CODE_MIC = 1;
    /**
     * The keycode the play/pause button stands for next. toggleKeycode flips it on each release,
     * and onSaveInstanceState with onCreate carries it across recreation.
     */
    public int nextPlayPauseKeycode = KeyEvent.KEYCODE_MEDIA_PLAY;
    public boolean micFlag = false;
    public boolean pendingFlag = false;

    /**
     * Shared click handler for the three views in the buttonIds array of onCreateView. Every
     * branch, default included, forwards to onButtonPressed.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pause_button:
                    onButtonPressed(v);
                    break;
                case R.id.play_button:
                    onButtonPressed(v);
                    break;
                case R.id.pause_button2:
                    onButtonPressed(v);
                    break;
                default:
                    onButtonPressed(v);
                    break;
            }
        }
    };

    /**
     * Always returns false, so the touch is not consumed and the view still produces the click
     * that buttonClickListener handles. Ids other than the three listed return at once. Only
     * pause_button2 updates the play/pause keycode.
     */
    public final View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.pause_button:
                    break;
                case R.id.play_button:
                    break;
                case R.id.pause_button2:
                    // Receives MotionEvent actions, while toggleKeycode compares against
                    // KeyEvent.ACTION_UP. Both constants are 1, so the flip happens when the
                    // finger lifts.
                    toggleKeycode(event.getAction());
                    break;
                default:
                    return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

            }
            return false;
        }
    };

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the fragment
     * after a configuration change or process death.
     */
    public RemoteDummyFragment() {

    }

    /**
     * Static accessor used by AdCompletionListener and StartRemoteScreenTask. It returns null
     * before onCreateView has assigned the field.
     */
    public static ImageView getAdButton(RemoteDummyFragment fragment) {
        return fragment.adButton;
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.frg_dummy_remote_layo, container, false);
        // Assigned first, because the purchase check, applyColorTheme and the rate counter below
        // all read it.
        settings = PrefsManager.getInstance(getContext());
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_dummy_remote");
        // The cast assumes the host is an AppCompatActivity, otherwise it throws
        // ClassCastException here.
        AdBannerLoader bannerLoader = new AdBannerLoader((AppCompatActivity) requireActivity());
        // Gets the banner container, the native ad space and two shimmer placeholder views, all
        // looked up in the freshly inflated layout before it is returned.
        bannerLoader.loadNativeAd(requireActivity(), (
                (LinearLayout) view.findViewById(R.id.banner_ad)), ((LinearLayout) view.findViewById(R.id.native_ad_space)),
                getString(R.string.native_ad_id_uniremote), (
                (View) view.findViewById(R.id.native_ad_shimer_view)), (
                (View) view.findViewById(R.id.shimmer_space)));

        adButton = view.findViewById(R.id.ad_button);
        // Forced visible and given the cross_in animation on every view creation. Taps go to
        // onAdButtonClicked.
        adButton.setVisibility(View.VISIBLE);
        Animation top_Animation = AnimationUtils.loadAnimation(getContext(), R.anim.cross_in);
        adButton.setAnimation(top_Animation);
        adButton.setOnClickListener(v -> onAdButtonClicked(v));

        // Initialize trackpad
        trackpadView = view.findViewById(R.id.trackpad);
        // Bound before applyColorTheme, which sets the trackpad background and reads its
        // visibility through highlightVisibleModeToggle.
        trackpadView.setListener(trackpadListener);

        containerView = view.findViewById(R.id.main_dummy_lyt_layout);
        premiumAnimation = view.findViewById(R.id.premium_animation);

        // Either purchase flag hides the premium entry point at creation; a purchase made while
        // the screen is open hides it through onPurchaseResult.
        if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
            premiumAnimation.setVisibility(View.GONE);
        }

        // Set click listener
        premiumAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, then opens the premium screen of the kind stored in settings.
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_premium_btn_clicked");

                // Open premium screen
                AppUtils2.INSTANCE.openPremiumScreen(requireActivity(),
                        settings.getAppProScreen(), false);
            }
        });

        // Observed with the activity as lifecycle owner, so events arrive while the activity is
        // started. Each event is handed to onPurchaseResult together with this inflated view.
        BillingManager.INSTANCE.getLiveState().observe(getActivity(), purchaseEvent -> {
            onPurchaseResult(view, purchaseEvent);
        });

        // All bindings must finish before applyColorTheme below, which dereferences most of these
        // fields and would throw NullPointerException on any still unbound.
        numpadButton = view.findViewById(R.id.numpad_button);
        dpadButton = view.findViewById(R.id.d_pad_button);
        paginationButton = view.findViewById(R.id.pagination_button);
        volumeButton = view.findViewById(R.id.volume_button);
        powerButton = view.findViewById(R.id.power_button);
        oneButton = view.findViewById(R.id.one_dummy);
        twoButton = view.findViewById(R.id.two_dummy);
        threeButton = view.findViewById(R.id.three_dummy);
        fourButton = view.findViewById(R.id.four_dummy);
        fiveButton = view.findViewById(R.id.five_dummy);
        sixButton = view.findViewById(R.id.six_dummy);
        sevenButton = view.findViewById(R.id.seven_dummy);
        eightButton = view.findViewById(R.id.eight_dummy);
        nineButton = view.findViewById(R.id.nine_dummy);
        zeroButton = view.findViewById(R.id.zero_dummy);
        muteButton = view.findViewById(R.id.mute_button);
        channelUpButton = view.findViewById(R.id.channel_up_button);
        channelDownButton = view.findViewById(R.id.channel_down_button);
        okayButton = view.findViewById(R.id.okay_button);
        dpadUpButton = view.findViewById(R.id.channel_top_button);
        dpadDownButton = view.findViewById(R.id.channel_Down_dummy_button);
        dpadRightButton = view.findViewById(R.id.channel_right_dummy_button);
        dpadLeftButton = view.findViewById(R.id.channel_left_button_dummy);
        inputButton = view.findViewById(R.id.input_dummy_button);
        settingButton = view.findViewById(R.id.setting_dummy_button);
        infoButton = view.findViewById(R.id.info_dummy_button);
        menuButton = view.findViewById(R.id.menu_dummy_button);
        redButton = view.findViewById(R.id.red_dummy_button);
        greenButton = view.findViewById(R.id.green_dummy_button);
        blueButton = view.findViewById(R.id.blue_dummy_button);
        yellowButton = view.findViewById(R.id.yellow_dummy_button);
        atvButton = view.findViewById(R.id.tv_or_atv_button);
        usbButton = view.findViewById(R.id.usb_button);
        youtubeButton = view.findViewById(R.id.youtube_button);
        netflixButton = view.findViewById(R.id.netflix_button);
        rewindButton = view.findViewById(R.id.rewind_button);
        stopButton = view.findViewById(R.id.stop_button);
        recordButton = view.findViewById(R.id.record_button);
        forwardButton = view.findViewById(R.id.forward_button);
        backButton = view.findViewById(R.id.backButton);
        connectStatusButton = view.findViewById(R.id.connect_status_button);
        themeImage = view.findViewById(R.id.themeImage);
        rightCenterLayout = view.findViewById(R.id.right_center_layout);
        rightTopLayout = view.findViewById(R.id.right_top_dpad);
        leftTopLayout = view.findViewById(R.id.left_top_dpad);
        playPauseButton = view.findViewById(R.id.pause_button2);
        dpadLayout = view.findViewById(R.id.dpadLayout);
        playButton = view.findViewById(R.id.play_button);
        extraAppButton = view.findViewById(R.id.extraAppButton);
        // numpadLayout is bound before applyColorTheme because highlightVisibleModeToggle reads
        // its visibility to pick the highlighted toggle.
        numpadLayout = view.findViewById(R.id.numpad_layout);
        channelButtonsLayout = view.findViewById(R.id.channelButtonsLayout);
        trackpadButton = view.findViewById(R.id.trackpad_button);
        centreLayout = view.findViewById(R.id.centre_layout_d_pad);
        bottomRightLayout = view.findViewById(R.id.bottom_right_layout);
        // Applied once at creation; later theme changes are picked up in onResume when the
        // theme-applied flag is set.
        applyColorTheme();
        // Keeps the rate dialog counter bounded. Any value of 10 or more, say 12, is reset to 1,
        // while 9 is left as it is.
        if (settings.getRateDialogCounter() >= 10) {
            settings.getRateDialogCounter();
            settings.setRateDialogCounter(1);
        }

        // The three mode toggles and the connection status button go through onClick, which for
        // the toggles also swaps the visible panel.
        connectStatusButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        dpadButton.setOnClickListener(this);
        trackpadButton.setOnClickListener(this);

        // Power, pagination and volume use touch listeners that return true, consuming the gesture
        // so the view's own click handling never runs. onButtonPressed is called on both
        // ACTION_DOWN and ACTION_UP, so one tap calls it twice; other actions such as MOVE do
        // nothing.
        powerButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onButtonPressed(powerButton);
                        break;
                    case MotionEvent.ACTION_UP:
                        onButtonPressed(powerButton);
                        break;

                }
                return true;
            }
        });

        // These keys only log and forward through onClick. Each one needs a matching case there,
        // since an id with no case falls through the switch and does nothing.
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        dpadUpButton.setOnClickListener(this);
        dpadLeftButton.setOnClickListener(this);
        dpadRightButton.setOnClickListener(this);
        dpadDownButton.setOnClickListener(this);
        okayButton.setOnClickListener(this);

        inputButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        atvButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        usbButton.setOnClickListener(this);
        netflixButton.setOnClickListener(this);

        rewindButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // On release the background is set back to the rounded drawable. No pressed background is
        // set on ACTION_DOWN.
        paginationButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onButtonPressed(paginationButton);
                        break;
                    case MotionEvent.ACTION_UP:
                        paginationButton.setBackgroundResource(R.drawable.rounded_image_background_drawable);
                        onButtonPressed(paginationButton);
                        break;

                }
                return true;
            }
        });

        // Shows the selected trackpad background while held and the rounded drawable after
        // release, besides calling onButtonPressed on each edge.
        volumeButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        volumeButton.setBackgroundResource(R.drawable.trackpad_bg_btn_select);
                        onButtonPressed(volumeButton);
                        break;
                    case MotionEvent.ACTION_UP:
                        volumeButton.setBackgroundResource(R.drawable.rounded_image_background_drawable);
                        onButtonPressed(volumeButton);
                        break;

                }
                return true;
            }
        });

        // Handle OnClickListener for multiple buttons
        int[] buttonIds = { R.id.pause_button, R.id.play_button, R.id.pause_button2};
        // Each of these three ids gets both shared listeners. The layout must contain all three,
        // because attachButtonListeners dereferences the found view.
        for (int id : buttonIds) {
            View button = view.findViewById(id);
            attachButtonListeners(button);
        }
        return view;
    }

    /**
     * Logs the tap, then asks the shared InterstitialManager to show an ad on the current
     * ENDHomeActivity. The result goes to a new AdCompletionListener, which disables this button
     * and, 500 ms later, opens the remote screen whether or not the ad showed.
     */
    public final void onAdButtonClicked(View v) {
        AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_ad_remote_btn_clicked");
        InterstitialManager.Companion.getInstance().showFirstAd(ENDHomeActivity.getInstance(),
                new AdCompletionListener(this));
    }

    /**
     * Reacts only to a successful purchase: it stores the purchased flag, hides the premium
     * animation and hides the banner ad container; any other event leaves the screen unchanged.
     * String.matches treats the expected value as a regular expression that must match the whole
     * state value.
     */
    public final void onPurchaseResult(View view, PurchaseEvent state) {
        // Check if the purchase event is "PURCHASED_SUCCESSFULLY"
        if (state.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            settings.setAppPurchased(true);
            premiumAnimation.setVisibility(View.GONE);

            // Looked up in the passed view rather than a field, so it hides the banner in the same
            // layout the observer was registered with.
            view.findViewById(R.id.banner_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the keycode held before the call and flips the stored one only on an up action. From
     * PLAY: a down returns PLAY and keeps PLAY; the following up returns PLAY and stores PAUSE;
     * the next up returns PAUSE and stores PLAY again.
     */
    public int toggleKeycode(int action) {
        int currentNextPlayPauseKeycode = nextPlayPauseKeycode;
        if (action == KeyEvent.ACTION_UP) {
            if (nextPlayPauseKeycode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                nextPlayPauseKeycode = KeyEvent.KEYCODE_MEDIA_PAUSE;
            } else {
                nextPlayPauseKeycode = KeyEvent.KEYCODE_MEDIA_PLAY;
            }
        }
        return currentNextPlayPauseKeycode;
    }

    /**
     * Restyles panels, keys and toggles for the theme codes r, b, o, g and p, matched
     * case-insensitively. Each branch touches the same set of views with that color's resources,
     * and the three app keys get home_mm_app_key in every theme. Any other code changes nothing,
     * so the views keep whatever the layout or an earlier call gave them.
     */
    private void applyColorTheme() {
        String theme = settings.getTheme();
        if (theme.equalsIgnoreCase("r")) {
            rightCenterLayout.setBackgroundResource(R.drawable.dpad_main_layo_red);
            trackpadView.setBackgroundResource(R.drawable.trackpade_red_btn);
            leftTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_red);
            rightTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_red);
            themeImage.setBackgroundResource(R.mipmap.home_mm_theme_image_red);
            bottomRightLayout.setBackgroundResource(R.mipmap.home_mm_bottom_panel_red);
            centreLayout.setBackgroundResource(R.mipmap.home_mm_centre_panel_red);

            powerButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            backButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            playButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            inputButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            settingButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            infoButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            menuButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            atvButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            muteButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            usbButton.setBackgroundResource(R.mipmap.home_mm_key_red);
            // App keys share one drawable across all themes, unlike the other keys.
            youtubeButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            netflixButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            extraAppButton.setBackgroundResource(R.mipmap.home_mm_app_key);

            oneButton.setImageResource(R.mipmap.home_mm_key_red);
            twoButton.setImageResource(R.mipmap.home_mm_key_red);
            threeButton.setImageResource(R.mipmap.home_mm_key_red);
            fourButton.setImageResource(R.mipmap.home_mm_key_red);
            fiveButton.setImageResource(R.mipmap.home_mm_key_red);
            sixButton.setImageResource(R.mipmap.home_mm_key_red);
            sevenButton.setImageResource(R.mipmap.home_mm_key_red);
            eightButton.setImageResource(R.mipmap.home_mm_key_red);
            nineButton.setImageResource(R.mipmap.home_mm_key_red);
            zeroButton.setImageResource(R.mipmap.home_mm_key_red);

            // The toggle of the visible panel is styled as the selected mode, with a themed
            // background and white tint, matching that toggle's branch of onClick.
            playPauseButton.setBackgroundResource(R.mipmap.home_mm_play_pause_red);
            highlightVisibleModeToggle(R.mipmap.home_mm_toggle_red);
        } else if (theme.equalsIgnoreCase("b")) {
            rightCenterLayout.setBackgroundResource(R.drawable.dpad_main_layo_blue);
            trackpadView.setBackgroundResource(R.drawable.trackpade_blue_btn);
            leftTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_blue);
            rightTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_blue);
            themeImage.setBackgroundResource(R.mipmap.home_mm_theme_image_blue);
            bottomRightLayout.setBackgroundResource(R.mipmap.home_mm_bottom_panel_blue);
            centreLayout.setBackgroundResource(R.mipmap.home_mm_centre_panel_blue);

            powerButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            backButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            playButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            inputButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            settingButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            infoButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            menuButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            atvButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            muteButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            usbButton.setBackgroundResource(R.mipmap.home_mm_key_blue);
            youtubeButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            netflixButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            extraAppButton.setBackgroundResource(R.mipmap.home_mm_app_key);

            oneButton.setImageResource(R.mipmap.home_mm_key_blue);
            twoButton.setImageResource(R.mipmap.home_mm_key_blue);
            threeButton.setImageResource(R.mipmap.home_mm_key_blue);
            fourButton.setImageResource(R.mipmap.home_mm_key_blue);
            fiveButton.setImageResource(R.mipmap.home_mm_key_blue);
            sixButton.setImageResource(R.mipmap.home_mm_key_blue);
            sevenButton.setImageResource(R.mipmap.home_mm_key_blue);
            eightButton.setImageResource(R.mipmap.home_mm_key_blue);
            nineButton.setImageResource(R.mipmap.home_mm_key_blue);
            zeroButton.setImageResource(R.mipmap.home_mm_key_blue);

            playPauseButton.setBackgroundResource(R.mipmap.home_mm_play_pause_blue);
            highlightVisibleModeToggle(R.mipmap.home_mm_toggle_blue);
        } else if (theme.equalsIgnoreCase("o")) {
            rightCenterLayout.setBackgroundResource(R.drawable.dpad_main_layo_orange);
            trackpadView.setBackgroundResource(R.drawable.trackpade_orange_btn);

            leftTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_orange);
            rightTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_orange);
            themeImage.setBackgroundResource(R.mipmap.home_mm_theme_image_orange);
            bottomRightLayout.setBackgroundResource(R.mipmap.home_mm_bottom_panel_orange);
            centreLayout.setBackgroundResource(R.mipmap.home_mm_centre_panel_orange);

            powerButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            backButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            playButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            inputButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            settingButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            infoButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            menuButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            atvButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            muteButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            usbButton.setBackgroundResource(R.mipmap.home_mm_key_orange);
            youtubeButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            netflixButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            extraAppButton.setBackgroundResource(R.mipmap.home_mm_app_key);

            oneButton.setImageResource(R.mipmap.home_mm_key_orange);
            twoButton.setImageResource(R.mipmap.home_mm_key_orange);
            threeButton.setImageResource(R.mipmap.home_mm_key_orange);
            fourButton.setImageResource(R.mipmap.home_mm_key_orange);
            fiveButton.setImageResource(R.mipmap.home_mm_key_orange);
            sixButton.setImageResource(R.mipmap.home_mm_key_orange);
            sevenButton.setImageResource(R.mipmap.home_mm_key_orange);
            eightButton.setImageResource(R.mipmap.home_mm_key_orange);
            nineButton.setImageResource(R.mipmap.home_mm_key_orange);
            zeroButton.setImageResource(R.mipmap.home_mm_key_orange);

            playPauseButton.setBackgroundResource(R.mipmap.home_mm_play_pause_orange);
            highlightVisibleModeToggle(R.mipmap.home_mm_toggle_orange);
        } else if (theme.equalsIgnoreCase("g")) {
            rightCenterLayout.setBackgroundResource(R.drawable.dpad_main_layo_green);
            trackpadView.setBackgroundResource(R.drawable.trackpade_green_btn);
            leftTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_green);
            rightTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_green);
            themeImage.setBackgroundResource(R.mipmap.home_mm_theme_image_green);
            bottomRightLayout.setBackgroundResource(R.mipmap.home_mm_bottom_panel_green);
            centreLayout.setBackgroundResource(R.mipmap.home_mm_centre_panel_green);

            powerButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            backButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            playButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            inputButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            settingButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            infoButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            menuButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            atvButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            muteButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            usbButton.setBackgroundResource(R.mipmap.home_mm_key_green);
            youtubeButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            netflixButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            extraAppButton.setBackgroundResource(R.mipmap.home_mm_app_key);

            oneButton.setImageResource(R.mipmap.home_mm_key_green);
            twoButton.setImageResource(R.mipmap.home_mm_key_green);
            threeButton.setImageResource(R.mipmap.home_mm_key_green);
            fourButton.setImageResource(R.mipmap.home_mm_key_green);
            fiveButton.setImageResource(R.mipmap.home_mm_key_green);
            sixButton.setImageResource(R.mipmap.home_mm_key_green);
            sevenButton.setImageResource(R.mipmap.home_mm_key_green);
            eightButton.setImageResource(R.mipmap.home_mm_key_green);
            nineButton.setImageResource(R.mipmap.home_mm_key_green);
            zeroButton.setImageResource(R.mipmap.home_mm_key_green);

            playPauseButton.setBackgroundResource(R.mipmap.home_mm_play_pause_green);
            highlightVisibleModeToggle(R.mipmap.home_mm_toggle_green);
        } else if (theme.equalsIgnoreCase("p")) {
            rightCenterLayout.setBackgroundResource(R.drawable.dpad_main_layo_purple);
            trackpadView.setBackgroundResource(R.drawable.trackpade_purple_btn);
            leftTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_purple);
            rightTopLayout.setBackgroundResource(R.mipmap.home_mm_top_panel_purple);
            themeImage.setBackgroundResource(R.mipmap.home_mm_theme_image_purple);
            bottomRightLayout.setBackgroundResource(R.mipmap.home_mm_bottom_panel_purple);
            centreLayout.setBackgroundResource(R.mipmap.home_mm_centre_panel_purple);

            powerButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            backButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            playButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            inputButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            settingButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            infoButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            menuButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            atvButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            muteButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            usbButton.setBackgroundResource(R.mipmap.home_mm_key_purple);
            youtubeButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            netflixButton.setBackgroundResource(R.mipmap.home_mm_app_key);
            extraAppButton.setBackgroundResource(R.mipmap.home_mm_app_key);

            oneButton.setImageResource(R.mipmap.home_mm_key_purple);
            twoButton.setImageResource(R.mipmap.home_mm_key_purple);
            threeButton.setImageResource(R.mipmap.home_mm_key_purple);
            fourButton.setImageResource(R.mipmap.home_mm_key_purple);
            fiveButton.setImageResource(R.mipmap.home_mm_key_purple);
            sixButton.setImageResource(R.mipmap.home_mm_key_purple);
            sevenButton.setImageResource(R.mipmap.home_mm_key_purple);
            eightButton.setImageResource(R.mipmap.home_mm_key_purple);
            nineButton.setImageResource(R.mipmap.home_mm_key_purple);
            zeroButton.setImageResource(R.mipmap.home_mm_key_purple);

            playPauseButton.setBackgroundResource(R.mipmap.home_mm_play_pause_purple);
            highlightVisibleModeToggle(R.mipmap.home_mm_toggle_purple);
        }
    }

    /**
     * Picks numpad if its layout is visible, else trackpad if visible, else the d-pad. For
     * example, with the numpad GONE and the trackpad VISIBLE, the trackpad toggle gets
     * highlightRes and a white tint, and the other two lose their background and take
     * home_toggle_inactive. The color lookups need an attached context.
     */
    private void highlightVisibleModeToggle(int highlightRes) {
        ImageView selected = dpadButton;
        if (numpadLayout.getVisibility() == View.VISIBLE) {
            selected = numpadButton;
        } else if (trackpadView.getVisibility() == View.VISIBLE) {
            selected = trackpadButton;
        }
        // Treats the three toggles as one group, so exactly one ends up highlighted and the rest
        // inactive, matching the panel that is on screen.
        ImageView[] toggles = {numpadButton, dpadButton, trackpadButton};
        for (ImageView toggle : toggles) {
            if (toggle == selected) {
                toggle.setBackgroundResource(highlightRes);
                toggle.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                toggle.setBackground(null);
                toggle.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
            }
        }
    }

    /**
     * Restores the next play/pause keycode that onSaveInstanceState wrote under the same key,
     * defaulting to PLAY. On a fresh start the field initializer already holds PLAY.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            nextPlayPauseKeycode = savedInstanceState.getInt("next_play_pause_keycode",
                    KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }

    /**
     * Requires the host to implement MicPermissionListener and fails attachment with
     * ClassCastException otherwise, so a microphone denial always has a receiver while the
     * fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MicPermissionListener)) {
            throw new ClassCastException(context + " must implement onStoreExtractedText().");
        }
        listener = (MicPermissionListener) context;
    }

    /**
     * Drops the host reference so that no permission callback reaches a detached activity.
     */
    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * The key must match the one read in onCreate, or the play/pause state resets to PLAY after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("next_play_pause_keycode", nextPlayPauseKeycode);
    }

    /**
     * Reapplies the theme only when the theme-applied flag is set, then clears the flag, so the
     * restyle runs once per change rather than on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (settings.getThemeApplied()) {
            applyColorTheme();
            settings.setThemeApplied(false);
        }
    }

    /**
     * Resets the trackpad view each time the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        trackpadView.reset();
    }

    /**
     * Each key case logs its own analytics event and then calls onButtonPressed. The three mode
     * toggles also show their own panel, hide the other two and restyle all three toggles. Ids
     * without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_one_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.two_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_two_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.three_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_three_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.four_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_four_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.five_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_five_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.six_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_six_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.seven_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_seven_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.eight_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_eight_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.nine_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_nine_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.zero_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_zero_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.setting_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_setting_btn_clicked");
                onButtonPressed(v);
                break;
            // The toggle background comes from the theme code, with home_mm_toggle_default for any
            // code outside the five colors. The tint check is an exact equals on d: that code
            // gives the inactive toggles home_toggle_inactive_d, and every other code gives them
            // home_toggle_inactive.
            case R.id.numpad_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_numbpad_clicked");
                onButtonPressed(v);
                // Exactly one of the three panels is left VISIBLE. highlightVisibleModeToggle
                // relies on this when it restores the highlight after a theme change.
                numpadLayout.setVisibility(View.VISIBLE);
                dpadLayout.setVisibility(View.GONE);
                trackpadView.setVisibility(View.GONE);
                if (settings.getTheme().equalsIgnoreCase("r")) {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_red);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("b")) {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_blue);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("o")) {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_orange);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("g")) {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_green);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("p")) {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_purple);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else {
                    numpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_default);
                    dpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                }
                if (settings.getTheme().equals("d")) {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                } else {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                }
                break;
            // Mirrors the numpad branch with the d-pad shown and highlighted. The three toggle
            // branches and highlightVisibleModeToggle must stay in step.
            case R.id.d_pad_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_d_pad_clicked");
                onButtonPressed(v);
                numpadLayout.setVisibility(View.GONE);
                dpadLayout.setVisibility(View.VISIBLE);
                trackpadView.setVisibility(View.GONE);
                if (settings.getTheme().equalsIgnoreCase("r")) {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_red);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("b")) {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_blue);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("o")) {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_orange);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("g")) {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_green);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("p")) {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_purple);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                } else {
                    dpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_default);
                    numpadButton.setBackground(null);
                    trackpadButton.setBackground(null);
                }
                if (settings.getTheme().equals("d")) {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                } else {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                }
                break;
            case R.id.backButton:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_back_btn_clicked");
                onButtonPressed(v);
                break;
            // Besides the usual press handling, sends the mute event as a local broadcast 150 ms
            // later on the thread that handled the click.
            case R.id.mute_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_mute_btn_clicked");
                onButtonPressed(v);

                // Send the mute broadcast after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The fragment may be detached by the time the delayed task runs. That is
                        // why it checks getActivity and catches the resource and state exceptions
                        // that getResources can throw in that case.
                        if (getActivity() != null) {
                            try {
                                // The action is the event_mute_main string resource, so a receiver
                                // must register for that same string to get the event.
                                Intent intent = new Intent(getResources().getString(R.string.event_mute_main));
                                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                            } catch (Resources.NotFoundException | IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 150);
                break;
            case R.id.channel_up_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_up_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.channel_down_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_down_btn_clicked");
                onButtonPressed(v);
                break;

            case R.id.okay_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_okay_btn_clicked");
                onButtonPressed(v);
                break;

            case R.id.channel_top_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_btn_up_clicked");
                onButtonPressed(v);
                break;
            case R.id.channel_Down_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_btn_down_clicked");
                onButtonPressed(v);
                break;
            case R.id.channel_right_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_btn_right_clicked");
                onButtonPressed(v);
                break;
            case R.id.channel_left_button_dummy:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_chanel_btn_left_clicked");
                onButtonPressed(v);
                break;
            case R.id.input_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_input_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.info_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_info_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.menu_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_menu_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.red_dummy_button:
                onButtonPressed(v);
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_red_btn_clicked");
                break;
            case R.id.green_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_green_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.blue_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_blue_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.yellow_dummy_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_yellow_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.tv_or_atv_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_atv_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.usb_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_usb_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.youtube_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_youtube_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.netflix_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_netflix_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.rewind_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_rewind_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.stop_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_stop_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.record_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_record_btn_clicked");
                onButtonPressed(v);
                break;
            case R.id.forward_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_fwd_btn_clicked");
                onButtonPressed(v);
                break;

            // Shows the trackpad and hides the numpad and d-pad. highlightVisibleModeToggle later
            // reads this same visibility when it restyles the toggles.
            case R.id.trackpad_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_trackpad_clicked");
                onButtonPressed(v);
                numpadLayout.setVisibility(View.GONE);
                dpadLayout.setVisibility(View.GONE);
                trackpadView.setVisibility(View.VISIBLE);
                if (settings.getTheme().equalsIgnoreCase("r")) {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_red);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("b")) {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_blue);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("o")) {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_orange);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("g")) {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_green);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                } else if (settings.getTheme().equalsIgnoreCase("p")) {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_purple);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                } else {
                    trackpadButton.setBackgroundResource(R.mipmap.home_mm_toggle_default);
                    numpadButton.setBackground(null);
                    dpadButton.setBackground(null);
                }
                // Same tint rule as the numpad branch, with the trackpad toggle white and the
                // other two inactive.
                if (settings.getTheme().equals("d")) {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive_d));
                } else {
                    numpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                    trackpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                    dpadButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.home_toggle_inactive));
                }
                break;

            case R.id.power_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_power_btn_clicked");
                onButtonPressed(v);
                break;

            case R.id.connect_status_button:
                AnalyticsHelper.logEvent(requireActivity(), "dummy_frag_connect_status_btn_clicked");
                onButtonPressed(v);
                break;
        }
    }

    /**
     * Common endpoint of every key. It logs a navigation event, calls showRemoteSelectionSheet on
     * the ENDHomeActivity instance, and plays VIRTUAL_KEY haptic feedback on the pressed view only
     * when the vibration setting is on. No remote command is sent here.
     */
    public void onButtonPressed(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("dummy_remote_fragment_screen",
                "user_user_click_any_button");
        // Needs ENDHomeActivity.getInstance() to return an instance while this fragment handles
        // presses, since the result is dereferenced directly.
        ENDHomeActivity.getInstance().showRemoteSelectionSheet();
        if (settings.getVibration()) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /**
     * Gives a button both shared listeners. Because buttonTouchListener returns false, the click
     * listener still fires after the touch sequence.
     */
    public final void attachButtonListeners(View button) {
        button.setOnClickListener(buttonClickListener);
        button.setOnTouchListener(buttonTouchListener);
    }

    public final ENDTrackpadView.TrackpadListener trackpadListener = new ENDTrackpadView.TrackpadListener() {
        @Override
        public void onKeyPressed(@NonNull RemoteCommands.RemoteCommand docommand) {
        }

        @Override
        public void onKeyDown(int keyCode) {

        }

        @Override
        public void onLongPressStart() {

        }

        @Override
        public void onLongPressEnd() {

        }
    };

    /**
     * Requested through the fragment, so the answer arrives at this fragment's
     * onRequestPermissionsResult with REQUEST_CODE_MIC.
     */
    public final void requestMicPermission() {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_MIC);
    }

    /**
     * Besides checking RECORD_AUDIO, sets the boolean preference named by
     * event_ptt_instructions_need_show to true on every call. It needs an attached activity, since
     * getActivity is dereferenced twice.
     */
    public final boolean hasRecordAudioPermission() {
        BooleanPrefs.getInstance().putBoolean2(getResources().getString(R.string.event_ptt_instructions_need_show), true,
                getActivity().getApplicationContext());
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Implemented by the host activity, which onAttach checks; it is told when the microphone
     * request is refused.
     */
    public interface MicPermissionListener {
        void onMicPermissionDenied();
    }

    /**
     * Only REQUEST_CODE_MIC is handled. An empty grantResults array, as a cancelled request can
     * deliver, counts as a denial. A grant runs ensureMicPermission again, which now finds the
     * permission and requests nothing. Any exception from this handling is caught and dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_MIC:
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ensureMicPermission();
                    } else {
                        // A denial is logged and, if a host is still attached, passed on to it.
                        Log.w("AtvRemote.RmtInptFrgmnt", "Microphone permission denied.");
                        if (listener != null) {
                            listener.onMicPermissionDenied();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

        }
    }

    /**
     * Entry point of the microphone flow: requests RECORD_AUDIO only when it is missing, while the
     * preference write inside hasRecordAudioPermission happens either way.
     */
    public final void ensureMicPermission() {
        boolean recordAudioPermissionOK = hasRecordAudioPermission();
        if (!recordAudioPermissionOK) {
            requestMicPermission();
        }
    }
}
