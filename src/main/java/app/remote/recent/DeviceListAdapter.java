/*
 * Backs a RecyclerView of saved remote entries and turns a tap on a row into launching the
 * matching remote screen. onCreateViewHolder builds the rows and populateViewHolder fills them,
 * with each row's icon and tint following the item's connection type text. A row tap reaches
 * handleDeviceClick. It sends WIFI entries to openRemoteByType when a network is connected, and
 * sends every other entry through a brand switch to an IR activity. One network type first runs a
 * device-info query task, and only that task's success callback saves the device and opens
 * MainActivity. The separate recent button defers to RecentRemotesActivity's confirm dialog, and
 * updateDevices replaces the shared device list in place.
 */
package app.remote.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import rokuutils.RokuCommand;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.ENDSamsung.ENDSamsungRemoteActivity;
import com.er.universal.remote.control.all.tv.ENDUpdatedremote.ENDRemoteActivity;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDALBA_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDAOC_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDAkai_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDApex_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDAtlanta_DTH_STB_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDBauhn_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDChanghong_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDDURA_BRAND_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDDaewoo_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDDick_Smith_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDDynex_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDElements_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDEmerson_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDFunai_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDGOLD_MASTER_STB_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDGOLD_STAR_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDGrundig_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDHaier_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDHyundai_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDJensen_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDLogik_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDMainIRActivity;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDMascom_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDMedion_TV_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDMitsubishi_TV;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDNEC_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDNext_STB_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDNexus_TV_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDNiko_TV_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDOlevia_TV_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDOrion_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDPHILCO_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDPOLAROID_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDPRIMA_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDPalsonic_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDPioneer_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDRCA_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDSEG_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDSINOTEC_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDSONIQ_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDSUPRA_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDSYLVANIA_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDTECHNIKA_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDVIDEOCON_STB_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDVIORE_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDWESTING_HOUSE_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDWHAR_FEDALE_MODELS;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDZENITH_MODELS;
import com.er.universal.remote.control.all.tv.RemoteActivities.RecentRemotesActivity;
import com.er.universal.remote.control.all.tv.Remote_Fragments.RecentRemoteFragment;

import database.DeviceItem;
import rokumodels.RemoteDevice;
import rokutasks.CommandTask;
import rokutasks.CommandCallback;
import client.RokuClient;
import parsers.ResponseParser;
import endpoints.ServiceEndpoint;

import java.util.List;

/**
 * Declares the base RecyclerView.Adapter without a type argument, so onBindViewHolder receives a
 * plain ViewHolder and casts it back to DeviceViewHolder. That cast holds only because
 * onCreateViewHolder creates no other holder type. The hosting activity serves as the context for
 * inflation, toasts, intents, preferences and the connectivity service.
 */
public class DeviceListAdapter extends RecyclerView.Adapter {
    /**
     * Serves both as a Context and as the starter of every remote screen, so each launched
     * activity is started from this one. It is held final for the adapter's lifetime.
     */
    public final Activity activity;
    /**
     * A raw list whose elements are cast to DeviceItem wherever they are read, so any other
     * element type fails with a ClassCastException at bind or click time. The reference is the
     * caller's own list, so updateDevices changes what the caller passed in.
     */
    public final List devices;
    /**
     * Set from the clicked item's brand at the start of every handleDeviceClick, before the
     * connection type is checked. It therefore holds the last tapped brand even when that tap
     * opened a network remote or only showed a toast, and it is the key of the IR brand switch.
     */
    public String selectedBrand;

    /**
     * Keeps both references exactly as given. The items must be DeviceItem instances, and the list
     * is read by index on every bind and every click.
     */
    public DeviceListAdapter(Activity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    /**
     * An inner, non-static holder, so its click handlers can call handleDeviceClick and
     * openRecentRemote directly on the enclosing adapter instance.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ImageView iconView;
        public ImageView recentButton;
        public ImageView actionIcon;

        /**
         * Looks up the row views once per holder and wires two separate click targets: the whole
         * row goes to handleDeviceClick through this holder's onClick, and the recent button gets
         * a listener of its own.
         */
        public DeviceViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in the device_row layout inflated by onCreateViewHolder. A
            // missing id leaves its field null, and the first use of that field then fails.
            nameText = (TextView) itemView.findViewById(R.id.textViewDeviceName);
            recentButton = (ImageView) itemView.findViewById(R.id.buttonRecent);
            iconView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            actionIcon = (ImageView) itemView.findViewById(R.id.imageViewConnectionType);

            // The holder itself is the row listener, so a tap anywhere on the row outside the
            // recent button reaches the onClick method below.
            itemView.setOnClickListener(this);

            // Giving the recent button its own listener makes it clickable, so Android delivers a
            // tap on it to this listener alone and the row's handleDeviceClick does not also run.
            recentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items are inserted or removed above this row.
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while the holder is being
                    // removed or its data is stale. Skipping that value keeps devices.get from
                    // ever being called with -1.
                    if (pos != RecyclerView.NO_POSITION) {
                        openRecentRemote(pos);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Uses the same click-time position lookup and -1 guard as the recent button listener,
            // then routes the tap through handleDeviceClick.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                handleDeviceClick(pos);
            }
        }
    }

    /**
     * Reports whether the system's default active network exists and is connected. It does not
     * check the transport, so a connected mobile network counts as connected here too.
     */
    public final boolean isNetworkConnected()
    {
        // Fetched from the activity on every call rather than cached, so the answer reflects the
        // network state at the moment of the tap.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come first. For example, with no network at all the result is null and the method
        // returns false without calling isConnected.
        return activeNetworkInfo!=null && activeNetworkInfo.isConnected();
    }



    /**
     * Hands the tapped item and its index to RecentRemotesActivity's confirm dialog. This method
     * itself changes no list or view state.
     */
    public final void openRecentRemote(int Pos) {
        DeviceItem item = (DeviceItem) devices.get(Pos);
        // Goes through RecentRemotesActivity's static getInstance rather than the adapter's
        // activity field, and passes the same position the item was read from.
        RecentRemotesActivity.getInstance().showConfirmDialog(item,Pos);
    }

    /**
     * Fills one row: the name text comes from the item, then the icon and tint are chosen from its
     * connection type. Every branch sets both the image and the color filter, so a recycled holder
     * never keeps the icon or tint of the row it showed before.
     */
    public void populateViewHolder(DeviceListAdapter.DeviceViewHolder viewHolder, int position) {

        DeviceItem device = (DeviceItem) devices.get(position);
        viewHolder.nameText.setText(device.getDeviceName());
        // Logs the device name under the device_name tag on every bind, so scrolling writes one
        // debug line per row that comes into view.
        Log.d("device_name",device.getDeviceName());
        viewHolder.iconView.setImageResource(device.getIconResId());
        // Compares against the four-letter text null, ignoring case, rather than against a null
        // reference; an item stored with that text takes the else branch and shows the network
        // icon. The comparison needs getConnectionType to return a non-null string.
        if (!device.getConnectionType().equalsIgnoreCase("null")) {
            Log.d("ValNUll",device.getConnectionType());
            // Only an IR type, in any letter case, gets the IR blaster icon tinted with
            // colorPrimary. For example, "ir" and "IR" land here, while "WIFI", "wifi" or any
            // other text fall through to the network icon.
            if (device.getConnectionType().equalsIgnoreCase("IR")) {
                viewHolder.iconView.setImageResource(R.drawable.ic_ir_blaster);
                viewHolder.iconView.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
            } else {
                // Any non-IR text reaches this branch, not just WIFI. A type that
                // handleDeviceClick would send to the IR brand switch, such as an unknown value,
                // still shows the network icon in the list.
                viewHolder.iconView.setImageResource(R.drawable.ic_wifi_connection);
                viewHolder.iconView.setColorFilter(activity.getResources().getColor(R.color.wifi_connect));
            }
        } else {
            // Uses the same network icon and wifi_connect tint as the branch above, so the text
            // null and unknown types look the same in the list.
            viewHolder.iconView.setImageResource(R.drawable.ic_wifi_connection);
            viewHolder.iconView.setColorFilter(activity.getResources().getColor(R.color.wifi_connect));
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the row's layout params from the XML are resolved against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.device_row, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Picks the remote screen from the device type text, compared ignoring case. A type that
     * matches none of the four branches does nothing and shows no toast. deviceName is whatever
     * the caller passes, and handleDeviceClick passes the brand name.
     */
    public final void openRemoteByType(String deviceType,String deviceIp,String deviceName) {
        if (deviceType.equalsIgnoreCase("android")) {

            // Passes the address and name under ipAd and dName, plus a fixed position extra of 1.
            // The same two keys are used by the other network launches here and by
            // saveAndOpenRemote.
            activity.startActivity(new Intent(activity, ENDRemoteActivity.class).putExtra("ipAd", deviceIp).putExtra("dName", deviceName).putExtra("position", 1));
        }else if (deviceType.equalsIgnoreCase("roku")) {
            String baseUrl = "http://" + deviceIp + ":8060";
            fetchDeviceInfo(baseUrl,deviceName,deviceIp);
        }else if (deviceType.equalsIgnoreCase("samsung")) {

            // Sends only ipAd and dName, without the position extra that the android branch adds.
            activity.startActivity(new Intent(activity, ENDSamsungRemoteActivity.class).putExtra("ipAd", deviceIp).putExtra("dName", deviceName));
        }else if (deviceType.equalsIgnoreCase("lg")) {
            // Starts ENDRemoteMainScreen with no extras, so this entry's address and name are not
            // passed on.
            activity.startActivity(new Intent(activity, ENDRemoteMainScreen.class));
        }
    }

    // Queries the device info first, then saves the device and opens its remote
    public final void fetchDeviceInfo(String baseUrl,String deviceName,String deviceIp) {
        // The endpoint, parser and client are built anew on each call, so every tap on such a
        // device creates its own client for that base URL.
        ServiceEndpoint endpoint = new ServiceEndpoint(baseUrl);

        ResponseParser parser = new ResponseParser();

        RokuClient httpWrapper = new RokuClient(endpoint, parser);

        // The callback is an anonymous class that captures baseUrl, deviceName and deviceIp. That
        // is allowed because none of these parameters is reassigned in this method.
        CommandTask task = new CommandTask(httpWrapper, new CommandCallback() {
            @Override
            public void onSuccess(RokuCommand type, CommandTask.Result result) {
                // The result data is cast to RemoteDevice. If result.data held another type, the
                // cast would throw a ClassCastException here rather than reaching onError.
                RemoteDevice device = (RemoteDevice) result.data;
                // Passes on the same three values the query was made with, so the saved device
                // gets the URL that actually answered the query.
                saveAndOpenRemote(device,baseUrl,deviceName,deviceIp);
            }

            @Override
            public void onError(CommandTask.Result result) {
                // On failure only a short Error toast appears: nothing is saved and no screen
                // opens, so tapping the row again repeats the whole query.
                Toast.makeText(activity,"Error",Toast.LENGTH_SHORT).show();
            }
        });
        // Sends a single command in an array. Only the device-info query is requested, which is
        // what the RemoteDevice cast in onSuccess depends on.
        task.execute(new RokuCommand[]{RokuCommand.query_device_info});
    }

    /**
     * Routes a row tap. An entry whose connection type is WIFI, ignoring case, goes to
     * openRemoteByType when a network is connected. Every other entry goes to the brand switch,
     * which starts an IR screen with brand_name and showAd extras.
     */
    public final void handleDeviceClick(int Pos) {
        DeviceItem device = (DeviceItem) devices.get(Pos);
        // Written before any check, so even a tap that ends in a toast updates selectedBrand.
        selectedBrand = device.getBrandName();

        // Any other connection type, including IR, the text null or an unknown value, goes to the
        // brand switch below.
        if (device.getConnectionType().equalsIgnoreCase("WIFI")) {

            // With no connected network, only a toast is shown, on this adapter's own activity.
            if (!isNetworkConnected()) {
                Toast.makeText(activity, "No Wifi available. Please Connect to your wifi !!", Toast.LENGTH_SHORT).show();
            } else {
                // The brand name is passed as the deviceName argument, so the launched remote
                // receives the brand under the dName extra.
                openRemoteByType(device.getDeviceType(),device.getIpAddress(),device.getBrandName());
            }
        } else {
            // A String switch matches with equals, so letter case and spacing must match a label
            // exactly. A brand stored with any other spelling falls to the default toast unless a
            // second label for that spelling exists.
            switch (selectedBrand) {
                // Each case starts either ENDMainIRActivity or a brand-specific model activity,
                // always with showAd set to true. The brand_name value sent is a fixed literal
                // rather than the stored brand, which matters in the cases where two labels share
                // one branch.
                case "EchoStar STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "EchoStar STB").putExtra("showAd", true));
                    break;
                // This label goes to its own model activity instead of ENDMainIRActivity. The
                // other brand-specific cases follow the same pattern, each with its own activity
                // class.
                case "NEXT STB":
                    activity.startActivity(new Intent(activity, ENDNext_STB_Models.class).putExtra("brand_name", "NEXT STB").putExtra("showAd", true));
                    break;
                case "Jensen":
                    activity.startActivity(new Intent(activity, ENDJensen_Models.class).putExtra("brand_name", "Jensen").putExtra("showAd", true));
                    break;
                case "Venturer":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name","Venturer").putExtra("showAd", true));
                    break;
                case "Mascom":
                    activity.startActivity(new Intent(activity, ENDMascom_Models.class).putExtra("brand_name", "Mascom").putExtra("showAd", true));
                    break;
                case "Mitsai":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Mitsai").putExtra("showAd", true));
                    break;
                case "Noblex":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Noblex").putExtra("showAd", true));
                    break;
                case "Olevia":
                    activity.startActivity(new Intent(activity, ENDOlevia_TV_Models.class).putExtra("brand_name", "Olevia").putExtra("showAd", true));
                    break;
                case "Philco":
                    activity.startActivity(new Intent(activity, ENDPHILCO_MODELS.class).putExtra("brand_name", "Philco").putExtra("showAd", true));
                    break;
                case "Promac":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Promac").putExtra("showAd", true));
                    break;
                case "Sansui":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Sansui").putExtra("showAd", true));
                    break;
                case "Singer":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Singer").putExtra("showAd", true));
                    break;
                case "Vestel":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Vestel").putExtra("showAd", true));
                    break;
                // Two spellings share this branch and both send the same brand_name value, so the
                // receiving screen sees one spelling whichever one is stored.
                case "Hisense":
                case "HiSense":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "HiSense").putExtra("showAd", true));
                    break;
                // Both labels send the upper-case brand_name. This case builds its intent in
                // separate statements but carries the same target and the same two extras as the
                // one-line cases.
                case "Samsung":
                case "SAMSUNG":
                    Intent goToIr = new Intent(activity, ENDMainIRActivity.class);
                    goToIr.putExtra("brand_name", "SAMSUNG");
                    goToIr.putExtra("showAd",true);
                    activity.startActivity(goToIr);
                    break;
                // Also built in separate statements; the target and the extras match the one-line
                // form used elsewhere.
                case "Hitachi":
                    Intent goHitchi = new Intent(activity, ENDMainIRActivity.class);
                    goHitchi.putExtra("brand_name", "Hitachi");
                    goHitchi.putExtra("showAd",true);
                    activity.startActivity(goHitchi);
                    break;
                case "Zenith":
                    activity.startActivity(new Intent(activity, ENDZENITH_MODELS.class).putExtra("brand_name", "Zenith").putExtra("showAd", true));

                    break;
                // Both labels send the second spelling as brand_name, so an entry stored under the
                // first spelling is launched with the other spelling.
                case "Skyworth":
                case "Skywirth":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Skywirth").putExtra("showAd", true));

                    break;
                case "Micromax":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Micromax").putExtra("showAd", true));

                    break;
                case "TataSKY STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "TataSKY STB").putExtra("showAd", true));

                    break;
                case "Technika":
                    activity.startActivity(new Intent(activity, ENDTECHNIKA_MODELS.class).putExtra("brand_name", "Technika").putExtra("showAd", true));

                    break;
                case "Isymphony":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Isymphony").putExtra("showAd", true));

                    break;
                case "Hyundai":
                    activity.startActivity(new Intent(activity, ENDHyundai_Models.class).putExtra("brand_name", "Hyundai").putExtra("showAd", true));

                    break;
                case "Mystery":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Mystery").putExtra("showAd", true));

                    break;
                case "Changhong":
                    activity.startActivity(new Intent(activity, ENDChanghong_Models.class).putExtra("brand_name", "Changhong").putExtra("showAd", true));

                    break;
                case "AudioSonic":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "AudioSonic").putExtra("showAd", true));

                    break;
                case "Videocon STB":
                    activity.startActivity(new Intent(activity, ENDVIDEOCON_STB_MODELS.class).putExtra("brand_name", "Videocon STB").putExtra("showAd", true));

                    break;
                case "Reliance STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Reliance STB").putExtra("showAd", true));

                    break;
                case "Shivaki":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Shivaki").putExtra("showAd", true));

                    break;
                case "Sinotec":
                    activity.startActivity(new Intent(activity, ENDSINOTEC_MODELS.class).putExtra("brand_name", "Sinotec").putExtra("showAd", true));

                    break;
                case "Blaupunkt":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Blaupunkt").putExtra("showAd", true));

                    break;
                case "Mitsubishi":
                    activity.startActivity(new Intent(activity, ENDMitsubishi_TV.class).putExtra("brand_name", "Mitsubishi").putExtra("showAd", true));

                    break;
                // This label differs from the earlier two-label upper-case case only by the
                // trailing digit, so it is matched on its own and sends its own brand_name.
                case "SAMSUNG 2":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "SAMSUNG 2").putExtra("showAd", true));

                    break;
                case "Chanllenger TV":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Chanllenger TV").putExtra("showAd", true));

                    break;
                case "Chanllenger STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Chanllenger STB").putExtra("showAd", true));

                    break;
                case "Medion TV":
                    activity.startActivity(new Intent(activity, ENDMedion_TV_Models.class).putExtra("brand_name", "Medion TV").putExtra("showAd", true));

                    break;
                case "Magnavox":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Magnavox").putExtra("showAd", true));

                    break;
                case "LG":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "LG").putExtra("showAd", true));

                    break;
                case "VU":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "VU").putExtra("showAd", true));

                    break;
                case "AOC":
                    activity.startActivity(new Intent(activity, ENDAOC_MODELS.class).putExtra("brand_name", "AOC").putExtra("showAd", true));

                    break;
                case "BBK":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "BBK").putExtra("showAd", true));

                    break;
                case "BGH":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "BGH").putExtra("showAd", true));

                    break;
                case "CCE":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "CCE").putExtra("showAd", true));

                    break;
                case "Ilo":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Ilo").putExtra("showAd", true));

                    break;
                case "JVC":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "JVC").putExtra("showAd", true));

                    break;
                case "NEC":
                    activity.startActivity(new Intent(activity, ENDNEC_Models.class).putExtra("brand_name", "NEC").putExtra("showAd", true));

                    break;
                case "OKI":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "OKI").putExtra("showAd", true));

                    break;
                case "RCA":
                    activity.startActivity(new Intent(activity, ENDRCA_Models.class).putExtra("brand_name", "RCA").putExtra("showAd", true));

                    break;
                case "SEG":
                    activity.startActivity(new Intent(activity, ENDSEG_MODELS.class).putExtra("brand_name", "SEG").putExtra("showAd", true));

                    break;
                case "TCL":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "TCL").putExtra("showAd", true));

                    break;
                case "UMC":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "UMC").putExtra("showAd", true));

                    break;
                case "Element":
                    activity.startActivity(new Intent(activity, ENDElements_Models.class).putExtra("brand_name", "Element").putExtra("showAd", true));

                    break;
                case "ASUS":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "ASUS").putExtra("showAd", true));

                    break;
                case "Acer":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Acer").putExtra("showAd", true));

                    break;
                case "Aiwa":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Aiwa").putExtra("showAd", true));

                    break;
                case "Akai":
                    activity.startActivity(new Intent(activity, ENDAkai_Models.class).putExtra("brand_name", "Akai").putExtra("showAd", true));

                    break;
                case "Alba":
                    activity.startActivity(new Intent(activity, ENDALBA_MODELS.class).putExtra("brand_name", "Alba").putExtra("showAd", true));

                    break;
                case "Apex":
                    activity.startActivity(new Intent(activity, ENDApex_Models.class).putExtra("brand_name", "Apex").putExtra("showAd", true));

                    break;
                case "Atec":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Atec").putExtra("showAd", true));

                    break;
                case "Beko":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Beko").putExtra("showAd", true));

                    break;
                case "Bush":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Bush").putExtra("showAd", true));

                    break;
                case "DEXP":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "DEXP").putExtra("showAd", true));

                    break;
                case "Dell":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Dell").putExtra("showAd", true));

                    break;
                case "Ecco":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Ecco").putExtra("showAd", true));

                    break;
                case "Niko":
                    activity.startActivity(new Intent(activity, ENDNiko_TV_Models.class).putExtra("brand_name", "Niko").putExtra("showAd", true));

                    break;
                // The mixed-case and upper-case spellings both send the upper-case value, as in
                // the other two-label cases.
                case "Sony":
                case "SONY":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "SONY").putExtra("showAd", true));

                    break;
                case "Saba":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Saba").putExtra("showAd", true));

                    break;
                case "Teac":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Teac").putExtra("showAd", true));

                    break;
                case "Veon":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Veon").putExtra("showAd", true));

                    break;
                case "Emerson":
                    activity.startActivity(new Intent(activity, ENDEmerson_Models.class).putExtra("brand_name", "Emerson").putExtra("showAd", true));

                    break;
                case "Bauhn":
                    activity.startActivity(new Intent(activity, ENDBauhn_Models.class).putExtra("brand_name", "Bauhn").putExtra("showAd", true));

                    break;
                case "Colby":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Colby").putExtra("showAd", true));

                    break;
                case "Denon":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Denon").putExtra("showAd", true));

                    break;
                case "Dynex":
                    activity.startActivity(new Intent(activity, ENDDynex_Models.class).putExtra("brand_name", "Dynex").putExtra("showAd", true));

                    break;
                case "Funai":
                    activity.startActivity(new Intent(activity, ENDFunai_Models.class).putExtra("brand_name", "Funai").putExtra("showAd", true));

                    break;
                case "Haier":
                    activity.startActivity(new Intent(activity, ENDHaier_Models.class).putExtra("brand_name", "Haier").putExtra("showAd", true));

                    break;
                case "Humax":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Humax").putExtra("showAd", true));

                    break;
                case "Kendo":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Kendo").putExtra("showAd", true));

                    break;
                case "Kogan":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Kogan").putExtra("showAd", true));

                    break;
                case "Kolin":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Kolin").putExtra("showAd", true));

                    break;
                case "Konka":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Konka").putExtra("showAd", true));

                    break;
                case "Loewe":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Loewe").putExtra("showAd", true));

                    break;
                case "Logik":
                    activity.startActivity(new Intent(activity, ENDLogik_Models.class).putExtra("brand_name", "Logik").putExtra("showAd", true));

                    break;
                case "Nexus":
                    activity.startActivity(new Intent(activity, ENDNexus_TV_Models.class).putExtra("brand_name", "Nexus").putExtra("showAd", true));

                    break;
                case "Nikai":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Nikai").putExtra("showAd", true));

                    break;
                case "Onida":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Onida").putExtra("showAd", true));

                    break;
                case "Orion":
                    activity.startActivity(new Intent(activity, ENDOrion_Models.class).putExtra("brand_name", "Orion").putExtra("showAd", true));

                    break;
                case "Prima":
                    activity.startActivity(new Intent(activity, ENDPRIMA_MODELS.class).putExtra("brand_name", "Prima").putExtra("showAd", true));

                    break;
                case "SHARP":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "SHARP").putExtra("showAd", true));

                    break;
                case "Rubin":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Rubin").putExtra("showAd", true));

                    break;
                case "Sanyo":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Sanyo").putExtra("showAd", true));

                    break;
                case "Scott":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Scott").putExtra("showAd", true));

                    break;
                case "Seiki":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Seiki").putExtra("showAd", true));

                    break;
                case "Soniq":
                    activity.startActivity(new Intent(activity, ENDSONIQ_MODELS.class).putExtra("brand_name", "Soniq").putExtra("showAd", true));

                    break;
                case "Supra":
                    activity.startActivity(new Intent(activity, ENDSUPRA_MODELS.class).putExtra("brand_name", "Supra").putExtra("showAd", true));

                    break;
                case "Viore":
                    activity.startActivity(new Intent(activity, ENDVIORE_MODELS.class).putExtra("brand_name", "Viore").putExtra("showAd", true));

                    break;
                case "Vivax":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Vivax").putExtra("showAd", true));

                    break;
                case "Vizio":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Vizio").putExtra("showAd", true));

                    break;
                case "Wansa":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Wansa").putExtra("showAd", true));

                    break;
                case "Comcast STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Comcast STB").putExtra("showAd", true));

                    break;
                case "PHILIPS":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "PHILIPS").putExtra("showAd", true));

                    break;
                case "NFusion STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "NFusion STB").putExtra("showAd", true));

                    break;
                case "Telefunken":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Telefunken").putExtra("showAd", true));

                    break;
                case "Thomson":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Thomson").putExtra("showAd", true));

                    break;
                case "Durabrand":
                    activity.startActivity(new Intent(activity, ENDDURA_BRAND_Models.class).putExtra("brand_name", "Durabrand").putExtra("showAd", true));

                    break;
                case "Panasonic":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Panasonic").putExtra("showAd", true));
                    break;
                case "Continental":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Continental").putExtra("showAd", true));
                    break;
                case "Admiral":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Admiral").putExtra("showAd", true));
                    break;
                case "Toshiba":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Toshiba").putExtra("showAd", true));
                    break;
                case "Polaroid":
                    activity.startActivity(new Intent(activity, ENDPOLAROID_Models.class).putExtra("brand_name", "Polaroid").putExtra("showAd", true));
                    break;
                case "Insignia":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Insignia").putExtra("showAd", true));
                    break;
                case "Polytron":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Polytron").putExtra("showAd", true));
                    break;
                case "Broksonic":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Broksonic").putExtra("showAd", true));
                    break;
                // This label contains a slash and spaces, and the stored brand must match it
                // character for character.
                case "Atlanta DTH/STB":
                    activity.startActivity(new Intent(activity, ENDAtlanta_DTH_STB_Models.class).putExtra("brand_name", "Atlanta DTH/STB").putExtra("showAd", true));
                    break;
                case "ELENBERG":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "ELENBERG").putExtra("showAd", true));
                    break;
                case "Telstra STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Telstra STB").putExtra("showAd", true));
                    break;
                case "Orange STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Orange STB").putExtra("showAd", true));
                    break;
                case "Arcelik":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Arcelik").putExtra("showAd", true));
                    break;
                case "Dick Smith":
                    activity.startActivity(new Intent(activity, ENDDick_Smith_Models.class).putExtra("brand_name", "Dick Smith").putExtra("showAd", true));
                    break;
                case "AudioVox":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "AudioVox").putExtra("showAd", true));
                    break;
                case "Palsonic":
                    activity.startActivity(new Intent(activity, ENDPalsonic_Models.class).putExtra("brand_name", "Palsonic").putExtra("showAd", true));
                    break;
                case "Pioneer":
                    activity.startActivity(new Intent(activity, ENDPioneer_Models.class).putExtra("brand_name", "Pioneer").putExtra("showAd", true));
                    break;
                case "Fujitsu":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Fujitsu").putExtra("showAd", true));
                    break;
                case "Proscan":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Proscan").putExtra("showAd", true));
                    break;
                case "Westinghouse":
                    activity.startActivity(new Intent(activity, ENDWESTING_HOUSE_MODELS.class).putExtra("brand_name", "Westinghouse").putExtra("showAd", true));
                    break;
                case "Horizon STB":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Horizon STB").putExtra("showAd", true));
                    break;
                // This label is all lower case. Because matching is exact, a stored brand that
                // starts with a capital letter would not reach this case and would get the default
                // toast instead.
                case "wharfedale":
                    activity.startActivity(new Intent(activity, ENDWHAR_FEDALE_MODELS.class).putExtra("brand_name", "wharfedale").putExtra("showAd", true));
                    break;
                case "Sylvania":
                    activity.startActivity(new Intent(activity, ENDSYLVANIA_MODELS.class).putExtra("brand_name", "Sylvania").putExtra("showAd", true));
                    break;
                case "GoldMaster STB":
                    activity.startActivity(new Intent(activity, ENDGOLD_MASTER_STB_Models.class).putExtra("brand_name", "GoldMaster STB").putExtra("showAd", true));
                    break;
                case "Grundig":
                    activity.startActivity(new Intent(activity, ENDGrundig_Models.class).putExtra("brand_name", "Grundig").putExtra("showAd", true));
                    break;
                case "Symphonic":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Symphonic").putExtra("showAd", true));
                    break;
                case "Condor":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Condor").putExtra("showAd", true));
                    break;
                case "Daewoo":
                    activity.startActivity(new Intent(activity, ENDDaewoo_Models.class).putExtra("brand_name", "Daewoo").putExtra("showAd", true));
                    break;
                case "Elekta":
                    activity.startActivity(new Intent(activity, ENDMainIRActivity.class).putExtra("brand_name", "Elekta").putExtra("showAd", true));
                    break;
                case "GoldStar":
                    activity.startActivity(new Intent(activity, ENDGOLD_STAR_MODELS.class).putExtra("brand_name", "GoldStar").putExtra("showAd", true));
                    break;
                // Reached by any brand that has no label above; the tap shows a toast and does
                // nothing else.
                default:
                    // Reads getBrandName again instead of selectedBrand. Both hold the same value
                    // here, because selectedBrand was set from it at the start of this method.
                    Toast.makeText(activity, device.getBrandName() + " Comming Soon", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Runs only from fetchDeviceInfo's success callback, and the order of steps matters. The URL
     * is set before saving so the stored record includes it, and the preference is committed
     * before the next screen starts.
     */
    public final void saveAndOpenRemote(RemoteDevice device,String baseUrl,String deviceName,String deviceIp) {
        device.setUrl(baseUrl);
        // Saves through DeviceSaver with the activity as context. The stored device carries the
        // base URL that answered the query.
        DeviceSaver.saveDevice(activity, device);

        // The stored id comes from the query result, not from the list item that was tapped.
        DeviceIdStore.saveDeviceId(activity, device.getDeviceId());

        // These are the default shared preferences for the activity's context.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sp.edit();

        // first_use becomes false whenever a device is saved this way; nothing in this class ever
        // sets it back to true.
        editor.putBoolean("first_use", false);

        // commit writes synchronously before returning, so the flag is stored before MainActivity
        // starts. Its boolean result is not checked here.
        editor.commit();
        // Opens MainActivity with the same ipAd and dName keys used by the other network launches.
        // deviceName here is the brand name passed down from handleDeviceClick.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("ipAd",deviceIp).putExtra("dName",deviceName));
    }


    /**
     * Replaces the contents in place rather than swapping the reference, because devices is final
     * and is the caller's own list. newDevices must be non-null whenever devices is non-null,
     * since addAll needs a collection.
     */
    public void updateDevices(List newDevices) {
        // devices is null only if the constructor received null. In that case the list is left
        // alone and only the notify call runs.
        if (devices != null) {
            // clear runs before addAll, so passing the adapter's own list as newDevices empties
            // it: the list is cleared first and nothing is left to copy back in.
            devices.clear();
            devices.addAll(newDevices);
        }
        // notifyDataSetChanged rebinds every visible row, because this adapter does not track
        // which individual items changed.
        notifyDataSetChanged();
    }

    /**
     * Delegates to populateViewHolder. The cast holds because onCreateViewHolder only ever creates
     * DeviceViewHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((DeviceListAdapter.DeviceViewHolder) holder, position);
    }
}
