/*
 * Displays a tabbed picker of three model fragments with a title, back button and optional bottom
 * banner. The TabLayout and ViewPager drive each other through two listeners, so a tap or a swipe
 * lands both on the same index. closeReceiver, live between onCreate and onDestroy, reacts to a
 * local app-quit broadcast by relaying remote and brand quit actions and finishing. PrefsManager
 * supplies the purchase flags checked before any ad request and holds the theme flag reset when
 * leaving.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.er.universal.remote.control.all.tv.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.PrefsManager;

import fragments.ApexBrandFragment1;
import fragments.ApexBrandFragment2;
import fragments.ApexGenericFragment;

public class ENDApex_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ApexTabPagerAdapter pagerAdapter;
    public ImageView backButton;

    /**
     * Set in onCreate before anything reads it; onBackPressed writes its theme flag.
     */
    public PrefsManager settings;
    public AdIdStore adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before every findViewById, here and in initViews.
        setContentView(R.layout.activity_apex_models);
        TextView titleTv = findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.selectModel_apex));

        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // initViews assigns viewPager, which setupPager receives next; the reverse order would
        // hand it null.
        initViews();
        setupPager(viewPager);

        // Listens for the resource-defined app-quit action until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.appQuitAction_ir)));

        // The banner needs a network connection and both purchase flags false; a forever purchase
        // alone suppresses it.
        if (AppUtils.isNetworkConnected(ENDApex_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            new AdBannerBuilder().show(this,
                    (LinearLayout) findViewById(R.id.bannerAdLayout),
                    (LinearLayout) findViewById(R.id.adlayout_banner_mrec),
                    adConfig.getCollapsibleBannerAdId(),
                    1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                        @Override
                        public void onAdFailed(String str) {
                        }

                        @Override
                        public void onAdLoaded() {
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

    private void initViews() {
        backButton = findViewById(R.id.toolbar_back_button);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Selecting tab n smooth-scrolls to page n, for n from 0 to 2; exceptions from the move
        // are discarded.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Reselecting an already-selected tab only fires the empty reselect callback, which keeps
        // the two listeners from triggering each other endlessly.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keep the selected tab in step with the swiped page
                try {
                    // getTabAt returns null for a missing index; the exception that follows is
                    // caught, leaving tabs unchanged.
                    tabLayout.getTabAt(i).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        backButton.setOnClickListener(this);
    }

    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new ApexTabPagerAdapter(getSupportFragmentManager());
        // Order here fixes positions: 0 generic, 1 and 2 the numbered pages, titles alongside at
        // the same indices.
        pagerAdapter.addPage(new ApexGenericFragment(), "APEX-GENERIC");
        pagerAdapter.addPage(new ApexBrandFragment1(), "APEX-1");
        pagerAdapter.addPage(new ApexBrandFragment2(), "APEX-2");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Resets the theme flag and finishes, bypassing the default back behaviour.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the registration from onCreate before the superclass teardown runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_button) {
            onBackPressed();
        }
    }

    /**
     * Two parallel lists hold fragments and titles; addPage appends to both, so they always stay
     * the same length.
     */
    public static class ApexTabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> apexFragmentList = new ArrayList<>();
        public final List<String> apexFragmentTitleList = new ArrayList<>();

        public ApexTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions must lie in 0 to getCount()-1; others throw from the list.
            return apexFragmentList.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            apexFragmentList.add(fragment);
            apexFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return apexFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return apexFragmentTitleList.get(position);
        }
    }

    // Passes the app-quit signal on to the remote and brand screens, then closes this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both broadcasts go through the single process-wide LocalBroadcastManager, so
            // receivers of either action are notified before this screen finishes.
            Intent remoteQuitIntent = new Intent(getResources().getString(R.string.remoteQuitAction));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(remoteQuitIntent);

            Intent intent1 = new Intent(getResources().getString(R.string.brandQuitAction_ir));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

            finish();
        }
    };
}
