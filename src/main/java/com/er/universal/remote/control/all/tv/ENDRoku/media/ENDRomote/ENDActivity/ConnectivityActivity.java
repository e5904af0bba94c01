/*
 * Watches network state and tells subclasses when to show or hide a no-connection warning through
 * two empty hook methods. onResume checks once through ConnectionChecker and registers a receiver
 * for Wi-Fi and connectivity broadcasts. onPause unregisters it and dismisses any loading dialog,
 * so these two must stay paired. While progressDialog is non-null, the warning is never shown.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import fragments.LoadingDialog;
import helpers.ConnectionChecker;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class ConnectivityActivity extends ShakeActivity {
   public LoadingDialog progressDialog;
   public ConnectionChecker connectionChecker;
   /**
    * Wi-Fi state changes can only show the warning, and only when Wi-Fi is not enabled and no
    * other network exists. Connectivity changes can only hide it, once isConnected returns true,
    * and they also close the loading dialog.
    */
   public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null) {
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED") || intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
               if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                  // 3 is WifiManager.WIFI_STATE_ENABLED
                  if (intent.getIntExtra("wifi_state", 1) != 3 && !ConnectivityActivity.this.connectionChecker.hasOtherNetwork() && ConnectivityActivity.this.progressDialog == null) {
                     ConnectivityActivity.this.showNoConnectionWarning();
                  }
               } else if (ConnectivityActivity.this.connectionChecker.isConnected()) {
                  ConnectivityActivity.this.dismissDialog();
                  ConnectivityActivity.this.hideNoConnectionWarning();
               }
            }

         }
      }
   };

   /**
    * synchronized, so a second caller sees the field already null and does not dismiss again.
    * Clearing the field lets the warning checks run again.
    */
   public final synchronized void dismissDialog() {
      DialogFragment dialog = this.progressDialog;
      if (dialog != null) {
         dialog.dismiss();
         this.progressDialog = null;
      }

   }

   public void hideNoConnectionWarning() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 100 is the permission request code handled in onRequestPermissionsResult
      this.connectionChecker = new ConnectionChecker(this, 100);
   }

   @Override
   public void onPause() {
      super.onPause();
      // unregisterReceiver throws if the receiver is not registered; onResume registers it before
      // every onPause.
      this.unregisterReceiver(this.connectivityReceiver);
      this.dismissDialog();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 100) {
         try {
            // An empty or denied result keeps the existing checker; only a grant (0 is
            // PERMISSION_GRANTED) rebuilds it.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
               return;
            }

            this.connectionChecker = new ConnectionChecker(this, 100);
         } catch (Exception ignored) {
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // connectionChecker is created in onCreate, which always runs before onResume.
      if (!this.connectionChecker.isConnected() && !this.connectionChecker.hasOtherNetwork() && this.progressDialog == null) {
         this.showNoConnectionWarning();
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
      this.registerReceiver(this.connectivityReceiver, filter);
   }

   public void showNoConnectionWarning() {
   }
}
