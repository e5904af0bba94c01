/*
 * Presents a model-picking screen: a toolbar title, a swipeable ViewPager of two fragments, tabs
 * kept in step with it, and a back button. onCreate wires things in a fixed order: layout,
 * preferences and ad-id store, views and listeners, pager adapter, quit receiver, then an optional
 * bottom banner. The closeReceiver lets a local app-quit broadcast close this screen and relay
 * quit signals onward. PrefsManager is the shared state: its purchase flags decide whether the
 * banner is requested, and its theme flag is cleared on the way out.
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

import fragments.AlbaBrandFragment1;
import fragments.AlbaGenericFragment;

public class ENDALBA_MODELS extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AlbaTabPagerAdapter pagerAdapter;
    public ImageView backButton;
    /**
     * Preferences holder fetched in onCreate; read for the two purchase flags and written by
     * onBackPressed.
     */
    public PrefsManager settings;

    public AdIdStore adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, here and in initViews.
        setContentView(R.layout.activity_alba_models);
        TextView titleTv = findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.selectModel_alba));

        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // initViews must run before setupPager, since setupPager receives the viewPager field that
        // initViews fills in.
        initViews();
        setupPager(viewPager);

        // The action string comes from resources, so a sender must use the same resource to reach
        // this receiver; onDestroy removes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.appQuitAction_ir)));

        // The banner is requested only when a network is present and neither purchase flag is set;
        // for example, being online with getAppPurchased true skips it.
        if (AppUtils.isNetworkConnected(ENDALBA_MODELS.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // Every listener callback is empty, so the ad's load, click or failure results change
            // nothing on this screen.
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

    public final void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(this);
        // Tab to page: picking tab 1 scrolls the pager to page 1; the onPageSelected that follows
        // finds tab 1 already selected, so only the empty reselect callback runs and no loop
        // starts.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e) {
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keep the selected tab in step with the swiped page
                try {
                    // getTabAt returns null when no tab exists at index i; the resulting exception
                    // is caught, so the tabs stay as they were.
                    tabLayout.getTabAt(i).select();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public final void setupPager(ViewPager viewPager) {
        pagerAdapter = new AlbaTabPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes positions: 0 is the generic page and 1 the second one, with each
        // title at the same index as its fragment.
        pagerAdapter.addPage(new AlbaGenericFragment(), "ALBA-GENERIC");
        pagerAdapter.addPage(new AlbaBrandFragment1(), "ALBA-1");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Clears the theme flag and finishes directly, without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_button) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Holds fragments and titles in two parallel lists that addPage keeps the same length; getItem
     * hands back the very fragment instances created in setupPager.
     */
    public static class AlbaTabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> albaFragmentList = new ArrayList<>();
        public final List<String> albaFragmentTitleList = new ArrayList<>();

        public AlbaTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions run from 0 to getCount()-1; anything outside throws
            // IndexOutOfBoundsException from the list.
            return albaFragmentList.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            albaFragmentList.add(fragment);
            albaFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return albaFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return albaFragmentTitleList.get(position);
        }
    }

    // Passes the app-quit signal on to the remote and brand screens, then closes this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager keeps one instance per process, so this send and the next go
            // through the same manager even though they obtain it from different contexts.
            Intent remoteQuitIntent = new Intent(getResources().getString(R.string.remoteQuitAction));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(remoteQuitIntent);

            Intent intent1 = new Intent(getResources().getString(R.string.brandQuitAction_ir));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

            finish();
        }
    };
}
