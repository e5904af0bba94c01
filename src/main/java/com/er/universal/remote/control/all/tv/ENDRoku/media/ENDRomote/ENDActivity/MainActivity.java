package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDView.RepeatingImageButton;
import com.er.universal.remote.control.all.tv.R;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import client.RokuClient;
import endpoints.ServiceEndpoint;
import fragments.LoadingDialog;
import helpers.AppEvents;
import parsers.ResponseParser;
import rokumodels.RemoteDevice;
import rokutasks.CommandCallback;
import rokutasks.CommandTask;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;
import rokuutils.RokuCommand;

/**
 * The Roku remote. It is started with the TV's address (ipAd) and name (dName) after the TV was
 * queried and saved; it drives the saved device when its address matches, else the TV's ECP port
 * at that address. On open it asks the TV for its device info; when the TV does not
 * answer it opens the configure screen, whose refresh button makes this screen ask again.
 */
public class MainActivity extends ConnectivityActivity {

    public static final int REQUEST_CONFIGURE = 7;

    /** Key views and the ECP key each one presses. */
    public static final int[] KEY_VIEWS = {R.id.roku_power, R.id.roku_home, R.id.roku_back, R.id.roku_ok,
            R.id.roku_up, R.id.roku_down, R.id.roku_left, R.id.roku_right, R.id.roku_replay, R.id.roku_options,
            R.id.roku_rev, R.id.roku_play, R.id.roku_fwd, R.id.roku_vol_up, R.id.roku_vol_down, R.id.roku_mute};
    public static final String[] KEYS = {"Power", "Home", "Back", "Select", "Up", "Down", "Left", "Right",
            "InstantReplay", "Info", "Rev", "Play", "Fwd", "VolumeUp", "VolumeDown", "VolumeMute"};

    public String deviceIp;
    public String deviceName;
    public RemoteDevice device;
    public RokuClient rokuClient;
    public TextView statusText;
    /** True while the configure screen this screen opened is up. */
    public boolean configureOpen = false;
    public final ExecutorService sender = Executors.newSingleThreadExecutor();

    /** A refresh from the configure screen this screen opened asks the TV again. */
    public final Observer<Boolean> refreshObserver = refresh -> {
        if (Boolean.TRUE.equals(refresh) && configureOpen) {
            queryDevice();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roku_remote);
        deviceIp = getIntent().getStringExtra("ipAd");
        deviceName = getIntent().getStringExtra("dName");

        device = DeviceSaver.getDevice(this, DeviceIdStore.getDeviceId(this));
        String url = "http://" + deviceIp + ":8060";
        if (device != null && deviceIp != null && deviceIp.equals(device.getHost())) {
            url = device.getUrl();
        }
        rokuClient = new RokuClient(new ServiceEndpoint(url), new ResponseParser());

        ((TextView) findViewById(R.id.roku_title)).setText(deviceName);
        statusText = findViewById(R.id.roku_status);
        for (int i = 0; i < KEY_VIEWS.length; i++) {
            final String key = KEYS[i];
            View view = findViewById(KEY_VIEWS[i]);
            view.setOnClickListener(v -> sendKey(key));
            // The arrows and volume keys repeat while held.
            if (view instanceof RepeatingImageButton) {
                ((RepeatingImageButton) view).setRepeatListener((v, duration, count) -> {
                    if (count >= 0) {
                        sendKey(key);
                    }
                }, 300);
            }
        }
        findViewById(R.id.roku_device_info).setOnClickListener(v -> openDeviceInfo());

        AppEvents.refreshSignal.observeForever(refreshObserver);
        queryDevice();
    }

    /** The configure screen was left with back, or closed after a refresh. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIGURE) {
            configureOpen = false;
        }
    }

    @Override
    public void onDestroy() {
        AppEvents.refreshSignal.removeObserver(refreshObserver);
        sender.shutdown();
        super.onDestroy();
    }

    /**
     * Asks the TV for its device info with the spinner up. On an answer the configure screen, if
     * open, closes; with none the configure screen opens.
     */
    public void queryDevice() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
            getFragmentManager().beginTransaction().add(progressDialog, "loading").commitAllowingStateLoss();
        }
        statusText.setText(R.string.sr_connecting);
        new CommandTask(rokuClient, new CommandCallback() {
            @Override
            public void onSuccess(RokuCommand command, CommandTask.Result result) {
                dismissDialog();
                RemoteDevice answered = (RemoteDevice) result.data;
                answered.setUrl(rokuClient.endpoint.baseUrl);
                device = answered;
                statusText.setText(R.string.sr_connected);
                if (configureOpen) {
                    configureOpen = false;
                    finishActivity(REQUEST_CONFIGURE);
                }
            }

            @Override
            public void onError(CommandTask.Result result) {
                dismissDialog();
                statusText.setText(R.string.sr_tv_not_answering);
                if (!configureOpen) {
                    configureOpen = true;
                    startActivityForResult(new Intent(MainActivity.this, ConfigureDeviceActivity.class), REQUEST_CONFIGURE);
                }
            }
        }).execute(RokuCommand.query_device_info);
    }

    public void sendKey(String key) {
        sender.execute(() -> {
            try {
                rokuClient.keypress(key);
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, R.string.sr_tv_not_answering, Toast.LENGTH_SHORT).show());
            }
        });
    }

    public void openDeviceInfo() {
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        intent.putExtra("serial_number", device == null ? null : device.getSerialNumber());
        intent.putExtra("host", device == null ? deviceIp : device.getHost());
        startActivity(intent);
    }

    @Override
    public void showNoConnectionWarning() {
        findViewById(R.id.no_connection_warning).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoConnectionWarning() {
        findViewById(R.id.no_connection_warning).setVisibility(View.GONE);
    }
}
