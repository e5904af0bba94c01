/*
 * Presents a brand's remote models as pager pages with a matching tab strip, and shows a
 * collapsible banner at the bottom only for online users who have made no purchase. The setup
 * order in onCreate matters: views are bound, the adapter is filled and attached, and only then is
 * the close receiver registered, with onDestroy undoing that registration. Tab taps move the pager
 * and page swipes select the tab, keeping the two in step. Receiving the close-models action
 * forwards two close actions to the rest of the app and ends the screen.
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

import remotes.DickSmith1Fragment;
import remotes.DickSmithGenericFragment;

/**
 * Acts as its own click listener; only the back button is routed here by bindViews.
 */
public class ENDDick_Smith_Models extends AppCompatActivity implements  View.OnClickListener {

	public PrefsManager settings;
	public AdIdStore adSettings;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	/**
	 * Filled once in setupViewPager with two model pages, generic first.
	 */
	public ModelPagerAdapter pagerAdapter;
	public ImageView backButton;
	// Relays the close broadcasts and finishes this screen.
	public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		// Finishing after the sends means this screen closes along with the brand list rather than
		// waiting for a reply; the sent intents are delivered asynchronously.
		public void onReceive(Context context, Intent intent) {
			Intent backIntent = new Intent(ENDDick_Smith_Models.this.getResources().getString(R.string.ir_models_closed));
			LocalBroadcastManager.getInstance(ENDDick_Smith_Models.this.getApplicationContext()).sendBroadcast(backIntent);
			Intent closeIntent = new Intent(ENDDick_Smith_Models.this.getResources().getString(R.string.ir_close_brand_list));
			LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
			ENDDick_Smith_Models.this.finish();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dick_smith_models);
		TextView tvsId = (TextView) findViewById(R.id.tvsId);
		tvsId.setText(getString(R.string.ir_title_dick_smith));
		settings = PrefsManager.getInstance(this);
		adSettings = AdIdStore.Companion.getInstance(this);
		// viewPager is still null until bindViews runs, which is why it precedes setupViewPager.
		bindViews();
		setupViewPager(viewPager);
		// The filter matches only the close-models action; onDestroy removes this same receiver
		// instance.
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
	 * These static helpers let the listener classes in bindViews read this activity's fields.
	 */
	public static TabLayout getTabLayout(ENDDick_Smith_Models ENDDick_Smith_Models) {
		return ENDDick_Smith_Models.tabLayout;
	}

	public static ViewPager getViewPager(ENDDick_Smith_Models ENDDick_Smith_Models) {
		return ENDDick_Smith_Models.viewPager;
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
					// Animates to the tapped tab's position; the page listener then reselects the
					// same tab, which is reported as a reselection and ends the exchange.
					getViewPager(ENDDick_Smith_Models.this).setCurrentItem(tab.getPosition(), true);
				} catch (Exception e) {
				}
			}
		});
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int i, float v, int i1) {
			}

			public void onPageSelected(int i) {
				try {
					// When getTabAt(i) has no tab it returns null, and the caught exception leaves
					// the strip unchanged rather than crashing.
					getTabLayout(ENDDick_Smith_Models.this).getTabAt(i).select();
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
		// Page order here fixes tab positions: index 0 is the generic model, index 1 the numbered
		// one.
		pagerAdapter.addFragment(new DickSmithGenericFragment(), "DICKSMITH-GENERIC");
		pagerAdapter.addFragment(new DickSmith1Fragment(), "DICKSMITH-1");
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onBackPressed() {
		// Clears the theme flag before finishing; the superclass handler is not called.
		settings.setThemeApplied(false);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Counterpart of the registration in onCreate, done before the superclass teardown.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.backButton) {
			onBackPressed();
		}
	}
	/**
	 * Parallel lists: addFragment appends a fragment and its title together, so getItem and
	 * getPageTitle agree for every position below getCount.
	 */
	public static class ModelPagerAdapter extends FragmentPagerAdapter {
		public final List<Fragment> fragments = new ArrayList();
		public final List<String> titles = new ArrayList();

		public ModelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getItem(int position) {
			// Called by FragmentPagerAdapter only when no fragment for this position is in the
			// manager yet; an out-of-range position throws.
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
