/*
 * Presents two Emerson model fragments as swipeable pages under a tab strip, with a bottom banner
 * ad in some cases. onCreate runs in a fixed order: layout and title, the prefs and ad-ID
 * singletons, the views, the pager, the exit receiver, and last the ad request. Two listeners keep
 * the selected tab and the current page at the same index. Both back paths clear the theme-applied
 * flag before closing, and an exit broadcast also closes the screen.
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

import fragments.Emerson1Fragment;
import fragments.EmersonGenericFragment;

public class ENDEmerson_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
        public EmersonPagerAdapter pagerAdapter;
        public PrefsManager prefs;
        public AdIdStore remoteConfig;


        /**
         * Runs when a local broadcast with the exitapp action arrives. Before finishing, it relays
         * the finish-volume-adjust action and then the exit action, so other listeners for those
         * actions react in the same pass.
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
            setContentView(R.layout.activity_model_emerson);
            TextView txtBoardTitle = findViewById(R.id.txt_board_title);
            txtBoardTitle.setText(getString(R.string.ir_title_emerson));
            prefs = PrefsManager.getInstance(this);
            remoteConfig = AdIdStore.Companion.getInstance(this);
            boolean themePurchased=BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_applied),false,getApplicationContext());
            boolean themepack=BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_1),false,getApplicationContext());


            // initViews must come first because it assigns viewPager; otherwise setupViewPager
            // would receive null.
            initViews();
            setupViewPager(viewPager);

            LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter(getResources().getString(R.string.exitapp)));


            // The banner is requested only when the network is up and neither purchase flag is
            // set. If any check fails, no ad call is made and the containers keep their layout
            // state.
            if (AppUtils.isNetworkConnected(ENDEmerson_Models.this) && !prefs.getAppPurchased() && !prefs.getAppPurchasedForever())  {
                LinearLayout adViewCol = findViewById(R.id.adContainerColBanner);
                LinearLayout adViewNormal = findViewById(R.id.adContainerBanner);
                // Both containers are passed along with the collapsible banner ID from
                // remoteConfig. Every listener callback is empty, so a failed load or a click
                // changes nothing here.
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
         * Links tabs to pages in both directions. The echo stops after one round: setting the page
         * that is already current fires no page-selected event, and selecting the tab that is
         * already selected only reports a reselect, which is ignored.
         */
        private void initViews() {
            backButton = findViewById(R.id.btn_back);
            tabLayout = findViewById(R.id.tabLayout_driver);
            viewPager = findViewById(R.id.viewPager);


            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        ENDEmerson_Models.this.viewPager.setCurrentItem(tab.getPosition(), true);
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
                        // getTabAt returns null for a position with no tab. The
                        // NullPointerException from select is caught, so the tab strip simply
                        // stays as it was.
                        ENDEmerson_Models.this.tabLayout.getTabAt(position).select();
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
         * Page 0 is the generic fragment titled EMRSON GENERIC and page 1 is titled EMRSON -1.
         * Both addFragment calls must precede setAdapter, because the pager reads getCount when
         * the adapter is attached.
         */
        private void setupViewPager(ViewPager viewPager) {
            pagerAdapter = new EmersonPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new EmersonGenericFragment(), "EMRSON GENERIC");
            pagerAdapter.addFragment(new Emerson1Fragment(), "EMRSON -1");
            viewPager.setAdapter(pagerAdapter);
        }


        @Override
        protected void onDestroy() {
            // Unregistering before super.onDestroy makes the process-wide manager drop its hold on
            // this activity. The exit action can then no longer reach a destroyed screen.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
            super.onDestroy();
        }


        @Override
        public void onBackPressed() {
            // super is not called. Resetting the flag here also covers the on-screen button,
            // because onClick routes through this method.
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
        public static class EmersonPagerAdapter extends FragmentPagerAdapter {

            /**
             * These are parallel raw lists. addFragment appends to both, so index i in each always
             * describes the same page.
             */
            public final List fragments = new ArrayList<>();
            public final List titles = new ArrayList<>();

            public EmersonPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                // The raw element is cast back to Fragment. FragmentPagerAdapter calls this only
                // when its manager holds no fragment for that position yet; a position outside
                // 0..size-1 throws IndexOutOfBoundsException.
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
                return (CharSequence) titles.get(position);
            }
        }
    }
