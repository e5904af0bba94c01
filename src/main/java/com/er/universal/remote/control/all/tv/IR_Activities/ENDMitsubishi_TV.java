/*
 * Displays three Mitsubishi TV remote layouts as fragment pages in a ViewPager, with a tab strip
 * that follows and drives the current page. onCreate inflates the layout, connects the tab and
 * page listeners, attaches a three-page adapter, registers a local close receiver and
 * conditionally loads a bottom banner. The receiver forwards two local broadcasts and finishes
 * this activity. It is unregistered in onDestroy. Both back paths clear the theme-applied flag
 * before finishing.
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
import app.support.PrefsManager;

import fragments.Mitsubishi1Fragment;
import fragments.Mitsubishi2Fragment;
import fragments.Mitsubishi3Fragment;

public class ENDMitsubishi_TV extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public AdIdStore adConfig;

    public PrefsManager session;
    /**
     * Filled in setupPager with three fragments that live as long as this activity.
     */
    public ENDMitsubishi_TV.TabPagerAdapter pagerAdapter;
    // Passes the close signal on to the other screens and closes this one.
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(getResources().getString(R.string.protherton));
            // Whether sent through the application context or the receiver's context, both intents
            // reach the same local manager instance.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
            Intent intent3 = new Intent(getResources().getString(R.string.incluetone));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
            // Closes this screen only after both intents have been handed to the manager.
            finish();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_mitsubishi_tv must define every id this class looks up, or the later casts and
        // listener calls throw.
        setContentView(R.layout.activity_mitsubishi_tv);
        ((TextView) findViewById(R.id.textTitle)).setText(getString(R.string.r_mitsubishi));
        session = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Must come before setupPager, since setupPager uses the viewPager that initViews assigns.
        initViews();
        setupPager(viewPager);
        // Listens only for the dubadoo action, and only for local broadcasts inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(this.getResources().getString(R.string.dubadoo)));

        // All three conditions must hold for a banner to be requested. Offline or purchased users
        // get none.
        if (AppUtils.isNetworkConnected(ENDMitsubishi_TV.this) && !session.getAppPurchased() && !session.getAppPurchasedForever()) {
            // The banner listener ignores every event, so ad loading has no effect on navigation
            // or the pager.
            new ads.AdBannerBuilder().loadBanner(ENDMitsubishi_TV.this, (LinearLayout) findViewById(R.id.adViewContainerCollapsibleBottom), (LinearLayout) findViewById(R.id.mainAdContainer), adConfig.getCollapsibleBannerAdId(), 1, false, true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
                @Override
                public void onAdFailedToLoad(String s) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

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

    /**
     * Links the two widgets both ways. tabLayout is looked up before backbtn here, which makes no
     * difference because nothing uses either until the lookups finish.
     */
    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        backButton = findViewById(R.id.backbtn);
        viewPager = findViewById(R.id.viewpPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // With three pages, tab positions 0 to 2 match "Mitsubishi_1" to
                    // "Mitsubishi_3". Tapping position 1 animates to "Mitsubishi_2".
                    getViewPager(ENDMitsubishi_TV.this).setCurrentItem(tab.getPosition(), true);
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // If no tab exists at i, the null from getTabAt throws and is ignored.
                    // Selecting the tab that is already current triggers only onTabReselected, so
                    // the listeners stop there.
                    getTabLayout(ENDMitsubishi_TV.this).getTabAt(i).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        backButton.setOnClickListener(this);
    }

    /**
     * Adds three pages in fixed order, so positions 0, 1 and 2 follow the call order.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new ENDMitsubishi_TV.TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new Mitsubishi1Fragment(), "Mitsubishi_1");
        pagerAdapter.addFragment(new Mitsubishi2Fragment(), "Mitsubishi_2");
        pagerAdapter.addFragment(new Mitsubishi3Fragment(), "Mitsubishi_3");
        // Attached once all three fragments are added, so the pager starts with a count of 3.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration so the manager drops its reference to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Skips super, leaving the explicit finish as the only exit after the flag is reset.
        session.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only backbtn has this listener, so only its id triggers back handling.
        if (v.getId() == R.id.backbtn) {
            onBackPressed();
        }
    }

    /**
     * Backs the pager with two lists that must stay index-aligned.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment created in setupPager. Any index outside 0 to 2 throws
            // IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only because titles grows together with fragments.
            return this.titles.get(position);
        }

        /**
         * Grows both lists by one entry, keeping their indices matched.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }


    }

    /**
     * Used by the page listener to reach this instance's tabs.
     */
    public static TabLayout getTabLayout(ENDMitsubishi_TV mitsubishiTV) {
        return mitsubishiTV.tabLayout;
    }

    /**
     * Used by the tab listener to reach this instance's pager.
     */
    public static ViewPager getViewPager(ENDMitsubishi_TV mitsubishiTV) {
        return mitsubishiTV.viewPager;
    }
}
