/*
 * Presents the Atlanta receiver models as five swipeable pages, one fragment per model, with a tab
 * strip kept in step with the pager by two listeners. onCreate inflates the layout, fetches the
 * preferences and ad-ID singletons, binds views in initViews and then fills the pager in
 * setupTabs. A local close broadcast is registered in onCreate and removed in onDestroy; it shuts
 * this screen and relays the request onward. A bottom banner is requested only when the device is
 * online and neither purchase flag is set.
 */
package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import ads.AdBannerListener;
import ads.AdPosition;
import ads.AdBannerBuilder;
import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.PrefsManager;

import fragments.AtlantaReceiver1Fragment;
import fragments.AtlantaReceiver2Fragment;
import fragments.AtlantaReceiver3Fragment;
import fragments.AtlantaReceiver4Fragment;
import fragments.AtlantaReceiver5Fragment;

public class ENDAtlanta_DTH_STB_Models extends AppCompatActivity implements View.OnClickListener {
    public AdIdStore adConfig;
    public PrefsManager settings;
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Assigned in setupTabs and null before it runs.
     */
    public TabPagerAdapter tabAdapter;

    // Forwards the close request to the remote screens and closes this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two sends use different contexts, but LocalBroadcastManager.getInstance resolves
            // both to one process-wide manager, so each reaches every receiver registered for its
            // action.
            Intent intent2 = new Intent(ENDAtlanta_DTH_STB_Models.this.getResources().getString(R.string.close_intent));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
            Intent intent3 = new Intent(getResources().getString(R.string.close_ReceiverRemote));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
            // Local broadcasts are dispatched later on the main thread, so finish() does not wait
            // for the other screens to handle them.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlanta_models);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.atlanta_brand_title));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);

        // initViews must come first because it assigns viewPager; setupTabs would otherwise
        // receive null and throw on setAdapter.
        initViews();
        setupTabs(viewPager);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Listens for one action only, and onDestroy removes this same receiver, so the two calls
        // must stay paired.
        localBroadcastManager.registerReceiver(closeReceiver, new IntentFilter(getResources().getString(R.string.close_both_samsungAct)));

        // Offline devices, and users with either purchase flag set, get no banner request at all.
        if (AppUtils.isNetworkConnected(this)) {
            if (!settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
                // Both the plain and the collapsible containers get the collapsible ad ID. Every
                // listener callback is empty, so a failed or loaded ad changes nothing here.
                new AdBannerBuilder()
                        .loadBanner(this,
                                findViewById(R.id.bannerAdview),
                                findViewById(R.id.collapsibleAdview),
                                adConfig.getCollapsibleBannerAdId(),
                                1,
                                false,
                                true,
                                AdPosition.BOTTOM, new AdBannerListener() {
                                    @Override
                                    public void onAdFailedToLoad(String str) {

                                    }

                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdImpression() {

                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }
                                });
            }
        }
    }


    /**
     * Insertion order is page order: index 0 holds receiver 1, up to index 4 for receiver 5. New
     * fragment instances are built on every onCreate.
     */
    private void setupTabs(ViewPager viewPager) {
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(new AtlantaReceiver1Fragment(), "ATLANTA_1-RECEIVER");
        tabAdapter.addFragment(new AtlantaReceiver2Fragment(), "ATLANTA_2-RECEIVER");
        tabAdapter.addFragment(new AtlantaReceiver3Fragment(), "ATLANTA_3-RECEIVER");
        tabAdapter.addFragment(new AtlantaReceiver4Fragment(), "ATLANTA_4-RECEIVER");
        tabAdapter.addFragment(new AtlantaReceiver5Fragment(), "ATLANTA_5-RECEIVER");
        viewPager.setAdapter(tabAdapter);
    }

    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tapping tab 2 calls setCurrentItem(2), which fires onPageSelected(2). Its select() then
        // hits a tab that is already chosen and ends in the empty onTabReselected, so the two
        // listeners do not loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Any exception is swallowed, leaving the pager on its current page.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e) {
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // getTabAt returns null when the strip has fewer tabs than the pager has
                    // pages; the exception that follows is caught, and the old tab stays selected.
                    tabLayout.getTabAt(position).select();
                } catch (Exception unused) {
                }
            }
        });

        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Clears the theme-applied preference before closing. super.onBackPressed is not called,
        // so finish() is the only exit.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Sends the on-screen back arrow through onBackPressed, so both exits clear the preference
        // the same way.
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Backed by two parallel lists that addFragment grows together, so index i in each describes
     * the same page.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A position at or past getCount() throws IndexOutOfBoundsException from the list.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Call before setAdapter; ViewPager expects the count to change only alongside
         * notifyDataSetChanged.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the label given to addFragment; for example, position 2 yields
         * "ATLANTA_3-RECEIVER".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

}
