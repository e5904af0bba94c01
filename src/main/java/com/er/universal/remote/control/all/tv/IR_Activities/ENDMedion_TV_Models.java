/*
 * Lists Medion TV models in a tabbed ViewPager with four fragment pages, keeping the selected tab
 * and the shown page aligned through mutual listeners. onCreate sets up the layout, links tabs and
 * pager, attaches the adapter, registers a local receiver for the close action and, if online and
 * not purchased, loads a bottom banner whose callbacks do nothing. The receiver relays two further
 * local broadcasts before finishing. onDestroy removes it. Back via the key or the button resets
 * the theme-applied flag and closes the screen.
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

import fragments.Medion1Fragment;
import fragments.Medion2Fragment;
import fragments.Medion3Fragment;
import fragments.MedionGenericFragment;

public class ENDMedion_TV_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public PrefsManager session;
    /**
     * Holds the four Medion fragments in the order they were added.
     */
    public ENDMedion_TV_Models.TabPagerAdapter pagerAdapter;
    public AdIdStore adConfig;
    // Passes the close signal on to the other screens and closes this one.
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(getResources().getString(R.string.protherton));
            // Both getInstance calls end up at the single process-wide manager, because it is
            // looked up through the application context.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);

            Intent intent3 = new Intent(getResources().getString(R.string.incluetone));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
            // Called after the two relayed broadcasts, so they are already dispatched when the
            // screen closes.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide textTitle, backbtn, tab_layout, viewpPager and the two ad
        // containers looked up in this class.
        setContentView(R.layout.activity_medion_tv);
        ((TextView) findViewById(R.id.textTitle)).setText(getString(R.string.r_medion));
        session = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // initViews must precede setupPager, which receives the viewPager field that initViews
        // assigns.
        initViews();
        setupPager(viewPager);
        // Registering after the pager is set means a close broadcast always finds a fully built
        // screen to finish.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(this.getResources().getString(R.string.dubadoo)));
        // If there is no connection or either purchase flag is true, no banner is requested.
        if (AppUtils.isNetworkConnected(ENDMedion_TV_Models.this) && !session.getAppPurchased() && !session.getAppPurchasedForever()) {
            // All callbacks are empty, so the banner's outcome never changes this screen.
            new ads.AdBannerBuilder().loadBanner(ENDMedion_TV_Models.this, (LinearLayout) findViewById(R.id.adViewContainerCollapsibleBottom), (LinearLayout) findViewById(R.id.mainAdContainer), adConfig.getCollapsibleBannerAdId(), 1, false, true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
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
     * Connects tab taps to pager moves and pager swipes to tab selection.
     */
    private void initViews() {
        backButton = findViewById(R.id.backbtn);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // For example, the tab at position 3 sends the pager smoothly to "MEDION-3",
                    // the fourth page added.
                    getViewPager(ENDMedion_TV_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // A missing tab at position i yields null from getTabAt. The catch absorbs the
                    // failure and the tab strip keeps its previous selection.
                    getTabLayout(ENDMedion_TV_Models.this).getTabAt(i).select();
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
     * The call order sets the positions: MEDION-GENERIC 0, MEDION-1 1, MEDION-2 2, MEDION-3 3.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new ENDMedion_TV_Models.TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MedionGenericFragment(), "MEDION-GENERIC");
        pagerAdapter.addFragment(new Medion1Fragment(), "MEDION-1");
        pagerAdapter.addFragment(new Medion2Fragment(), "MEDION-2");
        pagerAdapter.addFragment(new Medion3Fragment(), "MEDION-3");
        // Attaching the adapter after the four adds means the pager's first count read is 4.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Clears the flag and finishes without calling super, so no other back handling runs.
        session.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the local manager no longer holds this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // backbtn is the only view registered here.
        if (v.getId() == R.id.backbtn) {
            onBackPressed();
        }
    }

    /**
     * Fragment and title lists grow in step, so one index selects both a page and its title.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. Out-of-range positions raise IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles being the same length and order as fragments.
            return this.titles.get(position);
        }

        /**
         * Adds one page at the end of both lists.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }


    }

    /**
     * Lets the pager listener reach the tab strip of the given activity.
     */
    public static TabLayout getTabLayout(ENDMedion_TV_Models medionModels) {
        return medionModels.tabLayout;
    }

    /**
     * Lets the tab listener reach the pager of the given activity.
     */
    public static ViewPager getViewPager(ENDMedion_TV_Models medionModels) {
        return medionModels.viewPager;
    }
}
