/*
 * Hosts three fragment pages in a ViewPager under a tab bar whose title comes from a string
 * resource, and keeps tab and page selection in step in both directions. onCreate builds the
 * views, fills the pager, then registers closeReceiver, which onDestroy unregisters. A banner ad
 * is added only when the device is online and neither purchase flag is set. A close broadcast
 * makes the screen relay two further close broadcasts and finish, while the back key clears the
 * theme-applied setting before finishing.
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
import app.support.PrefsManager;

import fragments.FedaleFragmentOne;
import fragments.FedaleFragmentTwo;
import fragments.FedaleGenericFragment;

public class ENDWHAR_FEDALE_MODELS extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter adapter;

    public PrefsManager settings;
    public AdIdStore adConfig;

    /**
     * Reacts to the action named by intent_close_activity_filter (registered in onCreate): it
     * sends close_activity and then activity_to_close as local broadcasts, reaching any receivers
     * registered for those actions, and then finishes this activity.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(getResources().getString(R.string.close_activity));
            LocalBroadcastManager.getInstance(ENDWHAR_FEDALE_MODELS.this.getApplicationContext()).sendBroadcast(intent1);
            Intent intent2 = new Intent(getResources().getString(R.string.activity_to_close));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            ENDWHAR_FEDALE_MODELS.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_model_activity_layout);

        TextView labelText = findViewById(R.id.top_bar_title);
        labelText.setText(getString(R.string.top_bar_fedale));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // initViews must run first because it assigns the viewPager field that setupViewPager
        // receives; swapping the two calls would pass null.
        initViews();
        setupViewPager(viewPager);
        // Each registration here is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.intent_close_activity_filter)));

        // All three conditions must hold; for example, purchased false but purchasedForever true
        // skips the ad entirely.
        if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            new ads.AdBannerBuilder().show(
                    this,
                    (LinearLayout) findViewById(R.id.native_ad_container),
                    (LinearLayout) findViewById(R.id.banner_ad_container),
                    adConfig.getCollapsibleBannerAdId(),
                    1,
                    false,
                    true,
                    ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
                        // Every callback is empty, so a failed load, click or close changes
                        // nothing on this screen.
                        @Override public void onAdLoaded() {}
                        @Override public void onAdFailed(String e) {}
                        @Override public void onAdClicked() {}
                        @Override public void onAdOpened() {}
                        @Override public void onAdImpression() {}
                        @Override public void onAdClosed() {}
                    }
            );
        }

    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_Layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Moves the pager to the tapped tab's index with a smooth scroll; that fires
                // onPageSelected, which reselects the same tab, and because it is already selected
                // the back-and-forth stops there. Any exception is dropped.
                try{
                    getViewPager(ENDWHAR_FEDALE_MODELS.this).setCurrentItem(tab.getPosition(), true);
                }
                catch (Exception ignored){}
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                try {
                    // Tab index is taken to equal page index; getTabAt returns null past the last
                    // tab, and the resulting NullPointerException is swallowed, leaving the tab
                    // bar unchanged.
                    getTabLayout(ENDWHAR_FEDALE_MODELS.this).getTabAt(i).select();// select the tab for this page
                } catch (Exception ignored) {}
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    private void setupViewPager(ViewPager viewPager) {

        // Page order is the add order: generic at 0, one at 1, two at 2. All pages are added
        // before setAdapter, since the pager reads getCount when the adapter is set.
        adapter = new ENDWHAR_FEDALE_MODELS.FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new FedaleGenericFragment(), "WHAR_FEDALE_GENERIC_FRAG");
        adapter.addFragment(new FedaleFragmentOne(), "WHAR_FEDALE -1");
        adapter.addFragment(new FedaleFragmentTwo(), "WHAR_FEDALE-2");
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps two index-aligned lists; addFragment appends to both, so fragments.get(i) and
     * titles.get(i) always describe the same page.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
            return fragments.get(index);
        }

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
    /**
     * Takes a View so it can act as a click handler, and follows the same path as the back key.
     */
    public void back_pressed(View view) {
        onBackPressed();
    }

    /**
     * Static accessors used by the listeners in initViews; they return the live field, which is
     * null until initViews has run.
     */
    public static TabLayout getTabLayout(ENDWHAR_FEDALE_MODELS enDsm) {
        return enDsm.tabLayout;
    }

    public static ViewPager getViewPager(ENDWHAR_FEDALE_MODELS enDsm) {
        return enDsm.viewPager;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: the theme-applied setting is reset to false and the
        // activity finishes directly.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver registered in onCreate cannot fire on
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

}
