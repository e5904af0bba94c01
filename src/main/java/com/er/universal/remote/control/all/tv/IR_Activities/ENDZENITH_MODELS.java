/*
 * Presents four fragment pages in a ViewPager with a matching tab bar, keeping the selected tab
 * and the visible page in step whichever one the user changes. onCreate loads the four-model
 * layout, sets the title, creates the views, fills the pager and registers closeReceiver;
 * onDestroy undoes that registration. An ad banner is built only for an online device with no
 * purchase recorded. Receiving the close action relays two more local close broadcasts and
 * finishes, and the back key clears the theme-applied setting before finishing.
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

import fragments.ZenithFragmentOne;
import fragments.ZenithFragmentTwo;
import fragments.ZenithFragmentThree;
import fragments.ZenithFragmentFour;

public class ENDZENITH_MODELS extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter adapter;

    public PrefsManager settings;
    public AdIdStore adConfig;

    /**
     * Bound in onCreate to the action from intent_close_activity_filter; on receipt it broadcasts
     * close_activity, then activity_to_close, to any local receivers for those actions, and
     * finishes this screen last.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(getResources().getString(R.string.close_activity));
            LocalBroadcastManager.getInstance(ENDZENITH_MODELS.this.getApplicationContext()).sendBroadcast(intent1);
            Intent intent2 = new Intent(getResources().getString(R.string.activity_to_close));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            ENDZENITH_MODELS.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_model_activity_layout_four_models);

        TextView labelText = findViewById(R.id.top_bar_title);
        labelText.setText(getString(R.string.top_bar_zenith));

        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);

        // Order matters: initViews sets the viewPager field, and setupViewPager is handed that
        // field, so calling it first would pass null.
        initViews();
        setupViewPager(viewPager);
        // Registration happens once per onCreate and is undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.intent_close_activity_filter)));

        // The ad is skipped if the device is offline or if either purchase flag is true, for
        // example a lifetime purchase with the plain flag still false.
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
                        // All listener callbacks do nothing, so ad outcomes have no effect on the
                        // screen.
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

                try{
                    // Sends the pager to the selected tab's position with animation; the resulting
                    // onPageSelected reselects the same, already selected tab, so the two
                    // listeners do not loop. Exceptions are ignored.
                    getViewPager(ENDZENITH_MODELS.this).setCurrentItem(tab.getPosition(), true);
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
                    // Assumes tab i corresponds to page i; if the layout has fewer tabs, getTabAt
                    // returns null, the NullPointerException is caught, and the tab bar stays as
                    // it was.
                    getTabLayout(ENDZENITH_MODELS.this).getTabAt(i).select();// select the tab for this page
                } catch (Exception ignored) {}
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    private void setupViewPager(ViewPager viewPager) {

        // Pages sit at positions 0 to 3 in add order (one, two, three, four); every page is added
        // before setAdapter, which reads the count when attached.
        adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ZenithFragmentOne(), "ZENITH_1_FRAG");
        adapter.addFragment(new ZenithFragmentTwo(), "ZENITH_2_FRAG");
        adapter.addFragment(new ZenithFragmentThree(), "ZENITH_3_FRAG");
        adapter.addFragment(new ZenithFragmentFour(), "ZENITH_4_FRAG");
        viewPager.setAdapter(adapter);
    }
    /**
     * Holds pages and titles in parallel lists; addFragment appends to both at once so that
     * position i in each refers to the same page.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Positions outside 0 to 3 here throw IndexOutOfBoundsException from the list.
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
     * Accepts a View so it can serve as a click handler; it reuses the back-key behaviour.
     */
    public void back_pressed(View view) {
        onBackPressed();
    }

    /**
     * Static getters read by the tab and page listeners; each returns the current field, null
     * before initViews.
     */
    public static TabLayout getTabLayout(ENDZENITH_MODELS enDsm) {
        return enDsm.tabLayout;
    }

    public static ViewPager getViewPager(ENDZENITH_MODELS enDsm) {
        return enDsm.viewPager;
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed: it sets the theme-applied setting to false and then finishes.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration before the activity is torn down, so no close broadcast
        // reaches a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }
}
