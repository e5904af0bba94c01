/*
 * Presents two Nexus TV code pages in a ViewPager with a tab strip that tracks it. For
 * non-purchasing users online, it also requests a bottom banner ad. onCreate inflates the layout
 * and reads the singletons, then initViews connects tabs, pager and back arrow. setupPages then
 * adds the pages, and the close receiver is registered. The tab listener and the page listener
 * each move the other view through the static getters. A close broadcast triggers two finish
 * broadcasts and ends the screen, and onDestroy unregisters the receiver.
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

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.NexusOneFragment;
import fragments.NexusGenericFragment;

public class ENDNexus_TV_Models extends AppCompatActivity  implements View.OnClickListener {
    public ImageView back_btn;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public NexusPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore adConfig;
    /**
     * Every lookup depends on setContentView having run, or the fields are null and adding
     * listeners throws.
     */
    private void initViews() {
        back_btn = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);

        // Selecting a tab moves the pager to that page
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Switching the page fires onPageSelected, which selects this tab once more.
                    // TabLayout reports that as a reselection, whose handler is empty, so the loop
                    // stops there.
                    getViewPager(ENDNexus_TV_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // getTabAt gives null when no tab has this index, and the exception that
                    // follows is caught without changing the tabs.
                    getTabLayout(ENDNexus_TV_Models.this).getTabAt(position).select();
                } catch (Exception e) {
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        back_btn.setOnClickListener(this);
    }

    /**
     * Nexus_Generic_FRAG is added first, so it is position 0 and the page shown on open, while
     * Nexus-1 is position 1.
     */
    private void setupPages(ViewPager pager) {
        pagerAdapter =new NexusPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new NexusGenericFragment(),"Nexus_Generic_FRAG");
        pagerAdapter.addFragment(new NexusOneFragment(),"Nexus-1");

        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Clears the theme-applied flag, then finishes. This runs for both the system back action
        // and the header arrow.
        settings.setThemeApplied(false);
        finish();
    }

    public void onClick(View v) {
        // The back arrow is the only view registered here. Any other id does nothing.
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nexus_tv_code_activity);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.title_nexus_tv));
        // Set before initViews so the back arrow, once wired, always finds settings assigned.
        settings =PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // The stored values are read but not used here
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.remote_modes), false,getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.device_state), false,getApplicationContext()).booleanValue();

        // setupPages reads the viewPager field that initViews assigns, so this order cannot be
        // swapped.
        initViews();
        setupPages(viewPager);
        // closeReceiver was created as a field when the activity was constructed, so it is
        // non-null by the time it is registered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.action_close)));
        // A load happens only with a network connection and with both purchase flags false.
        if (AppUtils.isNetworkConnected(ENDNexus_TV_Models.this)&& !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            AdBannerBuilder adBannerBuilder = new AdBannerBuilder();
            LinearLayout shimmerLayout = findViewById(R.id.shimmer_view);
            LinearLayout adLayout = findViewById(R.id.adLayout);
            // Passes the collapsible banner id and the shimmer and ad containers. The callbacks do
            // nothing, so success and failure leave the screen the same.
            adBannerBuilder.load(ENDNexus_TV_Models.this, shimmerLayout, adLayout, adConfig.getCollapsibleBannerAdId(), 1,false, true, AdPosition.BOTTOM, new AdBannerListener() {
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
        // Without this call the process-wide LocalBroadcastManager would keep referencing the
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    // On a close request, notify the other screens and finish this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Sends finish-activities, then close-all, then finishes. Both use the single
            // per-process LocalBroadcastManager, whichever context is given.
            Intent intent2 = new Intent(ENDNexus_TV_Models.this.getResources().getString(R.string.action_finish_activities));
            LocalBroadcastManager.getInstance(ENDNexus_TV_Models.this.getApplicationContext()).sendBroadcast(intent2);
            Intent intent_finish_activities = new Intent(ENDNexus_TV_Models.this.getResources().getString(R.string.action_close_all));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent_finish_activities);
            ENDNexus_TV_Models.this.finish();
        }
    };

    /**
     * Two parallel lists that addFragment always extends together, so the fragment and the title
     * at one index belong together.
     */
    public static class NexusPagerAdapter extends FragmentPagerAdapter {
        public  final List fragments;
        public  final List mFragmentTitleList;

        public NexusPagerAdapter(FragmentManager manager) {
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
            // The page count is the fragment count: two here, and zero if nothing was added.
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            // For this screen, position 1 returns "Nexus-1".
            return (CharSequence) this.mFragmentTitleList.get(position);
        }
    }

    public static TabLayout getTabLayout(ENDNexus_TV_Models activity) {
        return activity.tabLayout;
    }

    public static ViewPager getViewPager(ENDNexus_TV_Models activity) {
        return activity.viewPager;
    }
}
