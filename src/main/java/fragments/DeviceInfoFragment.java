/*
 * Shows the serial number at once, then asks the TV for its device info on port 8060 through a
 * CommandTask. On success the text is replaced with the parsed device fields; on failure a line is
 * appended. Create it with newInstance, since onViewCreated calls requireArguments, which throws
 * when no arguments are set.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.er.universal.remote.control.all.tv.R;

import client.RokuClient;
import endpoints.ServiceEndpoint;
import parsers.ResponseParser;
import rokumodels.RemoteDevice;
import rokutasks.CommandCallback;
import rokutasks.CommandTask;
import rokuutils.RokuCommand;

/**
 * Shows what a Roku TV says about itself: the serial number it was opened with, then the answer
 * of its ECP device-info query.
 */
public class DeviceInfoFragment extends Fragment {

    /**
     * Set in onViewCreated and written later by the task callbacks.
     */
    public TextView infoText;

    /**
     * The "serial_number" and "host" keys must match those read in onViewCreated.
     */
    public static DeviceInfoFragment newInstance(String serialNumber, String host) {
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        Bundle args = new Bundle();
        args.putString("serial_number", serialNumber);
        args.putString("host", host);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        infoText = view.findViewById(R.id.device_info_text);
        String serialNumber = requireArguments().getString("serial_number");
        String host = requireArguments().getString("host");
        infoText.setText(getString(R.string.sr_serial_number, serialNumber));
        // The host must be a bare name or IP with no scheme or port, since both are added here.
        RokuClient client = new RokuClient(new ServiceEndpoint("http://" + host + ":8060"), new ResponseParser());
        new CommandTask(client, new CommandCallback() {
            @Override
            public void onSuccess(RokuCommand command, CommandTask.Result result) {
                // The reply can arrive after the fragment is detached, and getString would then
                // throw.
                if (isAdded()) {
                    // The cast relies on query_device_info yielding a RemoteDevice as its data.
                    RemoteDevice device = (RemoteDevice) result.data;
                    infoText.setText(getString(R.string.sr_device_info, device.getName(), device.modelName, device.vendorName,
                            device.getSerialNumber(), device.getDeviceId(), host));
                }
            }

            @Override
            public void onError(CommandTask.Result result) {
                if (isAdded()) {
                    // Appends rather than replaces, so the serial line shown earlier stays
                    // visible.
                    infoText.append("\n" + getString(R.string.sr_tv_not_answering));
                }
            }
        }).execute(RokuCommand.query_device_info);
    }
}
