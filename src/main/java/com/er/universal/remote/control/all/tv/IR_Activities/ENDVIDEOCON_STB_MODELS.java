/*
 * Shows two model fragments as pages in a ViewPager, with a TabLayout that follows it in both
 * directions, under a fixed heading. Connected users who have not bought the app also get a bottom
 * banner. Setup in onCreate runs in a fixed order: listeners on the shared tab and pager fields,
 * then the adapter, then a local close receiver. On the close broadcast the activity relays two
 * broadcasts and finishes, and onDestroy unregisters that receiver. Leaving by back resets the
 * theme-applied flag first.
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

import fragments.VideoconStb1Fragment;
import fragments.VideoconStb2Fragment;

public class ENDVIDEOCON_STB_MODELS extends AppCompatActivity {
    /**
     * Preference wrapper whose purchase flags gate the banner and whose theme flag is cleared on
     * back.
     */
    public PrefsManager settings;
    public AdIdStore adConfig;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public VideoconStbTabAdapter adapter;

    // Sends two follow-up broadcasts and closes this screen
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Intent broadcastIntentt = new Intent(getResources().getString(R.string.ir_models_closed));
            // Both relayed broadcasts stay inside this app process, because they go through
            // LocalBroadcastManager rather than the system.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntentt);
            Intent broadcastIntent = new Intent(getResources().getString(R.string.ir_close_brand_list));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            // Closing comes last, after the two sends, so any listeners are notified even though
            // this screen then goes away.
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocon_stb_models);
        ((TextView)findViewById(R.id.toolheading)).setText(getString(R.string.ir_title_videocon));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Both preference reads fall back to false when the key has never been stored.
        boolean isAdEnabled = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_1), false, getApplicationContext());
        boolean showConsentDialog = BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_2), false, getApplicationContext());
        setupTabsAndPager();
        setupAdapter(viewPager);
        // Paired with the unregister in onDestroy, so the receiver listens for as long as this
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.ir_close_models)));
        // Requires a network connection and neither purchase flag set; either purchase alone is
        // enough to skip the banner.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            new AdBannerBuilder()
                    .show(this, (LinearLayout) findViewById(R.id.adView), (LinearLayout) findViewById(R.id.main_ad_view), adConfig.getCollapsibleBannerAdId(), 1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                        @Override
                        public void onAdFailedToLoad(String error) {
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
                        public void onAdLoaded() {
                        }
                        @Override
                        public void onAdOpened() {
                        }
                    });
        }
    }

    private void setupTabsAndPager() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Tab to page: a tapped tab at index 1 moves the pager to page 1 with animation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    getViewPager(ENDVIDEOCON_STB_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
        // Page to tab, the reverse link, so a swipe also updates the highlighted tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // With two pages, a tab index with no tab makes getTabAt return null; the
                    // exception is caught and ignored.
                    getTabLayout(ENDVIDEOCON_STB_MODELS.this).getTabAt(position).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupAdapter(ViewPager viewPager) {
        adapter = new VideoconStbTabAdapter(getSupportFragmentManager());
        // Page 0 is VIDEOCON_STB-1 and page 1 is VIDEOCON_STB-2; these strings are also what
        // getPageTitle returns.
        adapter.addFragment(new VideoconStb1Fragment(), "VIDEOCON_STB-1");
        adapter.addFragment(new VideoconStb2Fragment(), "VIDEOCON_STB-2");
        viewPager.setAdapter(adapter);
    }

    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Resets the theme-applied flag, then finishes without super, so the default back
        // behaviour is skipped.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the close receiver from running against a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Keeps fragments in et and titles in en at matching indexes; the raw lists need the casts in
     * the getters.
     */
    public static class VideoconStbTabAdapter extends FragmentPagerAdapter {
        public final List et = new ArrayList();
        public final List en = new ArrayList();

        public VideoconStbTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count comes from the fragment list alone; addFragment is the only writer and
            // keeps en the same length.
            return et.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) et.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) en.get(position);
        }

        /**
         * Always adds to both lists together; adding to one alone would misalign titles and pages.
         */
        public void addFragment(Fragment fragment, String title) {
            et.add(fragment);
            en.add(title);
        }
    }

    /**
     * Return the activity's fields directly, so they yield null if called before setupTabsAndPager
     * runs.
     */
    public static TabLayout getTabLayout(ENDVIDEOCON_STB_MODELS act) {
        return act.tabLayout;
    }

    public static ViewPager getViewPager(ENDVIDEOCON_STB_MODELS act) {
        return act.viewPager;
    }
}
