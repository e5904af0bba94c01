/*
 * Shows the Logik models as a row of tabs over a swipeable ViewPager, one fragment per page, and
 * keeps the tab strip and the pager pointing at the same position through a pair of listeners.
 * onCreate builds the views, fills the pager, registers a local close receiver and, when online
 * and neither purchase flag is set, loads a bottom banner. The receiver stays registered until
 * onDestroy. Both the back key and the on-screen back button clear the theme-applied flag and
 * finish the screen.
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
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.Logik1Fragment;
import fragments.Logik2Fragment;
import fragments.Logik3Fragment;
import fragments.LogikGenericFragment;

public class ENDLogik_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public PrefsManager session;
    /**
     * Created in setupPager and owns the four page fragments for the life of this activity.
     */
    public ENDLogik_Models.TabPagerAdapter pagerAdapter;
    public AdIdStore adConfig;
    // Passes the close signal on to the other screens and closes this one.
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager.getInstance keys on the application context, so this call and
            // the next one reach the same process-wide manager even though they pass different
            // contexts.
            Intent intent2 = new Intent(getResources().getString(R.string.protherton));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);

            Intent intent3 = new Intent(getResources().getString(R.string.incluetone));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
            // Runs only after both broadcasts are sent, so any listeners for those actions are
            // notified before this screen goes away.
            finish();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up later: textTitle, backbtn, tab_layout,
        // viewpPager and both ad containers, otherwise the casts and listener calls fail with a
        // NullPointerException.
        setContentView(R.layout.activity_generic_two);
        ((TextView) findViewById(R.id.textTitle)).setText(getString(R.string.r_logik));
        session = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.show_native_on_finish), false, this);
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.nativeFilter), false, getApplicationContext());
        // initViews has to run first because it assigns the viewPager field that setupPager
        // receives here.
        initViews();
        setupPager(viewPager);
        // Registered after the views exist, so a close broadcast never arrives at a half-built
        // screen; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(this.getResources().getString(R.string.dubadoo)));

        // The banner is requested only when all three checks pass; offline or after either kind of
        // purchase, the container is left empty.
        if (AppUtils.isNetworkConnected(ENDLogik_Models.this) && !session.getAppPurchased() && !session.getAppPurchasedForever()) {
            // Every callback of this listener is empty, so a failed, loaded or clicked banner has
            // no effect on the pager or tabs.
            new ads.AdBannerBuilder().loadBanner(ENDLogik_Models.this, (LinearLayout) findViewById(R.id.adViewContainerCollapsibleBottom), (LinearLayout) findViewById(R.id.mainAdContainer), adConfig.getCollapsibleBannerAdId(), 1, false, true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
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
     * Wires the tab strip and the pager to each other in both directions. A tab tap moves the
     * pager, and a swipe selects the matching tab.
     */
    private void initViews() {
        backButton = findViewById(R.id.backbtn);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Tab positions map one-to-one onto adapter positions, so tapping the tab at
                    // position 2 scrolls smoothly to the page added third, "LOGIK-2".
                    getViewPager(ENDLogik_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // When the pager lands on page i, tab i is selected. If no tab exists at i,
                    // getTabAt returns null and the catch turns the resulting NullPointerException
                    // into a no-op. Selecting an already selected tab fires onTabReselected rather
                    // than onTabSelected, so the two listeners do not bounce back and forth.
                    getTabLayout(ENDLogik_Models.this).getTabAt(i).select();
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
     * Page order here fixes the positions: generic is 0, then 1, 2 and 3, giving a count of four.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new ENDLogik_Models.TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LogikGenericFragment(), "LOGIK-GENERIC");
        pagerAdapter.addFragment(new Logik1Fragment(), "LOGIK-1");
        pagerAdapter.addFragment(new Logik2Fragment(), "LOGIK-2");
        pagerAdapter.addFragment(new Logik3Fragment(), "LOGIK-3");
        // The adapter is attached only after all four fragments are added, so the pager first
        // reads its count as 4.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // The local broadcast manager holds a reference to the receiver, and through it to this
        // activity, until it is unregistered here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the only exit is the explicit finish after the flag is cleared.
        session.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The listener is attached only to backbtn, so any other id is ignored.
        if (v.getId() == R.id.backbtn) {
            onBackPressed();
        }
    }

    /**
     * Keeps two parallel lists. Index i of fragments and index i of titles describe the same page.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance added earlier rather than creating a new one. A
            // position outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem. This stays valid only because addFragment appends to
            // both lists together.
            return this.titles.get(position);
        }

        /**
         * Appends to both lists in one call, so their lengths never diverge. Each call adds one
         * page at the end.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }


    }

    /**
     * Static accessor that the anonymous listeners use to reach this instance's tab strip.
     */
    public static TabLayout getTabLayout(ENDLogik_Models logikModels) {
        return logikModels.tabLayout;
    }

    /**
     * Static accessor that the tab listener uses to reach this instance's pager.
     */
    public static ViewPager getViewPager(ENDLogik_Models logikModels) {
        return logikModels.viewPager;
    }
}
