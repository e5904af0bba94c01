/*
 * Lays out seven Polaroid remote fragments, a generic page and then models 1 to 6, as ViewPager
 * pages. Two listeners keep the selected TabLayout tab and the visible page on the same index.
 * onCreate depends on its call order: setContentView, then initTabsAndPager to find the widgets
 * and add the listeners, then setupPagerAdapter, which attaches the adapter to the pager found
 * earlier. A finish-action receiver registered in onCreate and removed in onDestroy can close the
 * screen after sending two local broadcasts. A collapsible bottom banner is requested only for
 * online users with neither purchase flag set, and both back paths clear the theme-applied flag
 * before finishing.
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

import fragments.PolaroidFragment1;
import fragments.PolaroidFragment2;
import fragments.PolaroidFragment3;
import fragments.PolaroidFragment4;
import fragments.PolaroidFragment5;
import fragments.PolaroidFragment6;
import fragments.PolaroidGenericFragment;

public class ENDPOLAROID_Models extends AppCompatActivity {
    /**
     * Null until initTabsAndPager assigns it. Listeners reach it through getViewPager.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the seven pages in addition order, indices 0 through 6.
     */
    public TabPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore remoteConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ðŸ”¹ Set layout FIRST
        setContentView(R.layout.activity_polaroid_models);
        // Depends on setContentView having inflated the layout. Otherwise the lookup returns null
        // and setText throws.
        TextView txt_title = findViewById(R.id.title);
        txt_title.setText(getString(R.string.polaroid_models));
        // ðŸ”¹ Init prefs & ads
        settings = PrefsManager.getInstance(this);
        remoteConfig = AdIdStore.Companion.getInstance(this);

        // ðŸ”¹ Read config values
        BooleanPrefs.getInstance()
                .getBoolean(getResources().getString(R.string.smart_remote_enabled),
                        false, this).booleanValue();
        BooleanPrefs.getInstance()
                .getBoolean(getResources().getString(R.string.channel_call_show),
                        false, getApplicationContext()).booleanValue();

        // ðŸ”¹ Init Tabs
        initTabsAndPager();
        // Uses the viewPager assigned by the line before. Reversing the two calls would pass null
        // into setAdapter.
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

            // Runs only when the network check passes and both purchase flags are false. All six
            // listener callbacks are empty, so loads, failures and clicks lead to nothing further
            // here.
            new ads.AdBannerBuilder().loadBanner(
                    ENDPOLAROID_Models.this,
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
     * Accepts a View so it fits a click-handler signature, and reuses onBackPressed so the theme
     * flag is reset as on the system back key.
     */
    public void back_pressed(View view){
        onBackPressed();
    }

    /**
     * POLAROID-GENERIC gets index 0 and POLAROID-1 to POLAROID-6 get indices 1 to 6. Each title
     * shares its fragment's index.
     */
    private void setupPagerAdapter(ViewPager v) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PolaroidGenericFragment(), "POLAROID-GENERIC");
        pagerAdapter.addFragment(new PolaroidFragment1(), "POLAROID-1");
        pagerAdapter.addFragment(new PolaroidFragment2(), "POLAROID-2");
        pagerAdapter.addFragment(new PolaroidFragment3(), "POLAROID-3");
        pagerAdapter.addFragment(new PolaroidFragment4(), "POLAROID-4");
        pagerAdapter.addFragment(new PolaroidFragment5(), "POLAROID-5");
        pagerAdapter.addFragment(new PolaroidFragment6(), "POLAROID-6");
        v.setAdapter(pagerAdapter);
    }

    /**
     * Connects tab clicks and swipes both ways. Tapping tab 4 calls setCurrentItem(4, true), which
     * fires onPageSelected(4), and that selects tab 4. Since tab 4 is already selected, only the
     * empty onTabReselected runs and the cycle ends. A swipe to page 5 goes the other way, and
     * setCurrentItem(5) on the page already shown fires no new page event.
     */
    private void initTabsAndPager() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Exceptions are swallowed, so the tab stays selected even if the page fails
                    // to move.
                    getViewPager(ENDPOLAROID_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // getTabAt returns null for an index with no tab, for example if the layout
                    // had fewer tabs than the seven pages, and the exception is caught. The page
                    // change then stands without a selected tab.
                    getTabLayout(ENDPOLAROID_Models.this).getTabAt(position).select();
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
        // Never calls super. It clears the theme-applied flag, then finishes directly.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added in onCreate so broadcasts stop reaching this instance once it
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Constructed as a field, so it exists when onCreate registers it. On the finish action it
     * sends clickRemote through the application context and open_main through the receiving
     * context, then closes the activity.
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
     * Keeps fragments and titles in two lists that only addFragment grows, always together, so
     * their indices never drift apart.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called by FragmentPagerAdapter only when the FragmentManager has no fragment stored
            // for that position. An index past 6 throws IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            // Seven once setupPagerAdapter has run. This value bounds the pages the pager can
            // show.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Looks up the title by the same index as getItem, so position 0 gives
            // POLAROID-GENERIC.
            return this.titles.get(position);
        }
    }

    /**
     * Static accessors that give the listeners this instance's current tabLayout and viewPager at
     * event time.
     */
    public static TabLayout getTabLayout(ENDPOLAROID_Models tabbedViewPager) {
        return tabbedViewPager.tabLayout;
    }

    public static ViewPager getViewPager(ENDPOLAROID_Models tabbedViewPager) {
        return tabbedViewPager.viewPager;
    }

}
