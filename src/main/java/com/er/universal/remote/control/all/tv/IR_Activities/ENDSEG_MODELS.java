/*
 * Displays two remote-control fragments, titled SEG-GENERIC and SEG-1, as pages of a pager tied to
 * a tab strip, with a header title and a bottom banner that loads only when online and
 * unpurchased. onCreate wires the tab and pager listeners, attaches the adapter, and registers a
 * local finish receiver in that order. The receiver relays a text-update and a remote-screen
 * finish broadcast, then closes the activity. Back navigation clears the theme-applied flag.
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

import remotes.Seg1Fragment;
import remotes.SegGenericFragment;

public class ENDSEG_MODELS extends AppCompatActivity {
    public TabLayout tabLayout;
    /**
     * Looked up in setupTabsAndPager; the tab listener moves it, and its own listener selects the
     * matching tab.
     */
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Set in onCreate and used by the purchase checks and by onBackPressed.
     */
    public PrefsManager settings;
    public AdIdStore billing;

    // Passes the finish signal on to the remote screens and closes this screen.
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends the text-update action before the finish action for remote screens, and only
            // then finishes this activity.
            Intent mintent = new Intent(getResources().getString(R.string.ir_texts_update));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mintent);
            Intent mintn = new Intent(getResources().getString(R.string.finish_remote_activities));
            LocalBroadcastManager.getInstance(context).sendBroadcast(mintn);
            ENDSEG_MODELS.this.finish();
        }
    };
@Override
public void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_end_seg_models);
    ((TextView)findViewById(R.id.header_remote_name)).setText(getString(R.string.seg));
    settings = PrefsManager.getInstance(this);
    billing = AdIdStore.Companion.getInstance(this);
    boolean showNative = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.native_button_data_theme), false, this);
    boolean showCollapsible = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.collapsible_banner_data_theme), false, getApplicationContext());


    // setupAdapter receives the viewPager that this call assigns, so the two must run in this
    // order.
    setupTabsAndPager();
    setupAdapter(viewPager);
    // Matches only finish_activity; onDestroy unregisters it.
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
            new IntentFilter(getResources().getString(R.string.finish_activity)));

    // Banner ads only when online and nothing has been purchased.
    if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
        new AdBannerBuilder().loadBannerAd( this,

                (LinearLayout) findViewById(R.id.ad_template), (LinearLayout) findViewById(R.id.custom_banner_ll), billing.getCollapsibleBannerAdId(), 1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                    // With every callback empty, load, click, close and failure events all pass
                    // without touching the screen.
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

                    @Override
                    public void onAdFailedToLoad(String message) {
                    }
                });


    }

}
    private void setupTabsAndPager() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPagerRemotes);
        // Tab taps scroll the pager with animation, and swipes select the tab. A second select of
        // the current tab only reaches the empty onTabReselected, so the sync stops after one
        // pass.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Any exception from the pager move is caught and dropped, so a tab tap cannot
                // crash the screen.
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e)
                {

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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // getTabAt returns null for a position the strip lacks, and the resulting
                    // NullPointerException is swallowed.
                    tabLayout.getTabAt(position).select();
                } catch (Exception e)
                {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page 0 is SEG-GENERIC and page 1 is SEG-1, in the order of the adds.
     */
    private void setupAdapter(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new SegGenericFragment(), "SEG-GENERIC");
        pagerAdapter.addFragment(new Seg1Fragment(), "SEG-1");
        viewPager.setAdapter(pagerAdapter);
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together, which keeps each title at the same index as its
         * fragment.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public void back_pressed(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clears the theme-applied flag, then finishes without calling super.onBackPressed.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the receiver registered in onCreate before the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
