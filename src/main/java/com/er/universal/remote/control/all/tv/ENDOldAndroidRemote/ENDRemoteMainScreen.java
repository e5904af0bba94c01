/*
 * Activity that finds TVs on the local network and opens the matching remote screen when one is
 * tapped. DiscoveryManager callbacks fill discoveredDevices, the list DeviceAdapter shows, while a
 * jmDNS browse, a Samsung TvSearch and a Roku finder fill foundDevices, which only the last-resort
 * branch of onDeviceClick reads. Saved Wi-Fi devices loaded from the database in onResume map IPs
 * to brands, and onDeviceClick tries those brands before server and name tests. onCreate,
 * onRefreshClicked and the connectivity receiver restart discovery, and checkWifi posts a layout
 * update eight seconds later.
 */
package com.er.universal.remote.control.all.tv.ENDOldAndroidRemote;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import app.remote.ui.DeviceAdapter;
import client.RokuClient;
import common.BackgroundTask;
import common.DeviceTypes;
import database.DatabaseClient;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import endpoints.ServiceEndpoint;
import listeners.DeviceClickListener;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import models.DeviceItem;
import models.WifiDeviceItem;
import parsers.ResponseParser;
import rokumodels.RemoteDevice;
import rokutasks.CommandCallback;
import rokutasks.CommandTask;
import rokutasks.RokuDeviceFinder;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;
import rokuutils.RokuCommand;
import samsung.TvSearch;
import samsung.TvService;
import session.LgDeviceHolder;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.NetworkUtils;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDeviceListener;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManagerListener;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.DeviceService;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;
import com.er.universal.remote.control.all.tv.ENDFaq.faq_activity.FAQActivity;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.ENDSamsung.ENDSamsungRemoteActivity;
import com.er.universal.remote.control.all.tv.ENDUpdatedremote.ENDRemoteActivity;
import com.er.universal.remote.control.all.tv.LG_remote.ENDLGRemoteActivity;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own DiscoveryManager listener (registered in startDiscoveryManager, removed in
 * onDestroy) and as the DeviceClickListener passed to DeviceAdapter, so taps on list rows arrive
 * in onDeviceClick.
 */
public class ENDRemoteMainScreen extends AppCompatActivity  implements
        ENDConnectableDeviceListener,
        DiscoveryManagerListener, DeviceClickListener {

    // UI Components
    public TextView wifiNameText;
    public EditText pinEditText;
    public ImageView pairingCloseButton, wifiCloseButton, noDeviceCloseButton, refreshIcon;
    public RecyclerView deviceList;
    public DeviceAdapter deviceAdapter;

    public ConstraintLayout pairingLayout, errorDialogLayout, noDeviceLayout, loadingLayout ;
    public Button pairingConnectButton, wifiSettingsButton,  refreshButton;
    public RelativeLayout deviceListLayout;
    public long startTime = System.currentTimeMillis();
    // Data holders
    public ArrayList discoveredDevices = new ArrayList<>();
    /**
     * Friendly names of the entries in discoveredDevices, used by onDeviceAdded to drop a second
     * device with a name already listed; removeDevice takes the name out again so the device can
     * return.
     */
    public ArrayList deviceNames = new ArrayList<>();
    public PrefsManager preferences;
    // LG TV specific
    public ENDConnectableDevice lgDevice;
    /**
     * Both fields are static, so they are shared by every instance of the screen. closeSocket
     * closes activeSocket and clears it. instance is set in onCreate and cleared in onDestroy.
     */
    public static Socket activeSocket;
    public static ENDRemoteMainScreen instance;
    public TvSearch samsungDiscovery;
    /**
     * DeviceItem entries from the Roku finder, the Samsung search and the mDNS browse.
     * restartDiscovery and a refresh clear it; only the last-resort branch of onDeviceClick reads
     * it.
     */
    public ArrayList foundDevices = new ArrayList<>();
    /**
     * Current mDNS browse; startMdnsDiscovery closes and replaces it, and onDestroy closes the
     * last one.
     */
    public JmDNS jmDNS = null;
    public ServiceListener serviceListener;
    /**
     * Service type passed to addServiceListener; every service resolved under it is recorded as
     * DeviceTypes.ANDROID_TV.
     */
    public String serviceType = "_androidtvremote2._tcp.local.";
    /**
     * Holds the Roku loader subscription so onDestroy can clear it and onDevicesLoaded is not
     * called afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    // Broadcast receiver for network changes
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which is why the null
            // test comes before isConnected.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnected()) {
                // Network is connected, refresh discovery
                loadingLayout.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);
                errorDialogLayout.setVisibility(View.GONE);
                deviceListLayout.setVisibility(View.GONE);
                checkWifi(ENDRemoteMainScreen.this);

                checkWifi(ENDRemoteMainScreen.this);

                // The lists are emptied and the adapter told at once, so stale rows vanish before
                // new results arrive.
                foundDevices.clear();
                discoveredDevices.clear();
                deviceNames.clear();
                deviceAdapter.notifyDataSetChanged();

                startDiscoveryManager();
                resetState();
                restartDiscovery();
                startSamsungDiscovery();

                loadDevices();

            } else {
                // Network is not connected, handle accordingly
                showNoWifiDialog();
            }
        }
    };

    /**
     * Finds the views, registers the connectivity receiver and starts the mDNS, Samsung and Roku
     * searches; DiscoveryManager itself is started later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Static reference to the live screen; onDestroy clears it only while it still points at
        // this object, so a newer screen is not cleared by an older one's teardown.
        instance = this;

        preferences = PrefsManager.getInstance(ENDRemoteMainScreen.this);
        deviceList = (RecyclerView) findViewById(R.id.list_devices);
        // wifiDeviceNames is initialised where it is declared, and field initialisers run before
        // onCreate, so the adapter receives a real list here even though the field sits at the end
        // of the class.
        deviceAdapter = new DeviceAdapter(ENDRemoteMainScreen.this, discoveredDevices, wifiDeviceNames, this);
        deviceList.setAdapter(deviceAdapter);

        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_on_discovery_screen");

        new NativeAdLoader().loadNativeAd(ENDRemoteMainScreen.this, (FrameLayout) findViewById(R.id.fl_adplaceholder), true);


        pairingLayout = (ConstraintLayout) findViewById(R.id.pairing_dialog_layout);
        pairingCloseButton = (ImageView) findViewById(R.id.button_pairing_close);
        pinEditText = (EditText) findViewById(R.id.editText_pin);
        pairingConnectButton = (Button) findViewById(R.id.btn_connect);

        errorDialogLayout = (ConstraintLayout) findViewById(R.id.error_dialog_layout);
        wifiCloseButton = (ImageView) findViewById(R.id.button_wificlose);
        wifiSettingsButton = (Button) findViewById(R.id.button_setting);

        noDeviceLayout = (ConstraintLayout) findViewById(R.id.no_device_dialog_layout);
        noDeviceCloseButton = (ImageView) findViewById(R.id.button_nodeviceclose);
        refreshButton = (Button) findViewById(R.id.button_refresh);

        deviceListLayout = (RelativeLayout) findViewById(R.id.device_list_layout);
        loadingLayout = (ConstraintLayout) findViewById(R.id.loading_layout);
        wifiNameText = (TextView) findViewById(R.id.wifi_name_text);





        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked(v));

        refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
        refreshIcon.setOnClickListener(v -> onRefreshClicked(v));

        findViewById(R.id.img_open_settings2).setOnClickListener(v -> onInfoClicked(v));

        startTime = System.currentTimeMillis();

        // Registered only after every layout is found and the adapter set, since onReceive touches
        // those views and the adapter.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

        resetState();
        // restartDiscovery clears foundDevices synchronously, so it runs before loadDevices; the
        // other order could wipe Roku results that had already arrived.
        restartDiscovery();
        startSamsungDiscovery();

        loadDevices();

        preferences.setSecondTime(true);

        // The observer is tied to this activity's lifecycle, so purchase events reach
        // handlePurchase only through this screen's lifecycle.
        BillingManager.INSTANCE.getLiveState().observe(this, purchaseEvent -> handlePurchase(purchaseEvent)
        );
        setupClickListeners();
        AnalyticsHelper.logEvent(this, "remote_discovery_screen_opened");


    }
    /**
     * Wires the three buttons of the purchase congratulation panel; close and thanks hide it,
     * while the email button leaves it shown.
     */
    public final void setupClickListeners() {
        findViewById(R.id.btn_close_congrats).setOnClickListener(v ->
                onCongratsCloseClicked(v));

        findViewById(R.id.btn_email_congrats).setOnClickListener(v ->
                onCongratsEmailClicked(v));

        findViewById(R.id.btn_thanks_congrats).setOnClickListener(v ->
                onCongratsThanksClicked(v));
    }

    public final void onCongratsCloseClicked(View view) {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_cong_close_clicked");
        findViewById(R.id.layout_congrats).setVisibility(View.GONE);
    }

    public final void onCongratsEmailClicked(View view) {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_cong_pro_mail_clicked");
        AppUtils2.INSTANCE.sendSupportEmail(ENDRemoteMainScreen.this);
    }

    public final void onCongratsThanksClicked(View view) {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_cong_thnku_clicked");
        findViewById(R.id.layout_congrats).setVisibility(View.GONE);
    }

    /**
     * Undoes onCreate and onStart work in turn: receiver, Rx subscription, DiscoveryManager
     * listener and the mDNS browse.
     */
    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        unregisterReceiver(connectivityReceiver);
        disposables.clear();
        // DiscoveryManager is a singleton that outlives the activity, so without this it would
        // keep calling onDeviceAdded on a destroyed screen.
        DiscoveryManager.getInstance().removeListener(this);
        // Copied to a local so the background thread closes the instance current at destroy time;
        // the close is kept off the main thread like the rest of the mDNS work.
        JmDNS lastJmDNS = jmDNS;
        if (lastJmDNS != null) {
            new Thread(() -> {
                try {
                    lastJmDNS.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
        super.onDestroy();

    }

    /**
     * String.matches treats the expected status as a regular expression that must match the whole
     * status string. On a successful purchase the ad slot is hidden, and the congratulation panel
     * is shown only once, because the success-dialog flag is set right after.
     */
    public final void handlePurchase(PurchaseEvent purchaseEvent) {
        if(purchaseEvent.getStatus().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getStatus())){
            preferences.setAppPurchased(true);
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
            if (!preferences.getSuccessDialog()){
                findViewById(R.id.layout_congrats).setVisibility(View.VISIBLE);
                preferences.setSuccessDialog(true);
            }

        }
    }

    /**
     * The exit is left to ExitListener, which finishes the screen after the interstitial reports
     * its result.
     */
    public final void onBackClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_back_button");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_back_btn_clicked");
        InterstitialManager.Companion.getInstance().showFirstAd(ENDRemoteMainScreen.this,  new ExitListener(this));
    }

    /**
     * Puts the screen into the loading state, empties all device lists and restarts every
     * discovery source; checkWifi schedules the layout update that later ends the loading state.
     */
    public final void onRefreshClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_refresh_button");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_refresh");
        loadingLayout.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);
        errorDialogLayout.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.GONE);
        checkWifi(ENDRemoteMainScreen.this);

        checkWifi(ENDRemoteMainScreen.this);

        foundDevices.clear();
        discoveredDevices.clear();
        deviceNames.clear();
        deviceAdapter.notifyDataSetChanged();

        startDiscoveryManager();
        resetState();
        restartDiscovery();
        startSamsungDiscovery();

        loadDevices();
    }

    public final void onInfoClicked(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_info_button");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_info_btn_clicked");
        startActivity(new Intent(ENDRemoteMainScreen.this, FAQActivity.class));
    }

    /**
     * RokuDeviceFinder runs as a Callable on the IO scheduler and its list is delivered on the
     * main thread, so onDevicesLoaded may touch foundDevices and views.
     */
    public final void loadDevices() {
        disposables.add(Observable
                .fromCallable(new RokuDeviceFinder(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDevicesLoaded));
    }

    public final void onDevicesLoaded(Object rokuDevices) {
        addRokuDevices((List) rokuDevices);
    }

    /**
     * Converts each RemoteDevice into a ROKU DeviceItem with "none" as its extra and keeps the
     * RemoteDevice on it. These go to foundDevices only, not to the adapter's list; an empty list
     * adds nothing.
     */
    public final void addRokuDevices(List rokuDevices) {
        if (rokuDevices.size() == 0) {
            return;
        }
        for (int i = 0; i < rokuDevices.size(); i++) {
            foundDevices.add(new DeviceItem(((RemoteDevice) rokuDevices.get(i)).getName(), ((RemoteDevice) rokuDevices.get(i)).getHost(), DeviceTypes.ROKU, "none",
                    (RemoteDevice) rokuDevices.get(i)));
        }
    }

    /**
     * Runs on every return to the screen: refreshes the SSID label, reloads saved Wi-Fi devices,
     * starts DiscoveryManager and schedules a layout update if on Wi-Fi.
     */
    @Override
    public void onResume() {
        super.onResume();
        wifiNameText.setText(getWifiSsid(this));
        loadWifiDevices();
        startDiscoveryManager();
        checkWifi(ENDRemoteMainScreen.this);
        // Drops the entries gathered on earlier resumes; when showSavedDevices later runs it fills
        // the lists again from the database, so repeated resumes do not pile up duplicates.
        wifiDevices.clear();
        wifiDeviceNames.clear();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The screen is finished from the interstitial callback instead of by super.onBackPressed; a
     * successful ad also resets the user action counter.
     */
    @Override
    public void onBackPressed() {
        InterstitialManager.Companion.getInstance().showFirstAd(this, new InterstitialManager.InterstitialCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    preferences.setUserActionCounter(0);
                }
                finish();
            }
        });
        // Closing a socket is I/O, so it runs on its own thread rather than the main thread.
        new Thread(() -> closeSocket()).start();
    }


    /**
     * Run eight seconds after checkWifi on versions below Android 12. Loading ends and the list is
     * shown; with an empty discoveredDevices and no visible error panel the no-device panel
     * replaces it. Only discoveredDevices counts, so hits held in foundDevices do not keep the
     * list visible.
     */
    public final void updateLayouts() {
        loadingLayout.setVisibility(View.GONE);
        Log.d("chendapokh", "checkpoint 6");
        noDeviceLayout.setVisibility(View.GONE);
        // The error panel is hidden only on Wi-Fi, so a no-Wi-Fi error stays up and also blocks
        // the no-device panel below.
        if (NetworkUtils.isWifiConnected(this)) {
            errorDialogLayout.setVisibility(View.GONE);
        }
        deviceListLayout.setVisibility(View.VISIBLE);

        if (discoveredDevices.isEmpty() && errorDialogLayout.getVisibility() != View.VISIBLE) {
            deviceListLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            if (NetworkUtils.isWifiConnected(this)) {
                showNoDeviceDialog();
            }
        }

        refreshIcon.setEnabled(true);
        refreshIcon.setColorFilter(getResources().getColor(R.color.primaryColor));
    }

    /**
     * Listeners are attached before start so no result can arrive unhandled; each call replaces
     * samsungDiscovery with a new search.
     */
    public final void startSamsungDiscovery() {
        samsungDiscovery = TvService.search(this);
        samsungDiscovery.setOnServiceFoundListener(this::onSamsungFound);
        samsungDiscovery.setOnServiceLostListener(service -> onSamsungLost(service));
        samsungDiscovery.start();
    }

    /**
     * Records the TV as a SAMSUNG DeviceItem keyed by its URI host and stops the search on this
     * first result.
     */
    public final void onSamsungFound(TvService discoveryResult) {
        Log.d("devlog", "onSuccess : Samsung " + discoveryResult.getUri().getHost());
        new HashMap<>().put(discoveryResult.getUri().getHost(), discoveryResult.getName());
        foundDevices.add(new DeviceItem(discoveryResult.getName(), discoveryResult.getUri().getHost(), DeviceTypes.SAMSUNG, "none", null));
        samsungDiscovery.stop();


    }

    /**
     * Set as the click listener of the pairing panel itself; a tap on it hides the keyboard but
     * leaves the panel open.
     */
    public final void onPairingDialogClosed(View view) {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_lg_pairing_dialog_clsoed");
         hideKeyboard(ENDRemoteMainScreen.this);
    }

    /**
     * The PIN is trimmed, so "  1234 " is sent as "1234". An empty entry only shows a toast; a
     * non-empty one is sent to lgDevice, and the keyboard, panel and text are cleared for the next
     * pairing. With lgDevice null nothing happens.
     */
    public final void onPairingConnectClicked(InputMethodManager inputMethodManager, View view) {
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_connect_lg_button");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_lg_pairing_dlg_connect_click");
        if (lgDevice != null) {
            String pin = pinEditText.getText().toString().trim();
            if (!pin.isEmpty()) {
                lgDevice.sendPairingKey(pin);
                inputMethodManager.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
                pairingLayout.setVisibility(View.GONE);
                pinEditText.setText("");
            } else {
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_lg_pairing_dlg_incorrect_click");
                Toast.makeText(this, "Please enter correct PIN!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the panel and sends the fixed key "123456" before dropping lgDevice. With lgDevice
     * null, a later connect tap does nothing and lgDeviceListener.onConnectionFailed skips its
     * cleanup.
     */
    public final void onPairingCloseClicked(InputMethodManager inputMethodManager, View view) {
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_connect_lg_close_button");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_lg_pairing_dlg_close_click");
        pairingLayout.setVisibility(View.GONE);
        if (lgDevice != null) {
            lgDevice.sendPairingKey("123456");
            lgDevice = null;
        }
        inputMethodManager.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
    }

    /**
     * A null context is ignored. With no network at all the no-Wi-Fi panel opens; with a network
     * that is not Wi-Fi, for example mobile data only, neither branch runs and the loading panel
     * stays up.
     */
    public final void checkWifi(Context context) {
        if (context != null) {
            if (NetworkUtils.isAnyConnected(context)) {
                if (NetworkUtils.isWifiConnected(context)) {
                    scheduleLayoutUpdate();
                }
            } else {
                showNoWifiDialog();
            }
        }
    }

    // Disables refresh while discovery runs and updates the layouts after 8 seconds
    public final void scheduleLayoutUpdate() {

        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
        // Both branches grey out the refresh icon and run the same steps after 8000 ms: from
        // Android 12 (S) up as an inline copy of updateLayouts, below it by posting updateLayouts
        // itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            refreshIcon.setEnabled(false);
            refreshIcon.setColorFilter(getResources().getColor(R.color.GrayColor));

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    Log.d("chendapokh", "checkpoint 6");
                    noDeviceLayout.setVisibility(View.GONE);
                    if (NetworkUtils.isWifiConnected(ENDRemoteMainScreen.this)) {
                        errorDialogLayout.setVisibility(View.GONE);
                    }
                    deviceListLayout.setVisibility(View.VISIBLE);

                    if (discoveredDevices.isEmpty() && errorDialogLayout.getVisibility() != View.VISIBLE) {
                        deviceListLayout.setVisibility(View.GONE);
                        noDeviceLayout.setVisibility(View.VISIBLE);
                        if (NetworkUtils.isWifiConnected(ENDRemoteMainScreen.this)) {
                            showNoDeviceDialog();
                        }
                    }

                    refreshIcon.setEnabled(true);
                    refreshIcon.setColorFilter(getResources().getColor(R.color.primaryColor));

                }
            }, 8000L);
        }else {
            refreshIcon.setEnabled(false);
            refreshIcon.setColorFilter(getResources().getColor(R.color.GrayColor));
            new Handler(Looper.getMainLooper()).postDelayed(() -> updateLayouts(), 8000L);
        }
    }

    /**
     * Opened from lgDeviceListener.onPairingRequired and from the LG tap path. Each call loads a
     * native ad into the panel's slot and reassigns the three click listeners, which share one
     * InputMethodManager.
     */
    public final void showLgPairingDialog() {
        new NativeAdLoader().loadNativeAd(ENDRemoteMainScreen.this, (FrameLayout) findViewById(R.id.ads_placeholder), false);
        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","lg_remote_pairing_showed");

        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_lg_pairing_dialog_opened");
        pairingLayout.setVisibility(View.VISIBLE);
        pairingLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loadinganim));
        InputMethodManager imm = (InputMethodManager) ENDRemoteMainScreen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        pairingLayout.setOnClickListener(v -> onPairingDialogClosed(v));
        pairingConnectButton.setOnClickListener(v -> onPairingConnectClicked(imm, v));
        pairingCloseButton.setOnClickListener(v -> onPairingCloseClicked(imm, v));
    }

    /**
     * When nothing has focus a new View is made so there is always a view to take a window token
     * from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the error panel over loading and no-device. Its close button finishes the screen; its
     * settings button opens Wi-Fi settings with request code 10, which onActivityResult answers
     * with a new Wi-Fi check.
     */
    public void showNoWifiDialog() {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nowifi_dialog_opened");
        errorDialogLayout.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);
        errorDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.loadinganim));
        loadingLayout.setVisibility(View.GONE);

        wifiCloseButton.setOnClickListener(v -> {
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nowifi_dialog_clsoe_clicked");
            errorDialogLayout.setVisibility(View.GONE);
            finish();
        });

        wifiSettingsButton.setOnClickListener(v -> {
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nowifi_dialog_connect_wifi_clicked");
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, 10);
            deviceListLayout.setVisibility(View.GONE);
            errorDialogLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Hides the error and loading panels and wires the no-device buttons; showing noDeviceLayout
     * itself is left to the callers, which set it visible first.
     */
    public void showNoDeviceDialog() {
        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nodevice_dialog_opened");
        errorDialogLayout.setVisibility(View.VISIBLE);
        errorDialogLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        Log.d("chendapokh", "checkpoint 7");

        noDeviceCloseButton.setOnClickListener(v -> {
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nodevice_dialog_close_click");
            errorDialogLayout.setVisibility(View.GONE);
            finish();
        });

        // This refresh only rechecks Wi-Fi and reschedules the layout update; unlike
        // onRefreshClicked it neither clears the lists nor restarts discovery.
        refreshButton.setOnClickListener(v -> {
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "remote_discovery_nodevice_dialog_refresh_click");
            loadingLayout.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            errorDialogLayout.setVisibility(View.GONE);
            deviceListLayout.setVisibility(View.GONE);

            checkWifi(ENDRemoteMainScreen.this);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code used when showNoWifiDialog opens Wi-Fi settings.
        if (requestCode == 10) {
            checkWifi(ENDRemoteMainScreen.this);
        }
    }

    /**
     * Devices without a server string are dropped, as are webOS servers other than 4.1.0. For
     * example "WebOS/3.0" is dropped, "webOS/4.1.0 UPnP/1.0" is kept, and "Linux/3.0 UPnP/1.0"
     * passes because it holds no "webos".
     */
    @Override
    public void onDeviceAdded(DiscoveryManager manager, ENDConnectableDevice device) {
        if (device.getServer() != null) {
            if (device.getServer().toLowerCase().contains("webos")) {
                if (!device.getServer().toLowerCase().contains("webos/4.1.0"))
                    return;
            }
        } else {
            return;
        }
        // Deduplicates by friendly name, so a second device with the same name is ignored even
        // when its address differs.
        if (!deviceNames.contains(device.getFriendlyName())) {
            deviceNames.add(device.getFriendlyName());
            discoveredDevices.add(device);

            deviceAdapter.reverseOrder();
            if (discoveredDevices.isEmpty()) {
                deviceListLayout.setVisibility(View.GONE);
                noDeviceLayout.setVisibility(View.VISIBLE);
                showNoDeviceDialog();

            } else {
                // A first device arriving while the no-device panel is up swaps it back for the
                // list.
                if (noDeviceLayout.getVisibility() == View.VISIBLE) {
                    noDeviceLayout.setVisibility(View.GONE);
                    deviceListLayout.setVisibility(View.VISIBLE);
                    errorDialogLayout.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Only devices already listed are replaced, at the same index, so row order stays; unknown
     * devices are not added.
     */
    public final void updateDevice(ENDConnectableDevice device) {
        if (discoveredDevices.contains(device)) {
            int index = discoveredDevices.indexOf(device);
            discoveredDevices.set(index, device);

            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the device and its name, and the adapter is notified so the row disappears.
     */
    public final void removeDevice(ENDConnectableDevice device) {
        if (discoveredDevices.contains(device)) {
            discoveredDevices.remove(device);
            deviceNames.remove(device.getFriendlyName());

            Log.d("AtvRemote.DevcLstFrgmnt", "onDeviceRemoved: removed2" + device.getFriendlyName());
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ENDConnectableDevice device) {
        updateDevice(device);
    }

    /**
     * When the last device is removed the list is swapped for the no-device panel.
     */
    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ENDConnectableDevice device) {
        removeDevice(device);
        if (discoveredDevices.isEmpty()) {
            deviceListLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            showNoDeviceDialog();
        }
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {

    }

    @Override
    public void onCapabilityUpdated(ENDConnectableDevice device, List<String> added, List<String> removed) {

    }

    @Override
    public void onConnectionFailed(ENDConnectableDevice device, ServiceCommandError error) {

    }

    @Override
    public void onDeviceReady(ENDConnectableDevice device) {

    }

    @Override
    public void onDeviceDisconnected(ENDConnectableDevice device) {

    }

    @Override
    public void onPairingRequired(ENDConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {

    }

    /**
     * Starts the shared DiscoveryManager, registers this screen as listener, adds the default
     * device types and sets pairing level ON; called from onResume and from each refresh.
     */
    public void startDiscoveryManager() {
        DiscoveryManager.getInstance().start();
        DiscoveryManager.getInstance().addListener(this);
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
    }

    public final void runMdnsDiscovery() {
        startMdnsDiscovery();
    }

    /**
     * foundDevices is cleared on the calling thread before the browse starts on a new thread,
     * which keeps JmDNS setup off the main thread.
     */
    public void restartDiscovery() {
        foundDevices.clear();
        new Thread(() -> runMdnsDiscovery()).start();
    }

    /**
     * Android filters multicast packets on Wi-Fi unless a multicast lock is held, so the lock is
     * taken before the browse is created.
     */
    public void startMdnsDiscovery() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiManager.MulticastLock lock = wifi.createMulticastLock("lock");
        lock.setReferenceCounted(true);
        lock.acquire();
        try {
            // A refresh replaces the browse, so the one before it is closed first.
            if (jmDNS != null) {
                jmDNS.close();
            }
            jmDNS = JmDNS.create();
            serviceListener = new ServiceListener() {
                public void serviceAdded(ServiceEvent event) {
                    // An announced service carries no address yet. Asking for it by name fires
                    // serviceResolved with the addresses.
                    Log.d("jmdns", "serviceAdded: " + event.getName());
                    jmDNS.requestServiceInfo(event.getType(), event.getName(), 1L);
                }

                public void serviceRemoved(ServiceEvent event) {

                }

                // Uses only the first resolved address; when a service has several, whichever
                // JmDNS lists first becomes the DeviceItem's host.
                public void serviceResolved(ServiceEvent event) {
                    Log.d("jmdns", "serviceResolved: " + event.getName() + " : " + event.getInfo().getInetAddresses()[0].getHostAddress()
                            + "\n : " + event.getInfo().getServer()
                            + "\n : " + event.getInfo().getPort()
                            + "\n : " + event.getInfo().getApplication()
                                    + "\n : " + event.getInfo().getKey() + "\n : " + event.getInfo().getSubtype() + "\n : " + event.getInfo().getWeight() + "\n : " + event.getInfo().getPriority());

                    foundDevices.add(new DeviceItem(event.getName(), event.getInfo().getInetAddresses()[0].getHostAddress(), DeviceTypes.ANDROID_TV, DeviceTypes.DEFAULT_EXTRA, null));

                }
            };
            // Browsing starts once the listener exists, so every announcement of serviceType
            // reaches serviceAdded and then serviceResolved.
            jmDNS.addServiceListener(serviceType, serviceListener);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a remote for the tapped device; the first matching test wins, so order matters. Saved
     * brands by IP come first, then server strings and names, and last a scan of foundDevices. For
     * example a server string holding both "samsung" and "linux" opens the Samsung remote, since
     * that test precedes the Linux one.
     */
    @Override
    public void onDeviceClick(ENDConnectableDevice device) {
        // Null when the IP has no saved entry; every branch that reads the brand checks for that
        // first.
        WifiDeviceItem savedWifiDevice = findDeviceByIp(wifiDevices, device.getIpAddress());
        if (savedWifiDevice != null && savedWifiDevice.getBrand().equalsIgnoreCase("android")) {
            startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");
        } else if (device.getServer() == null) {
            // A device matching the saved IP opens the Android remote with this screen kept below
            // it; any other goes through openAndroidRemote, which also finishes this screen.
            if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");
            } else {
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");
                openAndroidRemote(device.getIpAddress(), device.getFriendlyName());
            }
        } else if (device.getFriendlyName().toLowerCase().contains("fire")) {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_fire_remote");
            AppUtils.logEvent(this, "fire_tv");
        }
        else if (savedWifiDevice != null && savedWifiDevice.getBrand().equalsIgnoreCase("roku")) {
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_roku_remote");
            // The Roku control URL is the device IP on port 8060; queryRokuDevice asks it for
            // device info before opening the remote.
            queryRokuDevice("http://" + device.getIpAddress() + ":8060", device.getFriendlyName(), device.getIpAddress());
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "roku_remote_clicked");
        } else if (device.getServer() != null && device.getServer().toLowerCase().contains("platinum")) {
            if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");
            } else {
                openAndroidRemote(device.getIpAddress(), device.getFriendlyName());
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");
            }
        } else if (savedWifiDevice != null && savedWifiDevice.getBrand().equalsIgnoreCase("samsung")) {
            startActivity(new Intent(ENDRemoteMainScreen.this, ENDSamsungRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "samsung_remote_clicked");
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_samsung_remote");
        } else if (savedWifiDevice != null && savedWifiDevice.getBrand().equalsIgnoreCase("lg")) {
            // A connected LG device opens at once and is stored in LgDeviceHolder; otherwise PIN
            // pairing starts and lgDeviceListener handles readiness, failure and the pairing
            // prompt.
            lgDevice = device;
            if (device.isConnected()) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDLGRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                AppUtils.logEvent(this, "Connected_successfully_lg");
                LgDeviceHolder.INSTANCE.setDevice(lgDevice);
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "lg_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_lg_remote");
            } else {
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "lg_pin_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","lg_pin_remote_clicked");
                lgDevice.addListener(lgDeviceListener);
                lgDevice.setPairingType(DeviceService.PairingType.PIN_CODE);
                lgDevice.connect();
                // connect can take long enough for the screen to close, so nothing is shown on a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // The dialog is opened here only when lgDevice was cleared by the time connect
                // returned; otherwise lgDeviceListener.onPairingRequired opens it.
                if (lgDevice == null) {
                    showLgPairingDialog();
                }
            }
        } else if ((device.getServer() != null && device.getServer().toLowerCase().contains("samsung")) || device.getFriendlyName().toLowerCase().contains("samsung")) {
            startActivity(new Intent(ENDRemoteMainScreen.this, ENDSamsungRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "samsung_remote_clicked");
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_samsung_remote");
        } else if ((device.getServer() != null && device.getServer().toLowerCase().contains("webos")) || device.getFriendlyName().toLowerCase().contains("lg")) {
            lgDevice = device;
            if (device.isConnected()) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDLGRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                LgDeviceHolder.INSTANCE.setDevice(lgDevice);
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "lg_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_lg_remote");
            } else {
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "lg_pin_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","lg_pin_remote_clicked");
                lgDevice.addListener(lgDeviceListener);
                lgDevice.setPairingType(DeviceService.PairingType.PIN_CODE);
                lgDevice.connect();
                if (isDestroyed()) {
                    return;
                }
                if (lgDevice == null) {
                    showLgPairingDialog();
                }
            }
        } else if ((device.getServer() != null && device.getServer().toLowerCase().contains("roku")) || device.getFriendlyName().toLowerCase().contains("roku")) {
            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","roku_remote_clicked");
            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "roku_remote_clicked");

            queryRokuDevice("http://" + device.getIpAddress() + ":8060", device.getFriendlyName(), device.getIpAddress());
        } else if (device.getServer() != null && device.getServer().toLowerCase().contains("fedoracore")) {
            if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");

            } else {
                openAndroidRemote(device.getIpAddress(), device.getFriendlyName());

                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");
            }
        } else if (device.getServer() != null && device.getServer().toLowerCase().contains("linux")) {
            if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");

            } else {
                openAndroidRemote(device.getIpAddress(), device.getFriendlyName());
                AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");
                AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");

            }
        } else {
            // Last resort: the toast always appears, then foundDevices is scanned. A name match
            // uses that entry's type; otherwise the tests use only the tapped device's name and
            // server, so the first entry that does not match already decides. With foundDevices
            // empty only the toast remains.
            Toast.makeText(ENDRemoteMainScreen.this, "Network error! please Try again later ", Toast.LENGTH_SHORT).show();
            for (int i = 0; i < foundDevices.size(); i++) {
                // Example: foundDevices holds one ROKU entry "Bedroom" and the tapped name is
                // "Samsung Q60"; the names differ, "sam" matches, and the Samsung remote opens.
                if (device.getFriendlyName().equalsIgnoreCase(((DeviceItem) foundDevices.get(i)).getName())) {
                    if (((DeviceItem) foundDevices.get(i)).getType().equalsIgnoreCase(DeviceTypes.SAMSUNG)) {
                        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "samsung_remote_clicked");
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_samsung_remote");
                        startActivity(new Intent(ENDRemoteMainScreen.this, ENDSamsungRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                        return;
                    } else if (((DeviceItem) foundDevices.get(i)).getType().equalsIgnoreCase(DeviceTypes.ANDROID_TV)) {
                        if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");
                            startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));

                        } else {
                            openAndroidRemote(device.getIpAddress(), device.getFriendlyName());

                            AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");
                            AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");
                        }
                        return;
                    } else if (((DeviceItem) foundDevices.get(i)).getType().equalsIgnoreCase(DeviceTypes.ROKU) || device.getFriendlyName().toLowerCase().contains("roku")) {
                        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "roku_remote_clicked");
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","roku_remote_clicked");

                        queryRokuDevice("http://" + device.getIpAddress() + ":8060", device.getFriendlyName(), device.getIpAddress());
                        return;
                    }
                } else if (device.getFriendlyName().toLowerCase().contains("sam")) {
                    AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "samsung_remote_clicked");
                    AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_samsung_remote");

                    startActivity(new Intent(ENDRemoteMainScreen.this, ENDSamsungRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                    return;
                } else if (device.getFriendlyName().toLowerCase().contains("roku")) {
                    AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "roku_remote_clicked");
                    AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","roku_remote_clicked");

                    queryRokuDevice("http://" + device.getIpAddress() + ":8060", device.getFriendlyName(), device.getIpAddress());
                    return;
                } else if (device.getFriendlyName().toLowerCase().contains("webos")) {
                    AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "lg_remote_clicked");
                    lgDevice = device;
                    if (device.isConnected()) {
                        startActivity(new Intent(ENDRemoteMainScreen.this, ENDLGRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));
                        LgDeviceHolder.INSTANCE.setDevice(lgDevice);
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_lg_remote");
                    } else {
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","lg_pin_remote_clicked");
                        lgDevice.addListener(lgDeviceListener);
                        lgDevice.setPairingType(DeviceService.PairingType.PIN_CODE);
                        lgDevice.connect();
                        if (isDestroyed()) {
                            return;
                        }
                        if (lgDevice == null) {
                            showLgPairingDialog();
                        }
                    }
                    return;
                } else if (device.getFriendlyName().toLowerCase().contains("fire")) {
                    Toast.makeText(ENDRemoteMainScreen.this, "Coming Soon", Toast.LENGTH_SHORT).show();

                    AppUtils.logEvent(ENDRemoteMainScreen.this, "fire_tv");
                    AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_fire_remote");

                    return;
                } else if (device.getServer() != null && device.getServer().toLowerCase().contains("linux")) {
                    if (preferences.getSavedDevice().equalsIgnoreCase(device.getIpAddress())) {
                        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_remote_clicked");
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_remote");

                        startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));

                    } else {
                        AnalyticsHelper.logEvent(ENDRemoteMainScreen.this, "android_pairing_remote_clicked");

                        openAndroidRemote(device.getIpAddress(), device.getFriendlyName());
                        AppUtils2.INSTANCE.logNavigationEvent("discovery_screen","user_click_android_pairing_dialog");
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds a Roku client for the URL and runs a single query_device_info command. Success passes
     * the returned RemoteDevice on to launchRokuRemote; failure shows a toast and logs the
     * failure.
     */
    public final void queryRokuDevice(final String url, final String deviceName, final String ipAddress) {
        ServiceEndpoint endpoint = new ServiceEndpoint(url);
        RokuClient rokuClient = new RokuClient(endpoint, new ResponseParser());
        new CommandTask(rokuClient, new CommandCallback() {

            @Override
            public void onError(CommandTask.Result result) {
                Toast.makeText(ENDRemoteMainScreen.this, "Error", Toast.LENGTH_SHORT).show();

                AppUtils.logEvent(ENDRemoteMainScreen.this, "Connected_failed_roku");
                AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen","roku_connection_failed");

            }

            @Override
            public void onSuccess(RokuCommand command, CommandTask.Result result) {
                RemoteDevice remoteDevice = (RemoteDevice) result.data;

                launchRokuRemote(remoteDevice, url, deviceName, ipAddress);
            }
        }).execute(new RokuCommand[]{RokuCommand.query_device_info});
    }

    /**
     * The URL is set before saving so the stored device carries it.
     */
    public final void launchRokuRemote(RemoteDevice remoteDevice, String url, String name, String ip) {
        // Set the device URL
        remoteDevice.setUrl(url);

        // Save the device
        DeviceSaver.saveDevice(this, remoteDevice);
        DeviceIdStore.saveDeviceId(this, remoteDevice.getDeviceId());

        // Mark first use as false
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_use", false);
        // commit writes synchronously, so first_use is stored before MainActivity starts.
        editor.commit();

        // Log event
        AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen","roku_connection_successfully");
        AppUtils.logEvent(this, "connected_successfully_roku");

        // Start MainActivity with intent extras
        Intent intent = new Intent(this, MainActivity.class)
                .putExtra("ipAd", ip)
                .putExtra("dName", name);
        startActivity(intent);
    }

    /**
     * Receives events for the LG device being paired. A failure disconnects it and clears lgDevice
     * once; readiness closes the pairing panel, opens the LG remote and puts lgDevice, not the
     * callback argument, in LgDeviceHolder.
     */
    public ENDConnectableDeviceListener lgDeviceListener = new ENDConnectableDeviceListener() {
        @Override
        public void onConnectionFailed(ENDConnectableDevice device, ServiceCommandError error) {
            if (lgDevice != null) {
                lgDevice.removeListener(lgDeviceListener);
                lgDevice.disconnect();
                lgDevice = null;
                AppUtils.logEvent(ENDRemoteMainScreen.this, "Connection_failed_lg");

                AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen","Connection_failed_lg");
            }

        }

        @Override
        public void onDeviceReady(ENDConnectableDevice device) {
            if (pairingLayout.getVisibility() == View.VISIBLE) {
                pairingLayout.setVisibility(View.GONE);
            }
            startActivity(new Intent(ENDRemoteMainScreen.this, ENDLGRemoteActivity.class).putExtra("ipAd", device.getIpAddress()).putExtra("dName", device.getFriendlyName()));

            AppUtils.logEvent(ENDRemoteMainScreen.this, "Connected_successfully_lg");

            AppUtils2.INSTANCE.logButtonClickEvent("discovery_screen","Connected_successfully_lg");

            LgDeviceHolder.INSTANCE.setDevice(lgDevice);
        }

        @Override
        public void onDeviceDisconnected(ENDConnectableDevice device) {
            if (pairingLayout.getVisibility() == View.VISIBLE) {
                pairingLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPairingRequired(ENDConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
            // Fires when the TV asks for a PIN; pairing continues through onPairingConnectClicked.
            showLgPairingDialog();
        }

        @Override
        public void onCapabilityUpdated(ENDConnectableDevice device, List<String> capabilities, List<String> removedCapabilities) {

        }
    };

    /**
     * A lost Samsung TV is only logged; its entry stays in foundDevices.
     */
    public static void onSamsungLost(TvService service) {
        Log.d("TAG", "onSuccess : Lost ");
    }

    /**
     * Finishes this screen, so leaving the remote does not return here.
     */
    public final void openAndroidRemote(String ip, String deviceName) {
        startActivity(new Intent(ENDRemoteMainScreen.this, ENDRemoteActivity.class).putExtra("ipAd", ip).putExtra("dName", deviceName));
        finish();
    }

    public final void resetState() {
    }

    /**
     * Static so it can run from the background thread in onBackPressed. The field is cleared only
     * after close succeeds; if close throws, the socket stays referenced.
     */
    public static void closeSocket() {
        try {
            if (activeSocket != null) {
                activeSocket.close();
                activeSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row from the device table; written by loadSavedDevices on the background thread and
     * read in showSavedDevices.
     */
    public List<database.DeviceItem> savedDevices;
    /**
     * Saved entries of connection type WIFI, each an IP with a brand; findDeviceByIp searches it
     * in onDeviceClick.
     */
    public List<WifiDeviceItem> wifiDevices = new ArrayList();
    /**
     * IP addresses of the wifiDevices entries; this list object is the one passed to
     * DeviceAdapter.
     */
    public List<String> wifiDeviceNames = new ArrayList<>();

    public final void loadWifiDevices() {
        class WifiDeviceLoader extends BackgroundTask {
            @Override
            public Object doInBackground(Object[] params) {
                return loadSavedDevices((Void[]) params);
            }

            @Override
            public void onPostExecute(Object result) {
                showSavedDevices((List) result);
            }

            public List<database.DeviceItem> loadSavedDevices(Void... voids) {
                savedDevices = DatabaseClient.getInstance(ENDRemoteMainScreen.this)
                        .getAppDatabase()
                        .deviceDao()
                        .getAll();
                return savedDevices;
            }

            public void showSavedDevices(List<database.DeviceItem> tasks) {
                for (int i = 0; i < savedDevices.size(); i++) {
                    if (tasks.get(i).getConnectionType().equalsIgnoreCase("WIFI")) {
                        WifiDeviceItem device = new WifiDeviceItem(tasks.get(i).getIpAddress(), tasks.get(i).getBrand());
                        wifiDevices.add(device);
                        wifiDeviceNames.add(tasks.get(i).getIpAddress());
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            }
        }

        WifiDeviceLoader loader = new WifiDeviceLoader();
        loader.execute(new Void[0]);
    }

    public WifiDeviceItem findDeviceByIp(List<WifiDeviceItem> devices, String ip) {
        WifiDeviceItem item = null;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getIpAddress().equalsIgnoreCase(ip)) {
                item = devices.get(i);
            }
        }
        return item;
    }

    /**
     * Returns "" when no Wi-Fi is active, "Connected Network" when the SSID is hidden, and " " on
     * any exception. With no active network, networkInfo.getType() throws and the catch returns "
     * ".
     */
    public final String getWifiSsid(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) return "";

            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            boolean isWiFi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

            if (isConnected && isWiFi) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String wifiName = wifiInfo.getSSID(); // like "MyWiFi" or "<unknown ssid>"

                if (wifiName != null && !wifiName.equals("<unknown ssid>") && !wifiName.equals("unknown ssid")) {
                    // Remove quotes if present (Android sometimes wraps SSID in quotes)
                    if (wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
                        // For example "\"Home\"" becomes "Home"; an SSID without both quotes is
                        // returned as is.
                        wifiName = wifiName.substring(1, wifiName.length() - 1);
                    }
                    return wifiName;
                } else {
                    return "Connected Network"; // fallback for unknown ssid
                }
            }
            return "";
        }catch (Exception e){
            return " ";
        }
    }
}
