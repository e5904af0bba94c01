/*
 * Lists two Gold Master set-top receiver models as fragment pages under a tab strip, and may add a
 * bottom banner ad. onCreate reads the prefs and ad-ID singletons, builds the views and pager,
 * registers an exit receiver, and only then requests the banner, subject to network and purchase
 * checks. Tab selection moves the pager, and a page change selects the matching tab. Both back
 * paths reset the theme-applied flag before finishing, and an exit broadcast finishes the screen
 * after relaying two follow-up broadcasts.
 */
package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.er.universal.remote.control.all.tv.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.GoldMasterStb2000Fragment;
import fragments.GoldMasterStb35000Fragment;

public class ENDGOLD_MASTER_STB_Models extends AppCompatActivity implements View.OnClickListener {

    public  TabLayout tabLayout;
    public  ViewPager viewPager;
    public  ImageView backButton;
        public GoldMasterStbPagerAdapter pagerAdapter;
        public PrefsManager prefs;
        public AdIdStore remoteConfig;

        /**
         * On the exitapp action, the receiver sends the finish-volume-adjust action, then the exit
         * action, then finishes. The two sends come first so the listeners for those actions hear
         * them before this screen closes.
         */
        public final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent finishIntent = new Intent(getResources().getString(R.string.finish_vol_adjust_activity));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(finishIntent);
                Intent exitIntent = new Intent(getResources().getString(R.string.exit));
                LocalBroadcastManager.getInstance(context).sendBroadcast(exitIntent);
                finish();

            }
        };


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_model_gold_master_stb);
            TextView txtBoardTitle = findViewById(R.id.txt_board_title);
            txtBoardTitle.setText(getString(R.string.ir_title_gold_master));
            prefs = PrefsManager.getInstance(this);
            remoteConfig = AdIdStore.Companion.getInstance(this);

            boolean themePurchased=BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_applied),false,getApplicationContext());
            boolean themepack=BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_1),false,getApplicationContext());

            // initViews assigns the viewPager field, which setupViewPager needs, so this order
            // cannot be swapped.
            initViews();
            setupViewPager(viewPager);

            // Registration happens after the pager exists and is undone in onDestroy. Until then,
            // an exitapp broadcast can close the screen at any time.
            LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter(getResources().getString(R.string.exitapp)));

            // The ad is requested only if the device is online and both purchase flags are false.
            // Any other combination leaves both ad containers untouched.
            if (AppUtils.isNetworkConnected(ENDGOLD_MASTER_STB_Models.this) &&  !prefs.getAppPurchased() && !prefs.getAppPurchasedForever()) {
                LinearLayout adViewCol = findViewById(R.id.adContainerColBanner);
                LinearLayout adViewNormal = findViewById(R.id.adContainerBanner);
                // The collapsible banner ID comes from remoteConfig. The listener reacts to no ad
                // event, so the screen behaves the same whether the ad loads or fails.
                new ads.AdBannerBuilder()
                        .loadBanner(this, adViewCol,adViewNormal,remoteConfig.getCollapsibleBannerAdId(),1,false,true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(String message) {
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


        /**
         * Tabs and pages are linked both ways through the fields set here. The mutual updates
         * settle after one round, because re-setting the current page fires no event and
         * re-selecting the selected tab only triggers the empty reselect callback.
         */
        private void initViews() {
            backButton = findViewById(R.id.btn_back);
            tabLayout = findViewById(R.id.tabLayout_driver);
            viewPager = findViewById(R.id.viewPager);


            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // The page index equals the tab position. Any exception thrown here is
                        // caught, and the pager stays on its page.
                        ENDGOLD_MASTER_STB_Models.this.viewPager.setCurrentItem(tab.getPosition(), true);
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Add page change listener to update the tab when the page is swiped
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }


                @Override
                public void onPageSelected(int position) {
                    try {
                        // If no tab exists at this position, getTabAt yields null and select
                        // throws. The catch absorbs this, so the swipe still completes and the
                        // tabs remain unchanged.
                        ENDGOLD_MASTER_STB_Models.this.tabLayout.getTabAt(position).select();
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            backButton.setOnClickListener(this);
        }

        /**
         * Position 0 is GOLD_MASTER_STB_2000-RECEIVER and position 1 is
         * GOLD_MASTER_STB_35000-RECEIVER. Every page must be added before setAdapter, since the
         * pager reads the count at that moment.
         */
        private void setupViewPager(ViewPager viewPager) {
            pagerAdapter = new GoldMasterStbPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new GoldMasterStb2000Fragment(), "GOLD_MASTER_STB_2000-RECEIVER");
            pagerAdapter.addFragment(new GoldMasterStb35000Fragment(), "GOLD_MASTER_STB_35000-RECEIVER");
            viewPager.setAdapter(pagerAdapter);
        }


        @Override
        protected void onDestroy() {
            // The receiver is removed before super.onDestroy, so the shared manager no longer
            // references a destroyed activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
            super.onDestroy();
        }

        @Override
        public void onBackPressed() {
            // super is skipped. The theme-applied flag is always cleared first, including when the
            // on-screen back button calls this through onClick.
            prefs.setThemeApplied(false);
            finish();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                onBackPressed();
            }
        }

        // Pager adapter holding the model fragments and their tab titles

        public static class GoldMasterStbPagerAdapter extends FragmentPagerAdapter {

            /**
             * These lists run in parallel, with one entry per page in each. addFragment is the
             * only method here that adds to them.
             */
            public final List fragments = new ArrayList<>();
            public final List titles = new ArrayList<>();

            public GoldMasterStbPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                // Casts the stored element to Fragment. FragmentPagerAdapter asks for a position
                // only when it has no cached fragment for it, and an out-of-range position throws
                // IndexOutOfBoundsException.
                return (Fragment) fragments.get(position);
            }

            public void addFragment(Fragment fragment, String title) {
                fragments.add(fragment);
                titles.add(title);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Returns the title stored with the page; for example, position 0 gives
                // GOLD_MASTER_STB_2000-RECEIVER.
                return (CharSequence) titles.get(position);
            }
        }
    }
