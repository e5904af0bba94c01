/*
 * Shows a tabbed model-selection screen with three swipeable fragment pages, a title, a back
 * button and, for non-purchasers who are online, a bottom banner. onCreate runs layout, preference
 * and ad-id lookup, view wiring, adapter setup and receiver registration in that order before the
 * ad check. Two listeners tie the TabLayout and ViewPager together in both directions. A local
 * quit broadcast, received through closeReceiver, makes the screen pass remote and brand quit
 * broadcasts on and then finish.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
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
import app.support.PrefsManager;

import fragments.AocBrandFragment1;
import fragments.AocBrandFragment2;
import fragments.AocGenericFragment;

public class ENDAOC_MODELS extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;

    public AdIdStore adConfig;

    public ViewPager viewPager;
    public AocTabPagerAdapter pagerAdapter;

    public ImageView backButton;

    /**
     * Fetched in onCreate; both the banner check and onBackPressed rely on it being non-null.
     */
    public PrefsManager settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after this, so the layout must come first.
        setContentView(R.layout.activity_aoc_models);
        TextView titleTv = findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.selectModel_aoc));

        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Fills viewPager, which setupPager on the next line needs; swapping the two would pass
        // null.
        initViews();
        setupPager(viewPager);

        // Paired with the unregister in onDestroy; the action resource must match whatever the
        // sending screen uses.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.appQuitAction_ir)));

        // Any one of offline, getAppPurchased or getAppPurchasedForever is enough to skip the
        // banner entirely.
        if (AppUtils.isNetworkConnected(ENDAOC_MODELS.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            new AdBannerBuilder().show(this,
                    (LinearLayout) findViewById(R.id.bannerAdLayout),
                    (LinearLayout) findViewById(R.id.adlayout_banner_mrec),
                    adConfig.getCollapsibleBannerAdId(),
                    1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                @Override
                public void onAdFailed(String str) {
                }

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
            });
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.toolbar_back_button);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Selecting tab 2 smooth-scrolls to page 2; any exception from that move is caught and
        // dropped.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setCurrentItem(tab.getPosition(), true);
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
                // Keep the selected tab in step with the swiped page
                try {
                    // A missing tab yields null from getTabAt and the exception is swallowed,
                    // leaving tab selection unchanged.
                    tabLayout.getTabAt(i).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Routes back-button clicks to onClick, which only reacts to this view's id.
        backButton.setOnClickListener(this);
    }

    private void setupPager(ViewPager pager) {
        pagerAdapter = new AocTabPagerAdapter(getSupportFragmentManager());
        // Positions follow insertion: 0 generic, 1 and 2 the numbered pages, titles at matching
        // indices.
        pagerAdapter.addPage(new AocGenericFragment(), "AOC-GENERIC");
        pagerAdapter.addPage(new AocBrandFragment1(), "AOC-1");
        pagerAdapter.addPage(new AocBrandFragment2(), "AOC-2");
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Resets the theme flag, then finishes without the default back handling.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate before the superclass teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_button) {
            onBackPressed();
        }

    }

    /**
     * Keeps fragments and their titles in two parallel lists; only addPage writes them, so both
     * always grow together.
     */
    public static class AocTabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> aocFragmentList = new ArrayList<>();
        public final List<String> aocFragmentTitleList = new ArrayList<>();

        public AocTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(), here 3; a larger value throws from the list.
            return aocFragmentList.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            aocFragmentList.add(fragment);
            aocFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return aocFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return aocFragmentTitleList.get(position);
        }
    }

    // Passes the app-quit signal on to the remote and brand screens, then closes this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both sends reach the single process-wide LocalBroadcastManager, so listeners for
            // either action are notified before this screen finishes.
            Intent remoteQuitIntent = new Intent(getResources().getString(R.string.remoteQuitAction));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(remoteQuitIntent);

            Intent intent1 = new Intent(getResources().getString(R.string.brandQuitAction_ir));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

            finish();
        }
    };
}
