/*
 * Presents three model fragments in a ViewPager whose page and TabLayout selection follow each
 * other, beneath a fixed heading. A bottom banner is shown when the device is online and no
 * purchase is recorded. onCreate assigns the shared tab and pager fields and their listeners
 * before installing the adapter. It then registers a local close receiver, kept until onDestroy.
 * The close broadcast makes the activity relay two local broadcasts and finish. Back, by key or by
 * the on-screen handler, clears the theme-applied flag before closing.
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

import fragments.Viore1Fragment;
import fragments.Viore2Fragment;
import fragments.Viore3Fragment;

public class ENDVIORE_MODELS extends AppCompatActivity {
    /**
     * Read for the purchase checks in onCreate and written by onBackPressed.
     */
    public PrefsManager settings;
    public AdIdStore adConfig;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public VioreTabAdapter adapter;

    // Sends two follow-up broadcasts and closes this screen
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Relayed through LocalBroadcastManager, so these broadcasts reach only receivers
            // registered in this process.
            Intent broadcastIntentt = new Intent(getResources().getString(R.string.ir_models_closed));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntentt);
            Intent broadcastIntent = new Intent(getResources().getString(R.string.ir_close_brand_list));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            // Runs after both sends regardless of who handles them.
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viore_models);
        ((TextView)findViewById(R.id.toolheading)).setText(getString(R.string.ir_title_viore));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Assigns viewPager, which setupAdapter needs on the next line; reversing these two calls
        // would hand it null.
        setupTabsAndPager();
        setupAdapter(viewPager);
        // Registered with an IntentFilter on one action name, so only that local broadcast
        // triggers closeReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.ir_close_models)));
        // Banner shown only when online and neither purchase flag is set; an offline user gets no
        // banner even without a purchase.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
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
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Selecting tab 2 scrolls the pager to page 2; exceptions are swallowed.
                    getViewPager(ENDVIORE_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
        // Page changes, from swipes or from the tab listener, select the matching tab, keeping the
        // two in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // A null from getTabAt for an index without a tab is caught here instead of
                    // crashing.
                    getTabLayout(ENDVIORE_MODELS.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupAdapter(ViewPager viewPager) {
        adapter = new VioreTabAdapter(getSupportFragmentManager());
        // Index 0 is VIORE-1, 1 is VIORE-2 and 2 is VIORE-3; the count becomes three.
        adapter.addFragment(new Viore1Fragment(), "VIORE-1");
        adapter.addFragment(new Viore2Fragment(), "VIORE-2");
        adapter.addFragment(new Viore3Fragment(), "VIORE-3");
        viewPager.setAdapter(adapter);
    }

    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clears the theme flag; finish follows directly, with no call to super.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late close broadcast from calling finish on a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * et holds the fragments and en the titles, aligned by index through addFragment.
     */
    public static class VioreTabAdapter extends FragmentPagerAdapter {
        public final List et = new ArrayList();
        public final List en = new ArrayList();

        public VioreTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return et.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) et.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title at the same index as the fragment; an index past the end throws
            // IndexOutOfBoundsException.
            return (CharSequence) en.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            et.add(fragment);
            en.add(title);
        }
    }

    /**
     * Both accessors return the raw fields, which are null until setupTabsAndPager has run.
     */
    public static TabLayout getTabLayout(ENDVIORE_MODELS act) {
        return act.tabLayout;
    }

    public static ViewPager getViewPager(ENDVIORE_MODELS act) {
        return act.viewPager;
    }
}
