/*
 * Lists the saved remotes newest first in one column and lets the user remove one, leave through
 * an exit dialog or rate the app. initViews wires the views, registers a forever observer on
 * lifecycleHolder and loads the list; refresh signals and finished removals reload it through
 * loadRemotes, which reads all devices on a background task and hands the reversed list to the
 * adapter. The observer outlives the lifecycle, so onDestroy removes it. A static field holds the
 * latest created screen for getInstance.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import app.ads.NativeAdLoader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.R;
import com.willy.ratingbar.ScaleRatingBar;

import app.remote.recent.DeviceListAdapter;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import tasks.TaskBase;
import database.DatabaseClient;
import database.DeviceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class RecentRemotesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created screen; getInstance returns null until one has
     * been created and again once that screen has been destroyed.
     */
    private static RecentRemotesActivity instance;

    PrefsManager prefs;
    ConstraintLayout dialogLayout, rateLayout;
    ImageView closeButton, cancelRateButton;
    Button cancelButton, confirmButton, submitRateButton;
    ScaleRatingBar ratingBar;

    RecyclerView recyclerView;
    DeviceListAdapter adapter;
    /**
     * Written by the load task in the background and read in its onPostExecute; it is the same
     * list object as the result, so the in-place reverse also reorders it.
     */
    List remotes;
    LinearLayout emptyLayout;
    ImageView remoteButton;
    TextView titleText;


    /**
     * Kept as one object so removeObserver in onDestroy removes the same instance that initViews
     * registered.
     */
    private final Observer<Boolean> observer = refresh -> onRefreshSignal(refresh);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.end_activity_recent_remotes);
        instance = this;
        AppUtils2.INSTANCE.logNavigationEvent("recent_screen","user_on_recent_screen");
        initViews();
        AnalyticsHelper.logEvent(this, "recent_remote_activity_opened");

    }

    public static RecentRemotesActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        AppUtils.lifecycleHolder.removeObserver(observer);
        // Clears the static reference only if it still points here, so destroying an older screen
        // after a newer one was created keeps the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    void setupRecycler(){
        // A grid with a span count of 1 lays items out one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts empty; loadRemotes fills it once the database read completes.
        adapter = new DeviceListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }


    private void onRemoveConfirmed(DeviceItem remote,View view) {
        removeRemote(remote);
    }

    private void onCancelClick(View view) {
        dialogLayout.setVisibility(View.GONE);
    }
    private void onCloseClick(View view) {
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * The listeners are replaced on every call, so confirm deletes the remote passed most
     * recently.
     */
    public void showConfirmDialog(DeviceItem remote, int position){
        dialogLayout.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(view -> onRemoveConfirmed(remote,view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void loadRemotes(){
        class LoadRemotesTask extends TaskBase<Void, Void, List> {
            @Override
            public List doInBackground(Void... voids) {
                remotes = DatabaseClient.getInstance(RecentRemotesActivity.this).getDatabase().deviceDao().getAll();
                return remotes;
            }

            @Override
            public void onPostExecute(List result) {
                super.onPostExecute(result);
                // Newest remotes first
                Collections.reverse(result);
                // Emptiness picks which side is shown: the empty layout alone, or the list
                // together with the rotating remote button.
                if (remotes.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    remoteButton.setVisibility(View.VISIBLE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    remoteButton.setVisibility(View.GONE);
                }
                adapter.updateDevices(result);
            }
        }
        LoadRemotesTask loadRemotesTask = new LoadRemotesTask();
        loadRemotesTask.execute(new Void[0]);
    }


    private void removeRemote(DeviceItem remote){

        class RemoveRemoteTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // Deletes by entity; onPostExecute then closes the confirm dialog and reloads, so
                // the list reflects the removal.
                DatabaseClient.getInstance(getApplicationContext()).getDatabase().deviceDao().delete(remote);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                dialogLayout.setVisibility(View.GONE);
                loadRemotes();
            }
        }
        RemoveRemoteTask saveRemote = new RemoveRemoteTask();
        saveRemote.execute();
    }


    private void showExitDialog() {
        // The fade-in plays only when the dialog was hidden; a second back press while it is open
        // just reassigns the three listeners.
        if (findViewById(R.id.exitDialogLaoyut).getVisibility() == View.GONE) {
            findViewById(R.id.exitDialogLaoyut).setVisibility(View.VISIBLE);
            findViewById(R.id.exitDialogLaoyut).setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }
        findViewById(R.id.exitCloseBtn).setOnClickListener(view -> onExitCloseClick(view));
        findViewById(R.id.exitBtn).setOnClickListener(view -> onExitClick(view));
        findViewById(R.id.exitRateBtn).setOnClickListener(view -> onExitRateClick(view));
    }

    private void onExitCloseClick(View view){
        AnalyticsHelper.logEvent(this, "recent_remote_exit_close_btn_click");
        findViewById(R.id.exitDialogLaoyut).setVisibility(View.GONE);
    }

    private void onExitClick(View view){
        AnalyticsHelper.logEvent(this, "recent_remote_exit_btn_click");
        finish();
    }

    private void onExitRateClick(View view){
        AnalyticsHelper.logEvent(this, "recent_remote_exit_rate_btn_click");
        findViewById(R.id.exitDialogLaoyut).setVisibility(View.GONE);
        // The exit dialog is hidden before the rating dialog opens, so only one of them is shown.
        showRatingDialog();
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of leaving directly
        showExitDialog();
    }

    public void initViews() {
        new NativeAdLoader().loadAd(this,
                (FrameLayout) findViewById(R.id.native_ad_container), true);

        // observeForever ignores this activity's lifecycle, so a signal sent while the screen is
        // stopped still reloads the list.
        AppUtils.lifecycleHolder.observeForever(observer);
        prefs = PrefsManager.getInstance(this);

        dialogLayout = findViewById(R.id.recent_remotes_dialog_layout);
        closeButton = findViewById(R.id.confirm_dialog_close_btn);
        cancelButton = findViewById(R.id.confirm_dialog_cancel_btn);
        confirmButton = findViewById(R.id.confirm_dialog_remove_btn);

        rateLayout = findViewById(R.id.rating_layout);
        submitRateButton = findViewById(R.id.submitFeedbackBtn);
        cancelRateButton = findViewById(R.id.cancel_rate_now);
        ratingBar = findViewById(R.id.rating_bar);



        recyclerView = findViewById(R.id.recent_device_recycler);
        emptyLayout = findViewById(R.id.recent_empty_layout);
        remoteButton = findViewById(R.id.recent_remote_btn);

        titleText = findViewById(R.id.recent_remotes_title);


        remoteButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anticlockwise));
        remoteButton.setOnClickListener(view -> onRemoteAdClick(view));

        setupRecycler();
        loadRemotes();

        BillingManager.INSTANCE.getLiveState().observe(this, purchaseEvent -> onPurchaseChanged(purchaseEvent));
    }

    private void onRemoteAdClick(View view){
        AnalyticsHelper.logEvent(this, "recent_remote_ad_remote_btn_click");
        // Disabled to ignore repeated taps and re-enabled 500 ms later on the main looper,
        // although the screen has already been asked to finish.
        remoteButton.setEnabled(false);
        startActivity(new Intent(RecentRemotesActivity.this, ENDHomeActivity.class));
        finish();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteButton.setEnabled(true);
            }
        }, 500);
    }

    private void onPurchaseChanged(PurchaseEvent purchaseEvent) {
        if (purchaseEvent.getStatus().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getStatus())) {
            findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        }
    }

    private void onRefreshSignal(Boolean bool) {
        loadRemotes();
    }


    private void onSubmitRating(View view) {
        // A rating below 1 shows a toast and leaves the dialog open; 1 through 3 opens a feedback
        // email; above 3 opens the store page. The preset rating of 4 therefore goes to the store.
        if (ratingBar.getRating() < 1.0f) {
            AppUtils.showToast(this,getString(R.string.rating_txt));
            return;
        }
        if (ratingBar.getRating() <= 3.0f) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{getResources().getString(R.string.dev_support)});
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name) + " FeedBack");
            try {
                startActivity(createEmailChooser(intent, "Send via email"));
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
            rateLayout.setVisibility(View.GONE);
            return;
        }
        String packageName = getPackageName();
        try {
            // The market: URI is tried first; when no app handles it, the web address of the same
            // store listing is opened.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused2) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        rateLayout.setVisibility(View.GONE);
    }
    // Limits the chooser to apps that handle mailto links
    public Intent createEmailChooser(Intent intent, CharSequence charSequence) {
        // Makes one copy of the send intent for each package that answers a mailto SENDTO query.
        // The first copy becomes the chooser target and the rest its initial intents; with three
        // mail apps the chooser gets one target and two extras. With none, a plain chooser over
        // the original intent is returned.
        Stack stack = new Stack();
        Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null));
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent2, 0)) {
            Intent intent3 = new Intent(intent);
            intent3.setPackage(resolveInfo.activityInfo.packageName);
            stack.add(intent3);
        }
        if (!stack.isEmpty()) {
            Intent createChooser = Intent.createChooser((Intent) stack.remove(0), charSequence);
            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) stack.toArray(new Parcelable[stack.size()]));
            return createChooser;
        }
        return Intent.createChooser(intent, charSequence);
    }
    private void onCancelRating(View view){
        AnalyticsHelper.logEvent(this, "recent_remote_cancel_rate_btn_click");
        rateLayout.setVisibility(View.GONE);
    }

    void setupRatingDialog(){
        // Resets the bar to 4 stars each time the dialog is shown, discarding an earlier unsent
        // choice.
        ratingBar.setRating(4.0f);
        cancelRateButton.setOnClickListener(view -> onCancelRating(view));
        submitRateButton.setOnClickListener(view -> onSubmitRating(view));
    }

    public void showRatingDialog(){
        rateLayout.setVisibility(View.VISIBLE);
        rateLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        setupRatingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }


}
