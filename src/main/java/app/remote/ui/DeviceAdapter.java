/*
 * Lists ENDConnectableDevice entries with name, IP, a connected marker and a connect button, and
 * forwards button taps to a DeviceClickListener. Each row's state comes from two lookups: whether
 * its IP is in connectedIps, and a case-insensitive match against the saved device in
 * PrefsManager. reverseOrder() flips the list and arms a one-shot load animation for the next
 * bind.
 */
package app.remote.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;

import java.util.Collections;
import java.util.List;

import com.er.universal.remote.control.all.tv.R;

import listeners.DeviceClickListener;
import app.support.PrefsManager;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Static and separate from BrandAdapter's flag; after any tap it blocks taps on every
     * DeviceAdapter button for one second.
     */
    public static Boolean sClickLocked = false;
    public List<ENDConnectableDevice> devices;
    public List<String> connectedIps; // list of IPs currently connected
    public DeviceClickListener listener;
    public Context context;
    public boolean animateNext = false;  // flag for initial load animation
    public PrefsManager prefs;
    public DeviceAdapter(Context ctx, List<ENDConnectableDevice> devices,
                         List<String> connectedIps, DeviceClickListener listener) {
        this.devices = devices;
        this.connectedIps = connectedIps;
        this.context = ctx;
        this.listener = listener;
        prefs = PrefsManager.getInstance(ctx);
    }

    public void reverseOrder() {
        // Reverses the caller's own list in place, since devices is stored by reference.
        Collections.reverse(devices);
        animateNext = true; // trigger initial animation once
        notifyDataSetChanged();
    }

    public final void playLoadAnimation(int position, View view) {
        // Only the animation taken from the layout-animation resource is used, and it is started
        // on the single view given.
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.lg_device_list_layout);

        view.startAnimation(controller.getAnimation());
    }

    public final void playClickAnimation(int position, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.lg_device_click));
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lg_device_row, parent, false);
        return new DeviceViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder h, int position) {
        ENDConnectableDevice d = devices.get(position);

        // Play the load animation once after the order was reversed
        if (animateNext) {
            // The flag is cleared right after the first bind, so only one row animates per
            // reverseOrder() call: whichever row RecyclerView binds first.
            playLoadAnimation(position, h.itemView);
            animateNext = false;
        }

        // contains() uses String.equals, so the IP must match exactly, unlike the case-insensitive
        // saved-device check below.
        if (connectedIps.contains(d.getIpAddress())) {
            h.connectedIcon.setVisibility(View.VISIBLE);


        } else {
            h.connectedIcon.setVisibility(View.GONE);


        }
        // The saved device's row shows "Select" and every other row shows "Connect"; because the
        // match ignores case, a saved value that differs only in letter case still counts.
        if (prefs.getSavedDevice().equalsIgnoreCase(d.getIpAddress())) {

            h.connectButton.setText("Select");
        } else {

            h.connectButton.setText("Connect");
        }


        h.nameText.setText(d.getFriendlyName());
        h.ipText.setText(d.getIpAddress());

        // A new listener is set on every bind and captures this device d, so a recycled row always
        // reports the device it currently shows.
        h.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (sClickLocked) return; // ignore if locked
                sClickLocked = true;
                // The click animation starts before the listener is called, so it plays even if
                // the listener opens another screen.
                playClickAnimation(position, view);
                listener.onDeviceClick(d);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sClickLocked = false;
                    }
                }, 1000);


            }
        });
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, ipText;
        public Button connectButton;
        public ImageView connectedIcon;

        public DeviceViewHolder(@NonNull View v, Context context) {
            super(v);
            nameText = v.findViewById(R.id.lg_device_name);
            ipText = v.findViewById(R.id.lg_device_ip);
            connectButton = v.findViewById(R.id.lg_device_connect);
            connectedIcon = v.findViewById(R.id.lg_device_connected_icon);

        }
    }
}
