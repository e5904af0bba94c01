/*
 * Shows two Olevia remote fragments as swipeable pages under a TabLayout, and a pair of listeners
 * keeps the selected tab and the visible page on the same index. onCreate must bind the views in
 * initTabsAndPager before setupPagerAdapter runs, because the adapter is attached to the viewPager
 * field that method assigns. A local receiver, registered in onCreate and removed in onDestroy,
 * lets other code close the screen; it sends two local broadcasts and then finishes. Leaving
 * through back or back_pressed clears the theme-applied flag first.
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

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.OleviaGenericFragment;
import fragments.OleviaFragment1;

public class ENDOlevia_TV_Models extends AppCompatActivity {
    /**
     * Assigned in initTabsAndPager and read at event time through the static getViewPager
     * accessor.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Built once in setupPagerAdapter, where the order of addFragment calls fixes each page index.
     */
    public TabPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore remoteConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ðŸ”¹ Set layout FIRST
        setContentView(R.layout.activity_olevia_models);
        // setContentView has to come first, or findViewById returns null here and setText throws.
        TextView toolbarTitle = findViewById(R.id.title);
        toolbarTitle.setText(getString(R.string.olevia_models));
        // ðŸ”¹ Init prefs & ads
        settings = PrefsManager.getInstance(this);
        remoteConfig = AdIdStore.Companion.getInstance(this);

        // ðŸ”¹ Read config values
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.smart_remote_enabled), false, getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.channel_call_show), false, getApplicationContext()).booleanValue();

        // ðŸ”¹ Init Tabs
        initTabsAndPager();
        // Relies on initTabsAndPager having just assigned viewPager; with the calls swapped, null
        // would be passed and setAdapter would throw.
        setupPagerAdapter(viewPager);

        // ðŸ”¹ Receiver to close activity
        LocalBroadcastManager.getInstance(this).registerReceiver(
                finishReceiver,
                new IntentFilter(getResources().getString(R.string.finish_action))
        );

        // ðŸ”¹ Banner Ads
        if (AppUtils.isNetworkConnected(this) &&
                !settings.getAppPurchased() &&
                !settings.getAppPurchasedForever()) {

            // Reached only when a network is reported and neither purchase flag is set. Every
            // listener callback below is empty, so a failed or clicked ad is not acted on in this
            // activity.
            new ads.AdBannerBuilder().loadBanner(
                    ENDOlevia_TV_Models.this,
                    (LinearLayout) findViewById(R.id.banner_container),
                    findViewById(R.id.ad_holder),
                    remoteConfig.getCollapsibleBannerAdId(),
                    1,
                    false,
                    true,
                    ads.AdPosition.BOTTOM,
                    new ads.AdBannerListener() {
                        @Override public void onAdLoaded()     {}
                        @Override public void onAdFailedToLoad(String error) {}
                        @Override public void onAdImpression() {}
                        @Override public void onAdClicked()    {}
                        @Override public void onAdOpened()     {}
                        @Override public void onAdClosed()     {}
                    }
            );

        }
    }

    /**
     * Takes a View so it fits a click-handler signature, and goes through onBackPressed so the
     * flag reset happens the same way as for the system back key.
     */
    public void back_pressed(View view){
        onBackPressed();
    }

    /**
     * Page 0 is the generic fragment and page 1 the first model. Each title is stored at the same
     * index as its fragment.
     */
    private void setupPagerAdapter(ViewPager v) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new OleviaGenericFragment(), "Olevia_Generic_FRAG");
        pagerAdapter.addFragment(new OleviaFragment1(), "Olveia-1");
        v.setAdapter(pagerAdapter);
    }

    /**
     * Makes the tabs and pages follow each other. Tapping tab 1 calls setCurrentItem(1, true),
     * which fires onPageSelected(1). That selects tab 1, which is already selected, so only the
     * empty onTabReselected runs and the echo stops.
     */
    private void initTabsAndPager() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Any exception is swallowed, so the tab stays selected even if the page does
                    // not move.
                    getViewPager(ENDOlevia_TV_Models.this).setCurrentItem(tab.getPosition(), true);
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

        // Set viewpager item selection listeners for tabs
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // getTabAt returns null for a position with no tab, and the
                    // NullPointerException is caught. The page change then stands without a
                    // matching tab.
                    getTabLayout(ENDOlevia_TV_Models.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It resets the theme-applied flag and finishes directly.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate so the receiver stops being called once the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Built with the activity object, so it already exists when onCreate registers it. On the
     * finish action it sends clickRemote, then open_main, then finishes.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent floatingIntent = new Intent(getResources().getString(R.string.clickRemote));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(floatingIntent);
            Intent intent1 = new Intent(getResources().getString(R.string.open_main));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            finish();
        }
    };

    /**
     * Two parallel lists grow together in addFragment, so fragments.get(i) and titles.get(i)
     * always describe the same page.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the FragmentManager holds none for
            // that position. A position past the end throws IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, which is two here.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * Static so the anonymous listeners can reach the current widget fields of a given instance
     * when an event arrives.
     */
    public static TabLayout getTabLayout(ENDOlevia_TV_Models tabbedViewPager) {
        return tabbedViewPager.tabLayout;
    }

    public static ViewPager getViewPager(ENDOlevia_TV_Models tabbedViewPager) {
        return tabbedViewPager.viewPager;
    }

}
