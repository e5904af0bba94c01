/*
 * Shows the home tab of saved recent remotes, with two add-remote buttons, a pro badge and a
 * native ad. A TaskBase subclass queries the DAO on view creation, on every resume and whenever
 * the forever-observed purchase LiveData emits, then shows either the list or an empty
 * placeholder. Each add-remote tap goes through the interstitial manager first. Its callback
 * disables the tapped button and posts a 500 ms task that opens the remote main screen. A
 * successful billing event hides the badge and the ad container.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;

import java.util.Collections;
import java.util.List;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import app.remote.recent.RecentRemoteAdapter;
import database.DatabaseClient;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.CustomToast;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import tasks.TaskBase;

public class RecentRemoteFragment extends Fragment implements View.OnClickListener {
    public TextView titleView;
    public PrefsManager prefs;
    /**
     * onResume clears this static flag, but it reloads the list whether or not the flag was set.
     */
    public static boolean refreshPending = false;
    /**
     * Static, and replaced on every onCreateView, so it points at the fragment whose view was
     * built most recently.
     */
    public static RecentRemoteFragment currentInstance;
    public RecentRemoteAdapter recentAdapter;
    /**
     * Filled by the background loader; onPostExecute reads its size to choose between the list and
     * the empty view.
     */
    public List recentRemotes;
    public LinearLayout emptyLayout;
    public RecyclerView remotesList;
    public LottieAnimationView proAnimation;
    public final int spanCount = 2;
    public ImageView addRemoteFirstButton, addRemoteSecondButton;
    /**
     * Each emitted value is cast to Boolean and triggers a reload. It is added with
     * observeForever, so it has no lifecycle owner and must be removed by hand in onDestroy.
     */
    public Observer purchaseListener = value -> onSubscriptionChanged((Boolean) value);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_recent_remotes, container, false);
        currentInstance = this;
        initViews(root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies the home activity through its static instance that this tab's view is ready;
        // the call is skipped when no instance is set.
        ENDHomeActivity activity = ENDHomeActivity.getInstance();
        if (activity != null) {
            activity.onFragmentViewCreated();
        }
    }


    public void initViews(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_recent_remotes");
        // Paired with the single removeObserver in onDestroy; without that removal the LiveData
        // would keep this fragment referenced.
        AppUtils.lifecycleHolder.observeForever(purchaseListener);
        prefs = PrefsManager.getInstance(getActivity());
        proAnimation = v.findViewById(R.id.imgPro);
        new NativeAdLoader().loadNativeAd((AppCompatActivity)requireActivity(), (FrameLayout)v.findViewById(R.id.nativeAdContainer), true);
        if (prefs.getAppPurchased() || prefs.getAppPurchasedForever()) {
            proAnimation.setVisibility(View.GONE);
        }
        proAnimation.setOnClickListener(this::onProButtonClick);
        // The owner is the activity, not this view, so the callback stays active until the
        // activity is destroyed; v is captured so the ad container can be found.
        BillingManager.INSTANCE.getLiveState().observe(requireActivity(), value -> handlePurchase(v, value));
        remotesList = v.findViewById(R.id.remotes_rv);
        emptyLayout = v.findViewById(R.id.empty_box);
        addRemoteFirstButton = v.findViewById(R.id.add_remote_box);
        remotesList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        titleView = v.findViewById(R.id.app_title_tv);
        addRemoteSecondButton = v.findViewById(R.id.add_remote);
        addRemoteSecondButton.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_item_enter));
        addRemoteFirstButton.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_item_enter));
        addRemoteFirstButton.setOnClickListener(this::onAddRemoteFirstClick);
        addRemoteSecondButton.setOnClickListener(this::onAddRemoteSecondClick);
        loadRecentRemotes();
    }

    /**
     * String.matches treats the expected value as a regular expression and requires a full match.
     * On a match the purchase flag is saved and the badge and ad container are hidden; any other
     * event changes nothing.
     */
    public final void handlePurchase(View v, PurchaseEvent value) {
        if (value.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            prefs.setAppPurchased(true);
            proAnimation.setVisibility(View.GONE);
            v.findViewById(R.id.nativeAdContainer).setVisibility(View.GONE);
        }
    }

    private void onProButtonClick(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("recent_fragment_screen", "user_click_pro_button");
        AnalyticsHelper.logEvent(requireActivity(), "recent_frag_pro_btn_clicked");
        AppUtils2.INSTANCE.openPremiumScreen(requireActivity(), prefs.getAppProScreen(), false);
    }

    /**
     * Interstitial callback for the first button. When an ad was shown, the saved action counter
     * resets to 0. Either way the button is disabled and OpenRemoteMainEnableFirstTask runs 500 ms
     * later to open the screen and re-enable it.
     */
    public final void onFirstAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        addRemoteFirstButton.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new OpenRemoteMainEnableFirstTask(this), 500);
    }

    public final void onAddRemoteFirstClick(View v) {
        InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onFirstAdDone);
        AppUtils2.INSTANCE.logNavigationEvent("recent_fragment_screen", "user_click_add_remote_button");
        AnalyticsHelper.logEvent(requireActivity(), "recent_frag_add_remote_btn_clicked");
    }

    /**
     * Same flow as onFirstAdDone, but its delayed task skips starting the screen once the fragment
     * is detached.
     */
    public final void onSecondAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        addRemoteSecondButton.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new OpenRemoteMainEnableSecondTask(this), 500);
    }


    /**
     * Uses showFirstAd and the same analytics names as the first button, so the logs do not tell
     * the two taps apart.
     */
    public final void onAddRemoteSecondClick(View v) {
        InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onSecondAdDone);
        AppUtils2.INSTANCE.logNavigationEvent("recent_fragment_screen", "user_click_add_remote_button");
        AnalyticsHelper.logEvent(requireActivity(), "recent_frag_add_remote_btn_clicked");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            refreshPending = false;
        }
        loadRecentRemotes();
    }

    /**
     * The Boolean value is ignored; any change reloads the list.
     */
    public final void onSubscriptionChanged(Boolean v) {
        loadRecentRemotes();
    }

    public void showToast(String msg) {
        CustomToast.makeCustomToast(requireActivity(), msg, 1, 3).show();
    }

    // Loads the saved remotes and shows them in reverse order, or the empty view when there are none.
    private void loadRecentRemotes() {
        // doInBackground stores the DAO result in the fragment field and returns it, and
        // onPostExecute gets it back as result.
        class RecentRemotesLoader extends TaskBase {
            @Override
            public Object doInBackground(Object[] objects) {
                recentRemotes = DatabaseClient.getInstance(getActivity()).getDatabase().recentRemoteDao().getAll();
                return recentRemotes;
            }

            @Override
            public void onPostExecute(Object result) {
                List recentRemotes = (List) result;
                super.onPostExecute(recentRemotes);
                // Reversed in place, so rows A, B, C from getAll are shown as C, B, A.
                Collections.reverse(recentRemotes);
                // The size comes from the field set in doInBackground. Zero rows show the
                // placeholder and hide the list.
                if (RecentRemoteFragment.this.recentRemotes.size() > 0) {
                    RecentRemoteFragment.this.emptyLayout.setVisibility(View.GONE);
                    RecentRemoteFragment.this.remotesList.setVisibility(View.VISIBLE);
                } else {
                    RecentRemoteFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                    RecentRemoteFragment.this.remotesList.setVisibility(View.GONE);
                }
                RecentRemoteFragment.this.recentAdapter = new RecentRemoteAdapter(RecentRemoteFragment.this.getContext(), recentRemotes);
                RecentRemoteFragment.this.remotesList.setAdapter(RecentRemoteFragment.this.recentAdapter);
            }
        }
        RecentRemotesLoader loader = new RecentRemotesLoader();
        loader.execute(new Void[]{});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        titleView.setText(R.string.remote_control);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Removes the forever observer added in initViews. The billing observer is tied to the
        // activity and ends only when the activity is destroyed.
        AppUtils.lifecycleHolder.removeObserver(purchaseListener);
        super.onDestroy();
    }
}
