/*
 * Shows six NEC code pages in a swipeable pager with a tab strip that follows it. For users who
 * have bought nothing and have a network connection, it also loads a bottom banner ad. onCreate
 * inflates the layout and fetches the preference and ad-id singletons. It then wires the views in
 * initViews, fills the pager in setupPages and registers closeReceiver. The tab and page listeners
 * reach each other's views through the static getters, so both stay on the same index. A close
 * broadcast makes this screen send two finish actions and end itself, and onDestroy removes the
 * receiver.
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

import ads.AdBannerBuilder;
import ads.AdBannerListener;
import ads.AdPosition;

import app.support.AdIdStore;
import app.support.AppUtils;
import app.support.PrefsManager;

import fragments.Nec1Fragment;
import fragments.Nec2Fragment;
import fragments.Nec3Fragment;
import fragments.Nec4Fragment;
import fragments.Nec5Fragment;
import fragments.Nec6Fragment;

public class ENDNEC_Models extends AppCompatActivity implements View.OnClickListener {
    public ImageView back_btn;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PrefsManager settings;
    public AdIdStore adConfig;
    public NecPagerAdapter pagerAdapter;

    /**
     * Must run after setContentView, because each findViewById here searches the inflated layout.
     * Before inflation the lookups return null and the listener registrations below would throw.
     */
    private void initViews() {
        back_btn = (ImageView) findViewById(R.id.back);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.container);

        // Selecting a tab moves the pager to that page
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Moving the pager makes it fire onPageSelected, which selects this same tab
                    // again. TabLayout treats that as a reselection and routes it to the empty
                    // onTabReselected, so the two listeners do not loop.
                    getViewPager(ENDNEC_Models.this).setCurrentItem(tab.getPosition(), true);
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
            public void onPageSelected(int position) {
                try {
                    // getTabAt returns null for a position with no matching tab, and the exception
                    // that follows is caught, which leaves the strip unchanged.
                    getTabLayout(ENDNEC_Models.this).getTabAt(position).select();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        back_btn.setOnClickListener(this);
    }

    /**
     * Needs viewPager already found by initViews. The order of the addFragment calls fixes each
     * page's position, so NEC -1 is page 0 and NEC -6 is page 5.
     */
    private void setupPages(ViewPager pager) {
        pagerAdapter =new NecPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new Nec1Fragment(), "NEC -1");
        pagerAdapter.addFragment(new Nec2Fragment(), "NEC -2");
        pagerAdapter.addFragment(new Nec3Fragment(), "NEC -3");
        pagerAdapter.addFragment(new Nec4Fragment(), "NEC -4");
        pagerAdapter.addFragment(new Nec5Fragment(), "NEC -5");
        pagerAdapter.addFragment(new Nec6Fragment(), "NEC -6");

        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Clears the theme-applied preference before closing, for both the system back action and
        // the header arrow.
        settings.setThemeApplied(false);
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Layout comes first so the lookups succeed, then the preference singleton that onBackPressed
     * reads. After that come the view wiring, the pages, the receiver and finally the optional ad.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_ir_code_activity);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.nec));

        settings = PrefsManager.getInstance(this);
        adConfig = AdIdStore.Companion.getInstance(this);
        initViews();
        setupPages(viewPager);
        // closeReceiver is already set here, because field initializers run when the activity
        // object is constructed, before onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.action_close)));
        // The banner loads only when a network is present and both purchase flags are false, so
        // either kind of purchase hides it.
        if (AppUtils.isNetworkConnected(ENDNEC_Models.this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
            AdBannerBuilder adBannerBuilder = new AdBannerBuilder();
            LinearLayout shimmerLayout = findViewById(R.id.shimmer_view);
            LinearLayout adLayout = findViewById(R.id.adLayout);
            adBannerBuilder.load(ENDNEC_Models.this, shimmerLayout, adLayout, adConfig.getCollapsibleBannerAdId(), 1,false, true, AdPosition.BOTTOM, new AdBannerListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(String error) {
                }

                public void onAdClicked() {
                }

                public void onAdImpression() {
                }

                public void onAdClosed() {
                }

                public void onAdOpened() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the process-wide LocalBroadcastManager from holding a reference
        // to this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }

    // On a close request, notify the other screens and finish this one
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Sends the finish-activities action first and the close-all action second, then
            // finishes. Both sends reach the same LocalBroadcastManager instance whichever context
            // is passed, because it is a per-process singleton.
            Intent intent2 = new Intent(ENDNEC_Models.this.getResources().getString(R.string.action_finish_activities));
            LocalBroadcastManager.getInstance(ENDNEC_Models.this.getApplicationContext()).sendBroadcast(intent2);
            Intent intent_finish_activities = new Intent(ENDNEC_Models.this.getResources().getString(R.string.action_close_all));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent_finish_activities);
            ENDNEC_Models.this.finish();
        }
    };

    /**
     * Keeps fragments and titles in two parallel raw lists. addFragment appends to both, so index
     * i of one matches index i of the other, and reads cast back to Fragment or CharSequence.
     */
    public static class NecPagerAdapter extends FragmentPagerAdapter {
        public  final List fragments;
        public  final List mFragmentTitleList;

        public NecPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new ArrayList();
            this.mFragmentTitleList = new ArrayList();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        public int getCount() {
            return this.fragments.size();
        }

        /**
         * With the six NEC pages, position 2 returns "NEC -3".
         */
        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.mFragmentTitleList.get(position);
        }
    }

    public static TabLayout getTabLayout(ENDNEC_Models activity) {
        return activity.tabLayout;
    }

    public static ViewPager getViewPager(ENDNEC_Models activity) {
        return activity.viewPager;
    }
}
