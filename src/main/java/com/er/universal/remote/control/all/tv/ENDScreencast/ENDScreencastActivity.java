/*
 * Entry screen for screen casting. onCreate sets the layout, hides the action bar and wires three
 * views. The cast button opens the system cast settings and shows an error toast if that fails.
 * The instruction icon opens ENDInstructionActivity, flagged as coming from this screen. The back
 * row behaves like the system back action.
 */
package com.er.universal.remote.control.all.tv.ENDScreencast;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppUtils;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDInstructionActivity;

public class ENDScreencastActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_activity_screencast);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch turns
            // the resulting exception into a log line.
            getSupportActionBar().hide();
        } catch (Exception e) {
            Log.d("TAG", "onCreate: " + e.getMessage());
        }

        findViewById(R.id.btnScreencast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starting an intent with no matching activity throws, which is caught here
                    // and shown as the error toast.
                    startActivity(new Intent("android.settings.CAST_SETTINGS"));
                } catch (Exception e) {
                    AppUtils.showToast(ENDScreencastActivity.this, ENDScreencastActivity.this.getString(R.string.error_screencast));
                }
            }
        });
        findViewById(R.id.icInstruction).setOnClickListener(this::openInstructions);
        findViewById(R.id.llBack).setOnClickListener(this::onBackClicked);
    }

    public final void openInstructions(View view) {
        // The extra tells the instruction screen that it was opened from the screencast flow.
        startActivity(new Intent(this, ENDInstructionActivity.class).putExtra("isFromScreenCast", true));
    }

    public final void onBackClicked(View view) {
        onBackPressed();
    }
}
