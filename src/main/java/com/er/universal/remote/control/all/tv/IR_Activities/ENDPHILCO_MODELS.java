/*
 * Builds a tabbed screen of two Philco remote fragments, a generic one first and then model 1,
 * held in a ViewPager whose page is kept in step with a TabLayout by two listeners. onCreate sets
 * the layout and binds the widgets in initTabsAndPager before setupPagerAdapter attaches the
 * adapter to the bound pager. Other code can close the screen through a finish-action broadcast
 * handled by a receiver that lives from onCreate to onDestroy. A bottom banner is requested only
 * when online and no purchase flag is set. The back key and back_pressed both clear the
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

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.PhilcoGenericFragment;
import fragments.PhilcoFragment1;

public class ENDPHILCO_MODELS extends AppCompatActivity {
    /**
     * Set by initTabsAndPager. The listeners read it through getViewPager.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Fixed at two pages by setupPagerAdapter.
     */
    public TabPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore remoteConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ðŸ”¹ Set layout FIRST
        setContentView(R.layout.activity_phileco_models);
        // The layout has to be inflated by setContentView first, or this view is null and setText
        // throws.
        TextView toolbarTitle = findViewById(R.id.title);
        toolbarTitle.setText(getString(R.string.phileco_models));
        // ðŸ”¹ Init prefs & ads
        settings = PrefsManager.getInstance(this);
        remoteConfig = AdIdStore.Companion.getInstance(this);

        // ðŸ”¹ Read config values
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.smart_remote_enabled), false, getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.channel_call_show), false, getApplicationContext()).booleanValue();

        // ðŸ”¹ Init Tabs
        initTabsAndPager();
        // Needs the viewPager that initTabsAndPager just found. Passed earlier, it is null and
        // setAdapter throws.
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

            // Skipped if the network check fails or either purchase flag is true. Each listener
            // callback does nothing, so ad outcomes have no effect on this screen.
            new ads.AdBannerBuilder().loadBanner(
                    ENDPHILCO_MODELS.this,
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
     * Its View parameter fits a click-handler signature, and it shares onBackPressed so the flag
     * reset also applies here.
     */
    public void back_pressed(View view){
        onBackPressed();
    }

    /**
     * PHILCO-GENERIC becomes index 0 and PHILCO-1 index 1, following the order of the addFragment
     * calls.
     */
    private void setupPagerAdapter(ViewPager v) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PhilcoGenericFragment(), "PHILCO-GENERIC");
        pagerAdapter.addFragment(new PhilcoFragment1(), "PHILCO-1");
        v.setAdapter(pagerAdapter);
    }

    /**
     * Keeps both widgets on the same index. Tapping tab 0 while page 1 shows calls
     * setCurrentItem(0, true), and onPageSelected(0) then selects tab 0. Because that tab is
     * already selected, only the empty onTabReselected is called and nothing loops.
     */
    private void initTabsAndPager() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // A thrown exception is ignored, so the tab change stands even if the pager
                    // does not follow.
                    getViewPager(ENDPHILCO_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
                    // getTabAt gives null when no tab exists at that index, and the
                    // NullPointerException is swallowed. The page stays changed without a tab
                    // update.
                    getTabLayout(ENDPHILCO_MODELS.this).getTabAt(position).select();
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
        // No super call. The override resets the theme-applied flag and finishes itself.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so the receiver is not left registered after the
        // activity ends.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Initialized with the instance, before onCreate registers it. On the finish action it
     * broadcasts clickRemote, then open_main, and closes this activity.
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
     * Stores pages as parallel fragment and title lists. addFragment appends to both, so index i
     * in one always matches index i in the other.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only if the FragmentManager has no fragment for the
            // position yet. Out-of-range positions throw IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            // Two after setup, one per addFragment call.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same index range as getItem: 0 for PHILCO-GENERIC and 1 for PHILCO-1.
            return this.titles.get(position);
        }
    }

    /**
     * Static accessors used by the anonymous listeners to fetch the activity's current widgets
     * when an event arrives.
     */
    public static TabLayout getTabLayout(ENDPHILCO_MODELS tabbedViewPager) {
        return tabbedViewPager.tabLayout;
    }

    public static ViewPager getViewPager(ENDPHILCO_MODELS tabbedViewPager) {
        return tabbedViewPager.viewPager;
    }

}
