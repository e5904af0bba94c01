/*
 * Screen for entering the 6-digit pairing code for a TV. On create it starts a PairingClient
 * connection to the ipAd extra with a PairingCallback. The connect button then sends the code on a
 * background thread and arms a 5-second timeout that fails the attempt unless PairingCallback
 * cancels it first. Back, cancel and the back icon all close the shared socket on a background
 * thread and finish the screen.
 */
package com.er.universal.remote.control.all.tv.ENDUpdatedremote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.er.universal.remote.control.all.tv.R;

import pairing.PairingClient;
import app.support.AppUtils;
import app.support.CustomToast;

import java.io.IOException;
import java.net.Socket;

public class ENDPairingActivity extends AppCompatActivity {

    /**
     * Static so that closeSocket can run from a plain thread without an activity reference; it is
     * set to null once closed.
     */
    public static Socket socket;
    public PairingClient client;
    public Handler primaryHandler;
    public Runnable primaryTask;
    public Handler timeoutHandler;
    public Runnable timeoutTask;

    /**
     * Falls back to a fresh unattached View when nothing has focus, so hideSoftInputFromWindow is
     * still handed a view's token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns without action when no socket is open, so repeated calls from back and timeout just
     * return; close errors are printed and swallowed.
     */
    public static void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Closing on another thread keeps socket I/O off the main thread; the activity finishes
        // without waiting for it.
        new Thread(ENDPairingActivity::closeSocket).start();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);
        client = new PairingClient(this);
        Intent intent = getIntent();
        String ip = intent.getStringExtra("ipAd");
        client.connect(ip, new PairingCallback(this));

        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ENDPairingActivity.hideKeyboard(ENDPairingActivity.this);
            }

        });

        EditText  edittext =  findViewById(R.id.editText);
        edittext.requestFocus();
        // Keeps the keyboard up so the focused code field can be typed into immediately.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ((Button) findViewById(R.id.btn_connect)).setOnClickListener(v->onConnectClicked(edittext,v));
        findViewById(R.id.txt_cancel).setOnClickListener(v->onCancelClicked(v));
        findViewById(R.id.ivBack).setOnClickListener(v->onBackClicked(v));
    }


    public final void sendPairingCode(EditText et) {
        client.sendCode(et.getText().toString());
    }

    public final void onConnectTimeout() {
        // The delayed task may fire after the screen is gone, so it returns then rather than
        // touching destroyed views.
        if (isDestroyed()){
            return;
        }
        findViewById(R.id.animationViewCon).setVisibility(View.GONE);
        CustomToast.makeCustomToast(this, "Connection Failed. Please Retry!", Toast.LENGTH_LONG, 6).show();
        AppUtils.logEvent(this, "Connection_failed_android");
        new Thread(ENDPairingActivity::closeSocket).start();
        finish();
    }

    public final void onConnectClicked(EditText et, View v) {
        if (et.getText().length() != 6) { // Required 6 digits
            CustomToast.makeCustomToast(this, getResources().getString(R.string.enter_valid_code), Toast.LENGTH_LONG, 6).show();
        } else {
            findViewById(R.id.animationViewCon).setVisibility(View.VISIBLE);
            new Thread(() -> sendPairingCode(et)).start();
            // Cancels an earlier pending timeout, so each press gets a fresh 5-second window
            // instead of the first press's deadline.
            if (timeoutHandler != null && timeoutTask != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
            // Created during a click on the main thread, so it uses the main looper and
            // onConnectTimeout runs on the UI thread.
            timeoutHandler = new Handler();
            timeoutTask = () -> onConnectTimeout();
            timeoutHandler.postDelayed(timeoutTask, 5000L);
        }
    }

    public final void onCancelClicked(View v) {
        onBackPressed();
    }
}
