/*
 * Shows three model pages for one brand in a pager whose tabs and pages track each other. onCreate
 * loads a dedicated layout, then runs setupTabs, which finds the pager, before setupPager fills
 * it. It registers a local close receiver and asks for a bottom banner only when online and
 * nothing has been bought. The nested adapter links each fragment to its title by position. Back
 * and the close broadcast both finish the screen, and onDestroy removes the receiver.
 */
package com.er.universal.remote.control.all.tv.IR_Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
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

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;
import fragments.Sylvania1Fragment;
import fragments.Sylvania2Fragment;
import fragments.SylvaniaGenericFragment;
import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.PrefsManager;

public class ENDSYLVANIA_MODELS extends AppCompatActivity {

    public TabLayout tabLayout;
    /**
     * Null until setupTabs assigns it; setupPager uses it as its argument.
     */
    public ViewPager viewPager;
    /**
     * Built in setupPager; it holds the three model pages.
     */
    public ModelsPagerAdapter adapter;

    public PrefsManager prefsManager;
    public AdIdStore adIdStore;

    /**
     * Ties the tab row to the pager in both directions. A tap scrolls to the tab's position, and a
     * swipe selects the tab for the new page. That selection then asks the pager for the page
     * already shown, so the two listeners stop after one round.
     */
    private void setupTabs() {

        tabLayout = findViewById(R.id.tabs);

        viewPager = findViewById(R.id.ir_frag_container);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                try {
                    // Smooth-scrolls to the page for tab.getPosition(). Any exception is dropped, so a tap
                    // cannot crash the screen.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                } catch (Exception e) {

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
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                try {

                    // A missing tab at this position makes getTabAt return null; the resulting
                    // exception is caught and ignored, so the tab selection is left as it was.
                    tabLayout.getTabAt(position).select();
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * All three pages are added before setAdapter, so the pager sees a count of 3 from its first
     * layout. The argument is the pager found by setupTabs.
     */
    private void setupPager(ViewPager viewPager) {

        adapter = new ModelsPagerAdapter(getSupportFragmentManager());

        // Position 0 and therefore the first page shown; the last page added is position 2.
        adapter.addFragment(new SylvaniaGenericFragment(), "SYLVANIA-GENERIC");
        adapter.addFragment(new Sylvania1Fragment(), "SYLVANIA-1");
        adapter.addFragment(new Sylvania2Fragment(), "SYLVANIA-2");

        viewPager.setAdapter(adapter);
    }

    public void back_pressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so the activity it refers to is not kept
        // once destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Resets the theme-applied flag and finishes without going through super's back handling.
     */
    @Override
    public void onBackPressed() {

        prefsManager.setThemeApplied(false);
        finish();
    }

    // Passes the close request on to the other screens, then closes this one.
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Sends the back action, then the finish action, on the same app-wide
        // LocalBroadcastManager, which either context resolves to. Finishing comes after both
        // sends.
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(ENDSYLVANIA_MODELS.this.getResources().getString(R.string.ir_back_action));
            LocalBroadcastManager.getInstance(ENDSYLVANIA_MODELS.this.getApplicationContext()).sendBroadcast(intent1);
            Intent intent2 = new Intent(ENDSYLVANIA_MODELS.this.getResources().getString(R.string.ir_finish_action));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            ENDSYLVANIA_MODELS.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout has to include top_bar_title, tabs, ir_frag_container, top_docker and
        // bottom_docker, which are all looked up below.
        setContentView(R.layout.ir_fragment_container_sylvania);

        TextView brandname = findViewById(R.id.top_bar_title);
        brandname.setText(getString(R.string.sylvania));

        // Set before onBackPressed or the ad check reads them.
        prefsManager = PrefsManager.getInstance(this);
        adIdStore = AdIdStore.Companion.getInstance(this);

        // Must precede setupPager, which receives the viewPager field this call assigns.
        setupTabs();

        setupPager(viewPager);


        // Matched by the unregister in onDestroy; an ir_receiver_action broadcast while registered
        // closes the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(getResources().getString(R.string.ir_receiver_action)));

        // Requires a network and both purchase flags to be false. For example, an unpaid user who
        // is offline gets no banner.
        if (AppUtils.isNetworkConnected(this) && !prefsManager.getAppPurchased() && !prefsManager.getAppPurchasedForever()) {

            AdBannerBuilder adBannerBuilder = new AdBannerBuilder();
            // Puts the collapsible banner at the bottom, using the id from AdIdStore and the two
            // docker views.
            adBannerBuilder. show(ENDSYLVANIA_MODELS.this, findViewById(R.id.top_docker), findViewById(R.id.bottom_docker),

                    adIdStore.getCollapsibleBannerAdId(), 1, false, true, AdPosition.BOTTOM, new AdBannerListener() {
                // Callbacks are empty, so whatever happens to the ad, this screen does nothing in
                // response.
                @Override
                public void onAdFailedToLoad(@NonNull String errorMessage) {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdImpression() {

                }
            });
        }
    }

    /**
     * Holds page fragments and titles in two lists that addFragment keeps the same length. With
     * three adds, getCount() is 3, and getItem(1) and getPageTitle(1) both describe the second
     * page.
     */
    public static class ModelsPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ModelsPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Accepts 0 to getCount() - 1; other positions throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        /**
         * Intended for use before setAdapter, since later additions are not signalled to the
         * pager; the same fragment could be added twice.
         */
        public void addFragment(Fragment fragment, String title) {

            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {

            // Counted from fragments alone; titles stays aligned while addFragment is the only
            // writer.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }
    }
}
