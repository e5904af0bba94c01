/*
 * Presents six Orion remote fragments as pages of a ViewPager and ties them to a TabLayout so that
 * selecting either one moves the other to the same index. The sequence in onCreate matters: the
 * layout is set, initTabsAndPager finds the widgets and adds both listeners, and only then does
 * setupPagerAdapter attach the adapter to the found pager. A receiver for the finish action is
 * registered in onCreate and unregistered in onDestroy, and a bottom banner loads only for
 * non-purchasing users who are online. Both back paths reset the theme-applied flag before
 * finishing.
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

import fragments.OrionFragment1;
import fragments.OrionFragment2;
import fragments.OrionFragment3;
import fragments.OrionFragment4;
import fragments.OrionFragment5;
import fragments.OrionFragment6;

public class ENDOrion_Models extends AppCompatActivity {
    /**
     * Filled by initTabsAndPager. Null until then, which is why setupPagerAdapter must come after
     * it.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the six pages in addition order, indices 0 through 5.
     */
    public TabPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore remoteConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ðŸ”¹ Set layout FIRST
        setContentView(R.layout.activity_orion_models);
        // Valid only after setContentView. Before that the lookup would return null.
        TextView toolbarTitle = findViewById(R.id.title);
        toolbarTitle.setText(getString(R.string.orion_models));
        // ðŸ”¹ Init prefs & ads
        settings = PrefsManager.getInstance(this);
        remoteConfig = AdIdStore.Companion.getInstance(this);
        // ðŸ”¹ Read config values
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.smart_remote_enabled), false, getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.channel_call_show), false, getApplicationContext()).booleanValue();

        // ðŸ”¹ Init Tabs
        initTabsAndPager();
        // The argument is the field just set in initTabsAndPager. Passed before that call, it
        // would be null and setAdapter would throw.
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

            // Guarded by the network check and both purchase flags, so a buyer of either purchase
            // sees no banner. The listener ignores every ad event.
            new ads.AdBannerBuilder().loadBanner(
                    ENDOrion_Models.this,
                    (LinearLayout) findViewById(R.id.banner_container),
                    findViewById(R.id.ad_holder),
                    remoteConfig.getCollapsibleBannerAdId(),
                    1,
                    false,
                    true,
                    ads.AdPosition.BOTTOM,
                    new ads.AdBannerListener() {
                        @Override public void onAdLoaded()               { /* no-op */ }
                        @Override public void onAdFailedToLoad(String e) { /* no-op */ }
                        @Override public void onAdImpression()           { /* no-op */ }
                        @Override public void onAdClicked()              { /* no-op */ }
                        @Override public void onAdOpened()               { /* no-op */ }
                        @Override public void onAdClosed()               { /* no-op */ }
                    }
            );
        }
    }

    /**
     * Routes to onBackPressed so the theme flag reset is shared with the system back key.
     */
    public void back_pressed(View view){
        onBackPressed();
    }

    /**
     * ORION-1 to ORION-6 land at indices 0 to 5 in the order added, and each title shares its
     * fragment's index.
     */
    private void setupPagerAdapter(ViewPager v) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new OrionFragment1(), "ORION-1");
        pagerAdapter.addFragment(new OrionFragment2(), "ORION-2");
        pagerAdapter.addFragment(new OrionFragment3(), "ORION-3");
        pagerAdapter.addFragment(new OrionFragment4(), "ORION-4");
        pagerAdapter.addFragment(new OrionFragment5(), "ORION-5");
        pagerAdapter.addFragment(new OrionFragment6(), "ORION-6");
        v.setAdapter(pagerAdapter);
    }

    /**
     * Links the two widgets in both directions. Swiping from page 2 to page 3 fires
     * onPageSelected(3), which selects tab 3 and triggers onTabSelected. Its setCurrentItem(3,
     * true) targets the page already shown, so no further page event follows.
     */
    private void initTabsAndPager() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Exceptions are caught and dropped, so a failing page switch leaves the tab
                    // selected without moving the pager.
                    getViewPager(ENDOrion_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // If the pager has a page with no tab at that index, getTabAt returns null and
                    // select throws. The catch discards that and the page stays changed.
                    getTabLayout(ENDOrion_Models.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Skips super entirely. It resets the theme-applied flag and then calls finish.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate, so no broadcast reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * A field initializer, so it exists before onCreate registers it. On the finish action it
     * first sends clickRemote through the application context, then open_main through the
     * receiving context, and finishes last.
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
     * Keeps pages in two lists that addFragment always extends together, keeping a fragment and
     * its title at the same index.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads straight from the list. FragmentPagerAdapter calls it only for positions that
            // the FragmentManager has not already got a fragment for.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            // Six after setupPagerAdapter, and zero before any addFragment call.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position outside 0 to count minus 1, the same
            // range as getItem.
            return this.titles.get(position);
        }
    }

    /**
     * Static helpers that hand the listeners the instance's current widgets when an event fires.
     */
    public static TabLayout getTabLayout(ENDOrion_Models tabbedViewPager) {
        return tabbedViewPager.tabLayout;
    }

    public static ViewPager getViewPager(ENDOrion_Models tabbedViewPager) {
        return tabbedViewPager.viewPager;
    }

}
