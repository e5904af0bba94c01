/*
 * Presents one brand's remote models as three tabbed fragment pages and, when online with no
 * purchase recorded, a collapsible banner at the bottom. onCreate binds views before building the
 * pager and registers closeReceiver last, while onDestroy removes it. The tab strip and the pager
 * are linked by a pair of listeners, so moving either one moves the other to the same index. On
 * the close-models action the activity forwards two close actions and finishes; the back key and
 * the back button clear the theme flag and finish.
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

import remotes.Elements1Fragment;
import remotes.Elements2Fragment;
import remotes.ElementsGenericFragment;

/**
 * Also implements OnClickListener so the back button can be given this activity directly in
 * bindViews.
 */
public class ENDElements_Models
		extends AppCompatActivity implements View.OnClickListener {
	public AdIdStore adSettings;

	public TabLayout tabLayout;
	/**
	 * Created in setupViewPager and holding three pages at positions 0, 1 and 2.
	 */
	public ModelPagerAdapter pagerAdapter;
	public PrefsManager settings;
	public ViewPager viewPager;
	public ImageView backButton;
	// Relays the close broadcasts and finishes this screen.
	public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		// Both intents are queued by LocalBroadcastManager and delivered after this returns;
		// finish closes this screen without waiting for them, and onDestroy then unregisters the
		// receiver.
		public void onReceive(Context context, Intent intent) {
			Intent backIntent = new Intent(ENDElements_Models.this.getResources().getString(R.string.ir_models_closed));
			LocalBroadcastManager.getInstance(ENDElements_Models.this.getApplicationContext()).sendBroadcast(backIntent);
			Intent closeIntent = new Intent(ENDElements_Models.this.getResources().getString(R.string.ir_close_brand_list));
			LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
			ENDElements_Models.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elements_models);
		TextView tvsId = (TextView) findViewById(R.id.tvsId);
		tvsId.setText(getString(R.string.ir_title_elements));
		settings = PrefsManager.getInstance(this);
		adSettings = AdIdStore.Companion.getInstance(this);
		// Values are read but not used here.
		BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_1), false, this).booleanValue();
		BooleanPrefs.getInstance().getBoolean(getResources().getString(R.string.ir_models_pref_2), false, getApplicationContext()).booleanValue();
		// Assigns viewPager; setupViewPager on the next line would get null if this order were
		// swapped.
		bindViews();
		setupViewPager(this.viewPager);
		// Paired with the unregister in onDestroy; the filter matches only the close-models
		// action.
		LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.ir_close_models)));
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
	 * Static accessors used by the listener classes in bindViews to reach this activity's fields.
	 */
	public static TabLayout getTabLayout(ENDElements_Models ENDElements_Models) {
		return ENDElements_Models.tabLayout;
	}

	public static ViewPager getViewPager(ENDElements_Models ENDElements_Models) {
		return ENDElements_Models.viewPager;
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
					// Smooth-scrolls to the tapped tab; for example, tab 2 moves the pager to page
					// 2, whose callback selects tab 2 again as a reselection, which is ignored, so
					// the exchange stops there.
					getViewPager(ENDElements_Models.this).setCurrentItem(tab.getPosition(), true);
				} catch (Exception e) {
				}
			}
		});
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int i, float v, int i1) {
			}

			public void onPageSelected(int i) {
				try {
					// If the strip has fewer than three tabs, getTabAt returns null for a higher
					// page; the caught exception leaves the strip as it was.
					getTabLayout(ENDElements_Models.this).getTabAt(i).select();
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
		// Insertion order sets positions: generic at 0 (shown first), then 1 and 2; all three are
		// added before setAdapter so the count is 3 from the start.
		pagerAdapter.addFragment(new ElementsGenericFragment(), "ELEMENTS-GENERIC");
		pagerAdapter.addFragment(new Elements1Fragment(), "ELEMENTS-1");
		pagerAdapter.addFragment(new Elements2Fragment(), "ELEMENTS-2");
		viewPager.setAdapter(pagerAdapter);
	}


	/**
	 * Does not call the superclass; the only effects are the cleared theme flag and finish.
	 */
	public void onBackPressed() {
		settings.setThemeApplied(false);
		this.finish();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.backButton) {
			onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the receiver registered in onCreate before the superclass teardown runs.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
		super.onDestroy();
	}
	/**
	 * Stores fragments and titles in parallel lists that addFragment extends together, so both
	 * have the same length and position i refers to the same model in each.
	 */
	public static class ModelPagerAdapter extends FragmentPagerAdapter {
		public final List<Fragment> fragments = new ArrayList();
		public final List<String> titles = new ArrayList();

		public ModelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a position only when the manager holds no fragment for
			// it yet; a position of 3 or more throws.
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
