/*
 * Screen that, on creation, only shows the act_accer layout and adds no behaviour beyond the base
 * activity.
 */
package com.er.universal.remote.control.all.tv.ENDTVs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.er.universal.remote.control.all.tv.R;

public class ENDAccer_Act extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_accer);
    }
}
