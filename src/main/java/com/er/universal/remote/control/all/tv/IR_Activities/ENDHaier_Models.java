/*
 * Presents seven model pages in a pager kept in step with a tab strip. onCreate sets the header
 * from the haier_models string, loads the preference and ad-ID singletons, wires the views through
 * initViews, and fills the pager through setupPager, in that order. A receiver listening for the
 * close-all action is registered with LocalBroadcastManager in onCreate and unregistered in
 * onDestroy. When it fires, it sends two more close actions and finishes. A bottom banner is shown
 * only when online and not purchased.
 */
package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import fragments.HaierFragment1;
import fragments.HaierFragment2;
import fragments.HaierFragment3;
import fragments.HaierFragment4;
import fragments.HaierFragment5;
import fragments.HaierFragment6;
import fragments.HaierFragment7;

/**
 * Implements the click listener itself; only the back button is hooked to it, so onClick checks
 * for that id alone.
 */
public class ENDHaier_Models extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPageAdapter pageAdapter;
    public ImageView backButton;
    /**
     * Set in onCreate and read by onBackPressed and the banner check.
     */
    public PrefsManager settings;
    public AdIdStore adConfig;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton){
            onBackPressed();
        }
    }

    /**
     * Resets the theme-applied flag before finishing and skips the superclass back handling; the
     * back button click reaches this same path.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so the process-wide broadcast manager stops
        // referencing this activity once it is destroyed.
        LocalBroadcastManager.getInstance(ENDHaier_Models.this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_haier_models);
        TextView top_txt = findViewById(R.id.top_txt);
        top_txt.setText(getString(R.string.haier_models));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        // Order matters: initViews assigns viewPager, and the next line passes that field to
        // setupPager.
        initViews();
        setupPager(viewPager);
        // finishReceiver is a field initialised when the object is constructed, so it is ready for
        // registration here.
        LocalBroadcastManager.getInstance(ENDHaier_Models.this).registerReceiver(finishReceiver, new IntentFilter(getResources().getString(R.string.close_all_activity)));
        // Any one true purchase flag, or no network, skips the banner entirely.
        if(AppUtils.isNetworkConnected(ENDHaier_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // All callbacks are no-ops, so a failed or closed banner changes nothing else on the
            // screen.
            new ads.AdBannerBuilder().show(ENDHaier_Models.this, findViewById(R.id.fl_adplaceholder), findViewById(R.id.adHolder), adConfig.getCollapsibleBannerAdId(), 1, false,true,ads.AdPosition.BOTTOM,new ads.AdBannerListener() {
                        @Override public void onAdLoaded() {  }

                        @Override public void onAdError(@NonNull String s) { }

                        @Override public void onAdOpened() {  }

                        @Override public void onAdClicked() {  }

                        @Override public void onAdImpression() {  }

                        @Override public void onAdClosed() {  }
                    }
            );

        }

    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; the
     * listeners added here link the tabs and the pager in both directions.
     */
    private void initViews(){
        backButton = findViewById(R.id.backButton);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager, with a smooth scroll, to the index given by tab.getPosition(). Exceptions
                // are discarded.
                try {getViewPager(ENDHaier_Models.this).setCurrentItem(tab.getPosition(), true);
                }catch(Exception ignored){}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Set PageSwitchListener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Selecting the already-current tab triggers only the empty onTabReselected,
                    // so there is no ping-pong with the tab listener. A null tab at this index
                    // throws, and the catch drops it.
                    getTabLayout(ENDHaier_Models.this).getTabAt(position).select();
                }catch(Exception ignored){}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * Returns the given activity's tab strip; it is null until initViews runs.
     */
    public static TabLayout getTabLayout(ENDHaier_Models activityFragment){
        return activityFragment.tabLayout;
    }

    /**
     * Used by the tab listener to reach the pager through the enclosing activity.
     */
    public static ViewPager getViewPager(ENDHaier_Models activityFragment){
        return activityFragment.viewPager;
    }

    /**
     * Fragments get indexes in the order they are added: 0 is titled "Haier_1" and 6 is "HAIER_7",
     * which gives a count of 7.
     */
    private void setupPager(ViewPager pager) {
        pageAdapter = new FragmentPageAdapter(getSupportFragmentManager());

        pageAdapter.addFragment(new HaierFragment1(), "Haier_1");
        pageAdapter.addFragment(new HaierFragment2(), "HAIER_2");
        pageAdapter.addFragment(new HaierFragment3(), "HAIER_3");
        pageAdapter.addFragment(new HaierFragment4(), "HAIER_4");
        pageAdapter.addFragment(new HaierFragment5(), "HAIER_5");
        pageAdapter.addFragment(new HaierFragment6(), "HAIER_6");
        pageAdapter.addFragment(new HaierFragment7(), "HAIER_7");


        // The adapter is attached only after all seven adds, so its first count is already
        // complete.
        pager.setAdapter(pageAdapter);
    }



    /**
     * Keeps fragments and titles in two lists that grow together through addFragment, so both
     * share one index.
     */
    public static class FragmentPageAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called by FragmentPagerAdapter only for a position whose fragment its manager does not
         * already hold. An index beyond the list throws IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Uses the same index as getItem, and out-of-range positions throw in the same way.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * On the close-all action, it broadcasts close_ir_activity and then close_main_activities
     * before finishing. Both getInstance calls resolve to the one manager bound to the application
     * context.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentTemp = new Intent(getResources().getString(R.string.close_ir_activity));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentTemp);
            intentTemp = new Intent(getResources().getString(R.string.close_main_activities));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentTemp);
            // Because the sends are queued, finishing here does not cancel them; onDestroy later
            // removes this receiver.
            finish();
        }
    };
}
