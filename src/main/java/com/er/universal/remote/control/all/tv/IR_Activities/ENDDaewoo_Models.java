/*
 * Shows the model choices for one TV brand as swipeable pages, one fragment per remote model, with
 * a collapsible bottom banner when the device is online and nothing has been bought. onCreate
 * binds the views first, then fills the pager, then registers closeReceiver, and onDestroy
 * unregisters it. The tab strip and the pager drive each other through two listeners, so a tap or
 * a swipe leaves both on the same index. A close-models broadcast makes the screen send two
 * further close broadcasts and finish; back only clears the theme flag and finishes.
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

import remotes.Daewoo1Fragment;
import remotes.DaewooGenericFragment;

/**
 * Implements OnClickListener so bindViews can hand this activity to the back button, and onClick
 * then filters by view id.
 */
public class ENDDaewoo_Models extends AppCompatActivity implements View.OnClickListener {

	public PrefsManager settings;
	public AdIdStore adSettings;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	/**
	 * Created in setupViewPager; holds the page fragments in page order, the generic one at index
	 * 0.
	 */
	public ModelPagerAdapter pagerAdapter;
	public ImageView backButton;
	// Relays the close broadcasts and finishes this screen.
	public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		// LocalBroadcastManager only queues the two outgoing intents, so their receivers run after
		// this method returns; finish is called last and triggers the unregister in onDestroy.
		public void onReceive(Context context, Intent intent) {
			Intent backIntent = new Intent(ENDDaewoo_Models.this.getResources().getString(R.string.ir_models_closed));
			LocalBroadcastManager.getInstance(ENDDaewoo_Models.this.getApplicationContext()).sendBroadcast(backIntent);
			Intent closeIntent = new Intent(ENDDaewoo_Models.this.getResources().getString(R.string.ir_close_brand_list));
			LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
			ENDDaewoo_Models.this.finish();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daewoo_models);
		TextView tvsId = (TextView) findViewById(R.id.tvsId);
		tvsId.setText(getString(R.string.ir_title_daewoo));
		settings = PrefsManager.getInstance(this);
		adSettings = AdIdStore.Companion.getInstance(this);
		// bindViews must run first because it assigns viewPager; called in the other order,
		// setupViewPager would get null and throw.
		bindViews();
		setupViewPager(viewPager);
		// Paired with unregisterReceiver in onDestroy; without that pairing a finished screen
		// would stay referenced by the manager and keep reacting to close broadcasts.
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
	 * Static accessors used by the anonymous listeners in bindViews to read the current tabLayout
	 * and viewPager.
	 */
	public static TabLayout getTabLayout(ENDDaewoo_Models ENDDaewoo_Models) {
		return ENDDaewoo_Models.tabLayout;
	}

	public static ViewPager getViewPager(ENDDaewoo_Models ENDDaewoo_Models) {
		return ENDDaewoo_Models.viewPager;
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

			// Selecting page N fires onPageSelected, which selects tab N again; since that tab is
			// already selected it only reports a reselection, so the two listeners stop after one
			// round.
			public void onTabSelected(TabLayout.Tab tab) {
				try {
					getViewPager(ENDDaewoo_Models.this).setCurrentItem(tab.getPosition(), true);
				} catch (Exception e) {
				}
			}
		});
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int i, float v, int i1) {
			}

			// getTabAt returns null when the strip has fewer tabs than the pager has pages; the
			// resulting exception is caught and the strip stays as it was.
			public void onPageSelected(int i) {
				try {
					getTabLayout(ENDDaewoo_Models.this).getTabAt(i).select();
				} catch (Exception e) {
				}
			}

			public void onPageScrollStateChanged(int i) {
			}
		});
		this.backButton.setOnClickListener(this);
	}

	private void setupViewPager(ViewPager viewPager) {
		// Both pages are added before setAdapter so the adapter reports a count of 2 from the
		// start.
		this.pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager());
		pagerAdapter.addFragment(new DaewooGenericFragment(), "DAEWOO-GENERIC");
		pagerAdapter.addFragment(new Daewoo1Fragment(), "DAEWOO-1");
		viewPager.setAdapter(pagerAdapter);
	}


	/**
	 * Does not call the superclass; the outcome is the cleared theme flag plus finish, and the
	 * back button reaches the same code through onClick.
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
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
	/**
	 * Keeps fragments and titles in two parallel lists that addFragment grows together, so index i
	 * in one matches index i in the other.
	 */
	public static class ModelPagerAdapter extends FragmentPagerAdapter {
		public final List<Fragment> fragments = new ArrayList();
		public final List<String> titles = new ArrayList();

		public ModelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when the manager holds no fragment for that
		 * position yet; a position at or past getCount throws.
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
