package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the Roku screens. Nothing in the app calls a shake hook on it, so it adds nothing to
 * AppCompatActivity.
 */
public class ShakeActivity extends AppCompatActivity {
}
