/*
 * Builds a screen for picking among five model pages: a generic one and four numbered ones, laid
 * out in a ViewPager with synced tabs. onCreate sets the layout and title, wires views, fetches
 * preferences and the ad-id store, builds the adapter, registers a quit receiver and may show a
 * bottom banner. On a local app-quit broadcast, closeReceiver forwards remote and brand quit
 * actions and finishes. Leaving, by back press or destruction, clears the stored theme flag.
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

import fragments.AkaiBrandFragment1;
import fragments.AkaiBrandFragment2;
import fragments.AkaiBrandFragment3;
import fragments.AkaiBrandFragment4;
import fragments.AkaiGenericFragment;

public class ENDAkai_Models extends AppCompatActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AkaiTabPagerAdapter pagerAdapter;
    public ImageView backButton;
    /**
     * Preferences holder; its purchase flags gate the banner and its theme flag is cleared on
     * exit.
     */
    public PrefsManager settings;

    public AdIdStore adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_akai_models);
        TextView titleTv = findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.selectModel_akai));
        // initViews uses neither settings nor adConfig, so running it before they are fetched
        // changes nothing; it must still precede setupPager, which needs viewPager.
        initViews();
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        setupPager(viewPager);
        // The matching unregister happens inside onDestroy's try block.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(getResources().getString(R.string.appQuitAction_ir)));

        // Requests the banner only when online and neither purchase flag is set; being offline
        // alone is enough to skip it.
        if (AppUtils.isNetworkConnected(ENDAkai_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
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
        // Tab to page: tab 4 smooth-scrolls to page 4; a thrown exception is caught and ignored.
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
        // Page to tab: when the swipe lands on a page whose tab is already selected, select() only
        // fires the empty reselect callback, so the two listeners do not bounce between each
        // other.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keep the selected tab in step with the swiped page
                try {
                    // When index i has no tab, getTabAt returns null and the exception is
                    // swallowed.
                    tabLayout.getTabAt(i).select();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        backButton.setOnClickListener(this);
    }

    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new AkaiTabPagerAdapter(getSupportFragmentManager());
        // Insertion order sets positions 0 to 4: generic first, then the four numbered pages, with
        // titles at matching indices.
        pagerAdapter.addPage(new AkaiGenericFragment(), "AKAI-GENERIC");
        pagerAdapter.addPage(new AkaiBrandFragment1(), "AKAI-1");
        pagerAdapter.addPage(new AkaiBrandFragment2(), "AKAI-2");
        pagerAdapter.addPage(new AkaiBrandFragment3(), "AKAI-3");
        pagerAdapter.addPage(new AkaiBrandFragment4(), "AKAI-4");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Clears the theme flag and finishes without calling the superclass; onDestroy will clear
        // it once more afterward.
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_button) {
            onBackPressed();
        }
    }

    /**
     * Parallel fragment and title lists filled only by addPage, so index n in one always matches
     * index n in the other.
     */
    public static class AkaiTabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> akaiFragmentList = new ArrayList<>();
        public final List<String> akaiFragmentTitleList = new ArrayList<>();

        public AkaiTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions are 0 to getCount()-1, here 0 to 4; anything else throws from the
            // list.
            return akaiFragmentList.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            akaiFragmentList.add(fragment);
            akaiFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return akaiFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return akaiFragmentTitleList.get(position);
        }
    }

    // Passes the app-quit signal on to the remote and brand screens, then closes this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both sends reach the one process-wide LocalBroadcastManager, even though they fetch
            // it through different contexts.
            Intent remoteQuitIntent = new Intent(getResources().getString(R.string.remoteQuitAction));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(remoteQuitIntent);

            Intent intent1 = new Intent(getResources().getString(R.string.brandQuitAction_ir));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

            // Finishes only after both quit actions have been sent.
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Unlike the back-press path, super runs first here and the cleanup after it.
        super.onDestroy();
        // Any exception from clearing the flag or unregistering is caught and dropped, so
        // destruction always completes.
        try {
            settings.setThemeApplied(false);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        } catch (Exception ignored) {
        }

    }
}
