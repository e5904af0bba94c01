/*
 * Presents two Niko TV code pages in a ViewPager paired with a tab strip. It can also load a
 * bottom banner ad when the user is online and has not purchased. onCreate inflates the layout,
 * gets the preference and ad-id singletons, then connects the tabs and pager and adds the pages.
 * The tab and page listeners reach the other view through the static getters. A close broadcast
 * sends two finish broadcasts and ends the screen, and onDestroy unregisters the receiver.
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

import fragments.NikoOneFragment;
import fragments.NikoGenericFragment;

/**
 * Unlike a click-listener screen, this one wires no back view in code. Closing goes through
 * back_pressed or the system back action.
 */
public class ENDNiko_TV_Models extends AppCompatActivity  {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public NikoPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore adConfig;
    /**
     * Only valid after setContentView, since the lookups search the inflated layout. Without it
     * the listener calls hit null fields.
     */
    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);

        // Selecting a tab moves the pager to that page
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The pager's onPageSelected then selects this tab again. That becomes an
                    // empty reselection callback, so the two listeners do not recurse.
                    getViewPager(ENDNiko_TV_Models.this).setCurrentItem(tab.getPosition(), true);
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

            public void onPageSelected(int position) {
                try {
                    // A position without a tab gives null from getTabAt. The exception that
                    // follows is caught and the strip is left as it is.
                    getTabLayout(ENDNiko_TV_Models.this).getTabAt(position).select();
                } catch (Exception e) {
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * Niko_Generic_FRAG is added first and is shown at position 0, and Niko-1 follows at position
     * 1.
     */
    private void setupPages(ViewPager pager) {
        pagerAdapter =new NikoPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new NikoGenericFragment(),"Niko_Generic_FRAG");
        pagerAdapter.addFragment(new NikoOneFragment(),"Niko-1");

        pager.setAdapter(pagerAdapter);
    }

    /**
     * Takes a View so that a layout can bind it by name through android:onClick. Nothing in this
     * class calls it.
     */
    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clears the theme-applied preference before finishing.
        settings.setThemeApplied(false);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niko_tv_code_activity);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.title_niko_tv));

        // Must be set before any back action can run, because onBackPressed dereferences it.
        settings =PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // The stored values are read but not used here
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.remote_modes), false,getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.device_state), false,getApplicationContext()).booleanValue();

        // setupPages uses the viewPager that initViews has just found, so initViews must run
        // first.
        initViews();
        setupPages(viewPager);
        // The receiver field already exists at this point, because field initializers run when the
        // activity is constructed.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.action_close)));
        // Skipped without a network connection, or when either purchase flag is true.
        if (AppUtils.isNetworkConnected(ENDNiko_TV_Models.this)&& !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            AdBannerBuilder adBannerBuilder = new AdBannerBuilder();
            LinearLayout shimmerLayout = findViewById(R.id.shimmer_view);
            LinearLayout adLayout = findViewById(R.id.adLayout);
            // Passes the collapsible banner id, the shimmer container and the ad container. The
            // empty callbacks mean the result changes nothing on this screen.
            adBannerBuilder.load(ENDNiko_TV_Models.this, shimmerLayout, adLayout, adConfig.getCollapsibleBannerAdId(), 1,false, true, AdPosition.BOTTOM, new AdBannerListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(String error) {
                }

                public void onAdClicked() {
                }

                public void onAdImpression() {
                }

                public void onAdClosed() {
                }

                public void onAdOpened() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the process-wide LocalBroadcastManager so it stops referencing this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    // On a close request, notify the other screens and finish this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Sends finish-activities, then close-all, then finishes. Both sends reach the same
            // per-process LocalBroadcastManager.
            Intent intent2 = new Intent(ENDNiko_TV_Models.this.getResources().getString(R.string.action_finish_activities));
            LocalBroadcastManager.getInstance(ENDNiko_TV_Models.this.getApplicationContext()).sendBroadcast(intent2);
            Intent intent_finish_activities = new Intent(ENDNiko_TV_Models.this.getResources().getString(R.string.action_close_all));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent_finish_activities);
            ENDNiko_TV_Models.this.finish();
        }
    };

    /**
     * Parallel fragment and title lists that addFragment always grows together, so each index
     * pairs a page with its tab title.
     */
    public static class NikoPagerAdapter extends FragmentPagerAdapter {
        public  final List fragments;
        public  final List mFragmentTitleList;

        public NikoPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new ArrayList();
            this.mFragmentTitleList = new ArrayList();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        public int getCount() {
            // Two pages after setupPages. With no addFragment calls this is zero and the pager is
            // empty.
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.mFragmentTitleList.get(position);
        }
    }

    public static TabLayout getTabLayout(ENDNiko_TV_Models activity) {
        return activity.tabLayout;
    }

    public static ViewPager getViewPager(ENDNiko_TV_Models activity) {
        return activity.viewPager;
    }
}
