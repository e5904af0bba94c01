/*
 * Presents the Mascom receiver models as tabs above a ViewPager of five fragments and keeps the
 * selected tab and the visible page in step. onCreate inflates the layout, wires the listeners,
 * fills the pager, registers a local receiver for the close action and, when the device is online
 * and the user has not purchased, requests a collapsible bottom banner. The close receiver sends
 * two follow-up local broadcasts and then finishes. onDestroy removes the registration. Back
 * navigation from either the key or the button clears the theme-applied preference before
 * finishing.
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

import fragments.MascomMc200ReceiverFragment;
import fragments.MascomMc2600HdIrciPvrFragment;
import fragments.MascomMc500TReceiverFragment;
import fragments.MascomMcSeriesSatellite1Fragment;
import fragments.MascomMcSeriesSatellite2Fragment;

public class ENDMascom_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public PrefsManager session;
    /**
     * Built in setupPager and holding all five fragments while the activity lives.
     */
    public ENDMascom_Models.TabPagerAdapter pagerAdapter;
    public AdIdStore adConfig;
    // Passes the close signal on to the other screens and closes this one.
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The application context and the receiver's context both resolve to the same
            // LocalBroadcastManager singleton, so both intents go through one manager.
            Intent intent2 = new Intent(getResources().getString(R.string.protherton));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
            Intent intent3 = new Intent(getResources().getString(R.string.incluetone));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
            // Finishing comes last so the two intents above are sent before this activity closes.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_mascom must contain the ids used below: textTitle, backbtn, tab_layout,
        // viewpPager, adViewContainerCollapsibleBottom and mainAdContainer.
        setContentView(R.layout.activity_mascom);
        ((TextView) findViewById(R.id.textTitle)).setText(getString(R.string.r_mascom));
        session = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.show_native_on_finish), false, getApplicationContext());
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.nativeFilter), false, getApplicationContext());
        // Order matters: initViews fills the viewPager field, and setupPager, which is passed that
        // field, would otherwise receive null.
        initViews();
        setupPager(viewPager);
        // The receiver listens only for the action named by the dubadoo string resource. It is
        // registered with the local manager, so only broadcasts from this app's process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(getResources().getString(R.string.dubadoo)));

        // A banner is loaded only when there is a connection and both purchase checks come back
        // false. Any one failing check skips the ad entirely.
        if (AppUtils.isNetworkConnected(ENDMascom_Models.this) && !session.getAppPurchased() && !session.getAppPurchasedForever()) {
            // The ad listener's six callbacks do nothing, so the screen behaves the same whether
            // or not the banner loads.
            new ads.AdBannerBuilder().loadBanner(ENDMascom_Models.this, (LinearLayout) findViewById(R.id.adViewContainerCollapsibleBottom), (LinearLayout) findViewById(R.id.mainAdContainer), adConfig.getCollapsibleBannerAdId(), 1, false, true, ads.AdPosition.BOTTOM, new ads.AdBannerListener() {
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
     * Hooks the tab strip and the pager together so that either one can drive the other.
     */
    private void initViews() {
        backButton = findViewById(R.id.backbtn);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Tab index equals page index. Tapping the tab at position 4 animates to the
                    // fifth page, the MC2600HD PVR fragment.
                    getViewPager(ENDMascom_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // Mirrors a swipe onto the tab strip. If the strip has no tab at i, getTabAt
                    // gives null and the exception is swallowed. Re-selecting the current tab only
                    // triggers onTabReselected, which is empty, so no feedback loop forms.
                    getTabLayout(ENDMascom_Models.this).getTabAt(i).select();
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
     * Adds five pages whose positions follow the call order, from the MC 200 at 0 to the MC2600HD
     * at 4.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new ENDMascom_Models.TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MascomMc200ReceiverFragment(), "MASCOM_MC_200_RECEIVER");
        pagerAdapter.addFragment(new MascomMc500TReceiverFragment(), "MASCOM_MC_500_T_RECEIVER");
        pagerAdapter.addFragment(new MascomMcSeriesSatellite1Fragment(), "MASCOM_MC_SERIES_SATELLITE_1");
        pagerAdapter.addFragment(new MascomMcSeriesSatellite2Fragment(), "MASCOM_MC_SERIES_SATELLITE_2");
        pagerAdapter.addFragment(new MascomMc2600HdIrciPvrFragment(), "MASCOM_MC2600HD_IRCI_PVR_SATELLITE_RECEIVER");
        // The adapter is set after all pages are added, so the pager sees a count of 5 from the
        // start.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in onCreate. Without it, the manager would keep this
        // finished activity reachable through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The preference is cleared before finish, and the default back handling is bypassed by
        // not calling super.
        session.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so the id check is the only path
        // that acts.
        if (v.getId() == R.id.backbtn) {
            onBackPressed();
        }
    }

    /**
     * Backs the pager with parallel fragment and title lists kept in the same order.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the pre-built fragment at that index. Indices beyond the list size throw
            // IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title at the same index as the fragment. This holds because addFragment
            // always grows both lists together.
            return this.titles.get(position);
        }

        /**
         * The only place the lists grow. Each call adds one fragment and one title at the end.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }


    }

    /**
     * Gives the listeners access to the given activity's tab strip.
     */
    public static TabLayout getTabLayout(ENDMascom_Models mascomModels) {
        return mascomModels.tabLayout;
    }

    /**
     * Gives the tab listener access to the given activity's pager.
     */
    public static ViewPager getViewPager(ENDMascom_Models mascomModels) {
        return mascomModels.viewPager;
    }
}
