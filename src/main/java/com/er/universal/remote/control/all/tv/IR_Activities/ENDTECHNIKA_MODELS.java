/*
 * Shows three model fragments as swipeable pages in a ViewPager, with a TabLayout kept on the same
 * index, under a fixed heading. Connected users who have not bought the app also get a bottom
 * banner ad. onCreate links the tab and pager listeners first, then installs the adapter on the
 * pager field those listeners share, then registers a local close receiver that onDestroy
 * unregisters. When the close broadcast arrives, the screen relays two local broadcasts and
 * finishes. Either back route resets the theme-applied flag before finishing.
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
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.TechnikaGenericFragment;
import fragments.Technika1Fragment;
import fragments.Technika2Fragment;

public class ENDTECHNIKA_MODELS extends AppCompatActivity {
    public PrefsManager settings;
    public AdIdStore adConfig;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Holds the pages; the order of its addFragment calls sets both the page indexes and the tab
     * titles.
     */
    public TechnikaTabAdapter adapter;
    // Sends two follow-up broadcasts and closes this screen
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // LocalBroadcastManager.getInstance returns one process-wide instance, so the
            // application context here and the receiver context below reach the same manager.
            Intent broadcastIntentt = new Intent(getResources().getString(R.string.ir_models_closed));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntentt);
            Intent broadcastIntent = new Intent(getResources().getString(R.string.ir_close_brand_list));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            // finish runs after both sends whether or not anything handles them, so this screen
            // always closes on the close broadcast.
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technika_models);
        ((TextView)findViewById(R.id.toolheading)).setText(getString(R.string.ir_title_technika));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        boolean isAdEnabled = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_1), false, getApplicationContext());
        boolean showConsentDialog = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_2), false, getApplicationContext());
        // Must run before setupAdapter, because it assigns the viewPager field that the next line
        // passes in; the order reversed would pass null.
        setupTabsAndPager();
        setupAdapter(viewPager);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.ir_close_models)));
        // The banner is requested only when all three conditions hold; a connected user with
        // either purchase flag set gets none.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // Every callback below is empty, so a failed load, a click or an impression leaves the
            // screen as it is.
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
                    // Moves the pager to the tapped tab's index with a smooth scroll; any
                    // exception from the lookup is swallowed so a tap cannot crash the screen.
                    getViewPager(ENDTECHNIKA_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // getTabAt returns null for an index with no tab, and the resulting exception
                    // is caught, which leaves the tab selection unchanged.
                    getTabLayout(ENDTECHNIKA_MODELS.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupAdapter(ViewPager viewPager) {
        adapter = new TechnikaTabAdapter(getSupportFragmentManager());
        // Index 0 is TECHNIKA-GENERIC, 1 is TECHNIKA-1 and 2 is TECHNIKA-2, so the pager reports a
        // count of three.
        adapter.addFragment(new TechnikaGenericFragment(), "TECHNIKA-GENERIC");
        adapter.addFragment(new Technika1Fragment(), "TECHNIKA-1");
        adapter.addFragment(new Technika2Fragment(), "TECHNIKA-2");
        viewPager.setAdapter(adapter);
    }

    /**
     * Takes a View so it can serve as a click handler; routing through onBackPressed gives the
     * on-screen back the same flag reset.
     */
    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        // Finishes directly without calling super, so the default back handling never runs here.
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Pager adapter built on two index-aligned raw lists: et holds the fragments and en holds
     * their titles.
     */
    public static class TechnikaTabAdapter extends FragmentPagerAdapter {
        public final List et = new ArrayList();
        public final List en = new ArrayList();

        public TechnikaTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return et.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one; a position past the end throws
            // IndexOutOfBoundsException.
            return (Fragment) et.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) en.get(position);
        }

        /**
         * Appending to both lists in one call keeps index i of each describing the same page.
         */
        public void addFragment(Fragment fragment, String title) {
            et.add(fragment);
            en.add(title);
        }
    }

    /**
     * Static accessors read by the listeners; they return null until setupTabsAndPager has
     * assigned the fields.
     */
    public static TabLayout getTabLayout(ENDTECHNIKA_MODELS act) {
        return act.tabLayout;
    }

    public static ViewPager getViewPager(ENDTECHNIKA_MODELS act) {
        return act.viewPager;
    }
}
