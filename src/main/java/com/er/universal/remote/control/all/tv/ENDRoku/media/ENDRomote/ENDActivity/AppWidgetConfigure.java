/*
 * Runs the configuration screen for a home-screen app widget. onCreate shows a
 * WidgetConfigFragment and reads the widget id from the launching intent. When the fragment calls
 * onConfigured, the activity returns that id with RESULT_OK and closes.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import fragments.WidgetConfigFragment;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import com.er.universal.remote.control.all.tv.R;

public class AppWidgetConfigure extends AppCompatActivity implements WidgetConfigFragment.OnConfiguredListener {
   /**
    * Set in onCreate; it stays 0 if the launching intent carries no extras, and becomes
    * INVALID_APPWIDGET_ID if the extras lack the id.
    */
   public int appWidgetId;

   @Override
   public void onConfigured() {
      Intent resultIntent = new Intent();
      resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
      // RESULT_OK tells the host to add the widget.
      this.setResult(RESULT_OK, resultIntent);
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_app_widget_configure);
      this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WidgetConfigFragment()).commit();
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         this.appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      }

      // Starts as canceled, so leaving without configuring adds no widget.
      this.setResult(RESULT_CANCELED);
   }
}
