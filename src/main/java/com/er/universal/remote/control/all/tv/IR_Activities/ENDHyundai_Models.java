/*
 * Shows three model pages in a pager linked to a tab strip. onCreate fills the header from the
 * hyundai_models string, obtains the PrefsManager and AdIdStore singletons, calls initViews to
 * bind views and listeners, then setupPager to add the fragments. A local receiver for the
 * close-all action, registered in onCreate and removed in onDestroy, relays two close actions and
 * finishes the screen. A collapsible bottom banner is requested only when the device is online and
 * no purchase flag is set.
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
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import fragments.Hyundai1Fragment;
import fragments.Hyundai2Fragment;
import fragments.HyundaiGenericFragment;

/**
 * Serves as the click listener for the back button, the only view initViews attaches it to.
 */
public class ENDHyundai_Models extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPageAdapter pageAdapter;
    public ImageView backButton;
    /**
     * Assigned in onCreate before the views exist, so every later read finds it set.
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
     * Clears the theme-applied flag and calls finish without super, which bypasses the default
     * back dispatch; the back button reaches this too.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so that LocalBroadcastManager drops its reference
        // to this receiver when the activity ends.
        LocalBroadcastManager.getInstance(ENDHyundai_Models.this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_hyundai_models);
        TextView top_txt = findViewById(R.id.top_txt);
        top_txt.setText(getString(R.string.hyundai_models));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.is_projector_ad),false,getApplicationContext()).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.is_short_project_ad),false,getApplicationContext()).booleanValue();
        // viewPager is only assigned inside initViews, so initViews has to come before setupPager.
        initViews();
        setupPager(viewPager);
        // Registration uses the field created at construction; the action name comes from a string
        // resource.
        LocalBroadcastManager.getInstance(ENDHyundai_Models.this).registerReceiver(finishReceiver, new IntentFilter(getResources().getString(R.string.close_all_activity)));
        // The device must be online and both purchase flags false; a single true flag suppresses
        // the banner.
        if(AppUtils.isNetworkConnected(ENDHyundai_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // The listener ignores every event, so nothing else depends on whether the ad loads.
            new ads.AdBannerBuilder().show(ENDHyundai_Models.this, findViewById(R.id.fl_adplaceholder), findViewById(R.id.adHolder), adConfig.getCollapsibleBannerAdId(), 1, false,true,ads.AdPosition.BOTTOM,new ads.AdBannerListener() {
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
     * Looks up the back button, tab strip and pager in the inflated layout, then connects tabs to
     * pages and pages to tabs.
     */
    private void initViews(){
        backButton = findViewById(R.id.backButton);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager smoothly to the index from tab.getPosition(). Any
                // exception is ignored.
                try {getViewPager(ENDHyundai_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // If the tab being selected is already current, only the empty onTabReselected
                    // runs, so the listeners stop there. A missing tab makes getTabAt return null,
                    // and the thrown exception is caught.
                    getTabLayout(ENDHyundai_Models.this).getTabAt(position).select();
                }catch(Exception ignored){}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * Static helper that reads the activity's tabLayout field, which is null before initViews.
     */
    public static TabLayout getTabLayout(ENDHyundai_Models activityFragment){
        return activityFragment.tabLayout;
    }

    /**
     * Gives the tab listener the pager of the enclosing activity.
     */
    public static ViewPager getViewPager(ENDHyundai_Models activityFragment){
        return activityFragment.viewPager;
    }

    /**
     * Order of the add calls sets the page index: 0 is "Hyundai-GENERIC", 1 is "Hyundai-1" and 2
     * is "Hyundai-2", so getCount returns 3.
     */
    private void setupPager(ViewPager pager) {
        pageAdapter = new FragmentPageAdapter(getSupportFragmentManager());

        pageAdapter.addFragment(new HyundaiGenericFragment(), "Hyundai-GENERIC");
        pageAdapter.addFragment(new Hyundai1Fragment(), "Hyundai-1");
        pageAdapter.addFragment(new Hyundai2Fragment(), "Hyundai-2");


        // All three adds are done before attaching, so the pager reads the final count.
        pager.setAdapter(pageAdapter);
    }



    /**
     * Two lists filled side by side by addFragment, so a position indexes both the fragment and
     * its title.
     */
    public static class FragmentPageAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for this only when the fragment manager lacks a fragment for
         * the position. A position past the end throws IndexOutOfBoundsException.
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
         * Reads the title at the fragment's index; an invalid index throws.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Receives the close-all action, sends close_ir_activity and close_main_activities, then
     * finishes. Both sends use one manager, since getInstance works from the application context.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentTemp = new Intent(getResources().getString(R.string.close_ir_activity));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentTemp);
            intentTemp = new Intent(getResources().getString(R.string.close_main_activities));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentTemp);
            // The broadcasts are already queued, so they still go out after finish; onDestroy
            // unregisters this receiver afterwards.
            finish();
        }
    };
}
