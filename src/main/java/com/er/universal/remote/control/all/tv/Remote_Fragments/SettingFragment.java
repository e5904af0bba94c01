/*
 * Builds the settings screen. onCreateView inflates the layout, initViews looks up every row and
 * icon and sets their first state from PrefsManager, and then bindClickListeners attaches one
 * handler per row. The premium icon follows the two purchase flags and switches when the billing
 * live state reports a successful purchase. Most handlers log a navigation event and an analytics
 * event, then start an activity, call the home activity singleton, or open the premium screen. The
 * "can't find" row opens a full-screen dialog that checks two text fields and records the entry as
 * an analytics event.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDInstructionActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDPrivacyPolicy;

import app.support.AnalyticsHelper;
import app.support.AppInfo;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

public class SettingFragment extends Fragment {


    /**
     * Row containers, filled by initViews and given listeners by bindClickListeners, so they are
     * null until onCreateView has run.
     */
    public LinearLayout vibrateLayout, howToUseLayout, cantFindLayout, feedbackLayout, rateUsLayout, shareAppLayout, moreAppsLayout, privacyLayout, termsLayout, proSupportLayout;
    /**
     * Shared preferences wrapper, read for the purchase flags and the pro-screen choice, and
     * written when a purchase succeeds.
     */
    public PrefsManager settings;
    public ImageView vibrateIcon, premiumIcon;
    public TextView infoText;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_settings, container, false);

        // initViews must run before bindClickListeners, because the listeners are attached to the
        // fields initViews assigns; in the other order the first setOnClickListener would hit a
        // null field.
        initViews(view);
        bindClickListeners();
        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home activity is reached through a static accessor that can return null, so the
        // callback is only made when an instance exists.
        ENDHomeActivity instance = ENDHomeActivity.getInstance();
        if (instance != null){
            instance.onFragmentViewCreated();
        }
    }


    public void initViews(View view) {

        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_settings");

        settings = PrefsManager.getInstance(getActivity());

        vibrateLayout = view.findViewById(R.id.imagVibrateLayout);
        howToUseLayout = view.findViewById(R.id.howToUseLayout);
        cantFindLayout = view.findViewById(R.id.cantFindLayout);
        feedbackLayout = view.findViewById(R.id.feedbackLayout);
        rateUsLayout = view.findViewById(R.id.rateUsLayout);
        shareAppLayout = view.findViewById(R.id.shareAppLayout);
        moreAppsLayout = view.findViewById(R.id.moreAppsLayout);
        privacyLayout = view.findViewById(R.id.privacyLayout);
        termsLayout = view.findViewById(R.id.termsLayout);
        proSupportLayout = view.findViewById(R.id.proSupportLayout);

        vibrateIcon = view.findViewById(R.id.edtVibrationvibrateIcon);
        premiumIcon = view.findViewById(R.id.premiumIcon);
        infoText = view.findViewById(R.id.infoText);

        // Either purchase flag counts as premium. Premium users see the more-apps drawable in
        // place of the unlock-pro one, and the same icon opens the premium screen when tapped.
        if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
            premiumIcon.setImageResource(R.drawable.ic_btn_more_app);
        } else {
            premiumIcon.setImageResource(R.drawable.ic_btn_unlock_pro);
        }
        // The billing state is observed with the activity as lifecycle owner, and each emitted
        // value is cast to PurchaseEvent and passed to onPurchaseEvent.
        BillingManager.INSTANCE.getLiveState().observe(requireActivity(), purchaseEvent -> {
            onPurchaseEvent((PurchaseEvent) purchaseEvent);
        });


        // The switch icon mirrors the stored vibration flag: on drawable for true, off drawable
        // for false.
        if (PrefsManager.getInstance(getActivity()).getVibration()) {
            vibrateIcon.setImageResource(R.drawable.ic_on_btn);
        } else {
            vibrateIcon.setImageResource(R.drawable.ic_off_btn);
        }

        infoText.setText(AppInfo.getVersionLabel(requireActivity()));

    }

    private void onPurchaseEvent(PurchaseEvent purchaseEvent) {
        // String.matches treats the expected value as a regular expression that must match the
        // whole event value. Only the successful-purchase event has any effect, and every other
        // event is ignored. The stored flag lets later checks, such as onProSupportClick, treat
        // the user as premium without waiting for another event.
        if (purchaseEvent.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            settings.setAppPurchased(true);
            premiumIcon.setImageResource(R.drawable.ic_btn_more_app);
        }
    }

    public final void bindClickListeners() {
        vibrateLayout.setOnClickListener(this::onVibrateClick);
        howToUseLayout.setOnClickListener(this::onHowToUseClick);
        proSupportLayout.setOnClickListener(this::onProSupportClick);
        cantFindLayout.setOnClickListener(this::onCantFindClick);
        feedbackLayout.setOnClickListener(this::onFeedbackClick);
        rateUsLayout.setOnClickListener(this::onRateUsClick);
        shareAppLayout.setOnClickListener(this::onShareAppClick);
        moreAppsLayout.setOnClickListener(this::onMoreAppsClick);
        privacyLayout.setOnClickListener(this::onPrivacyClick);
        termsLayout.setOnClickListener(this::onTermsClick);
        premiumIcon.setOnClickListener(this::onUpgradeClick);
    }

    /**
     * Flips the stored vibration flag and updates the icon to match. For example, if the stored
     * value is true, the off drawable is shown and false is saved.
     */
    public final void onVibrateClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_vibrate_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_vibrator_btn_clicked");
        if (PrefsManager.getInstance(getActivity()).getVibration()) {
            vibrateIcon.setImageResource(R.drawable.ic_off_btn);
            PrefsManager.getInstance(getActivity()).setVibration(false);
        } else {
            vibrateIcon.setImageResource(R.drawable.ic_on_btn);
            PrefsManager.getInstance(getActivity()).setVibration(true);
        }
    }

    public final void onHowToUseClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_how_to_use_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_howtouse_btn_clicked");
        // The extra marks this launch as not coming from the splash screen.
        startActivity(new Intent(getActivity(), ENDInstructionActivity.class).putExtra("isFromSplash", false));
    }

    public final void onUpgradeClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_upgrade_premium_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_upgrade_vip_btn_clicked");
        // The premium screen variant comes from the pro-screen setting stored in preferences.
        AppUtils2.INSTANCE.openPremiumScreen(requireActivity(), settings.getAppProScreen(), false);
    }

    public final void onProSupportClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_pro_support_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_prosmart_btn_clicked");
        // Premium users get the support email, and everyone else is sent to the premium screen in
        // its place.
        if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
            AppUtils2.INSTANCE.sendSupportEmail(requireActivity());
        } else {
            AppUtils2.INSTANCE.openPremiumScreen(requireActivity(), settings.getAppProScreen(), false);
        }
    }

    public final void onCantFindClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_cant_find_tv_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_cantfind_btn_clicked");
        // The dialog is only built while the hosting activity is still alive.
        if (!getActivity().isDestroyed()) {
            showLostRemoteDialog();
        }
    }

    public final void onFeedbackClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_feedback_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_feedback_btn_clicked");
        // This handler and the rate, share and more-apps handlers call the home activity singleton
        // directly, so they rely on it existing while this fragment is shown.
        ENDHomeActivity.getInstance().showFeedbackSheet();
    }

    public final void onRateUsClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_rateus_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_rateus_btn_clicked");
        ENDHomeActivity.getInstance().showRateSheet();
    }

    public final void onShareAppClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_share_app_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_shareapp_btn_clicked");
        // Sharing goes through the home activity only while it is not destroyed; otherwise a toast
        // is shown.
        if (!ENDHomeActivity.getInstance().isDestroyed()) {
            ENDHomeActivity.getInstance().shareApp();
        } else {
            AppUtils.showToast(getContext(), "Something went Wrong!");
        }
    }

    public final void onMoreAppsClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_more_app_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_moreappps_btn_clicked");
        ENDHomeActivity.getInstance().openDeveloperPage();
    }

    public final void onPrivacyClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_privacy_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_privacy_btn_clicked");
        // Privacy and terms open the same web-page activity and differ only in the url and title
        // extras.
        Intent intent = new Intent(requireActivity(), ENDPrivacyPolicy.class);
        intent.putExtra("url_link", "https://app-site.example/privacy_policy.html");
        intent.putExtra("act_title", "Privacy Policy");
        startActivity(intent);
    }

    public final void onTermsClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("settings_fragment_screen", "user_click_terms_and_condition_button");
        AnalyticsHelper.logEvent(requireActivity(), "setting_terms_btn_clicked");
        Intent intent = new Intent(requireActivity(), ENDPrivacyPolicy.class);
        intent.putExtra("url_link", "https://app-site.example/terms_of_use.html");
        intent.putExtra("act_title", "Terms & Conditions");
        startActivity(intent);
    }

    public void showLostRemoteDialog() {
        // Because the dialog is not cancelable, back presses and outside touches do not close it,
        // and only the two buttons dismiss it.
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lost_remote_dialog);
        try {
            // A transparent window background, so only the layout's own background shows.
            // Any exception from this call is swallowed.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        // The window is stretched to match the parent in both directions, so the layout fills the
        // screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button yesButton, noButton;
        final EditText etName = dialog.findViewById(R.id.tvName);
        final EditText etBrandName = dialog.findViewById(R.id.tvBrandName);


        yesButton = dialog.findViewById(R.id.ok);
        noButton = dialog.findViewById(R.id.cancel);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs and dismisses only while the activity is alive.
                if (!getActivity().isDestroyed()) {
                    AnalyticsHelper.logEvent(requireActivity(), "setting_lost_remote_cancel_dialog_clicked");
                    dialog.dismiss();
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(requireActivity(), "setting_lost_remote_ok_clicked");
                // Both inputs are trimmed, so whitespace-only text counts as empty. The name is
                // checked before the brand, so only the first missing field gets a toast, and the
                // dialog stays open until both are filled.
                String remoteName = etName.getText().toString().trim();
                String brandName = etBrandName.getText().toString().trim();
                if (TextUtils.isEmpty(remoteName)) {
                    AppUtils.showToast(getContext(), getString(R.string.please_enter_remote_name));
                    return;
                }
                if (TextUtils.isEmpty(brandName)) {
                    AppUtils.showToast(getContext(), getString(R.string.please_enter_brand_name));
                    return;
                }
                // The trimmed text of the name field is what gets recorded.
                saveRequiredBrand(etName.getText().toString().trim());
                AppUtils.showToast(getContext(), getString(R.string.thanks_for_submitting_your_remote_details));
                if (!getActivity().isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });

        // Showing is skipped when the activity is already destroyed.
        if (!getActivity().isDestroyed()) {
            dialog.show();
        }

    }

    private void  saveRequiredBrand(String brandName) {
        // Spaces become underscores to form the event name. For example, "Smart TV" is logged as
        // "required_brand_Smart_TV". Other characters are passed through unchanged.
        brandName = brandName.replace(" ", "_");
        AnalyticsHelper.logEvent(getContext(), "required_brand_" + brandName);
    }


}
