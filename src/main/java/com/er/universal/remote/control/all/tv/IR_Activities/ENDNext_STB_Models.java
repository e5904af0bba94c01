/*
 * Lists three satellite receiver models as pages of a ViewPager whose tab strip moves in step with
 * it. onCreate sets the layout and header and gets the preference and ad-id singletons. It then
 * builds views and pages, starts listening for the close action, and may show a bottom banner ad.
 * Each of the two view listeners drives the other view through the static getters. On a close
 * request the screen sends two finish broadcasts and ends, and onDestroy stops the listening.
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

import fragments.Next2000SeriesXciFragment;
import fragments.NextMinixHdYeFragment;
import fragments.NextYe15000HdFragment;

public class ENDNext_STB_Models extends AppCompatActivity  implements View.OnClickListener {
    public ImageView back_btn;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public NextStbPagerAdapter pagerAdapter;
    public PrefsManager settings;
    public AdIdStore adConfig;
    /**
     * Looks views up in the inflated layout, so onCreate must call setContentView first. Otherwise
     * each field stays null and the addListener calls throw.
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
                    // The pager's resulting onPageSelected selects this tab again. That arrives as
                    // a reselection, which is empty, so tab and page do not call each other
                    // forever.
                    getViewPager(ENDNext_STB_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // A position with no tab makes getTabAt return null. The exception that
                    // follows is caught, and the tab strip stays as it was.
                    getTabLayout(ENDNext_STB_Models.this).getTabAt(position).select();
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
     * Page order follows the addFragment order. For example,
     * Next_2000_Series_XCI_Satellite_Receivers sits at position 0 and
     * Next_YE_15000HD_Satellite_Receiver at position 2.
     */
    private void setupPages(ViewPager pager) {
        pagerAdapter =new NextStbPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new Next2000SeriesXciFragment(), "Next_2000_Series_XCI_Satellite_Receivers");
        pagerAdapter.addFragment(new NextMinixHdYeFragment(), "Next_Minix_HD_YE_Series_Satellite_Receivers");
        pagerAdapter.addFragment(new NextYe15000HdFragment(), "Next_YE_15000HD_Satellite_Receiver");

        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Resets the theme-applied preference, then closes. The header arrow reaches this same
        // path through onClick.
        settings.setThemeApplied(false);
        finish();
    }

    public void onClick(View v) {
        // Only the back arrow registers this listener, so clicks with any other id fall through
        // and do nothing.
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_stb_code_activity);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.title_next_stb));
        // Assigned before initViews, so the back arrow cannot reach onBackPressed while settings
        // is still null.
        settings =PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // The stored values are read but not used here
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.remote_modes), false,getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.device_state), false,getApplicationContext()).booleanValue();

        // initViews must come before setupPages, since setupPages gives its adapter to the
        // viewPager field that initViews fills.
        initViews();
        setupPages(viewPager);
        // Listens only for the close action. The receiver field was already built when the
        // activity was constructed.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.action_close)));
        // Requires a live network and neither purchase flag set. A user with either purchase never
        // triggers a load.
        if (AppUtils.isNetworkConnected(ENDNext_STB_Models.this)&& !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            AdBannerBuilder adBannerBuilder = new AdBannerBuilder();
            LinearLayout shimmerLayout = findViewById(R.id.shimmer_view);
            LinearLayout adLayout = findViewById(R.id.adLayout);
            // Passes the collapsible banner id together with the shimmer and ad containers. All
            // six callbacks are empty, so no load result changes this screen.
            adBannerBuilder.load(ENDNext_STB_Models.this, shimmerLayout, adLayout, adConfig.getCollapsibleBannerAdId(), 1,false, true, AdPosition.BOTTOM, new AdBannerListener() {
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
        // Removing the receiver before super.onDestroy keeps the shared LocalBroadcastManager from
        // referencing a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    // On a close request, notify the other screens and finish this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Sends the finish-activities and close-all actions in that order, then finishes this
            // screen. Both go through the one LocalBroadcastManager per process.
            Intent intent2 = new Intent(ENDNext_STB_Models.this.getResources().getString(R.string.action_finish_activities));
            LocalBroadcastManager.getInstance(ENDNext_STB_Models.this.getApplicationContext()).sendBroadcast(intent2);
            Intent intent_finish_activities = new Intent(ENDNext_STB_Models.this.getResources().getString(R.string.action_close_all));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent_finish_activities);
            ENDNext_STB_Models.this.finish();
        }
    };

    /**
     * Holds pages and their titles in two parallel lists that only addFragment changes. Because it
     * appends to both at once, a position selects the matching pair.
     */
    public static class NextStbPagerAdapter extends FragmentPagerAdapter {
        public  final List fragments;
        public  final List mFragmentTitleList;

        public NextStbPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new ArrayList();
            this.mFragmentTitleList = new ArrayList();
        }

        @Override
        public Fragment getItem(int position) {
            // A position below 0 or at or beyond getCount makes the list throw
            // IndexOutOfBoundsException.
            return (Fragment) this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        public int getCount() {
            // Counts the fragment list, so the three addFragment calls give three pages. With no
            // calls the count is zero.
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.mFragmentTitleList.get(position);
        }
    }

    public static TabLayout getTabLayout(ENDNext_STB_Models activity) {
        return activity.tabLayout;
    }

    public static ViewPager getViewPager(ENDNext_STB_Models activity) {
        return activity.viewPager;
    }
}
