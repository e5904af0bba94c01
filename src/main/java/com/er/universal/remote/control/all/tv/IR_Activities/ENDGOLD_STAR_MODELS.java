/*
 * Displays the GoldStar model choices as two swipeable fragment pages with matching tabs, and adds
 * a bottom banner ad only when online and not marked purchased. onCreate sets the title, prefs and
 * ad-ID store, builds the views and pager, and registers an exit receiver before the ad request.
 * The tab and page listeners keep both widgets on the same index. Back clears the theme-applied
 * flag and finishes, and the exit receiver closes the screen after forwarding two broadcasts.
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

import fragments.GoldStar1Fragment;
import fragments.GoldStarGenericFragment;

public class ENDGOLD_STAR_MODELS extends AppCompatActivity implements View.OnClickListener {

    public  TabLayout tabLayout;
    public  ViewPager viewPager;
    public  ImageView backButton;

    public  GoldStarPagerAdapter pagerAdapter;

        public PrefsManager prefs;
        public AdIdStore remoteConfig;

        /**
         * When exitapp arrives, the receiver forwards the finish-volume-adjust and exit actions,
         * then finishes. Forwarding before finishing lets screens that listen for those actions
         * close in the same chain.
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
            setContentView(R.layout.activity_model_gold_star);

            TextView txtBoardTitle = findViewById(R.id.txt_board_title);
            txtBoardTitle.setText(getString(R.string.ir_title_gold_star));

            prefs = PrefsManager.getInstance(this);

            remoteConfig = AdIdStore.Companion.getInstance(this);

            boolean themePurchased = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_applied), false, this);
            boolean themepack = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.sp_theme_1), false, getApplicationContext());
            // viewPager is only assigned inside initViews, so setupViewPager must come after it to
            // receive the real pager.
            initViews();
            setupViewPager(viewPager);

            // The receiver is active from here until onDestroy. An exitapp broadcast in between
            // finishes the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter(getResources().getString(R.string.exitapp)));

            // All three checks gate the banner. Going offline, or either purchase flag being true,
            // skips the ad request.
            if (AppUtils.isNetworkConnected(ENDGOLD_STAR_MODELS.this) && !prefs.getAppPurchased() && !prefs.getAppPurchasedForever()) {
                LinearLayout adViewCol = findViewById(R.id.adContainerColBanner);
                LinearLayout adViewNormal = findViewById(R.id.adContainerBanner);
                // Both containers and the collapsible banner ID are handed over. All six callbacks
                // are empty, so ad results never change this screen.
                new ads.AdBannerBuilder()
                        .loadBanner(this, adViewCol, adViewNormal, remoteConfig.getCollapsibleBannerAdId(), 1, false, true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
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
         * Both listeners read the tabLayout and viewPager fields set here, and the two sync calls
         * stop after one round. An unchanged page fires no selection event, and an already
         * selected tab only reports a reselect.
         */
        private void initViews() {
            backButton = findViewById(R.id.btn_back);
            tabLayout = findViewById(R.id.tabLayout_driver);
            viewPager = findViewById(R.id.viewPager);

            // Set up the listener for tab selection events
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // The tab position is used directly as the page index, so the tab order
                        // must match the order the pages were added.
                        ENDGOLD_STAR_MODELS.this.viewPager.setCurrentItem(tab.getPosition(), true);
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
                        // getTabAt returns null when no tab exists at this position. The caught
                        // exception then leaves the tab selection as it was after the swipe.
                        ENDGOLD_STAR_MODELS.this.tabLayout.getTabAt(position).select();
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
         * Registers GOLDSTAR-GENERIC at position 0 and GOLDSTAR-1 at position 1. setAdapter comes
         * last, so the pager sees a count of 2.
         */
        private void setupViewPager(ViewPager viewPager) {
            pagerAdapter = new GoldStarPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new GoldStarGenericFragment(), "GOLDSTAR-GENERIC");
            pagerAdapter.addFragment(new GoldStar1Fragment(), "GOLDSTAR-1");
            viewPager.setAdapter(pagerAdapter);
        }

        @Override
        protected void onDestroy() {
            // Unregistering here stops the shared broadcast manager from keeping this activity
            // reachable after it is destroyed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
            super.onDestroy();
        }

        @Override
        public void onBackPressed() {
            // super is not called. The flag is reset to false on every back path, since onClick
            // delegates here as well.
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

        public static class GoldStarPagerAdapter extends FragmentPagerAdapter {

            /**
             * Parallel raw lists in which index i of each always belongs to the same page, because
             * addFragment appends to both together.
             */
            public final List fragments = new ArrayList<>();
            public final List titles = new ArrayList<>();

            public GoldStarPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                // Casts back to Fragment. FragmentPagerAdapter calls this only for positions it
                // has not cached yet, and positions outside 0..size-1 throw
                // IndexOutOfBoundsException.
                return (Fragment) fragments.get(position);
            }

            public void addFragment(Fragment fragment, String title) {
                fragments.add(fragment);
                titles.add(title);
            }

            @Override
            public int getCount() {
                // The count comes from fragments only; titles always has the same size because
                // both grow together.
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (CharSequence) titles.get(position);
            }
        }
    }
