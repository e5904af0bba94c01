/*
 * Shows the device-setup screen on top of ConnectivityActivity, which decides when to call the
 * show and hide warning hooks; this class only toggles the warning view. Its buttons go back, push
 * TRUE into AppEvents.refreshSignal, or open Wi-Fi settings.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import helpers.AppEvents;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.er.universal.remote.control.all.tv.R;

public class ConfigureDeviceActivity extends ConnectivityActivity {
   @Override
   public void hideNoConnectionWarning() {
      // GONE, so the hidden warning takes no layout space.
      this.findViewById(R.id.no_connection_warning).setVisibility(View.GONE);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_configure_device);

      // getSupportActionBar returns null when the theme has no action bar, and the catch absorbs
      // the resulting exception so the screen still opens.
      try {
         this.getSupportActionBar().hide();
      } catch (Exception ignored) {
      }

      this.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ConfigureDeviceActivity.this.onBackPressed();
         }
      });
      this.findViewById(R.id.refresh_button).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AppEvents.refreshSignal.setValue(Boolean.TRUE);
         }
      });
      this.findViewById(R.id.wifi_settings_button).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            try {
               // A device may have no activity for the Wi-Fi settings action, so the general
               // settings screen is the fallback.
               ConfigureDeviceActivity.this.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } catch (ActivityNotFoundException e) {
               ConfigureDeviceActivity.this.startActivity(new Intent("android.settings.SETTINGS"));
            }

         }
      });
   }

   @Override
   public void showNoConnectionWarning() {
      // VISIBLE is set on each call, so repeated broadcasts only re-show the same view.
      this.findViewById(R.id.no_connection_warning).setVisibility(View.VISIBLE);
   }
}
