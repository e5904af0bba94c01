/*
 * Runnable that ends the PIN connecting wait: it closes the activity's connecting progress dialog
 * only if one exists, is showing and the activity is not finishing, then hides the PIN entry panel
 * in every case.
 */
package com.er.universal.remote.control.all.tv.ENDUpdatedremote;

import android.view.View;

import com.er.universal.remote.control.all.tv.R;

public class DismissConnectingTask implements Runnable {

    private final ENDRemoteActivity activity;

    public DismissConnectingTask(
            ENDRemoteActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()
                && activity.connectingDialog != null
                && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
        }
        activity.findViewById(R.id.dialog_enter_pin)
                .setVisibility(View.GONE);
    }
}
