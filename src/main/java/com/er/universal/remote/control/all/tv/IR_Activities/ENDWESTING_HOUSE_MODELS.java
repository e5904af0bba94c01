/*
 * Displays three model fragments as ViewPager pages, with the TabLayout and the pager mirroring
 * each other's selection, under a fixed heading. A bottom banner appears only for online users
 * without a purchase. onCreate fixes the order: listeners on the shared fields first, then the
 * adapter, then a local close receiver that onDestroy removes. Receiving the close broadcast
 * relays two further local broadcasts and finishes the activity. Both back paths clear the
 * theme-applied flag before finishing.
 */
package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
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

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.PrefsManager;

import fragments.Westing1Fragment;
import fragments.Westing2Fragment;
import fragments.Westing3Fragment;

public class ENDWESTING_HOUSE_MODELS extends AppCompatActivity {
    public PrefsManager settings;
    public AdIdStore adConfig;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Its insertion order decides the page index and title of each fragment.
     */
    public WestingHouseTabAdapter adapter;

    // Sends two follow-up broadcasts and closes this screen
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Sent through the process-wide LocalBroadcastManager, so nothing outside this app
            // receives it.
            Intent broadcastIntentt = new Intent(getResources().getString(R.string.ir_models_closed));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntentt);
            Intent broadcastIntent = new Intent(getResources().getString(R.string.ir_close_brand_list));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            // Ends this screen after both relays, whether or not any receiver reacted.
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_westing_house_models);
        ((TextView)findViewById(R.id.toolheading)).setText(getString(R.string.ir_title_westing));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Has to come before setupAdapter, which would otherwise receive a null viewPager.
        setupTabsAndPager();
        setupAdapter(viewPager);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.ir_close_models)));
        // Online, with both purchase flags false, is the only case that requests the banner.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // Every listener callback is empty, so the ad's events do not affect this screen.
            new AdBannerBuilder()
                    .show(this, (LinearLayout) findViewById(R.id.adView), (LinearLayout) findViewById(R.id.main_ad_view), adConfig.getCollapsibleBannerAdId(), 1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                        @Override
                        public void onAdFailedToLoad(String error) {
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
                        @Override
                        public void onAdLoaded() {
                        }
                        @Override
                        public void onAdOpened() {
                        }
                    });
        }
    }

    private void setupTabsAndPager() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // A tapped tab moves the pager to the page with the same index, animated.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    getViewPager(ENDWESTING_HOUSE_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
        // The reverse direction: a selected page, including one reached by swiping, selects its
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Any failure here, including a null tab from getTabAt, is caught and ignored.
                    getTabLayout(ENDWESTING_HOUSE_MODELS.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupAdapter(ViewPager viewPager) {
        adapter = new WestingHouseTabAdapter(getSupportFragmentManager());
        // Page 0 is WESTING-1, page 1 WESTING-2 and page 2 WESTING-3.
        adapter.addFragment(new Westing1Fragment(), "WESTING-1");
        adapter.addFragment(new Westing2Fragment(), "WESTING-2");
        adapter.addFragment(new Westing3Fragment(), "WESTING-3");
        viewPager.setAdapter(adapter);
    }

    /**
     * Works as a click handler; it funnels into onBackPressed so the theme flag is reset either
     * way.
     */
    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clears the theme flag before finishing; super is never called, so default back handling
        // is skipped.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means the close receiver cannot fire on a destroyed
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Fragments in et and titles in en share indexes, kept aligned because addFragment writes
     * both.
     */
    public static class WestingHouseTabAdapter extends FragmentPagerAdapter {
        public final List et = new ArrayList();
        public final List en = new ArrayList();

        public WestingHouseTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, so it grows by one per addFragment call.
            return et.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) et.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) en.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            et.add(fragment);
            en.add(title);
        }
    }

    public static TabLayout getTabLayout(ENDWESTING_HOUSE_MODELS act) {
        return act.tabLayout;
    }

    /**
     * Returns the field as is; it is null before setupTabsAndPager assigns it.
     */
    public static ViewPager getViewPager(ENDWESTING_HOUSE_MODELS act) {
        return act.viewPager;
    }
}
