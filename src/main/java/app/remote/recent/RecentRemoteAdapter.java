/*
 * Shows the user's saved remotes as a RecyclerView list and turns a tap on a row into the matching
 * remote screen. onCreateViewHolder inflates each row and onBindViewHolder hands it to bindDevice,
 * which writes the name and picks an IR or network icon from the item's connection type. A row tap
 * goes to onItemClick. Items marked WIFI check connectivity and pass through launchDeviceActivity,
 * which either starts an activity directly or, for one device type, first queries the device
 * through CommandTask and then saves it in saveDeviceAndOpen; all other items are routed by brand
 * label through a large switch. A tap on the row's action image instead opens the delete sheet
 * held by ENDHomeActivity for that item, and the list given to the constructor is read in place on
 * every call.
 */
package app.remote.recent;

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

import app.support.AnalyticsHelper;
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
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;
import com.er.universal.remote.control.all.tv.Remote_Fragments.RecentRemoteFragment;
import rokuutils.RokuCommand;
import rokuutils.DeviceIdStore;
import rokuutils.DeviceSaver;
import endpoints.ServiceEndpoint;
import rokumodels.RemoteDevice;
import client.RokuClient;
import database.DeviceItem;
import parsers.ResponseParser;
import rokutasks.CommandTask;
import rokutasks.CommandCallback;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so the framework hands plain RecyclerView.ViewHolder
 * objects back to onBindViewHolder and they have to be cast there. Every holder this adapter
 * creates is a DeviceViewHolder, which is what keeps that cast from failing. Rows are backed by
 * DeviceItem objects read straight from the remotes list.
 */
public class RecentRemoteAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's views and wires its two click targets. A tap on the row itself goes to
     * onItemClick, and a tap on the action image goes to openDevice. Because the image has its own
     * listener, a tap on it is handled there and does not also run the row's onClick.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView actionImage, iconImage, extraImage;

        public DeviceViewHolder(View view) {
            super(view);

            // All four lookups expect the recent_remote_item layout to contain these IDs; if the
            // action image ID were missing, actionImage would be null and the listener setup below
            // would throw NullPointerException.
            nameText = (TextView) view.findViewById(R.id.ren_device_name);
            actionImage = (ImageView) view.findViewById(R.id.ren_device_action);
            iconImage = (ImageView) view.findViewById(R.id.ren_device_icon);
            extraImage = (ImageView) view.findViewById(R.id.ren_device_extra_icon);

            // The holder registers itself as the row listener, so its own onClick below runs for
            // taps anywhere on the row that no child with its own listener has taken.
            view.setOnClickListener(this);
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so a row that moved after it was bound still maps to its current index in
                    // remotes.
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION (-1) while the item is being removed or
                    // the adapter change has not been laid out yet; skipping then keeps
                    // remotes.get from being called with -1, which would throw
                    // IndexOutOfBoundsException.
                    if (position != RecyclerView.NO_POSITION) {
                        openDevice(position);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Same guard as the action image listener: the index is only used while RecyclerView
            // can still resolve it to an item in the list.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(position);
            }
        }
    }

    /**
     * Overwritten in onItemClick with the brand of the most recently tapped row and then read by
     * the IR brand switch. It stays null until the first row tap.
     */
    public String selectedBrand;
    /**
     * Used to inflate rows, reach system services and preferences, and start every activity.
     * startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and no Intent here
     * adds it, so an Activity context is expected.
     */
    public final Context context;
    /**
     * Raw list expected to hold only DeviceItem objects, since every read casts to that type. The
     * reference is kept as given and never copied, so whoever changes the list must also make the
     * matching notify call for RecyclerView to redraw.
     */
    public final List remotes;

    /**
     * Only stores the two references; nothing is read or checked until RecyclerView starts asking
     * for the item count and rows.
     */
    public RecentRemoteAdapter(Context context, List remotes) {
        this.context = context;
        this.remotes = remotes;
    }

    /**
     * Counts any active, connected network, not one particular transport, so a connection that is
     * not Wi-Fi also passes. Returns false when the system reports no active network at all.
     */
    private boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Reached only from the action image. This adapter does not remove the item itself; the delete
     * sheet is given both the DeviceItem and its current index to act on.
     */
    private void openDevice(int position) {
        DeviceItem r = (DeviceItem) remotes.get(position);
        ENDHomeActivity.getInstance().showDeleteSheet(r, position);
    }

    /**
     * Dispatches a network device by its type, compared ignoring case, so "Android" and "ANDROID"
     * take the same branch. A type that matches none of the four branches does nothing and shows
     * no message, and a null type throws NullPointerException at the first comparison.
     */
    private void launchDeviceActivity(String deviceType, String ipAddress, String deviceName) {
        if (deviceType.equalsIgnoreCase("android")) {
            // The remote activity receives the address under "ipAd", the name under "dName" and a
            // fixed position extra of 1; the other branches that pass extras use the same two
            // keys.
            context.startActivity(
                    new Intent(context, ENDRemoteActivity.class)
                            .putExtra("ipAd", ipAddress)
                            .putExtra("dName", deviceName)
                            .putExtra("position", 1));
        } else if (deviceType.equalsIgnoreCase("roku")) {
            String url = "http://" + ipAddress + ":8060";
            fetchDeviceInfo(url, deviceName, ipAddress);

        } else if (deviceType.equalsIgnoreCase("samsung")) {
            // Gets the same "ipAd" and "dName" extras as the first branch but no position extra.
            context.startActivity(new Intent(context, ENDSamsungRemoteActivity.class)
                    .putExtra("ipAd", ipAddress)
                    .putExtra("dName", deviceName));
        } else if (deviceType.equalsIgnoreCase("lg")) {
            // This branch starts ENDRemoteMainScreen with no extras at all, so the stored address
            // and name are not handed on to that screen.
            context.startActivity(new Intent(context, ENDRemoteMainScreen.class));
        }
    }

    //Roku
    private void fetchDeviceInfo(final String url, final String deviceName, final String ipAddress) {
        // A new endpoint and client are built on every call, so nothing is cached between taps.
        // The three parameters are final because the anonymous callback below reads them after
        // this method has set the task running.
        ServiceEndpoint endpoint = new ServiceEndpoint(url);
        RokuClient client = new RokuClient(endpoint, new ResponseParser());
        // The device-info command is run through CommandTask, and its outcome reaches this adapter
        // only through one of the two callback methods.
        new CommandTask(client, new CommandCallback() {
            @Override
            public void onSuccess(RokuCommand deviceApiRequest, CommandTask.Result result) {
                // The result's data is cast to RemoteDevice; a payload of any other type would
                // throw ClassCastException here before anything is saved.
                RemoteDevice device = (RemoteDevice) result.data;

                // Only the success path saves the device and opens a screen; the url, name and
                // address it passes on are the values captured when fetchDeviceInfo was called.
                saveDeviceAndOpen(device, url, deviceName, ipAddress);

            }

            @Override
            public void onError(CommandTask.Result result) {
                // On failure the user sees only a short generic toast; nothing is saved, the
                // first_use flag is left unchanged and no screen opens.
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }).execute(RokuCommand.query_device_info);
    }

    /**
     * Handles a row tap. Items whose connection type equals "WIFI" ignoring case take the network
     * path; every other value, including "IR" and any unrecognised text, falls into the brand
     * switch below.
     */
    private void onItemClick(int position) {
        DeviceItem device = (DeviceItem) remotes.get(position);
        // Stored in the field before logging so that the analytics event and the switch both use
        // this row's brand.
        selectedBrand = device.getBrand();
        // The event name joins prefix, brand and suffix with no separator before the suffix, so a
        // brand X logs recent_remote_Xclicked. A null brand is concatenated as the text "null".
        AnalyticsHelper.logEvent(this.context, "recent_remote_" + selectedBrand + "clicked");
        if (device.getConnectionType().equalsIgnoreCase("WIFI")) {
            if (!hasNetworkConnection()) {
                // The message goes through the fragment's static current instance instead of a
                // Toast built here, and no activity is started.
                RecentRemoteFragment.currentInstance.showToast("No Wifi available. Please Connect to your wifi !!");
            } else {
                // The brand, not the item's getDeviceName value, is passed as the deviceName
                // argument, so the "dName" extra on the started screen carries the brand.
                launchDeviceActivity(device.getDeviceType(), device.getIpAddress(), device.getBrand());
            }

        } else {
            // A String switch compares with equals(), so labels are exact and case-sensitive. This
            // differs from the case-insensitive checks elsewhere in this class. "SAMSUNG" and
            // "SAMSUNG 2" are separate labels. The brand screen's spellings ("Samsung", "Sony",
            // "Hisense", "Skyworth") share their brand's case. Brands with their own model-list
            // activity open that activity. All others open ENDMainIRActivity, which tells brands
            // apart only by the "brand_name" extra.
            switch (selectedBrand) {
                // Both spellings reach the same case and the extra always carries the second one,
                // so ENDMainIRActivity receives one fixed name whichever form was stored. A null
                // selectedBrand would throw NullPointerException at the switch itself, before any
                // label is tested.
                case "Skyworth":
                case "Skywirth":
                    // Every case in this switch sets showAd to true, and apart from the
                    // two-spelling pairs each one passes its own label unchanged as brand_name.
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Skywirth").putExtra("showAd", true));
                    break;
                case "Micromax":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Micromax").putExtra("showAd", true));
                    break;
                // Labels can hold spaces and a suffix; the stored brand must match the whole text,
                // space and upper-case suffix included, to reach this case.
                case "TataSKY STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "TataSKY STB").putExtra("showAd", true));
                    break;
                case "Technika":
                    // This case starts a dedicated screen but still passes the same two extras
                    // that ENDMainIRActivity gets, so the model-list screen also receives the
                    // label as brand_name and showAd as true.
                    context.startActivity(new Intent(context, ENDTECHNIKA_MODELS.class).putExtra("brand_name", "Technika").putExtra("showAd", true));
                    break;
                case "Isymphony":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Isymphony").putExtra("showAd", true));
                    break;
                case "Hyundai":
                    context.startActivity(new Intent(context, ENDHyundai_Models.class).putExtra("brand_name", "Hyundai").putExtra("showAd", true));
                    break;
                case "Mystery":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Mystery").putExtra("showAd", true));
                    break;
                case "Changhong":
                    context.startActivity(new Intent(context, ENDChanghong_Models.class).putExtra("brand_name", "Changhong").putExtra("showAd", true));
                    break;
                case "AudioSonic":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "AudioSonic").putExtra("showAd", true));
                    break;
                case "Videocon STB":
                    context.startActivity(new Intent(context, ENDVIDEOCON_STB_MODELS.class).putExtra("brand_name", "Videocon STB").putExtra("showAd", true));
                    break;
                case "Reliance STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Reliance STB").putExtra("showAd", true));
                    break;
                case "Shivaki":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Shivaki").putExtra("showAd", true));
                    break;
                case "Sinotec":
                    context.startActivity(new Intent(context, ENDSINOTEC_MODELS.class).putExtra("brand_name", "Sinotec").putExtra("showAd", true));
                    break;
                case "Blaupunkt":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Blaupunkt").putExtra("showAd", true));
                    break;
                case "Mitsubishi":
                    context.startActivity(new Intent(context, ENDMitsubishi_TV.class).putExtra("brand_name", "Mitsubishi").putExtra("showAd", true));
                    break;
                // Kept as its own label: a stored value with this suffix never matches the plain
                // upper-case label further down, and it is passed on with the suffix intact, so
                // the target sees a different brand_name.
                case "SAMSUNG 2":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "SAMSUNG 2").putExtra("showAd", true));
                    break;
                // The two labels on this pair differ only in their suffix and send different
                // brand_name values to the same ENDMainIRActivity screen.
                case "Chanllenger TV":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Chanllenger TV").putExtra("showAd", true));
                    break;
                case "Chanllenger STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Chanllenger STB").putExtra("showAd", true));
                    break;
                case "Medion TV":
                    context.startActivity(new Intent(context, ENDMedion_TV_Models.class).putExtra("brand_name", "Medion TV").putExtra("showAd", true));
                    break;
                case "Magnavox":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Magnavox").putExtra("showAd", true));
                    break;
                // Matches only this exact upper-case text; this IR route is separate from the
                // network branch of launchDeviceActivity, which is reached only for items marked
                // WIFI.
                case "LG":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "LG").putExtra("showAd", true));
                    break;
                case "VU":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "VU").putExtra("showAd", true));
                    break;
                case "AOC":
                    context.startActivity(new Intent(context, ENDAOC_MODELS.class).putExtra("brand_name", "AOC").putExtra("showAd", true));
                    break;
                case "BBK":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "BBK").putExtra("showAd", true));
                    break;
                case "BGH":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "BGH").putExtra("showAd", true));
                    break;
                case "CCE":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "CCE").putExtra("showAd", true));
                    break;
                case "Ilo":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Ilo").putExtra("showAd", true));
                    break;
                case "JVC":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "JVC").putExtra("showAd", true));
                    break;
                case "NEC":
                    context.startActivity(new Intent(context, ENDNEC_Models.class).putExtra("brand_name", "NEC").putExtra("showAd", true));
                    break;
                case "OKI":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "OKI").putExtra("showAd", true));
                    break;
                case "RCA":
                    context.startActivity(new Intent(context, ENDRCA_Models.class).putExtra("brand_name", "RCA").putExtra("showAd", true));
                    break;
                case "SEG":
                    context.startActivity(new Intent(context, ENDSEG_MODELS.class).putExtra("brand_name", "SEG").putExtra("showAd", true));
                    break;
                case "TCL":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "TCL").putExtra("showAd", true));
                    break;
                case "UMC":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "UMC").putExtra("showAd", true));
                    break;
                case "Element":
                    context.startActivity(new Intent(context, ENDElements_Models.class).putExtra("brand_name", "Element").putExtra("showAd", true));
                    break;
                case "ASUS":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "ASUS").putExtra("showAd", true));
                    break;
                case "Acer":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Acer").putExtra("showAd", true));
                    break;
                case "Aiwa":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Aiwa").putExtra("showAd", true));
                    break;
                case "Akai":
                    // Like the other dedicated screens, the class here takes brand_name and showAd
                    // from the Intent in the same form as ENDMainIRActivity does.
                    context.startActivity(new Intent(context, ENDAkai_Models.class).putExtra("brand_name", "Akai").putExtra("showAd", true));
                    break;
                case "Alba":
                    context.startActivity(new Intent(context, ENDALBA_MODELS.class).putExtra("brand_name", "Alba").putExtra("showAd", true));
                    break;
                case "Apex":
                    context.startActivity(new Intent(context, ENDApex_Models.class).putExtra("brand_name", "Apex").putExtra("showAd", true));
                    break;
                case "Atec":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Atec").putExtra("showAd", true));
                    break;
                case "Beko":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Beko").putExtra("showAd", true));
                    break;
                case "Bush":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Bush").putExtra("showAd", true));
                    break;
                case "DEXP":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "DEXP").putExtra("showAd", true));
                    break;
                case "Dell":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Dell").putExtra("showAd", true));
                    break;
                case "Ecco":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Ecco").putExtra("showAd", true));
                    break;
                case "Niko":
                    context.startActivity(new Intent(context, ENDNiko_TV_Models.class).putExtra("brand_name", "Niko").putExtra("showAd", true));
                    break;
                // Two spellings lead to one screen, and the extra always carries the all-capitals
                // form.
                case "Sony":
                case "SONY":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "SONY").putExtra("showAd", true));
                    break;
                case "Saba":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Saba").putExtra("showAd", true));
                    break;
                case "Teac":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Teac").putExtra("showAd", true));
                    break;
                case "Veon":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Veon").putExtra("showAd", true));
                    break;
                case "Emerson":
                    context.startActivity(new Intent(context, ENDEmerson_Models.class).putExtra("brand_name", "Emerson").putExtra("showAd", true));
                    break;
                case "Bauhn":
                    context.startActivity(new Intent(context, ENDBauhn_Models.class).putExtra("brand_name", "Bauhn").putExtra("showAd", true));
                    break;
                case "Colby":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Colby").putExtra("showAd", true));
                    break;
                case "Denon":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Denon").putExtra("showAd", true));
                    break;
                case "Dynex":
                    context.startActivity(new Intent(context, ENDDynex_Models.class).putExtra("brand_name", "Dynex").putExtra("showAd", true));
                    break;
                case "Funai":
                    context.startActivity(new Intent(context, ENDFunai_Models.class).putExtra("brand_name", "Funai").putExtra("showAd", true));
                    break;
                case "Haier":
                    context.startActivity(new Intent(context, ENDHaier_Models.class).putExtra("brand_name", "Haier").putExtra("showAd", true));
                    break;
                case "Humax":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Humax").putExtra("showAd", true));
                    break;
                case "Kendo":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Kendo").putExtra("showAd", true));
                    break;
                case "Kogan":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Kogan").putExtra("showAd", true));
                    break;
                case "Kolin":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Kolin").putExtra("showAd", true));
                    break;
                case "Konka":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Konka").putExtra("showAd", true));
                    break;
                case "Loewe":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Loewe").putExtra("showAd", true));
                    break;
                case "Logik":
                    context.startActivity(new Intent(context, ENDLogik_Models.class).putExtra("brand_name", "Logik").putExtra("showAd", true));
                    break;
                case "Nexus":
                    context.startActivity(new Intent(context, ENDNexus_TV_Models.class).putExtra("brand_name", "Nexus").putExtra("showAd", true));
                    break;
                case "Nikai":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Nikai").putExtra("showAd", true));
                    break;
                case "Onida":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Onida").putExtra("showAd", true));
                    break;
                case "Orion":
                    context.startActivity(new Intent(context, ENDOrion_Models.class).putExtra("brand_name", "Orion").putExtra("showAd", true));
                    break;
                case "Prima":
                    context.startActivity(new Intent(context, ENDPRIMA_MODELS.class).putExtra("brand_name", "Prima").putExtra("showAd", true));
                    break;
                // Only the exact upper-case label matches; a stored brand in mixed case falls
                // through to the default toast.
                case "SHARP":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "SHARP").putExtra("showAd", true));
                    break;
                case "Rubin":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Rubin").putExtra("showAd", true));
                    break;
                case "Sanyo":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Sanyo").putExtra("showAd", true));
                    break;
                case "Scott":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Scott").putExtra("showAd", true));
                    break;
                case "Seiki":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Seiki").putExtra("showAd", true));
                    break;
                case "Soniq":
                    context.startActivity(new Intent(context, ENDSONIQ_MODELS.class).putExtra("brand_name", "Soniq").putExtra("showAd", true));
                    break;
                case "Supra":
                    context.startActivity(new Intent(context, ENDSUPRA_MODELS.class).putExtra("brand_name", "Supra").putExtra("showAd", true));
                    break;
                case "Viore":
                    context.startActivity(new Intent(context, ENDVIORE_MODELS.class).putExtra("brand_name", "Viore").putExtra("showAd", true));
                    break;
                case "Vivax":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Vivax").putExtra("showAd", true));
                    break;
                case "Vizio":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Vizio").putExtra("showAd", true));
                    break;
                case "Wansa":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Wansa").putExtra("showAd", true));
                    break;
                case "Comcast STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Comcast STB").putExtra("showAd", true));
                    break;
                case "PHILIPS":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "PHILIPS").putExtra("showAd", true));
                    break;
                case "NFusion STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "NFusion STB").putExtra("showAd", true));
                    break;
                case "Telefunken":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Telefunken").putExtra("showAd", true));
                    break;
                case "Thomson":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Thomson").putExtra("showAd", true));
                    break;
                case "Durabrand":
                    context.startActivity(new Intent(context, ENDDURA_BRAND_Models.class).putExtra("brand_name", "Durabrand").putExtra("showAd", true));
                    break;
                case "Panasonic":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Panasonic").putExtra("showAd", true));
                    break;
                case "Continental":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Continental").putExtra("showAd", true));
                    break;
                case "Admiral":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Admiral").putExtra("showAd", true));
                    break;
                case "Toshiba":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Toshiba").putExtra("showAd", true));
                    break;
                case "Polaroid":
                    context.startActivity(new Intent(context, ENDPOLAROID_Models.class).putExtra("brand_name", "Polaroid").putExtra("showAd", true));
                    break;
                case "Insignia":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Insignia").putExtra("showAd", true));
                    break;
                case "Polytron":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Polytron").putExtra("showAd", true));
                    break;
                case "Broksonic":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Broksonic").putExtra("showAd", true));
                    break;
                // The slash is part of both the label and the extra, so the stored brand must
                // include it exactly.
                case "Atlanta DTH/STB":
                    context.startActivity(new Intent(context, ENDAtlanta_DTH_STB_Models.class).putExtra("brand_name", "Atlanta DTH/STB").putExtra("showAd", true));
                    break;
                case "ELENBERG":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "ELENBERG").putExtra("showAd", true));
                    break;
                case "Telstra STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Telstra STB").putExtra("showAd", true));
                    break;
                case "Orange STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Orange STB").putExtra("showAd", true));
                    break;
                case "Arcelik":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Arcelik").putExtra("showAd", true));
                    break;
                case "Dick Smith":
                    context.startActivity(new Intent(context, ENDDick_Smith_Models.class).putExtra("brand_name", "Dick Smith").putExtra("showAd", true));
                    break;
                case "AudioVox":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "AudioVox").putExtra("showAd", true));
                    break;
                case "Palsonic":
                    context.startActivity(new Intent(context, ENDPalsonic_Models.class).putExtra("brand_name", "Palsonic").putExtra("showAd", true));
                    break;
                case "Pioneer":
                    context.startActivity(new Intent(context, ENDPioneer_Models.class).putExtra("brand_name", "Pioneer").putExtra("showAd", true));
                    break;
                case "Fujitsu":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Fujitsu").putExtra("showAd", true));
                    break;
                case "Proscan":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Proscan").putExtra("showAd", true));
                    break;
                case "Westinghouse":
                    context.startActivity(new Intent(context, ENDWESTING_HOUSE_MODELS.class).putExtra("brand_name", "Westinghouse").putExtra("showAd", true));
                    break;
                case "Horizon STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Horizon STB").putExtra("showAd", true));
                    break;
                // This label is all lower case, so only a brand stored in that exact lower-case
                // form reaches this activity; any other casing falls to the default toast.
                case "wharfedale":
                    context.startActivity(new Intent(context, ENDWHAR_FEDALE_MODELS.class).putExtra("brand_name", "wharfedale").putExtra("showAd", true));
                    break;
                case "Sylvania":
                    context.startActivity(new Intent(context, ENDSYLVANIA_MODELS.class).putExtra("brand_name", "Sylvania").putExtra("showAd", true));
                    break;
                case "GoldMaster STB":
                    context.startActivity(new Intent(context, ENDGOLD_MASTER_STB_Models.class).putExtra("brand_name", "GoldMaster STB").putExtra("showAd", true));
                    break;
                case "Grundig":
                    context.startActivity(new Intent(context, ENDGrundig_Models.class).putExtra("brand_name", "Grundig").putExtra("showAd", true));
                    break;
                case "Symphonic":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Symphonic").putExtra("showAd", true));
                    break;
                case "Condor":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Condor").putExtra("showAd", true));
                    break;
                case "Daewoo":
                    context.startActivity(new Intent(context, ENDDaewoo_Models.class).putExtra("brand_name", "Daewoo").putExtra("showAd", true));
                    break;
                case "Elekta":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Elekta").putExtra("showAd", true));
                    break;
                case "GoldStar":
                    context.startActivity(new Intent(context, ENDGOLD_STAR_MODELS.class).putExtra("brand_name", "GoldStar").putExtra("showAd", true));
                    break;

                // Java rejects duplicate case labels at compile time, so a new brand has to get a
                // label not used anywhere else in this switch, even if it should go to the same
                // screen.
                case "NEXT STB":
                    context.startActivity(new Intent(context, ENDNext_STB_Models.class).putExtra("brand_name", "NEXT STB").putExtra("showAd", true));
                    break;
                case "Jensen":
                    context.startActivity(new Intent(context, ENDJensen_Models.class).putExtra("brand_name", "Jensen").putExtra("showAd", true));
                    break;
                case "Venturer":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Venturer").putExtra("showAd", true));
                    break;
                case "Mascom":
                    context.startActivity(new Intent(context, ENDMascom_Models.class).putExtra("brand_name", "Mascom").putExtra("showAd", true));
                    break;
                case "Mitsai":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Mitsai").putExtra("showAd", true));
                    break;
                case "Noblex":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Noblex").putExtra("showAd", true));
                    break;
                case "Olevia":
                    context.startActivity(new Intent(context, ENDOlevia_TV_Models.class).putExtra("brand_name", "Olevia").putExtra("showAd", true));
                    break;
                case "Philco":
                    context.startActivity(new Intent(context, ENDPHILCO_MODELS.class).putExtra("brand_name", "Philco").putExtra("showAd", true));
                    break;
                case "Promac":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Promac").putExtra("showAd", true));
                    break;
                case "Sansui":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Sansui").putExtra("showAd", true));
                    break;
                case "Singer":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Singer").putExtra("showAd", true));
                    break;
                case "Vestel":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Vestel").putExtra("showAd", true));
                    break;
                // Either casing of this brand sends the form with the inner capital letter as
                // brand_name.
                case "Hisense":
                case "HiSense":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "HiSense").putExtra("showAd", true));
                    break;
                // With the suffixed label earlier, three stored spellings lead to
                // ENDMainIRActivity, but only these two share the same upper-case extra.
                case "Samsung":
                case "SAMSUNG":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "SAMSUNG").putExtra("showAd", true));
                    break;
                case "Hitachi":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "Hitachi").putExtra("showAd", true));
                    break;
                case "Zenith":
                    context.startActivity(new Intent(context, ENDZENITH_MODELS.class).putExtra("brand_name", "Zenith").putExtra("showAd", true));
                    break;

                // Set-top-box labels in this switch carry the STB suffix, and the suffix is part
                // of the match, so a stored value without it does not reach this case.
                case "EchoStar STB":
                    context.startActivity(new Intent(context, ENDMainIRActivity.class).putExtra("brand_name", "EchoStar STB").putExtra("showAd", true));
                    break;
                // Reached by any brand with no exact label, including a different casing of a
                // listed one. The toast shows the raw brand from the item followed by a fixed
                // suffix, and nothing is started.
                default:
                    Toast.makeText(context, device.getBrand() + " Comming Soon", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Finishes the success path of the device query: records the URL on the device, stores the
     * device and its ID, clears the first_use flag and starts MainActivity, in that order.
     */
    private void saveDeviceAndOpen(RemoteDevice device, String url, String deviceName, String ipAddress) {
        // Set before saving so the object handed to DeviceSaver already carries the base URL the
        // device was reached at.
        device.setUrl(url);
        DeviceSaver.saveDevice(context, device);
        // The device ID is stored through its own helper, apart from the device record saved on
        // the line before.
        DeviceIdStore.saveDeviceId(context, device.getDeviceId());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit writes synchronously and returns only once the value is stored, so first_use is
        // already false by the time MainActivity is started below.
        editor.putBoolean("first_use", false);
        editor.commit();
        // Gets the same "ipAd" and "dName" extras as the other network screens; the RemoteDevice
        // object itself is not put in the Intent.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra("ipAd", ipAddress)
                .putExtra("dName", deviceName));
    }

    /**
     * Fills one row from the item at position; within this class it is called only from
     * onBindViewHolder.
     */
    public void bindDevice(final DeviceViewHolder holder, int position) {
        DeviceItem route = (DeviceItem) remotes.get(position);
        holder.nameText.setText(route.getDeviceName());
        // Logs the shown name under a fixed tag on every bind, so scrolling produces one log entry
        // per row bound.
        Log.d("device_name", route.getDeviceName());
        holder.iconImage.setImageResource(route.getIconResId());

        // The literal text "null" in the connection type is treated the same as a network device;
        // an actual null value is not handled here and would throw NullPointerException.
        if (!route.getConnectionType().equalsIgnoreCase("null")) {
            Log.d("ValNUll", route.getConnectionType());
            // IR rows get the IR icon tinted green; every other type, including "WIFI" and
            // unrecognised text, gets the network icon tinted red.
            if (route.getConnectionType().equalsIgnoreCase("IR")) {
                holder.iconImage.setImageResource(R.drawable.ic_ir);
                // A color filter stays on a recycled ImageView, so each branch sets one; a row
                // that showed an IR item before recycling never keeps the green tint.
                holder.iconImage.setColorFilter(context.getResources().getColor(R.color.green_A400));
            } else {
                holder.iconImage.setImageResource(R.drawable.ic_wifi_device);
                holder.iconImage.setColorFilter(context.getResources().getColor(R.color.red_400));
            }
        } else {
            // Same icon and tint as the non-IR branch above, so the "null" text and any non-IR
            // type look the same in the list.
            holder.iconImage.setImageResource(R.drawable.ic_wifi_device);
            holder.iconImage.setColorFilter(context.getResources().getColor(R.color.red_400));
        }


    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so the count changes as soon as the list does, even before a
        // notify call has reached RecyclerView.
        return remotes.size();
    }


    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so the row gets layout params from the RecyclerView, with
        // attachToRoot false because RecyclerView attaches the view itself. viewType is ignored,
        // and all rows use the one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.recent_remote_item, parent, false);
        return new DeviceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder inHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DeviceViewHolder; binding is
        // handed to bindDevice so the typed holder can be used there.
        DeviceViewHolder holder = (DeviceViewHolder) inHolder;
        bindDevice(holder, position);
    }
}
