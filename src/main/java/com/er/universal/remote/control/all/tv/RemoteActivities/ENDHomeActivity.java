/*
 * Runs the app's home screen: a five-tab bottom bar that drives a navigation host, plus a group of
 * overlay sheets (remote selection, rate, feedback, delete, theme unlock, mirroring unlock, exit
 * and congrats) that live in the same layout and are opened and closed by switching their
 * visibility. A tab click first moves the highlight, then either navigates at once or shows an
 * interstitial whose callback zeroes the user action counter and navigates after a short
 * main-thread delay. Theme and mirroring unlocks try a loaded rewarded ad first and fall back to a
 * rewarded interstitial, and both paths feed the theme or mirroring result handlers. Purchase
 * events arrive through the billing manager's live state and show the congrats dialog at most
 * once. The onCreate order matters: the layout must be set before findViews, and findViews must
 * run before any listener setup or sheet method, because they all use the fields it fills.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import ads.RewardedInterstitialAdManager;
import app.ads.RewardedManager;

import app.support.AnalyticsHelper;
import app.support.AppUtils2;
import app.support.AppUtils;
import app.support.BillingManager;
import app.support.BooleanPrefs;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

import database.DatabaseClient;
import database.DeviceItem;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.Remote_Fragments.RemoteDummyFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the mic permission listener that RemoteDummyFragment calls, so that fragment
 * can report a permission denial back to this activity.
 */
public class ENDHomeActivity extends AppCompatActivity implements RemoteDummyFragment.MicPermissionListener {

    /**
     * Obtained in onCreate from the fragment container. Every tab handler reads its current
     * destination to decide whether a click should do anything.
     */
    public NavController navController;
    public final int defaultTab = 2;
    public LinearLayout remoteTabLayout, castTabLayout, themesTabLayout, recentTabLayout, settingsTabLayout, smartButtonLayout, irButtonLayout;
    public ConstraintLayout remoteSelectionSheet, themeWatchAdLayout, mirroringWatchAdLayout, mirroringBuyProLayout, themeSheet;
    public ImageView remoteTabIcon, castTabIcon, themesTabIcon, recentTabIcon, settingsTabIcon, feedbackCloseIcon, deleteCloseIcon, rateCloseIcon, remoteSelectionCloseIcon, mirroringCloseIcon, themeColorIcon, themeCloseIcon;
    public TextView remoteTabLabel, castTabLabel, themesTabLabel, recentTabLabel, settingsTabLabel;
    public Button nextButton, rateButton, deleteButton, themeBuyProButton, cancelDeleteButton,feedbackSendButton;
    public boolean adShowing = false;
    /**
     * Epoch milliseconds of the last share attempt, where 0 means no share yet; shareApp uses it
     * to ignore taps that come within two seconds of the previous one.
     */
    public long lastShareTime;
    /**
     * Remote type picked in the selection sheet: 1 for the smart button and 2 for the IR button.
     * Only selectRemoteType writes it and only onRemoteSelectionNextClicked reads it; it starts as
     * 1.
     */
    public int selectedRemoteType = 1;
    public ScaleRatingBar ratingBar;
    public ConstraintLayout deleteSheet, rateSheet, feedbackSheet, mirroringSheet;
    public EditText feedbackInput;
    /**
     * Assigned in onCreate. Every ad callback and tab handler reads or writes preferences through
     * it, so none of them may run before onCreate.
     */
    public PrefsManager prefsManager;
    /**
     * Holds the most recently created instance; assigned in onCreate and cleared in onDestroy
     * while it still refers to the destroyed instance.
     */
    public static ENDHomeActivity instance;

    /**
     * Returns null before the first onCreate and after the current instance is destroyed, so
     * callers must check the result before using it.
     */
    public static ENDHomeActivity getInstance() {
        return instance;
    }

    // ==================== INNER CLASSES ====================

    static class RemoteTabCallback implements InterstitialManager.InterstitialCallback {
        private final ENDHomeActivity activity;
        RemoteTabCallback(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onResult(boolean success) {
            // The user action counter is zeroed only when the interstitial reports success; a
            // failed or skipped ad leaves the counter as it was.
            if (success) activity.prefsManager.setUserActionCounter(0);
            // Navigation is posted whether or not the ad showed, so the tab switch always happens.
            // The 200 ms delay on the main looper lets it run on the UI thread after the ad
            // callback has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new RemoteTabRunnable(this), 200);
        }
    }

    /**
     * Reaches the activity through the callback that created it and navigates with the remote
     * action id.
     */
    static class RemoteTabRunnable implements Runnable {
        private final RemoteTabCallback callback;
        RemoteTabRunnable(RemoteTabCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.activity.navController.navigate(R.id.nav_remote);
        }
    }

    /**
     * Same flow as the remote tab callback, but it ends at the cast destination.
     */
    static class CastTabCallback implements InterstitialManager.InterstitialCallback {
        private final ENDHomeActivity activity;
        CastTabCallback(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onResult(boolean success) {
            if (success) activity.prefsManager.setUserActionCounter(0);
            new Handler(Looper.getMainLooper()).postDelayed(new CastTabRunnable(this), 200);
        }
    }

    /**
     * Runs the delayed navigation to the cast destination for CastTabCallback.
     */
    static class CastTabRunnable implements Runnable {
        private final CastTabCallback callback;
        CastTabRunnable(CastTabCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.activity.navController.navigate(R.id.nav_cast);
        }
    }

    /**
     * Same flow as the remote tab callback, but it ends at the themes destination.
     */
    static class ThemesTabCallback implements InterstitialManager.InterstitialCallback {
        private final ENDHomeActivity activity;
        ThemesTabCallback(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onResult(boolean success) {
            if (success) activity.prefsManager.setUserActionCounter(0);
            new Handler(Looper.getMainLooper()).postDelayed(new ThemesTabRunnable(this), 200);
        }
    }

    /**
     * Runs the delayed navigation to the themes destination for ThemesTabCallback.
     */
    static class ThemesTabRunnable implements Runnable {
        private final ThemesTabCallback callback;
        ThemesTabRunnable(ThemesTabCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.activity.navController.navigate(R.id.nav_themes);
        }
    }

    /**
     * Same flow as the remote tab callback, but it ends at the recent devices destination.
     */
    static class RecentTabCallback implements InterstitialManager.InterstitialCallback {
        private final ENDHomeActivity activity;
        RecentTabCallback(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onResult(boolean success) {
            if (success) activity.prefsManager.setUserActionCounter(0);
            new Handler(Looper.getMainLooper()).postDelayed(new RecentTabRunnable(this), 200);
        }
    }

    /**
     * Runs the delayed navigation to the recent destination for RecentTabCallback.
     */
    static class RecentTabRunnable implements Runnable {
        private final RecentTabCallback callback;
        RecentTabRunnable(RecentTabCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.activity.navController.navigate(R.id.nav_recent);
        }
    }

    /**
     * Same flow as the other tab callbacks, with one difference: the settings navigation waits 300
     * ms instead of 200 ms.
     */
    static class SettingsTabCallback implements InterstitialManager.InterstitialCallback {
        private final ENDHomeActivity activity;
        SettingsTabCallback(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onResult(boolean success) {
            if (success) activity.prefsManager.setUserActionCounter(0);
            new Handler(Looper.getMainLooper()).postDelayed(new SettingsTabRunnable(this), 300);
        }
    }

    /**
     * Runs the delayed navigation to the settings destination for SettingsTabCallback.
     */
    static class SettingsTabRunnable implements Runnable {
        private final SettingsTabCallback callback;
        SettingsTabRunnable(SettingsTabCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.activity.navController.navigate(R.id.nav_settings);
        }
    }

    /**
     * Kotlin Function1 bridge passed to RewardedManager.showAd for the mirroring unlock. On
     * success it zeroes the action counter and opens the mirroring screen; on failure it does
     * nothing, whereas onMirroringAdResult shows a toast on failure.
     */
    static class MirroringCallback implements Function1 {
        private final ENDHomeActivity activity;
        MirroringCallback(ENDHomeActivity activity) { this.activity = activity; }
        public Unit handle(Boolean success) {
            if (success) {
                activity.prefsManager.setUserActionCounter(0);
                activity.startActivity(new Intent(activity, ENDStartMirroringActivity.class));
            }
            return null;
        }

        @Override
        public Object invoke(Object o) {
            // The argument is cast to Boolean, so a value of another type throws
            // ClassCastException, and a null Boolean fails when handle unboxes it.
            return handle((Boolean) o);
        }
    }

    /**
     * Kotlin Function1 bridge for a rewarded-ad theme unlock. It captures the theme letter chosen
     * when the sheet was opened, so the theme saved is the one on screen at that moment.
     */
    static class ThemeUnlockCallback implements Function1 {
        private final ENDHomeActivity activity;
        private final String themeName;
        ThemeUnlockCallback(ENDHomeActivity activity, String themeName) {
            this.activity = activity;
            this.themeName = themeName;
        }
        public Unit handle(Boolean success) {
            if (success) {
                activity.prefsManager.setUserActionCounter(0);
                // The theme is saved on success wherever the user now is; only the tab switch, the
                // toast and the sheet hiding below depend on still being on the themes fragment.
                activity.prefsManager.setTheme(themeName);
                // Unlike applyThemeAfterAd, the toast and the sheet hiding happen only when the
                // current destination is the themes fragment.
                if (activity.navController.getCurrentDestination().getId() == R.id.themesFragment) {
                    activity.selectTab(1);
                    activity.navController.navigate(R.id.nav_remote);
                    Toast.makeText(activity, "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
                    activity.themeSheet.setVisibility(View.GONE);
                }
            }
            return null;
        }

        @Override
        public Object invoke(Object o) {
            return handle((Boolean) o);
        }
    }

    /**
     * Completion listener attached to the launched in-app review flow; its body takes no action on
     * the result.
     */
    static class ReviewCompleteListener implements OnCompleteListener {
        private final ENDHomeActivity activity;
        ReviewCompleteListener(ENDHomeActivity activity) { this.activity = activity; }
        @Override
        public void onComplete(Task task) {
        }
    }

    // ==================== LIFECYCLE ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before findViews, because every lookup there searches this
        // content view.
        setContentView(R.layout.activity_d);
        // Published before the rest of setup so that code reaching the activity through
        // getInstance during creation finds it.
        instance = this;
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_screen");
        // Fills every view field and starts the remote selection sheet hidden; the listener setup
        // below depends on these fields being non-null.
        findViews();
        prefsManager = PrefsManager.getInstance(this);
        setupTabListeners();
        // Resolved after setContentView, because the navigation host is created with the layout.
        navController = Navigation.findNavController(this, R.id.fragmentContainerFill);
        // After two seconds the remote selection sheet is offered, but only if the user is still
        // on the root fragment. Leaving for another tab within that time skips the prompt.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (navController.getCurrentDestination().getId() == R.id.rootFragment) {
                    showRemoteSelectionSheet();
                }
            }
        }, 2000);
        // The in-app review request is made only when the stored second-time flag is true.
        if (prefsManager.getSecondTime()) {
            requestReview();
        }
        setupCongratsListeners();
        // The observer is tied to this activity's lifecycle, so purchase events are delivered only
        // while it is active and the observer is removed on destroy.
        BillingManager.INSTANCE.getLiveState().observe(this, event -> {
            handlePurchaseEvent((PurchaseEvent) event);
        });
        AnalyticsHelper.logEvent(this, "home_acivity_opened");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the first visible sheet in this fixed order: remote selection, feedback, rate,
        // delete, theme. When none of these five is visible, the exit dialog is shown instead.
        if (remoteSelectionSheet.getVisibility() == View.VISIBLE) {
            remoteSelectionSheet.setVisibility(View.GONE);
        } else if (feedbackSheet.getVisibility() == View.VISIBLE) {
            feedbackSheet.setVisibility(View.GONE);
        } else if (rateSheet.getVisibility() == View.VISIBLE) {
            rateSheet.setVisibility(View.GONE);
        } else if (deleteSheet.getVisibility() == View.VISIBLE) {
            deleteSheet.setVisibility(View.GONE);
        } else if (themeSheet.getVisibility() == View.VISIBLE) {
            themeSheet.setVisibility(View.GONE);
        } else {
            showExitDialog();
        }
    }

    public final void showExitDialog() {
        // The slide-up animation runs only when the dialog goes from GONE to visible. If it is
        // already open, the ad is reloaded and the buttons are rebound, and setOnClickListener
        // replaces the earlier handlers rather than stacking them.
        if (findViewById(R.id.exit_dialog_layout).getVisibility() == View.GONE) {
            findViewById(R.id.exit_dialog_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.exit_dialog_layout).setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        }
        // A fresh native ad loader fills the exit dialog's ad frame each time the dialog is
        // requested.
        new NativeAdLoader().load(this, (FrameLayout) findViewById(R.id.preinstall_native_ad), false);
        findViewById(R.id.close_btn).setOnClickListener(this::onExitCloseClicked);
        findViewById(R.id.yes_btn).setOnClickListener(this::onExitYesClicked);
        findViewById(R.id.exit_rate_btn).setOnClickListener(this::onExitRateClicked);
    }


    @Override
    public void onMicPermissionDenied() {
    }

    private void handlePurchaseEvent(PurchaseEvent event) {
        // String.matches treats the expected event value as a regular expression that must match
        // the whole string.
        if (event.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            prefsManager.setAppPurchased(true);
            // The persisted success-dialog flag makes the congrats dialog appear only for the
            // first successful purchase, while the purchased flag is set on every success event.
            if (!prefsManager.getSuccessDialog()) {
                findViewById(R.id.congrats_dialog_layout).setVisibility(View.VISIBLE);
                prefsManager.setSuccessDialog(true);
            }
        }
    }

    public void openDeveloperPage() {
        try {
            // The market scheme opens the store app. If no activity handles it, the catch falls
            // back to the web developer page built from the same developer id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer_id))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developer_id))));
        }
    }

    public void shareApp() {
        // Debounces share taps. For example, if lastShareTime is 10000 and now is 11500,
        // secondsSince returns 1 and the tap is ignored; at 12000 it returns 2 and the share
        // proceeds.
        if (lastShareTime != 0 && secondsSince(lastShareTime) < 2) return;
        try {
            // The time is stored before the intent is built, so a share that fails still blocks
            // retries for two seconds.
            lastShareTime = Calendar.getInstance().getTimeInMillis();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "I found a great TV Remote app. Control your TV NOW\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns all five tabs to the unselected background, icon and label color. selectTab calls it
     * first so that no more than one tab stays highlighted.
     */
    public void resetTabIcons() {
        remoteTabLayout.setBackground(null);
        castTabLayout.setBackground(null);
        themesTabLayout.setBackground(null);
        recentTabLayout.setBackground(null);
        settingsTabLayout.setBackground(null);
        remoteTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_remote_new));
        castTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_cast));
        themesTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_theme_new));
        recentTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_recent));
        settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_settings));
        remoteTabLabel.setTextColor(getResources().getColor(R.color.tab_label_unselected));
        castTabLabel.setTextColor(getResources().getColor(R.color.tab_label_unselected));
        themesTabLabel.setTextColor(getResources().getColor(R.color.tab_label_unselected));
        recentTabLabel.setTextColor(getResources().getColor(R.color.tab_label_unselected));
        settingsTabLabel.setTextColor(getResources().getColor(R.color.tab_label_unselected));
    }

    /**
     * Index 1 is remote, 2 is cast, 3 is themes, 4 is recent and 5 is settings. Any other value
     * leaves every tab unselected after the reset.
     */
    public void selectTab(int tabIndex) {
        resetTabIcons();
        if (tabIndex == 1) {
            remoteTabLayout.setBackground(getResources().getDrawable(R.drawable.selected_tab));
            remoteTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_remote_selected));
            remoteTabLabel.setTextColor(getResources().getColor(R.color.tab_label_selected));
        } else if (tabIndex == 2) {
            castTabLayout.setBackground(getResources().getDrawable(R.drawable.selected_tab));
            castTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_cast_selected));
            castTabLabel.setTextColor(getResources().getColor(R.color.tab_label_selected));
        } else if (tabIndex == 3) {
            themesTabLayout.setBackground(getResources().getDrawable(R.drawable.selected_tab));
            themesTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_theme_selected));
            themesTabLabel.setTextColor(getResources().getColor(R.color.tab_label_selected));
        } else if (tabIndex == 4) {
            recentTabLayout.setBackground(getResources().getDrawable(R.drawable.selected_tab));
            recentTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_recent_new));
            recentTabLabel.setTextColor(getResources().getColor(R.color.tab_label_selected));
        } else if (tabIndex == 5) {
            settingsTabLayout.setBackground(getResources().getDrawable(R.drawable.selected_tab));
            settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_settings_selected));
            settingsTabLabel.setTextColor(getResources().getColor(R.color.tab_label_selected));
        }
    }

    /**
     * Only 1 (smart) and 2 (IR) change the button backgrounds and the stored type; any other value
     * leaves both untouched.
     */
    public void selectRemoteType(int remoteType) {
        if (remoteType == 1) {
            smartButtonLayout.setBackground(getResources().getDrawable(R.drawable.selected_button_box));
            irButtonLayout.setBackground(getResources().getDrawable(R.drawable.unselected_button_box));
            selectedRemoteType = remoteType;
        } else if (remoteType == 2) {
            smartButtonLayout.setBackground(getResources().getDrawable(R.drawable.unselected_button_box));
            irButtonLayout.setBackground(getResources().getDrawable(R.drawable.selected_button_box));
            selectedRemoteType = remoteType;
        }
    }

    /**
     * Maps the theme letter, ignoring case, to a color dot, and any other letter to the black dot.
     * A null theme throws on the equalsIgnoreCase call.
     */
    public void showThemeSheet(String theme) {
        if (theme.equalsIgnoreCase("r")) {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.red_dot));
        } else if (theme.equalsIgnoreCase("b")) {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.blue_dot));
        } else if (theme.equalsIgnoreCase("o")) {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.orange_dot));
        } else if (theme.equalsIgnoreCase("g")) {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.green_dot));
        } else if (theme.equalsIgnoreCase("p")) {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pink_dot));
        } else {
            themeColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.blackdot));
        }
        themeSheet.setVisibility(View.VISIBLE);
        themeSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        // The listeners are rebound each time the sheet opens, so the watch-ad handler always
        // captures the theme passed in this call.
        themeCloseIcon.setOnClickListener(this::onThemeProCloseClicked);
        themeBuyProButton.setOnClickListener(this::onThemeBuyProClicked);
        themeWatchAdLayout.setOnClickListener(v -> onThemeWatchAdClicked(theme, v));
    }

    public void showRemoteSelectionSheet() {
        // The early return keeps a second call from replaying the animation or loading another ad
        // while the sheet is already showing.
        if (remoteSelectionSheet.getVisibility() == View.VISIBLE) return;
        remoteSelectionSheet.setVisibility(View.VISIBLE);
        remoteSelectionSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        // A new native ad is requested for the sheet's ad frame every time the sheet opens.
        new NativeAdLoader().load(this, (FrameLayout) findViewById(R.id.ad_fl), false);
    }

    /**
     * Called by the cast, themes, recent and settings tabs when their view is created: hides the
     * remote selection sheet without animation; does nothing when already hidden.
     */
    public void onFragmentViewCreated() {
        if (remoteSelectionSheet.getVisibility() == View.VISIBLE) {
            remoteSelectionSheet.setVisibility(View.GONE);
        }
    }

    public void showFeedbackSheet() {
        feedbackSheet.setVisibility(View.VISIBLE);
        feedbackSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        // Beyond loading the ad, this also binds the close and send buttons, so the sheet's
        // buttons work only after this call.
        loadFeedbackAd();
    }

    public void showRateSheet() {
        rateSheet.setVisibility(View.VISIBLE);
        rateSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        // Resets the rating bar to 5 and rebinds the rate sheet's listeners each time it is shown.
        setupRatingSheet();
    }

    public void showMirroringSheet() {
        mirroringSheet.setVisibility(View.VISIBLE);
        mirroringSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        // The buttons are bound when the sheet is shown, not in findViews, so the handlers work
        // only after a first showMirroringSheet call.
        mirroringWatchAdLayout.setOnClickListener(this::onMirroringWatchAdClicked);
        mirroringBuyProLayout.setOnClickListener(this::onMirroringBuyProClicked);
        mirroringCloseIcon.setOnClickListener(this::onMirroringCloseClicked);
        // A rewarded ad is preloaded only for users who have neither purchase flag set; purchased
        // users see the sheet without triggering an ad load.
        if (!prefsManager.getAppPurchased() && !prefsManager.getAppPurchasedForever()) {
            RewardedManager.INSTANCE.loadAd(this);
        }
    }

    public void showDeleteSheet(DeviceItem item, int position) {
        new NativeAdLoader().load(this, (FrameLayout) findViewById(R.id.delete_ad_fl), false);
        deleteSheet.setVisibility(View.VISIBLE);
        // The delete lambda captures this call's item, so opening the sheet again for another
        // device retargets the button to that device.
        deleteButton.setOnClickListener(v -> onDeleteClicked(item, v));
        cancelDeleteButton.setOnClickListener(this::onCancelDeleteClicked);
        deleteCloseIcon.setOnClickListener(this::onCloseDeleteClicked);
    }

    /**
     * Lists every app that handles a mailto link and copies the given intent once for each, pinned
     * to that app's package. The first copy becomes the chooser target and the rest go in
     * EXTRA_INITIAL_INTENTS. For example, with mail apps A, B and C, the chooser wraps A's copy
     * and offers B and C as extra entries. With no mail apps, the chooser wraps the intent
     * unchanged.
     */
    public Intent createEmailChooser(Intent rest, CharSequence title) {
        final Stack<Intent> intents = new Stack<Intent>();
        final Intent testIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(testIntent, 0);
        for (final ResolveInfo info : activities) {
            final Intent target = new Intent(rest);
            target.setPackage(info.activityInfo.packageName);
            intents.add(target);
        }
        if (!intents.isEmpty()) {
            // Stack.remove(0) takes the bottom element, the first one added, rather than popping
            // the top.
            final Intent chooserIntent = Intent.createChooser(intents.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        } else {
            return Intent.createChooser(rest, title);
        }
    }

    public void findViews() {
        remoteTabLayout = findViewById(R.id.wifi_remote_tab);
        castTabLayout = findViewById(R.id.cast_tab);
        themesTabLayout = findViewById(R.id.themes_tab);
        recentTabLayout = findViewById(R.id.recent_remote_tab);
        settingsTabLayout = findViewById(R.id.settings_tab);
        remoteTabIcon = findViewById(R.id.wifi_remote_tab_icon);
        castTabIcon = findViewById(R.id.cast_tab_icon);
        themesTabIcon = findViewById(R.id.themes_tab_icon);
        recentTabIcon = findViewById(R.id.recent_remote_tab_icon);
        settingsTabIcon = findViewById(R.id.settings_tab_icon);
        remoteTabLabel = findViewById(R.id.wifi_remote_tab_label);
        castTabLabel = findViewById(R.id.cast_tab_label);
        themesTabLabel = findViewById(R.id.themes_tab_label);
        recentTabLabel = findViewById(R.id.recent_remote_tab_label);
        settingsTabLabel = findViewById(R.id.settings_tab_label);
        remoteSelectionSheet = findViewById(R.id.remoteSelectionSheet);
        smartButtonLayout = findViewById(R.id.smart_btn);
        irButtonLayout = findViewById(R.id.ir_btn);
        remoteSelectionCloseIcon = findViewById(R.id.close_icon);
        // The selection sheet is forced hidden here whatever the layout declares, so only
        // showRemoteSelectionSheet or the delayed check in onCreate makes it appear.
        remoteSelectionSheet.setVisibility(View.GONE);
        nextButton = findViewById(R.id.next_btn);
        rateSheet = findViewById(R.id.rateSheet);
        rateButton = findViewById(R.id.rate_btn);
        rateCloseIcon = findViewById(R.id.rate_close_icon);
        ratingBar = findViewById(R.id.ratingBar);
        feedbackSheet = findViewById(R.id.feedbackSheet);
        feedbackSendButton = findViewById(R.id.feedback_btn);
        feedbackCloseIcon = findViewById(R.id.feedback_close_icon);
        feedbackInput = findViewById(R.id.feedback_text);
        deleteSheet = findViewById(R.id.deleteSheet);
        deleteCloseIcon = findViewById(R.id.delete_close_icon);
        cancelDeleteButton = findViewById(R.id.cancel_btn);
        deleteButton = findViewById(R.id.delete_btn);
        themeSheet = findViewById(R.id.theme_dialog_layout);
        themeWatchAdLayout = findViewById(R.id.theme_click_ad);
        themeBuyProButton = findViewById(R.id.theme_buy_pro_btn);
        themeColorIcon = findViewById(R.id.color_icon);
        themeCloseIcon = findViewById(R.id.theme_close_icon);
        mirroringSheet = findViewById(R.id.mirroring_dialog_layout);
        mirroringCloseIcon = findViewById(R.id.mirroring_close_icon);
        mirroringWatchAdLayout = findViewById(R.id.watch_ad_item);
        mirroringBuyProLayout = findViewById(R.id.get_pro_item);
    }

    /**
     * Binds the bottom tabs and the remote selection sheet's controls through method references.
     * It must run after findViews, or these calls would dereference null fields.
     */
    public final void setupTabListeners() {
        remoteTabLayout.setOnClickListener(this::onRemoteTabClicked);
        castTabLayout.setOnClickListener(this::onCastTabClicked);
        themesTabLayout.setOnClickListener(this::onThemesTabClicked);
        recentTabLayout.setOnClickListener(this::onRecentTabClicked);
        settingsTabLayout.setOnClickListener(this::onSettingsTabClicked);
        smartButtonLayout.setOnClickListener(this::onSmartRemoteClicked);
        irButtonLayout.setOnClickListener(this::onIrRemoteClicked);
        remoteSelectionCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_bottom_sheet_close_button");
                AnalyticsHelper.logEvent(ENDHomeActivity.this, "home_acivity_remote_selection_close_clicked");
                remoteSelectionSheet.setVisibility(View.GONE);
            }
        });
        nextButton.setOnClickListener(this::onRemoteSelectionNextClicked);
    }

    /**
     * Both the congrats close button and the promo close icon hide the same congrats layout; they
     * differ only in the analytics event they log.
     */
    private void setupCongratsListeners() {
        findViewById(R.id.congrats_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDHomeActivity.this, "home_acivity_congrats_closed_clicked");
                findViewById(R.id.congrats_dialog_layout).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.mail_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDHomeActivity.this, "home_acivity_pro_email_clicked");
                AppUtils2.INSTANCE.sendSupportEmail(ENDHomeActivity.this);
            }
        });
        findViewById(R.id.promo_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDHomeActivity.this, "home_acivity_close_congrats_clicked");
                findViewById(R.id.congrats_dialog_layout).setVisibility(View.GONE);
            }
        });
    }

    public void setupRatingSheet() {
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.load(this, (FrameLayout) this.findViewById(R.id.rate_ad_fl), false);
        // Each opening starts at five stars, so the button action defaults to the store path
        // unless the user lowers the rating.
        ratingBar.setRating(5f);
        rateCloseIcon.setOnClickListener(this::onRateCloseClicked);
        // Adapts the rating bar's listener signature to onRatingChanged, which switches the button
        // label as the stars change.
        ratingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(
                ratingBar, rating, fromUser));
        rateButton.setOnClickListener(this::onRateClicked);
    }

    public void loadFeedbackAd() {
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.load(this, (FrameLayout) this.findViewById(R.id.feedback_ad_fl), false);
        feedbackCloseIcon.setOnClickListener(this::onFeedbackCloseClicked);
        feedbackSendButton.setOnClickListener(this::onFeedbackSendClicked);
    }

    /**
     * Deletes the device row on a background thread through a local AsyncTask that captures the
     * item. When the delete finishes, it returns to the main thread to close the sheet, highlight
     * the recent tab, navigate there and confirm with a toast.
     */
    public final void deleteDevice(DeviceItem item) {
        class DeleteDeviceTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... params) {
                // The database delete runs in doInBackground, keeping it off the UI thread.
                DatabaseClient.getInstance(getApplicationContext()).getDatabase().getDeviceDao().delete(item);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so touching views and the navigation
                // controller here is allowed.
                deleteSheet.setVisibility(View.GONE);
                selectTab(4);
                navController.navigate(R.id.nav_recent);
                Toast.makeText(ENDHomeActivity.this, "Deleted", Toast.LENGTH_LONG).show();
            }
        }
        DeleteDeviceTask deleteDeviceTask = new DeleteDeviceTask();
        deleteDeviceTask.execute();
    }

    /**
     * Restricted to a single package. Any failure to start, such as that package being absent, is
     * told to the user in a toast.
     */
    public final void sendFeedbackEmail(Context context, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@acme.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Acme Universal Remote Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage("com.google.android.gm");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts the elapsed milliseconds to whole seconds, truncating; for example, 1999 ms gives
     * 1. The Long parameter is unboxed, so a null argument throws.
     */
    public final int secondsSince(Long startTime) {
        long difference = Calendar.getInstance().getTimeInMillis() - startTime;
        return (int) TimeUnit.MILLISECONDS.toSeconds(difference);
    }

    /**
     * Uses the two-step in-app review API: first request a ReviewInfo, then launch the flow with
     * it. If the request fails, nothing is launched and no error is surfaced.
     */
    public final void requestReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        final Task request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                final ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                final Task flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new ReviewCompleteListener(this));
            }
        });
    }

    /**
     * Saves the theme at once. The switch to the remote tab and the confirmation toast happen only
     * when the user is on the themes fragment.
     */
    public void applyTheme(String theme) {
        prefsManager.setTheme(theme);
        if (navController.getCurrentDestination().getId() == R.id.themesFragment) {
            selectTab(1);
            navController.navigate(R.id.nav_remote);
            Toast.makeText(this, "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the rewarded interstitial result for a theme unlock. When the reward is earned, it
     * zeroes the counter, saves the theme, moves to the remote tab only from the themes fragment,
     * and always toasts and hides the sheet. When it is not earned, it only reports that no video
     * was available.
     */
    public final void applyThemeAfterAd(String theme, boolean earned) {
        if (earned) {
            prefsManager.setUserActionCounter(0);
            prefsManager.setTheme(theme);
            if (navController.getCurrentDestination().getId() == R.id.themesFragment) {
                selectTab(1);
                navController.navigate(R.id.nav_remote);
            }
            Toast.makeText(this, "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
            themeSheet.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "NO VIDEO AVAILABLE", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the rewarded interstitial result for mirroring: on success it zeroes the action
     * counter and opens the mirroring screen, otherwise it shows a no-video toast.
     */
    public final void onMirroringAdResult(boolean success) {
        if (success) {
            prefsManager.setUserActionCounter(0);
            startActivity(new Intent(this, ENDStartMirroringActivity.class));
        } else {
            Toast.makeText(this, "NO VIDEO AVAILABLE", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tab click pattern: return early when the current destination id already equals this tab's
     * fragment, so no ad and no re-highlight happen. Otherwise the highlight moves before any ad,
     * so the bar shows the new tab while the ad is up. When the pref disables the ad, it goes
     * straight to navController.navigate.
     */
    public final void onCastTabClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_home_bar_mirror_button");
        AnalyticsHelper.logEvent(this, "home_acivity_cast_tab_clicked");
        if (navController.getCurrentDestination().getId() == R.id.castFragment) {
            return;
        }
        selectTab(2);
        if (prefsManager.getTabMirrorTabButtonAdShow()) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, new CastTabCallback(this));
        } else {
            navController.navigate(R.id.nav_cast);
        }
    }

    /**
     * Same pattern as the cast tab, gated by its own themes-tab ad preference and highlighting
     * index 3.
     */
    public final void onThemesTabClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_home_bar_themes_button");
        AnalyticsHelper.logEvent(this, "home_acivity_themes_tab_clicked");
        if (navController.getCurrentDestination().getId() == R.id.themesFragment) {
            return;
        }
        selectTab(3);
        if (prefsManager.getTabThemeTabButtonAdShow()) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, new ThemesTabCallback(this));
        } else {
            navController.navigate(R.id.nav_themes);
        }
    }

    /**
     * Hides the theme sheet before any ad shows. If RewardedManager already holds a loaded ad,
     * ThemeUnlockCallback receives the result; otherwise the rewarded interstitial path routes the
     * earned flag to applyThemeAfterAd.
     */
    public final void onThemeWatchAdClicked(String theme, View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_theme_watch_ad_clicked");
        themeSheet.setVisibility(View.GONE);
        RewardedManager rewardedAdManager = RewardedManager.INSTANCE;
        if (rewardedAdManager.getRewardedAd() != null) {
            rewardedAdManager.showAd(this, new ThemeUnlockCallback(this, theme));
        } else {
            RewardedInterstitialAdManager.getInstance().showAd(this, (earned) -> {
                this.applyThemeAfterAd(theme, earned);
            });
        }
    }

    /**
     * The remote tab counts as current when the destination is the root fragment, so clicks made
     * while already there are ignored.
     */
    public final void onRemoteTabClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_home_bar_remote_button");
        AnalyticsHelper.logEvent(this, "home_acivity_remtoe_tab_clicked");
        if (navController.getCurrentDestination().getId() == R.id.rootFragment) {
            return;
        }
        selectTab(1);
        if (prefsManager.getTabRemoteButtonAdShow()) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, new RemoteTabCallback(this));
        } else {
            navController.navigate(R.id.nav_remote);
        }
    }

    /**
     * Same pattern as the cast tab, highlighting index 4 and reaching the recent devices
     * destination.
     */
    public final void onRecentTabClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_home_bar_recent_button");
        AnalyticsHelper.logEvent(this, "home_acivity_recent_remote_tab_clicked");
        if (navController.getCurrentDestination().getId() == R.id.recentRemoteFragment) {
            return;
        }
        selectTab(4);
        if (prefsManager.getTabRecentButtonAdShow()) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, new RecentTabCallback(this));
        } else {
            navController.navigate(R.id.nav_recent);
        }
    }

    /**
     * Same pattern as the cast tab, highlighting index 5. When an ad shows, SettingsTabCallback
     * waits 300 ms before navigating.
     */
    public final void onSettingsTabClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_home_bar_settings_button");
        AnalyticsHelper.logEvent(this, "home_acivity_setting_tab_clicked");
        if (navController.getCurrentDestination().getId() == R.id.settingsFragment) {
            return;
        }
        selectTab(5);
        if (prefsManager.getTabSettingsButtonAdShow()) {
            InterstitialManager.Companion.getInstance().showFirstAd(this, new SettingsTabCallback(this));
        } else {
            navController.navigate(R.id.nav_settings);
        }
    }

    /**
     * Logs the choice, then highlights the smart button and stores type 1 through
     * selectRemoteType.
     */
    public final void onSmartRemoteClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_bottom_sheet_smart_button");
        AnalyticsHelper.logEvent(this, "home_acivity_smart_wifi_remote_clicked");
        selectRemoteType(1);
    }

    /**
     * Logs the choice, then highlights the IR button and stores type 2 through selectRemoteType.
     */
    public final void onIrRemoteClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_bottom_sheet_ir_button");
        AnalyticsHelper.logEvent(this, "home_acivity_ir_remote_clicked");
        selectRemoteType(2);
    }

    public final void onRemoteSelectionNextClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_bottom_sheet_next_button");
        AnalyticsHelper.logEvent(this, "home_acivity_remote_selection_next_btn_clicked");
        // The sheet is hidden before any activity starts. A selectedRemoteType other than 1 or 2
        // only hides it.
        remoteSelectionSheet.setVisibility(View.GONE);
        // Type 1 opens the smart remote screen, and type 2 opens the TV brand list.
        if (selectedRemoteType == 1) {
            AnalyticsHelper.logEvent(this, "smart_remote_clicked");
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startActivity(new Intent(this, ENDRemoteMainScreen.class));
            } else {
                startActivity(new Intent(this, ENDRemoteMainScreen.class));
            }
        } else if (selectedRemoteType == 2) {
            AnalyticsHelper.logEvent(this, "infrared_remote_clicked");
            if (BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.remote_preference_key), false, getApplicationContext())) {
                startActivity(new Intent(this, ENDSelectTVBrands.class));
            } else {
                startActivity(new Intent(this, ENDSelectTVBrands.class));
            }
        }
    }

    public final void onRateCloseClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_rateus_sheet_close_button");
        rateSheet.setVisibility(View.GONE);
    }

    /**
     * Changes only the button label: a rating below 4 shows Feedback, and 4 or higher shows Rate
     * Us.
     */
    public final void onRatingChanged(BaseRatingBar scaleRatingBar, float rating, boolean fromUser) {
        if (rating < 4) {
            rateButton.setText("Feedback");
        } else {
            rateButton.setText("Rate Us");
        }
    }

    public final void onRateClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_rateus_sheet_rate_button");
        // A rating below 1 shows a toast and keeps the sheet open so the user can pick a rating.
        if (ratingBar.getRating() < 1) {
            AppUtils.showToast(this, getString(R.string.rating_toast_msg));
            return;
        }
        // Ratings from 1 to 3 inclusive go to email feedback; anything above 3 goes to the store
        // listing.
        if (ratingBar.getRating() <= 3) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The broad MIME type is narrowed by createEmailChooser, which offers only apps that
            // handle mailto links.
            emailIntent.setType("*/*");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.support_email)});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
            try {
                startActivity(createEmailChooser(emailIntent, "Send via email"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
            // The sheet closes whether or not the email chooser could be started.
            rateSheet.setVisibility(View.GONE);
        } else {
            String appPackageName = getPackageName();
            try {
                // Tries the store app first; if it is missing, the catch opens the web listing for
                // the same package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            rateSheet.setVisibility(View.GONE);
        }
    }

    public final void onFeedbackCloseClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_feedback_sheet_close_button");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is dismissed before the sheet is hidden, so it does not stay up over
        // the home screen.
        imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
        feedbackSheet.setVisibility(View.GONE);
    }

    public final void onFeedbackSendClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_feedback_sheet_send_button");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a completely empty field is rejected; text made of whitespace passes this check.
        if (feedbackInput.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please add feedback", Toast.LENGTH_SHORT).show();
            return;
        }
        // The message body is built from the current date, the device manufacturer and the model,
        // one per line, followed by a USER FEEDBACK header and the typed text.
        String fullFeedback = new Date(System.currentTimeMillis()).toString() + "\n" + Build.MANUFACTURER + "\n" + Build.MODEL + "\n";
        String s = "feedback@acme.example" + "\n" + fullFeedback;
        if (!feedbackInput.getText().toString().isEmpty()) {
            String feedBack = "\nUSER FEEDBACK " + "\n" + feedbackInput.getText().toString();
            s += feedBack;
        }
        Log.d("sharetext", s);
        imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
        sendFeedbackEmail(this, s);
        feedbackSheet.setVisibility(View.GONE);
        // The input is cleared after sending, so the next time the sheet opens it starts empty.
        feedbackInput.setText("");
    }

    /**
     * Closes the delete sheet without deleting; the sheet's close icon does the same but logs a
     * different event.
     */
    public final void onCancelDeleteClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_cancel_delete_btn_clicked");
        deleteSheet.setVisibility(View.GONE);
    }

    public final void onCloseDeleteClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_close_delete_clicked");
        deleteSheet.setVisibility(View.GONE);
    }

    public final void onDeleteClicked(DeviceItem item, View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_delete_remote_btn_clicked");
        // Runs the delete asynchronously; the sheet closes only when the background delete
        // completes.
        deleteDevice(item);
    }

    public final void onThemeProCloseClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_theme_pro_close_clicked");
        themeSheet.setVisibility(View.GONE);
    }

    public final void onThemeBuyProClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_theme_buy_pro_clicked");
        // Hides the theme sheet, then opens the premium screen variant stored in preferences.
        themeSheet.setVisibility(View.GONE);
        AppUtils2.INSTANCE.openPremiumScreen(this, prefsManager.getAppProScreen(), false);
    }

    /**
     * Uses the same ad order as the theme unlock. MirroringCallback handles a loaded rewarded ad,
     * and onMirroringAdResult handles the interstitial fallback.
     */
    public final void onMirroringWatchAdClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_mirroring_watch_reward_clicked");
        mirroringSheet.setVisibility(View.GONE);
        RewardedManager rewardedAdManager = RewardedManager.INSTANCE;
        if (rewardedAdManager.getRewardedAd() != null) {
            rewardedAdManager.showAd(this, new MirroringCallback(this));
        } else {
            RewardedInterstitialAdManager.getInstance().showAd(this, (success) -> {
                this.onMirroringAdResult(success);
            });
        }
    }

    public final void onMirroringBuyProClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_mirroring_buy_pro_clicked");
        mirroringSheet.setVisibility(View.GONE);
        // Hides the mirroring sheet, then opens the premium screen variant stored in preferences.
        AppUtils2.INSTANCE.openPremiumScreen(this, prefsManager.getAppProScreen(), false);
    }

    public final void onMirroringCloseClicked(View view) {
        AnalyticsHelper.logEvent(this, "home_acivity_mirroring_close_dialog_clicked");
        mirroringSheet.setVisibility(View.GONE);
    }

    public final void onExitCloseClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_exit_sheet_close_button");
        findViewById(R.id.exit_dialog_layout).setVisibility(View.GONE);
    }

    public final void onExitYesClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_exit_sheet_yes_button");
        // Finishes this activity from the exit dialog's confirm button.
        finish();
    }

    public final void onExitRateClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_click_exit_sheet_rateus_button");
        // Hides the exit dialog first, so the rate sheet opens in its place rather than on top of
        // it.
        findViewById(R.id.exit_dialog_layout).setVisibility(View.GONE);
        showRateSheet();
    }
}
