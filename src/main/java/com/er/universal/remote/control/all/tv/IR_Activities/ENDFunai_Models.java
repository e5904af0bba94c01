/*
 * Shows the Funai model choices as two fragment pages that the user can reach by tab or by swipe,
 * plus a bottom banner when the device is online and the app is not marked purchased. onCreate
 * builds the views and pager before registering the exit receiver, and it requests the ad last.
 * The tab strip and pager follow each other by index. Back resets the theme-applied flag and
 * finishes, and an exit broadcast finishes the screen after passing two broadcasts on.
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
import app.support.PrefsManager;

import fragments.Funai1Fragment;
import fragments.FunaiGenericFragment;

public class ENDFunai_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public PrefsManager prefs;
    public AdIdStore remoteConfig;


    public FunaiPagerAdapter pagerAdapter;

    /**
     * Finishing happens only after the finish-volume-adjust and exit actions have been sent on.
     * The exit chain therefore reaches other registered screens even though this one closes.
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
        setContentView(R.layout.activity_model_funai);

        TextView txtBoardTitle = findViewById(R.id.txt_board_title);
        txtBoardTitle.setText(getString(R.string.ir_title_funai));

        // prefs must be set before initViews and the ad check. The purchase test below and
        // onBackPressed both dereference it.
        prefs = PrefsManager.getInstance(this);
        remoteConfig = AdIdStore.Companion.getInstance(this);


        initViews();
        setupViewPager(viewPager);

        // The receiver stays registered from here until onDestroy, and any exitapp broadcast in
        // that window finishes this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter(getResources().getString(R.string.exitapp)));


        // All three conditions must hold for the banner to load. Being offline, or either purchase
        // flag being true, skips the request entirely.
        if (AppUtils.isNetworkConnected(ENDFunai_Models.this) && !prefs.getAppPurchased() && !prefs.getAppPurchasedForever())  {
            LinearLayout adViewCol = findViewById(R.id.adContainerColBanner);
            LinearLayout adViewNormal = findViewById(R.id.adContainerBanner);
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
     * Assigns the back button, tab strip and pager from the layout, then attaches the tab
     * listener, the page listener and the click handler. Each listener reaches these views through
     * the fields, so the fields must stay assigned.
     */
    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        tabLayout = findViewById(R.id.tabLayout_driver);
        viewPager = findViewById(R.id.viewPager);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Tab index is used directly as page index, so tabs and pages must be in the
                    // same order. ViewPager clamps an index past the last page to the last page.
                    ENDFunai_Models.this.viewPager.setCurrentItem(tab.getPosition(), true);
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
                    // A page with no tab at the same index makes getTabAt return null. The
                    // resulting exception is swallowed, and the tab strip keeps its current
                    // selection.
                    ENDFunai_Models.this.tabLayout.getTabAt(position).select();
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
     * Two pages are registered: FUNAI-GENERIC at position 0 and FUNAI-1 at position 1. Adding a
     * page after setAdapter would not be picked up until the adapter is told its data changed.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new FunaiPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FunaiGenericFragment(), "FUNAI-GENERIC");
        pagerAdapter.addFragment(new Funai1Fragment(), "FUNAI-1");
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onBackPressed() {
        // The flag is cleared before finish, on both the system back key and the on-screen back
        // button.
        prefs.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the receiver here stops the shared broadcast manager from holding this activity
        // after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    // Pager adapter holding the model fragments and their tab titles
    public static class FunaiPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles grows in step with fragments through addFragment. For example, getPageTitle(1)
         * returns FUNAI-1.
         */
        public final List fragments = new ArrayList<>();
        public final List titles = new ArrayList<>();

        public FunaiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // The count is taken from fragments alone; with the pages above it is 2.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }
    }
}
