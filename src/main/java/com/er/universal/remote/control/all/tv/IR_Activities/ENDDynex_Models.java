/*
 * Lists the remote models of one brand as tabbed pages, each page a fragment, and adds a
 * collapsible bottom banner when a network is present and neither purchase flag is set. onCreate
 * sets the title, loads the preference stores, binds the views, fills the pager and registers the
 * close receiver in that order, and onDestroy unregisters it. Two listeners keep the tab strip and
 * the pager on the same index whichever one the user moves. A close-models broadcast makes the
 * activity announce its own closing, ask the brand list to close and then finish.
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
import app.support.BooleanPrefs;
import app.support.PrefsManager;

import remotes.Dynex1Fragment;
import remotes.DynexGenericFragment;

/**
 * Serves as the click listener for the back button wired in bindViews.
 */
public class ENDDynex_Models extends AppCompatActivity implements  View.OnClickListener {

	public PrefsManager settings;
	public AdIdStore adSettings;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public ModelPagerAdapter pagerAdapter;
	/**
	 * Bound in bindViews; clicks on it go to onClick and then onBackPressed.
	 */
	public ImageView backButton;
	// Relays the close broadcasts and finishes this screen.
	public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		// Sends the models-closed and close-brand-list actions, both queued for later delivery,
		// then finishes so the whole selection chain closes together.
		public void onReceive(Context context, Intent intent) {
			Intent backIntent = new Intent(ENDDynex_Models.this.getResources().getString(R.string.ir_models_closed));
			LocalBroadcastManager.getInstance(ENDDynex_Models.this.getApplicationContext()).sendBroadcast(backIntent);
			Intent closeIntent = new Intent(ENDDynex_Models.this.getResources().getString(R.string.ir_close_brand_list));
			LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
			ENDDynex_Models.this.finish();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynex_models);
		TextView tvsId = (TextView) findViewById(R.id.tvsId);
		tvsId.setText(getString(R.string.ir_title_dynex));
		settings = PrefsManager.getInstance(this);
		adSettings = AdIdStore.Companion.getInstance(this);
		// Values are read but not used here.
		BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_1), false, getApplicationContext()).booleanValue();
		BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_2), false, getApplicationContext()).booleanValue();
		// Must run before setupViewPager, since it is what assigns the viewPager field that call
		// receives.
		bindViews();
		setupViewPager(viewPager);
		// Registered after the pager is ready; the matching unregister is in onDestroy, without
		// which the manager would keep this finished activity alive.
		LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(getResources().getString(R.string.ir_close_models)));
		// Shows the collapsible banner only when online and nothing has been purchased.
		if (AppUtils.isNetworkConnected(this) && !settings.getAppPurchased() && !settings.getAppPurchasedForever()) {
			LinearLayout collBnrAdsContIR = (LinearLayout) findViewById(R.id.collBnrAdsContIR);
			LinearLayout cbAdContIR = (LinearLayout) findViewById(R.id.cbAdContIR);
			new AdBannerBuilder().loadBanner(
					this,
					collBnrAdsContIR,
					cbAdContIR,
					adSettings.getCollapsibleBannerAdId(),
					1,
					false,
					true,
					AdPosition.BOTTOM,
					new AdBannerListener() {
						public void onAdFailedToLoad(String s) {
						}
						public void onAdClicked() {
						}
						public void onAdClosed() {
						}
						public void onAdImpression() {
						}
						public void onAdLoaded() {
						}
						public void onAdOpened() {
						}
					}
			);
		}
	}

	/**
	 * Static accessors the anonymous listeners below use to reach tabLayout and viewPager.
	 */
	public static TabLayout getTabLayout(ENDDynex_Models ENDDynex_Models) {
		return ENDDynex_Models.tabLayout;
	}

	public static ViewPager getViewPager(ENDDynex_Models ENDDynex_Models) {
		return ENDDynex_Models.viewPager;
	}

	private void bindViews() {
		this.backButton = (ImageView) findViewById(R.id.backButton);
		this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			public void onTabReselected(TabLayout.Tab tab) {
			}

			public void onTabUnselected(TabLayout.Tab tab) {
			}

			public void onTabSelected(TabLayout.Tab tab) {
				try {
					// Tapping tab 1 scrolls to page 1, whose onPageSelected selects tab 1 again;
					// that counts as a reselection, which is ignored, so nothing loops.
					getViewPager(ENDDynex_Models.this).setCurrentItem(tab.getPosition(), true);
				} catch (Exception e) {
				}
			}
		});
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int i, float v, int i1) {
			}

			public void onPageSelected(int i) {
				try {
					// A missing tab makes getTabAt return null; the exception is caught and the
					// strip keeps its previous selection.
					getTabLayout(ENDDynex_Models.this).getTabAt(i).select();
				} catch (Exception e) {
				}
			}

			public void onPageScrollStateChanged(int i) {
			}
		});
		this.backButton.setOnClickListener(this);
	}

	private void setupViewPager(ViewPager viewPager) {
		this.pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager());
		// Adds two pages before the adapter is attached: generic at index 0, shown first, then the
		// numbered model at 1.
		pagerAdapter.addFragment(new DynexGenericFragment(), "DYNEX-GENERIC");
		pagerAdapter.addFragment(new Dynex1Fragment(), "DYNEX-1");
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onBackPressed() {
		// Skips the superclass call; clearing the theme flag and finishing is the whole effect,
		// for both the back key and the back button.
		settings.setThemeApplied(false);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Undoes the onCreate registration before the superclass teardown.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.backButton) {
			onBackPressed();
		}
	}
	/**
	 * Holds fragments and titles as parallel lists; addFragment appends to both, so they stay the
	 * same length and aligned by index.
	 */
	public static class ModelPagerAdapter extends FragmentPagerAdapter {
		public final List<Fragment> fragments = new ArrayList();
		public final List<String> titles = new ArrayList();

		public ModelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Used by FragmentPagerAdapter only when the manager has no fragment for the position yet;
		 * positions outside 0 to getCount minus one throw.
		 */
		public Fragment getItem(int position) {
			return (Fragment) this.fragments.get(position);
		}

		public int getCount() {
			return this.fragments.size();
		}

		public CharSequence getPageTitle(int position) {
			return (CharSequence) this.titles.get(position);
		}

		public void addFragment(Fragment fragment, String title) {
			this.fragments.add(fragment);
			this.titles.add(title);
		}
	}

}
