package fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The spinner a Roku screen shows while it waits for the TV.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getString(com.er.universal.remote.control.all.tv.R.string.sr_connecting));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
