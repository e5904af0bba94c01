/*
 * Drives a two-page model screen with tabs and a swipeable pager. onCreate sets the header from
 * the jensen_models string, takes the preference and ad-ID singletons, then runs initViews before
 * setupPager so the pager field exists when the adapter is attached. A close-all receiver
 * registered in onCreate and removed in onDestroy relays two close actions and finishes the
 * activity. The bottom banner is requested only online and only when neither purchase flag is set.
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

import fragments.Jensen1Fragment;
import fragments.JensenGenericFragment;

/**
 * Acts as its own click listener, registered in initViews on the back button only.
 */
public class ENDJensen_Models extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPageAdapter pageAdapter;
    public ImageView backButton;
    /**
     * Needed by onBackPressed and the banner condition; set early in onCreate.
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
     * Sets the theme-applied flag to false and finishes, without the superclass back logic; the
     * back button takes the same path.
     */
    @Override
    public void onBackPressed() {
        settings.setThemeApplied(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so the shared broadcast manager no longer
        // holds it after destruction.
        LocalBroadcastManager.getInstance(ENDJensen_Models.this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_jensen__models);
        TextView top_txt = findViewById(R.id.top_txt);
        top_txt.setText(getString(R.string.jensen_models));
        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.is_projector_ad),false,ENDJensen_Models.this).booleanValue();
        BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.is_short_project_ad),false,getApplicationContext()).booleanValue();
        // Runs before setupPager because it is where viewPager gets assigned.
        initViews();
        setupPager(viewPager);
        // The receiver exists from construction; its filter listens for the close-all action named
        // in a string resource.
        LocalBroadcastManager.getInstance(ENDJensen_Models.this).registerReceiver(finishReceiver, new IntentFilter(getResources().getString(R.string.close_all_activity)));
        // Being offline or having either purchase flag true skips the banner.
        if(AppUtils.isNetworkConnected(ENDJensen_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            // Empty callbacks mean ad outcomes do not affect this activity.
            new ads.AdBannerBuilder().show(ENDJensen_Models.this, findViewById(R.id.fl_adplaceholder), findViewById(R.id.adHolder), adConfig.getCollapsibleBannerAdId(), 1, false,true,ads.AdPosition.BOTTOM,new ads.AdBannerListener() {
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
     * Binds the three views from the layout and connects the tab strip and pager to each other
     * both ways.
     */
    private void initViews(){
        backButton = findViewById(R.id.backButton);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager smoothly to the index returned by tab.getPosition(). Exceptions are
                // dropped.
                try {getViewPager(ENDJensen_Models.this).setCurrentItem(tab.getPosition(), true);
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
                    // Selecting the current tab again only calls the empty onTabReselected, which
                    // ends the chain. A null tab throws inside the try, and the catch discards it.
                    getTabLayout(ENDJensen_Models.this).getTabAt(position).select();
                }catch(Exception ignored){}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * Returns the activity's tabLayout, which stays null until initViews.
     */
    public static TabLayout getTabLayout(ENDJensen_Models activityFragment){
        return activityFragment.tabLayout;
    }

    /**
     * Lets the tab listener fetch the pager from the outer activity.
     */
    public static ViewPager getViewPager(ENDJensen_Models activityFragment){
        return activityFragment.viewPager;
    }

    /**
     * Index follows add order: 0 is "JENSEN-GENERIC" and 1 is "JENSEN-1", giving a count of 2.
     */
    private void setupPager(ViewPager pager) {
        pageAdapter = new FragmentPageAdapter(getSupportFragmentManager());

        pageAdapter.addFragment(new JensenGenericFragment(), "JENSEN-GENERIC");
        pageAdapter.addFragment(new Jensen1Fragment(), "JENSEN-1");


        // Attached after both adds, so the pager starts with the full count.
        pager.setAdapter(pageAdapter);
    }



    /**
     * Holds parallel fragment and title lists that addFragment grows together.
     */
    public static class FragmentPageAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called by FragmentPagerAdapter only when its manager has no fragment at that position.
         * An out-of-range position throws IndexOutOfBoundsException.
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
         * Uses the same index as getItem, and it throws on an invalid position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * On the close-all action, it broadcasts the close_ir_activity and close_main_activities
     * actions and then finishes. Both getInstance calls yield the same application-wide manager.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentTemp = new Intent(getResources().getString(R.string.close_ir_activity));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentTemp);
            intentTemp = new Intent(getResources().getString(R.string.close_main_activities));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentTemp);
            // The queued broadcasts are unaffected by finishing; onDestroy then unregisters the
            // receiver.
            finish();
        }
    };
}
