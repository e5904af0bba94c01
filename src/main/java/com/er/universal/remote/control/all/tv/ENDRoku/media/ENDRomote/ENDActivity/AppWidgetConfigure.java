package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import fragments.WidgetConfigFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import com.er.universal.remote.control.all.tv.R;

public class AppWidgetConfigure extends AppCompatActivity implements WidgetConfigFragment.OnConfiguredListener {
   public int appWidgetId;

   @Override
   public void onConfigured() {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("appWidgetId", this.appWidgetId);
      // -1 is RESULT_OK, which tells the host to add the widget.
      this.setResult(-1, resultIntent);
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_app_widget_configure);
      this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WidgetConfigFragment()).commit();
      Bundle extras = this.getIntent().getExtras();
      // Without extras or the key, appWidgetId stays 0.
      if (extras != null) {
         this.appWidgetId = extras.getInt("appWidgetId", 0);
      }

      // Starts as canceled (0), so leaving without configuring adds no widget.
      this.setResult(0);
   }
}
