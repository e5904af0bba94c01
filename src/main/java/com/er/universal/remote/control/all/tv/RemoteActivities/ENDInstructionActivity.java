/*
 * Runs a three-page onboarding ViewPager whose buttons and final action depend on the intent
 * extras isFromSplash and isFromScreenCast. onCreate reads the extras, sets labels and theme
 * tweaks, attaches OnboardingPagerAdapter and a page listener that swaps the prev, next, skip and
 * action controls and the step dots, and then wires the buttons. The action button goes through
 * showAdAndContinue, which asks AdManager for a full-screen ad and then routes. From the splash
 * screen it opens ENDStartRemoteActivity; from screencast it opens ENDScreencastActivity only
 * while the first-time mirroring flag is set; in every case it finishes. A native ad is loaded
 * into the screen, and taps and the screen opening are logged as analytics events.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import app.ads.NativeAdPresenter;
import app.support.AnalyticsHelper;
import app.support.PrefsManager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDScreencast.ENDScreencastActivity;

public class ENDInstructionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the extra in onCreate. When true it is checked before fromScreencast everywhere, so
     * it wins if both are set, and it makes the adapter use SplashIntroPages.
     */
    public boolean fromSplash = false;
    public boolean fromScreencast = false;

    /**
     * Kept as fields so showAdAndContinue can disable them.
     */
    public LinearLayout skip;
    public Button actionButton;
    public PrefsManager settings;


    /**
     * Builds a new privacy dialog on each tap, with a transparent window and no title; its
     * btnRemindMeLater button closes it.
     */
    public void showPrivacyDialog() {
        Dialog dialog = new Dialog(this);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.end_dialog_privacy_policy);
        dialog.findViewById(R.id.btnRemindMeLater).setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();

    }

    /**
     * Click target for the privacy dialog's button; closes the given dialog.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag here means a later Done from the screencast path will not open the
        // screencast screen, since showAdAndContinue launches it only while the flag is true.
        settings.setIsFirstTimeScreenMirroringIntro(false);
        super.onBackPressed();

    }

    /**
     * Enum to store data for splash intro pages
     */
    public enum SplashIntroPages {
        /**
         * Order is page order: the adapter indexes values() by pager position, so position 0
         * inflates end_intro1_layout.
         */
        INTRO1(R.layout.end_intro1_layout),
        INTRO2(R.layout.end_intro2_layout),
        INTRO3(R.layout.end_intro3_layout);

        public final int layoutRes;

        SplashIntroPages(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * Returns the same three constants in the same order as values().
         */
        public static SplashIntroPages[] getAll() {
            return new SplashIntroPages[]{INTRO1, INTRO2, INTRO3};
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    /**
     * Enum to store data for intro pages
     */
    public enum DefaultIntroPages {
        /**
         * Same three layouts as SplashIntroPages; the adapter picks this list when the screen was
         * not opened from the splash.
         */
        INTRO1(R.layout.end_intro1_layout),
        INTRO2(R.layout.end_intro2_layout),
        INTRO3(R.layout.end_intro3_layout);

        public final int layoutRes;

        DefaultIntroPages(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public static DefaultIntroPages[] getAll() {
            return new DefaultIntroPages[]{INTRO1, INTRO2, INTRO3};
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_on_boarding);
        settings = PrefsManager.getInstance(this);
        // Extras are read only when present; otherwise both flags stay false and the default path
        // is used.
        if (getIntent().getExtras() != null) {
            this.fromSplash = getIntent().getBooleanExtra("isFromSplash", false);
            this.fromScreencast = getIntent().getBooleanExtra("isFromScreenCast", false);
        }
        // The first-install flag is cleared here only for users with neither purchase; a purchased
        // user's flag is left unchanged.
        if (!settings.getAppPurchased() && !settings.getAppPurchasedForever() && settings.getIsAppInstalledFirst()) {
            settings.setIsAppInstalledFirst(false);

        }

        ViewPager pager = findViewById(R.id.pager);

        //Set adapter to ViewPager accordingly
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter();
        pager.setAdapter(adapter);

        ImageView next = findViewById(R.id.next);
        skip = findViewById(R.id.skip);
        ImageView prev = findViewById(R.id.prev);
        TextView title = findViewById(R.id.title);
        ImageView image = findViewById(R.id.image);
        ImageView step1 = findViewById(R.id.step1);
        ImageView step2 = findViewById(R.id.step2);
        ImageView step3 = findViewById(R.id.step3);
        ImageView step4 = findViewById(R.id.step4);
        actionButton = findViewById(R.id.actionButton);

        // The splash path hides the fourth step dot, leaving three dots for the three pages.
        if (fromSplash) {
            //set text
            actionButton.setText(getString(R.string.get_started));
            //hide step4
            step4.setVisibility(View.GONE);
        } else {
            // The screencast path hides the privacy link and uses its own label; a dark theme
            // value of 1 also switches the title color and image.
            if (fromScreencast) {
                findViewById(R.id.myPrivacy).setVisibility(View.GONE);
                actionButton.setText(R.string.screencast_done);

                if (settings.getDarkTheme() == 1) {
                    title.setTextColor(ContextCompat.getColor(this, R.color.title_color_dark));
                    image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.end_boards));
                }

            } else {
                actionButton.setText(getString(R.string.done));

            }

        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {

                // In both modes page 0 hides prev and the action button, page 1 shows prev, next
                // and skip, and page 2 hides next and skip and reveals the action button, so the
                // flow can only be finished from the last page. The active dot follows the
                // position.
                if (fromSplash) {
                    switch (position) {
                        case 0:
                            prev.setVisibility(View.GONE);
                            actionButton.setVisibility(View.GONE);
                            next.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.VISIBLE);
                            step1.setImageResource(R.drawable.end_active);
                            step2.setImageResource(R.drawable.end_inactive);
                            step3.setImageResource(R.drawable.end_inactive);
                            step4.setImageResource(R.drawable.end_inactive);
                            break;
                        case 1:
                            prev.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);

                            next.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.GONE);

                            step1.setImageResource(R.drawable.end_inactive);
                            step2.setImageResource(R.drawable.end_active);
                            step3.setImageResource(R.drawable.end_inactive);
                            step4.setImageResource(R.drawable.end_inactive);
                            break;

                        case 2:
                            prev.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.GONE);
                            next.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            step1.setImageResource(R.drawable.end_inactive);
                            step2.setImageResource(R.drawable.end_inactive);
                            step3.setImageResource(R.drawable.end_active);
                            step4.setImageResource(R.drawable.end_inactive);
                            break;
                        case 3:
                            prev.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                            next.setVisibility(View.GONE);
                            skip.setVisibility(View.GONE);
                            step1.setImageResource(R.drawable.end_inactive);
                            step2.setImageResource(R.drawable.end_inactive);
                            step3.setImageResource(R.drawable.end_inactive);
                            step4.setImageResource(R.drawable.end_active);
                            break;
                    }
                } else {
                    // In default mode step4 is never touched, so its visibility comes from the
                    // layout.
                    switch (position) {
                        case 0:
                            prev.setVisibility(View.GONE);
                            actionButton.setVisibility(View.GONE);
                            next.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.VISIBLE);
                            step1.setImageResource(R.drawable.end_active);
                            step2.setImageResource(R.drawable.end_inactive);
                            step3.setImageResource(R.drawable.end_inactive);
                            break;
                        case 1:
                            prev.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);

                            actionButton.setVisibility(View.GONE);

                            step1.setImageResource(R.drawable.end_inactive);
                            step2.setImageResource(R.drawable.end_active);
                            step3.setImageResource(R.drawable.end_inactive);
                            break;

                        case 2:
                            prev.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.GONE);
                            next.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            step1.setImageResource(R.drawable.end_inactive);
                            step2.setImageResource(R.drawable.end_inactive);
                            step3.setImageResource(R.drawable.end_active);
                            break;
                    }

                }

            }
        });
        // Every finish path goes through showAdAndContinue, so an ad may appear before the next
        // screen opens.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDInstructionActivity.this, "boarding_done_btn_clicked");

                showAdAndContinue();
            }
        });

        findViewById(R.id.myPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ENDInstructionActivity.this, "privacy_btn_clicked");
                showPrivacyDialog();
            }
        });
        // Jumps straight to page 2, the last of three in either mode, where onPageSelected reveals
        // the action button.
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDInstructionActivity.this, "skip_btn_clicked");
                pager.setCurrentItem(2);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDInstructionActivity.this, "next_btn_clicked");

                try {
                    // Any exception from moving past an end is logged and not rethrown, so the tap
                    // does nothing.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } catch (Exception e) {
                    Log.d("TAG", "onClick: " + e.getMessage());
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                } catch (Exception e) {
                    Log.d("TAG", "onClick: " + e.getMessage());
                }
            }
        });


        // Requests a native ad using the banner_id string and places it in native_ads_container.
        NativeAdPresenter adsCantMspl = new NativeAdPresenter();
        adsCantMspl.load(this, getString(R.string.banner_id), findViewById(R.id.native_ads_container), false);
        AnalyticsHelper.logEvent(this, "onboarding_screen_opened");


    }

    public final void showAdAndContinue(){

        // Both controls are disabled so repeated taps cannot request more ads; they are not
        // re-enabled because every branch in onShown finishes the activity.
        actionButton.setEnabled(false);
        skip.setEnabled(false);
        com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager.instance.getManager().showFullScreenAd(ENDInstructionActivity.this, new com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager.OnShowListener() {
            @Override
            public void onShown(boolean adWasDisplayed) {
                // The action counter is reset only when an ad was really displayed.
                if (adWasDisplayed) {
                    settings.setUserActionCounter(0);
                }

                if (fromSplash) {
                    // The start screen opens without animation, and finishing removes the
                    // onboarding from the back stack.
                    startActivity(new Intent(ENDInstructionActivity.this, ENDStartRemoteActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                }else if(fromScreencast){

                    // The screencast screen opens only while the flag is set, and clearing it
                    // afterwards means later Done taps just finish.
                    if(settings.getIsFirstTimeScreenMirroringIntro()){
                        startActivity(new Intent(ENDInstructionActivity.this, ENDScreencastActivity.class));
                        settings.setIsFirstTimeScreenMirroringIntro(false);

                    }
                    finish();
                } else {

                    finish();
                }


            }

        });
    }
    /**
     * Takes the page count and layouts from the enum matching fromSplash. Each page is a freshly
     * inflated view that is also returned as the page key.
     */
    public class OnboardingPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Both enums hold three entries, so the count is 3 in either mode and positions run 0
            // to 2.
            return fromSplash ? SplashIntroPages.values().length : DefaultIntroPages.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //Returning the layout file after inflating
            if (fromSplash) {
                SplashIntroPages screen = SplashIntroPages.values()[position];
                ViewGroup group = (ViewGroup) LayoutInflater.from(ENDInstructionActivity.this).inflate(screen.getLayoutRes(), container, false);
                // The view is inflated without attaching, then added explicitly. The returned
                // group is the key compared in isViewFromObject and removed in destroyItem.
                container.addView(group);
                return group;
            } else {
                DefaultIntroPages screen = DefaultIntroPages.values()[position];
                ViewGroup group = (ViewGroup) LayoutInflater.from(ENDInstructionActivity.this).inflate(screen.getLayoutRes(), container, false);
                container.addView(group);
                return group;
            }

        }

        /**
         * Removes the view that instantiateItem added; the object passed in is that same view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //Removing the page view
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
        }
    }
}
