/*
 * Hosts a DeviceInfoFragment built from the serial_number and host intent extras, either of which
 * is null if absent, and closes when the up arrow is tapped.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import fragments.DeviceInfoFragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import com.er.universal.remote.control.all.tv.R;

public class DeviceInfoActivity extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_device_info);
      String serialNumber = this.getIntent().getStringExtra("serial_number");
      String host = this.getIntent().getStringExtra("host");
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DeviceInfoFragment.newInstance(serialNumber, host)).commit();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the up (home) item is handled here, by finishing; every other item goes to the
      // superclass.
      if (item.getItemId() != android.R.id.home) {
         return super.onOptionsItemSelected(item);
      } else {
         this.finish();
         return true;
      }
   }
}
