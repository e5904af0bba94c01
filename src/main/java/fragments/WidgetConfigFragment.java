/*
 * Builds a plain list of the device ids stored in DeviceSaver's preferences, each shown by its
 * saved name, and on a tap stores the chosen id through DeviceIdStore and then calls onConfigured
 * on the hosting activity.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import rokumodels.RemoteDevice;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;

/**
 * Lets the user pick which saved Roku TV the widget drives; the pick becomes the remote's device
 * and the host is told that the widget is configured.
 */
public class WidgetConfigFragment extends Fragment {

    /**
     * The hosting activity must implement this, because the tap handler casts requireActivity() to
     * it.
     */
    public interface OnConfiguredListener {
        void onConfigured();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // The preference keys are the device ids; ids and names are filled in the same order, so a
        // list position indexes both.
        List<String> ids = new ArrayList<>(DeviceSaver.prefs(context).getAll().keySet());
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            RemoteDevice device = DeviceSaver.getDevice(context, id);
            // An id with no saved device, or a device without a name, is shown as the id itself.
            names.add(device == null || device.getName() == null ? id : device.getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            DeviceIdStore.saveDeviceId(context, ids.get(position));
            ((OnConfiguredListener) requireActivity()).onConfigured();
        });
        return list;
    }
}
