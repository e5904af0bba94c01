/*
 * Runs the start screen of the remote app. It shows a native ad and a Start button that plays an
 * interstitial before opening the home screen. It also has a side drawer whose items open help,
 * privacy and terms pages, share the app, list more apps, report a lost remote brand, or raise the
 * feedback and rate sheets. onCreate sets the layout, then initViews fills every view field and
 * routes the drawer views to the shared onClick switch, then bindClickListeners wires the
 * remaining buttons; this order matters because those listeners use fields that initViews assigns.
 * Purchase state is read from the PrefsManager singleton at creation and updated live by the
 * BillingManager observer, which hides ads and the pro animation and shows a one-time
 * congratulation sheet. Back closes the drawer or raises an exit prompt, and only that prompt's
 * exit button finishes the activity.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import app.ads.NativeAdPresenter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppInfo;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.er.universal.remote.control.all.tv.ENDFaq.faq_activity.FAQActivity;
import com.er.universal.remote.control.all.tv.R;
import com.google.android.material.navigation.NavigationView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the drawer icons, pro badge and drawer items, dispatched by
 * view id in onClick; the other buttons use method references to the on...Click methods.
 */
public class ENDStartRemoteActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preferences singleton assigned in initViews; it is read for the purchase flags and premium
     * screen choice, and written for the action counter, the purchased flag and the
     * congratulation-shown flag.
     */
    public PrefsManager proManager;
    public ImageView closeFeedbackIcon;
    public NavigationView navigationView;
    public ImageView closeRateIcon;
    public Button rateButton;
    public Button sendFeedbackButton;
    public TextView headlineText;
    public ConstraintLayout feedbackLayout;
    public LinearLayout startButton;
    public LinearLayout faqButton;
    public LottieAnimationView proAnimation;
    public ConstraintLayout rateLayout;
    public LinearLayout howToUseButton;
    public LinearLayout lostRemoteButton;
    public LinearLayout feedbackDrawerButton;
    public LinearLayout rateUsItem;
    public LinearLayout shareAppButton;
    public LinearLayout moreAppsButton;
    public LinearLayout privacyButton;
    public LinearLayout proEmailButton;
    public LinearLayout termsButton;
    public DrawerLayout drawerLayout;
    public ImageView drawerOpenIcon;
    public ImageView drawerCloseIcon;
    public ImageView proBadge;
    public EditText feedbackInput;
    /**
     * Epoch millis of the last share that reached the chooser step; 0 means none yet, which lets
     * the first share skip the cooldown check.
     */
    public long lastShareTime;
    /**
     * AdIdStore instance from onCreate, used here only to get the large native ad id for the start
     * screen ad.
     */
    public AdIdStore remoteStatusHelper;

    /**
     * Must run after initViews, since every receiver here is a field that initViews assigns;
     * called earlier it would throw NullPointerException.
     */
    private void bindClickListeners() {
        startButton.setOnClickListener(this::onStartClick);
        faqButton.setOnClickListener(this::onFaqClick);
        proAnimation.setOnClickListener(this::onProClick);
        // The headline shows whatever AppInfo.getVersionLabel returns rather than a fixed string.
        headlineText.setText(AppInfo.getVersionLabel(this));
        termsButton.setOnClickListener(this::onTermsClick);
        proEmailButton.setOnClickListener(this::onProEmailClick);
    }

    /**
     * The feedback and rate sheets are hidden while the exit prompt is up. The prompt then loads
     * its own native ad.
     */
    private void showExitPrompt() {
        feedbackLayout.setVisibility(View.GONE);
        rateLayout.setVisibility(View.GONE);
        findViewById(R.id.lay_exit_screen).setVisibility(View.VISIBLE);

        // The fade animation is attached each time the prompt opens, so it plays on every back
        // press that reaches here.
        findViewById(R.id.lay_exit_screen).setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_up));

        FrameLayout exitAdContainer = (FrameLayout) findViewById(R.id.ad_view_exit_start);
        // A new loader is created and a load started on every call, so repeated back presses
        // request a fresh native ad each time.
        NativeAdLoader exitAdLoader = new NativeAdLoader();
        exitAdLoader.load(this, exitAdContainer, false);

        // Listeners are reassigned on every call; setOnClickListener replaces the previous one, so
        // no duplicates build up.
        findViewById(R.id.img_close_Exit).setOnClickListener(this::onExitCloseClick);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_exit_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_exit_btn_click");
                // Finishing here is how the user leaves this screen, since onBackPressed never
                // calls super.
                finish();

            }
        });
        findViewById(R.id.btn_rateUs_exit).setOnClickListener(this::onExitRateClick);
    }


    /**
     * Sends body as plain text with a fixed recipient and subject; any exception from building or
     * starting the intent is caught and reported as a toast instead of crashing.
     */
    private void sendFeedbackEmail(Context context, String body) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app-vendor.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "AppVendor Universal Remote Feedback");
            intent.putExtra("android.intent.extra.TEXT", body);
            // Restricted to the Gmail package. If it is not installed, startActivity throws
            // ActivityNotFoundException and the catch below tells the user.
            intent.setPackage("com.google.android.gm");

            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Wires the purchase-success sheet buttons; called once from initViews, after setContentView
     * has made these ids findable.
     */
    private void bindCongratsListeners() {
        findViewById(R.id.img_close_cong).setOnClickListener(this::onCongratsCloseClick);
        findViewById(R.id.btn_cont_pro).setOnClickListener(this::onCongratsProSupportClick);
        findViewById(R.id.btn_thank_you).setOnClickListener(this::onCongratsThankClick);
    }

    /**
     * Either purchase flag sends the user to the support email; otherwise the premium screen
     * chosen by getAppProScreen opens. The drawer is closed first in both cases.
     */
    private void onProEmailClick(View view) {

        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_pro_email_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_pro_email_btn_click");
        drawerLayout.closeDrawer(GravityCompat.START);

        if (proManager.getAppPurchased() || proManager.getAppPurchasedForever())
            AppUtils2.INSTANCE.sendSupportEmail(this);
        else
            AppUtils2.INSTANCE.openPremiumScreen(this, proManager.getAppProScreen(), false);

    }

    /**
     * Needs setContentView to have run already, or every findViewById here returns null and later
     * listener calls fail.
     */
    private void initViews() {

        proManager = PrefsManager.getInstance(this);

        // The counter is set to 5 on every creation of this screen; openHome resets it to 0 when
        // called with forced true.
        proManager.setUserActionCounter(5);

        startButton = findViewById(R.id.start_remote_tv_button);
        faqButton = findViewById(R.id.faq_button);
        proAnimation = findViewById(R.id.pro_animation);
        howToUseButton = findViewById(R.id.how_to_use_button);
        lostRemoteButton = findViewById(R.id.lost_remote_button);
        feedbackDrawerButton = findViewById(R.id.feedback_drawer_option);
        rateUsItem = findViewById(R.id.rate_us_item);
        shareAppButton = findViewById(R.id.share_app_button);
        moreAppsButton = findViewById(R.id.more_apps_button);
        privacyButton = findViewById(R.id.privacy_button);
        proEmailButton = findViewById(R.id.pro_email_button);
        termsButton = findViewById(R.id.terms_txt);
        headlineText = findViewById(R.id.headline_txt);
        drawerLayout = findViewById(R.id.drawer_layout_start);
        navigationView = findViewById(R.id.navigation_view);
        drawerOpenIcon = findViewById(R.id.img_drawer_open);
        drawerCloseIcon = findViewById(R.id.img_close_drawer);
        proBadge = findViewById(R.id.icon_pro);
        feedbackLayout = findViewById(R.id.feedback_sheet_layout);
        sendFeedbackButton = findViewById(R.id.send_feedback_button);
        closeFeedbackIcon = findViewById(R.id.close_feedback_icon);
        feedbackInput = findViewById(R.id.feedback_input);
        rateLayout = findViewById(R.id.rate_layout);
        rateButton = findViewById(R.id.rate_us_button);
        closeRateIcon = findViewById(R.id.close_rate_icon);


        // These ten views all route to onClick, which picks the action by view id.
        drawerOpenIcon.setOnClickListener(this);
        drawerCloseIcon.setOnClickListener(this);
        proBadge.setOnClickListener(this);
        howToUseButton.setOnClickListener(this);
        lostRemoteButton.setOnClickListener(this);
        feedbackDrawerButton.setOnClickListener(this);
        rateUsItem.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        // The observer is registered with this activity as owner; each emitted value is cast to
        // PurchaseEvent and handed to onPurchaseUpdate, so purchase changes update this screen
        // while it is observed.
        BillingManager.INSTANCE.getLiveState().observe(this, (pair) -> {
            onPurchaseUpdate((PurchaseEvent) pair);
        });
        bindCongratsListeners();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super.onBackPressed: an open drawer is closed, otherwise the exit
        // prompt is shown.
        if (drawerLayout.isOpen())
            try {
                drawerLayout.closeDrawer(GravityCompat.START);
            } catch (Exception e) {
            }
        else
            showExitPrompt();

    }


    /**
     * Reports the brand inside an event name with spaces turned into underscores, e.g. "My Brand"
     * gives required_brand_My_Brand; only spaces are replaced, so other characters pass through as
     * typed.
     */
    private void sendLostRemoteEvent(String brand) {
        String eventName = brand.replace(" ", "_");
        Log.d("TAG", "setLostTVRemoteEvent: " + eventName);
        AnalyticsHelper.logEvent(this, "required_brand_" + eventName);
    }

    /**
     * Whole seconds elapsed since the epoch-millis value l, truncated toward zero: 2999 ms ago
     * gives 2, 1999 ms gives 1; a future l gives a negative result.
     */
    private int secondsSince(Long l) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis() - l);
    }

    /**
     * Builds a chooser limited to apps that handle mailto links: each such package gets its own
     * copy of intent, the first copy becomes the chooser target and the rest go into
     * EXTRA_INITIAL_INTENTS. With no mail app found it falls back to a plain chooser over intent.
     */
    public Intent createEmailChooser(Intent intent, CharSequence title) {
        Stack stack = new Stack();
        // The empty mailto URI only serves to discover mail apps; the intent actually sent keeps
        // its own action, type and extras.
        List<ResolveInfo> emailApps = getPackageManager().queryIntentActivities(new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null)), 0);
        for (ResolveInfo resolveInfo : emailApps) {
            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(resolveInfo.activityInfo.packageName);
            stack.add(targetIntent);
        }
        if (!stack.isEmpty()) {
            // remove(0) takes the first copy added, since the Stack is used as an ordered list;
            // e.g. three mail apps give one target plus two initial intents.
            Intent chooser = Intent.createChooser((Intent) stack.remove(0), title);
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) stack.toArray(new Parcelable[stack.size()]));
            return chooser;
        }
        return Intent.createChooser(intent, title);
    }

    /**
     * Runs on every showing of the feedback sheet, so each showing starts a new native ad load and
     * reassigns the two button listeners.
     */
    public void bindFeedbackListeners() {
        FrameLayout feedbackAdContainer = (FrameLayout) findViewById(R.id.ad_view_Feedback);
        NativeAdLoader feedbackAdLoader = new NativeAdLoader();
        feedbackAdLoader.load(this, feedbackAdContainer, false);
        closeFeedbackIcon.setOnClickListener(this::onFeedbackCancelClick);
        sendFeedbackButton.setOnClickListener(this::onFeedbackSendClick);

    }


    /**
     * Opens the home screen and finishes this one, so back from home does not return here; forced
     * true also resets the action counter to 0.
     */
    public final void openHome(boolean forced) {
        if (forced) {
            proManager.setUserActionCounter(0);
        }
        startActivity(new Intent(this, ENDHomeActivity.class));
        finish();
    }

    public final void onStartClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_start_remote_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_start_btn_click");
        this.startButton.setEnabled(false);
        // The button is disabled before the ad so repeated taps cannot start several ads or home
        // launches; it is not re-enabled here because the callback, openHome, finishes the
        // activity.
        InterstitialManager.Companion.getInstance().showFirstAd(ENDStartRemoteActivity.this, this::openHome);
    }

    public final void onFaqClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_faq_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_faq_btn_click");
        Intent intent = new Intent(ENDStartRemoteActivity.this, FAQActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the premium screen chosen by getAppProScreen; onCreate and onPurchaseUpdate hide this
     * animation once a purchase is known.
     */
    public final void onProClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_pro_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_pro_btn_click");
        AppUtils2.INSTANCE.openPremiumScreen(this, proManager.getAppProScreen(), false);

    }


    /**
     * Terms and privacy both use ENDPrivacyPolicy; the page shown is set by the url_link and
     * act_title extras.
     */
    public final void onTermsClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_terms_and_condition_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_terms_btn_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        Intent intent = new Intent(this, ENDPrivacyPolicy.class);
        intent.putExtra("url_link", "https://app-vendor.example/terms_of_use.html");
        intent.putExtra("act_title", "Terms & Conditions");
        startActivity(intent);
    }


    /**
     * Hides only the exit prompt; the activity stays open.
     */
    public final void onExitCloseClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_exit_close_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_exit_close_btn_click");
        findViewById(R.id.lay_exit_screen).setVisibility(View.GONE);
    }


    /**
     * Closes the prompt and opens the rate sheet in its place.
     */
    public final void onExitRateClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_exit_rateus_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_exit_rate_btn_click");
        findViewById(R.id.lay_exit_screen).setVisibility(View.GONE);
        showRateSheet();
    }


    /**
     * The keyboard is hidden through the input's window token before the sheet goes, so it does
     * not stay up over the screen; typed text is kept for the next opening.
     */
    public final void onFeedbackCancelClick(View view) {
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_cancelfeedback_btn_click");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
        feedbackLayout.setVisibility(View.GONE);
    }


    /**
     * Empty input only shows a toast and leaves the sheet and keyboard as they are.
     */
    public final void onFeedbackSendClick(View view) {
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_sendfeedback_btn_click");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (feedbackInput.getText().toString().isEmpty())
            Toast.makeText(ENDStartRemoteActivity.this, "Please add feedback", Toast.LENGTH_SHORT).show();
        else {
            // The body is the fixed address line, the current time, maker and model, then a USER
            // FEEDBACK header and the typed text; e.g. input "slow" ends the body with the header
            // followed by slow on its own line.
            String currentTimeDetails = new Date(System.currentTimeMillis()).toString() + "\n" + Build.MANUFACTURER + "\n" + Build.MODEL + "\n";
            String str = "support@app-vendor.example" + "\n" + currentTimeDetails;
            if (!feedbackInput.getText().toString().isEmpty()) {
                str = (str + "\n" + "USER FEEDBACK ") + "\n" + feedbackInput.getText().toString();
            }
            Log.d("sharetext", str);
            inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
            sendFeedbackEmail(this, str);
            feedbackLayout.setVisibility(View.GONE);
            // Text is cleared after every send attempt, whether or not a mail app opened, since
            // sendFeedbackEmail handles its own failure.
            feedbackInput.setText("");
        }
    }


    /**
     * Close and thank-you both just hide the congratulation sheet; the shown flag was saved when
     * it appeared, so it does not come back.
     */
    public final void onCongratsCloseClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_congrats_sheet_close_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_cong_close_btn_click");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_activity_close_cong_click");
        findViewById(R.id.purchase_success_layout).setVisibility(View.GONE);
    }


    /**
     * Opens the support email and leaves the congratulation sheet visible.
     */
    public final void onCongratsProSupportClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_congrats_sheet_pro_support_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_activity_email_cong_click");
        AppUtils2.INSTANCE.sendSupportEmail(this);
    }


    public final void onCongratsThankClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_congrats_sheet_thank_button");
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_activity_thank_cong_click");
        findViewById(R.id.purchase_success_layout).setVisibility(View.GONE);
    }


    /**
     * Only the purchased-successfully event acts; matches compares the whole value against the
     * success value used as a pattern, and other events are ignored. On success it saves the
     * purchased flag and sets the same views as onCreate's purchased branch, and also hides the
     * start screen ad.
     */
    public final void onPurchaseUpdate(PurchaseEvent purchaseEvent) {
        if (purchaseEvent.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            proManager.setAppPurchased(true);
            proBadge.setImageResource(R.drawable.ic_gold_crown);
            proAnimation.setVisibility(View.GONE);
            findViewById(R.id.fillView).setVisibility(View.GONE);
            findViewById(R.id.ad_view_start_screen).setVisibility(View.GONE);
            // The congratulation sheet is shown only once
            if (!proManager.getSuccessDialog()) {
                findViewById(R.id.purchase_success_layout).setVisibility(View.VISIBLE);
                // The flag is saved right after showing, so later success events or restarts skip
                // the sheet.
                proManager.setSuccessDialog(true);
            }
        }

    }


    public final void onRateCancelClick(View view) {
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_cancel_rate_btn_click");
        rateLayout.setVisibility(View.GONE);
    }


    /**
     * Relabels the submit button as the stars change: below 4 it reads Feedback, 4 and up Rate Us;
     * e.g. 2 gives Feedback, 5 gives Rate Us.
     */
    public final void onRatingChanged(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < 4.0f) {
            rateButton.setText("Feedback");
        } else {
            rateButton.setText("Rate Us");
        }
    }


    /**
     * Routes by stars: under 1 shows a validation toast and keeps the sheet; up to 3 opens a mail
     * chooser for feedback; above 3 opens the store listing. Both non-toast paths hide the sheet
     * afterwards.
     */
    public final void onRateSubmitClick(ScaleRatingBar scaleRatingBar, View view) {
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_rate_btn_click");
        if (scaleRatingBar.getRating() < 1) {
            AppUtils.showToast(this, getString(R.string.validation_star));
        } else if (scaleRatingBar.getRating() <= 3.0f) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{getResources().getString(R.string.emailid)});
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name) + " FeedBack");
            try {
                // ActivityNotFoundException is caught so a device with no match shows a toast, and
                // the sheet is still hidden.
                startActivity(createEmailChooser(intent, "Send via email"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
            rateLayout.setVisibility(View.GONE);
        } else {
            String packageName = getPackageName();
            try {
                // The market scheme targets an installed store app; if nothing handles it, the web
                // listing opens instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
            rateLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Dismiss is skipped once the activity is destroyed, since the dialog's window goes with it.
     */
    public final void onLostRemoteCancelClick(Dialog dialog, View view) {
        if (!ENDStartRemoteActivity.this.isDestroyed()) {
            AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_lostremote_cancel_btn_click");
            dialog.dismiss();
        }
    }


    /**
     * Blank or whitespace-only names give a toast and keep the dialog open; otherwise the trimmed
     * name is logged as an event, a confirmation toast shows and the dialog closes. Only the brand
     * name field is read here.
     */
    public final void onLostRemoteOkClick(EditText brandNameInput, Dialog dialog, View view) {
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_lostremote_ok_btn_click");
        if (TextUtils.isEmpty(brandNameInput.getText().toString().trim())) {
            AppUtils.showToast(this, getString(R.string.tv_brand_name_validation_txt));
            return;
        }
        sendLostRemoteEvent(brandNameInput.getText().toString().trim());
        AppUtils.showToast(this, getString(R.string.tv_brand_validation_txt));
        if (!isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the developer's store page, named by R.string.dev_name, with the same market-then-web
     * fallback as the rate path.
     */
    public void openMoreApps() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + getResources().getString(R.string.dev_name))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.dev_name))));
        }
    }

    /**
     * Runs on every showing of the rate sheet: loads a new native ad, resets the stars and rebinds
     * the close, change and submit listeners.
     */
    public void bindRateListeners() {
        FrameLayout rateAdContainer = (FrameLayout) findViewById(R.id.ad_view__rate);
        NativeAdLoader rateAdLoader = new NativeAdLoader();
        rateAdLoader.load(this, rateAdContainer, false);
        ScaleRatingBar scaleRatingBar = (ScaleRatingBar) findViewById(R.id.scaleRatingBar_splash);
        // Default of 5 stars, so submitting untouched goes to the store listing, because 5 is
        // above 3.
        scaleRatingBar.setRating(5.0f);
        closeRateIcon.setOnClickListener(this::onRateCancelClick);
        scaleRatingBar.setOnRatingChangeListener((BaseRatingBar ratingBar, float rating, boolean fromUser) -> {
            onRatingChanged(ratingBar, rating, fromUser);
        });
        // Captures scaleRatingBar so the submit reads its rating at click time, not at bind time.
        rateButton.setOnClickListener(view -> {
            onRateSubmitClick(scaleRatingBar, view);
        });

    }


    /**
     * Taps within shareCooldownSeconds of the last share do nothing; e.g. taps at 0 ms and 1500 ms
     * give secondsSince 1, so the second is dropped, while one at 2000 ms gives 2 and proceeds.
     */
    public void shareApp() {
        // Ignore repeated share taps within the cooldown
        if (lastShareTime == 0 || secondsSince(lastShareTime) >= shareCooldownSeconds)
            try {
                // The time is stored before the chooser starts, so the cooldown begins even if
                // starting the intent throws and the exception is swallowed.
                lastShareTime = Calendar.getInstance().getTimeInMillis();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name) + " App");
                intent.putExtra("android.intent.extra.TEXT", "I found a great TV Remote app. Control your TV NOW" + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
                e.toString();
            }
    }

    /**
     * Cooldown in whole seconds, compared against secondsSince, which truncates, so it means at
     * least 2000 ms.
     */
    public final int shareCooldownSeconds = 2;

    /**
     * Each of the three show methods hides the other two sheets, so feedback, rate and exit prompt
     * are never visible together through these paths.
     */
    public void showFeedbackSheet() {
        findViewById(R.id.lay_exit_screen).setVisibility(View.GONE);
        rateLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.VISIBLE);
        feedbackLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_up));
        bindFeedbackListeners();
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled: back and outside taps do nothing, so
     * only Cancel or a valid OK closes it.
     */
    public void showLostRemoteDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTransparentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lost_remote_dialog);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        // -1 for both sizes is MATCH_PARENT, so the dialog fills the screen behind its transparent
        // background.
        dialog.getWindow().setLayout(-1, -1);


        EditText brandNameInput = (EditText) dialog.findViewById(R.id.tv_brand_name);
        EditText brandModelInput = (EditText) dialog.findViewById(R.id.tv_brand_model);

        Button button = (Button) dialog.findViewById(R.id.btnOk);

        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(view -> {
            onLostRemoteCancelClick(dialog, view);
        });
        button.setOnClickListener(view -> {
            onLostRemoteOkClick(brandNameInput, dialog, view);
        });
        // Shown only while the activity is alive, because showing a dialog on a destroyed
        // activity's window fails.
        if (!isDestroyed()) {
            dialog.show();
        }

    }

    /**
     * Opens the rate sheet with its entry animation after hiding the feedback sheet and exit
     * prompt, then loads its ad and binds its listeners.
     */
    public void showRateSheet() {
        feedbackLayout.setVisibility(View.GONE);
        findViewById(R.id.lay_exit_screen).setVisibility(View.GONE);
        rateLayout.setVisibility(View.VISIBLE);
        rateLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_up));
        bindRateListeners();
    }

    /**
     * Dispatcher for the ten views registered in initViews; each case logs the tap, closes the
     * drawer where needed, then runs its action. Unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_drawer:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_close_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_close_drawer_btn_click");
                // Failures to close or open the drawer are swallowed, so a tap on these icons
                // never crashes the screen.
                try {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } catch (Exception e) {
                }
                return;
            case R.id.img_drawer_open:
                try {
                    AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_open_button");
                    AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_open_drawer_btn_click");
                    drawerLayout.openDrawer(GravityCompat.START);
                } catch (Exception e) {
                }
                return;
            case R.id.feedback_drawer_option:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_feedback_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_feedback_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                showFeedbackSheet();
                return;
            case R.id.how_to_use_button:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_open_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_how_touse_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this,
                        ENDInstructionActivity.class).putExtra("isFromSplash", false));

                return;
            case R.id.icon_pro:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_open_button");

                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_upgrade_vip_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                AppUtils2.INSTANCE.openPremiumScreen(this, proManager.getAppProScreen(), false);
                return;
            case R.id.lost_remote_button:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_lost_remote_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_lost_remote_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                showLostRemoteDialog();
                return;
            case R.id.more_apps_button:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_more_app_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_moreapp_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                openMoreApps();
                return;
            case R.id.privacy_button:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_privacy_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_privacy_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(this, ENDPrivacyPolicy.class);
                intent.putExtra("url_link", "https://app-vendor.example/privacy_policy.html");
                intent.putExtra("act_title", "Privacy Policy");
                startActivity(intent);
                return;
            case R.id.rate_us_item:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_rateus_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_rateus_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                showRateSheet();
                return;
            case R.id.share_app_button:
                AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_click_drawer_share_app_button");
                AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_shareapp_btn_click");
                drawerLayout.closeDrawer(GravityCompat.START);
                shareApp();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ad container and initViews look up views.
        setContentView(R.layout.endromote_start_remote_layout);
        AppUtils2.INSTANCE.logNavigationEvent("start_screen", "user_on_start_screen");


        remoteStatusHelper = AdIdStore.Companion.getInstance(this);

        NativeAdPresenter presenter = new NativeAdPresenter();
        // The large native ad is requested into ad_view_start_screen with the id from AdIdStore.
        presenter.show(this, remoteStatusHelper.getNativeLargeAdId(), (FrameLayout) findViewById(R.id.ad_view_start_screen), true);

        // initViews comes before bindClickListeners, and both before the proManager check below,
        // since proManager is assigned in initViews.
        initViews();
        bindClickListeners();
        AnalyticsHelper.logEvent(ENDStartRemoteActivity.this, "start_remote_activity_opened");
        // With neither purchase flag set, the premium screen from getSplashProScreen opens on each
        // creation, the fill view shows and the free-user badge appears. Otherwise the gold crown
        // replaces it and the pro animation and fill view are hidden.
        if (!proManager.getAppPurchased() && !proManager.getAppPurchasedForever()) {
            AppUtils2.INSTANCE.openPremiumScreen(this, proManager.getSplashProScreen(), true);
            findViewById(R.id.fillView).setVisibility(View.VISIBLE);
            proBadge.setImageResource(R.drawable.ic_icon_pro_pass);
        } else {
            proBadge.setImageResource(R.drawable.ic_gold_crown);
            proAnimation.setVisibility(View.GONE);
            findViewById(R.id.fillView).setVisibility(View.GONE);
        }
    }
}
