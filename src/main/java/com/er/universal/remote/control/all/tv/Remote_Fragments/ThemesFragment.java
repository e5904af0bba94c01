/*
 * Theme picker screen. initViews loads a native ad, hides the pro animation for purchasers, marks
 * the stored theme with a tick and preview image, and registers the fragment as the click listener
 * for six theme rows and the apply button. Selection is held in two fields: selectedTheme, a
 * one-letter code, and selectedCheck, the ImageView that currently shows the tick. Each theme
 * click moves the tick through swapThemeCheck and updates both fields. Apply compares the
 * selection with the stored theme and then applies it through the home activity, stores it here,
 * or opens the home activity's theme sheet, depending on the free-theme and purchase flags.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;

import app.ads.NativeAdLoader;
import app.support.AnalyticsHelper;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

public class ThemesFragment extends Fragment implements View.OnClickListener {
    public LinearLayout defaultThemeLayout, redThemeLayout, blueThemeLayout, orangeThemeLayout, greenThemeLayout, purpleThemeLayout;
    /**
     * selectedCheck always points at one of the six check views and is the one whose tick is
     * cleared on the next selection; previewImage shows the drawable for the current selection.
     */
    public ImageView defaultThemeCheck, redThemeCheck, blueThemeCheck, orangeThemeCheck, greenThemeCheck, purpleThemeCheck, selectedCheck, previewImage;
    public Button applyButton;
    public LottieAnimationView proAnimation;
    public PrefsManager settings;
    /**
     * One-letter theme code: d, r, b, o, g or p in the branches below. The initial "d" is replaced
     * in initViews by the stored theme.
     */
    public String selectedTheme = "d";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_themes, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ENDHomeActivity instance = ENDHomeActivity.getInstance();
        if (instance != null) {
            instance.onFragmentViewCreated();
        }
    }

    public void initViews(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_themes");

        settings = PrefsManager.getInstance(getActivity());
        proAnimation = view.findViewById(R.id.proAnimation);
        NativeAdLoader loader = new NativeAdLoader();
        // The cast requires the host to be an AppCompatActivity, and the ad is placed into the
        // frameLayout container.
        loader.loadAd((AppCompatActivity) requireActivity(), view.findViewById(R.id.frameLayout), true);
        // Purchasers never see the pro animation, but the ad is still requested above.
        if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
            proAnimation.setVisibility(View.GONE);
        }
        proAnimation.setOnClickListener(this::onProClick);

        previewImage = view.findViewById(R.id.ivPreview);

        defaultThemeLayout = view.findViewById(R.id.defaultThemeLayout);
        redThemeLayout = view.findViewById(R.id.redThemeLayout);
        blueThemeLayout = view.findViewById(R.id.blueThemeLayout);
        orangeThemeLayout = view.findViewById(R.id.orangeThemeLayout);
        greenThemeLayout = view.findViewById(R.id.greenThemeLayout);
        purpleThemeLayout = view.findViewById(R.id.purpleThemeLayout);

        defaultThemeCheck = view.findViewById(R.id.defaultThemeCheck);
        redThemeCheck = view.findViewById(R.id.redThemeCheck);
        blueThemeCheck = view.findViewById(R.id.blueThemeCheck);
        orangeThemeCheck = view.findViewById(R.id.orangeThemeCheck);
        greenThemeCheck = view.findViewById(R.id.greenThemeCheck);
        purpleThemeCheck = view.findViewById(R.id.purpleThemeCheck);


        defaultThemeLayout.setOnClickListener(this);
        redThemeLayout.setOnClickListener(this);
        blueThemeLayout.setOnClickListener(this);
        orangeThemeLayout.setOnClickListener(this);
        greenThemeLayout.setOnClickListener(this);
        purpleThemeLayout.setOnClickListener(this);
        applyButton = view.findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this);
        // The default check is assigned first, and the branches below replace it for known codes.
        selectedCheck = defaultThemeCheck;
        // The stored code is compared case-insensitively, and any code not listed, for example
        // "x", falls through to the default theme's tick and preview.
        selectedTheme = settings.getTheme();

        if (selectedTheme.equalsIgnoreCase("r")) {
            redThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_red));

            selectedCheck = redThemeCheck;
        } else if (selectedTheme.equalsIgnoreCase("b")) {
            blueThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_blue));

            selectedCheck = blueThemeCheck;
        } else if (selectedTheme.equalsIgnoreCase("o")) {
            orangeThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_orange));

            selectedCheck = orangeThemeCheck;
        } else if (selectedTheme.equalsIgnoreCase("g")) {
            greenThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_themebtn_green));

            selectedCheck = greenThemeCheck;
        } else if (selectedTheme.equalsIgnoreCase("p")) {
            purpleThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_purple));

            selectedCheck = purpleThemeCheck;
        } else {
            defaultThemeCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
            previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_default));

            selectedCheck = defaultThemeCheck;
        }
        // This observer uses the view lifecycle, so it stops delivering once the view is
        // destroyed. A successful purchase hides both the pro animation and the ad container.
        BillingManager.INSTANCE.getLiveState().observe(getViewLifecycleOwner(), purchaseEvent -> {
            onPurchaseUpdate(view, (PurchaseEvent) purchaseEvent);
        });
    }

    private void onPurchaseUpdate(View view, PurchaseEvent purchaseEvent) {
        // matches requires the whole event value to match the expected value read as a regular
        // expression. Only a successful purchase stores the flag and hides the premium-only views.
        if (purchaseEvent.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            settings.setAppPurchased(true);
            proAnimation.setVisibility(View.GONE);
            view.findViewById(R.id.frameLayout).setVisibility(View.GONE);
        }
    }

    private void onProClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_pro_button");
        AnalyticsHelper.logEvent(requireActivity(), "themes_frag_pro_btn_clicked");
        AppUtils2.INSTANCE.openPremiumScreen(requireActivity(),settings.getAppProScreen(),false);
    }

    /**
     * Clears the tick on the first view, then sets it on the second. Because of this order,
     * tapping the already selected theme clears its tick and sets it again, so the tick stays.
     */
    public void swapThemeCheck(ImageView checkView1, ImageView checkView2) {
        checkView1.setImageDrawable(null);
        checkView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected_theme));
    }

    @Override
    public void onClick(View v) {
        // Each theme row moves the tick, swaps the preview, updates selectedCheck and
        // selectedTheme, and logs two events. Only the apply button writes anything to
        // preferences.
        switch (v.getId()) {
            case R.id.defaultThemeLayout:
                swapThemeCheck(selectedCheck, defaultThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_default));

                selectedCheck = defaultThemeCheck;
                selectedTheme = "d";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_default_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_default_button");

                break;
            case R.id.redThemeLayout:
                swapThemeCheck(selectedCheck, redThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_red));

                selectedCheck = redThemeCheck;
                selectedTheme = "r";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_red_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_red_button");

                break;
            case R.id.blueThemeLayout:
                swapThemeCheck(selectedCheck, blueThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_blue));
                selectedCheck = blueThemeCheck;
                selectedTheme = "b";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_blue_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_blue_button");

                break;
            case R.id.orangeThemeLayout:
                swapThemeCheck(selectedCheck, orangeThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_orange));
                selectedCheck = orangeThemeCheck;
                selectedTheme = "o";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_orange_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_orange_button");

                break;
            case R.id.greenThemeLayout:
                swapThemeCheck(selectedCheck, greenThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_themebtn_green));
                selectedCheck = greenThemeCheck;
                selectedTheme = "g";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_green_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_green_button");

                break;
            case R.id.purpleThemeLayout:
                swapThemeCheck(selectedCheck, purpleThemeCheck);
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_btn_theme_purple));
                selectedCheck = purpleThemeCheck;
                selectedTheme = "p";
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_purple_theme_btn_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_purple_button");

                break;
            case R.id.btnApply:
                // If the selection already equals the stored theme, a toast is shown and the
                // method returns early, which also skips the apply analytics at the end.
                if (selectedTheme.equalsIgnoreCase(settings.getTheme())) {
                    Toast.makeText(getActivity(), "Already Applied!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When themes are free, any code goes to the home activity to apply, and this
                // fragment does not store it itself.
                if (settings.getThemeFree()) {
                    // Apply any Theme
                    ENDHomeActivity.getInstance().applyTheme(selectedTheme);
                } else {
                    // The default theme is stored directly for every user.
                    if (selectedTheme.equalsIgnoreCase("d")) {
                        Toast.makeText(getActivity(), "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
                        settings.setTheme(selectedTheme);
                    } else {
                        // Purchasers have the theme stored here. Everyone else is handed to
                        // the home hub's theme sheet, and this fragment stores nothing for them.
                        if (settings.getAppPurchased() || settings.getAppPurchasedForever()) {
                            Toast.makeText(getActivity(), "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
                            settings.setTheme(selectedTheme);
                        } else {
                            ENDHomeActivity.getInstance().showThemeSheet(selectedTheme);
                        }
                    }
                }
                // These events are logged for every apply path except the early "Already Applied!"
                // return.
                AppUtils2.INSTANCE.logNavigationEvent("themes_fragment_screen", "user_click_apply_theme_button");
                AnalyticsHelper.logEvent(requireActivity(), "themes_frag_apply_theme_btn_clicked");

                break;
            default:
                // An id not listed above resets the tick to the default check, but selectedTheme
                // and the preview keep their previous values.
                swapThemeCheck(selectedCheck, defaultThemeCheck);
                selectedCheck = defaultThemeCheck;
                break;
        }
    }
}
