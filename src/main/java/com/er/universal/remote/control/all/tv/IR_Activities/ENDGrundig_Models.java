/*
 * Builds a tabbed screen of four model pages. onCreate inflates the layout, sets the header from
 * the grundig_models string, and fetches the PrefsManager and AdIdStore singletons. initViews then
 * finds the views and links tab selection and page changes both ways, and setupPager attaches an
 * adapter that holds the fragments in a fixed order. A local receiver, registered in onCreate and
 * removed in onDestroy, finishes the screen on a close-all action after passing two other close
 * actions on. A bottom banner is requested only when a network is present and neither purchase
 * flag is set.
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

import fragments.GrundigFragment1;
import fragments.GrundigFragment2;
import fragments.GrundigFragment3;
import fragments.GrundigFragment4;

/**
 * The activity is its own click listener, but initViews registers it on the back button only.
 */
public class ENDGrundig_Models extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPageAdapter pageAdapter;
    public ImageView backButton;
    /**
     * Assigned in onCreate before any click can reach onBackPressed, which reads it.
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
     * Clears the theme-applied flag and then finishes directly, without calling the superclass, so
     * default back handling never runs. The on-screen back button also routes here.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the process-wide
        // LocalBroadcastManager would keep holding this receiver after the activity is gone.
        LocalBroadcastManager.getInstance(ENDGrundig_Models.this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_grundig__models);
        TextView top_txt = findViewById(R.id.top_txt);
        top_txt.setText(getString(R.string.grundig_models));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);

        // initViews must run first because it assigns viewPager, which is then handed to
        // setupPager; in the other order setupPager would receive null.
        initViews();
        setupPager(viewPager);
        // The receiver field is built when the object is constructed, so it already exists here;
        // the filter takes its action name from a string resource.
        LocalBroadcastManager.getInstance(ENDGrundig_Models.this).registerReceiver(finishReceiver, new IntentFilter(getResources().getString(R.string.close_all_activity)));
        // The banner needs the device online and both purchase flags false; for example, online
        // with only the forever purchase set skips it.
        if(AppUtils.isNetworkConnected(ENDGrundig_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // Every listener callback is empty, so load results and errors have no effect on this
            // screen.
            new ads.AdBannerBuilder().show(ENDGrundig_Models.this, findViewById(R.id.fl_adplaceholder), findViewById(R.id.adHolder), adConfig.getCollapsibleBannerAdId(), 1, false,true,ads.AdPosition.BOTTOM,new ads.AdBannerListener() {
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

    private void initViews(){
        backButton = findViewById(R.id.backButton);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tab selection drives the pager, and the page listener below drives the tabs, so either
        // control updates the other.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The value of tab.getPosition() is used as the page to show, with a smooth scroll. Any
                // exception is dropped, so a tab event cannot crash the screen.
                try {getViewPager(ENDGrundig_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // Selecting the tab that the tab listener just acted on fires onTabReselected,
                    // which is empty, so the two listeners do not loop. If no tab exists at this
                    // position, getTabAt returns null and the exception is swallowed, leaving the
                    // page change in place.
                    getTabLayout(ENDGrundig_Models.this).getTabAt(position).select();
                }catch(Exception ignored){}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * Static access to an instance's field; it returns null if called before initViews has run on
     * that instance.
     */
    public static TabLayout getTabLayout(ENDGrundig_Models activityFragment){
        return activityFragment.tabLayout;
    }

    public static ViewPager getViewPager(ENDGrundig_Models activityFragment){
        return activityFragment.viewPager;
    }

    /**
     * Page index equals insertion order: index 0 is the first fragment, titled "GRUNDIG-1", index
     * 3 is the fourth, and getCount returns 4.
     */
    private void setupPager(ViewPager pager) {
        pageAdapter = new FragmentPageAdapter(getSupportFragmentManager());

        pageAdapter.addFragment(new GrundigFragment1(), "GRUNDIG-1");
        pageAdapter.addFragment(new GrundigFragment2(), "GRUNDIG -2");
        pageAdapter.addFragment(new GrundigFragment3(), "GRUNDIG -3");
        pageAdapter.addFragment(new GrundigFragment4(), "GRUNDIG -4");


        pager.setAdapter(pageAdapter);
    }



    /**
     * Backs the pager with two parallel lists that addFragment keeps equal in length, so one
     * position indexes both.
     */
    public static class FragmentPageAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when its fragment manager has no fragment for that
         * position yet, so the stored instance is used on first creation. A position outside 0 to
         * size minus 1 throws IndexOutOfBoundsException.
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

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Handles the close-all action by forwarding the close_ir_activity and close_main_activities
     * actions and then finishing. Both sends reach the same process-wide manager, because
     * getInstance resolves to the application context either way.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentTemp = new Intent(getResources().getString(R.string.close_ir_activity));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentTemp);
            intentTemp = new Intent(getResources().getString(R.string.close_main_activities));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentTemp);
            // Finishes after both broadcasts are queued, so other screens still get their signals;
            // onDestroy then unregisters this receiver.
            finish();
        }
    };
}
