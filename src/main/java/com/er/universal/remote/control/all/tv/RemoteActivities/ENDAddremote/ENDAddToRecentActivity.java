/*
 * Lets the user name a new remote, pick a room and a connection type, then saves it as a device
 * record and closes. onCreate reads the brand and TV details from the launching intent, wires
 * every button to onClick and shows the default room and Wi-Fi type as selected. onClick keeps the
 * current room and type selections in the lastRoom* fields and lastTypeView, so each new pick can
 * clear the previous highlight. Picking a room rewrites the name field as the brand plus a room
 * word, and picking a type sets iconRes. Saving first shows an interstitial; its callback starts
 * SaveRemoteTask in the background, may open a queued remote screen, raises lifecycleHolder and
 * finishes.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote;

import app.ads.InterstitialManager;
import app.ads.NativeAdPresenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;

import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;
import database.DatabaseClient;
import database.DeviceItem;

public class ENDAddToRecentActivity extends AppCompatActivity implements View.OnClickListener {


    Button saveButton;
    PrefsManager prefs;

    /**
     * The check mark currently shown for the room and for the type; showRoomSelection and
     * showTypeSelection hide these on the next pick, so each case must store the new check view
     * here after calling them.
     */
    View lastRoomView,lastTypeView;
    ImageView lastRoomIcon;
    TextView lastRoomLabel;

    ConstraintLayout defaultLayout,bedroomLayout,livingRoomLayout,kitchenLayout,diningLayout,officeLayout,wifiLayout,irLayout;
    ImageView defaultCheck,bedroomCheck,livingRoomCheck,kitchenCheck,diningCheck,officeCheck,wifiCheck,irCheck,backButton,
            defaultIcon,bedroomIcon,diningIcon,kitchenIcon,livingRoomIcon,officeIcon;
    TextView defaultLabel ,bedroomLabel,diningLabel,kitchenLabel,livingRoomLabel,officeLabel;
    AdIdStore adHelper;

    /**
     * defaultName keeps the brand as the base for room suffixes and as the stored brand name,
     * while remoteName is replaced on save by whatever the name field holds.
     */
    String brandName,remoteName,defaultName,smartTvType, smartTvIp;
    EditText nameInput;
    ImageView wifiIcon,irIcon;

    String tvType;
    /**
     * Drawable stored with the record; it starts as the saved-remote icon and changes only when a
     * type button is clicked, even though Wi-Fi is shown as selected at start.
     */
    int iconRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_activity_add_to_recent);

        AppUtils2.INSTANCE.logNavigationEvent("add_to_recent_screen","user_on_add_to_recent_screen");
        prefs = PrefsManager.getInstance(this);
        adHelper = AdIdStore.Companion.getInstance(this);

        new NativeAdPresenter().showAd(
                this, adHelper.getNativeAdId(), (FrameLayout) findViewById(R.id.native_ad_container),  false);

        saveButton = findViewById(R.id.add_to_recent_save_btn);
        // With no brand_name extra this is null, so the name field starts empty and a room pick
        // yields text beginning with "null " through string concatenation.
        brandName = getIntent().getStringExtra("brand_name");
        remoteName = brandName;
        defaultName = brandName;
        // When tv_type is absent the remote is treated as IR with empty smart TV fields; when it
        // is present, smart_tv_type and smart_tv_ip are copied as given and may be null.
        if(getIntent()!=null && getIntent().getStringExtra("tv_type")!=null) {
            tvType = getIntent().getStringExtra("tv_type");
            smartTvType = getIntent().getStringExtra("smart_tv_type");
            smartTvIp = getIntent().getStringExtra("smart_tv_ip");
        }else{
            tvType ="IR";
            smartTvType ="";
            smartTvIp ="";
        }

        defaultLayout = findViewById(R.id.add_to_recent_default_btn);
        livingRoomLayout = findViewById(R.id.add_to_recent_livingroom_btn);
        bedroomLayout = findViewById(R.id.add_to_recent_bedroom_btn);
        kitchenLayout = findViewById(R.id.add_to_recent_kitchen_btn);
        diningLayout = findViewById(R.id.add_to_recent_dininghall_btn);
        officeLayout = findViewById(R.id.add_to_recent_officeloc_btn);
        wifiLayout = findViewById(R.id.add_to_recent_wifi_type_btn);
        irLayout = findViewById(R.id.add_to_recent_ir_type_btn);

        defaultCheck = findViewById(R.id.add_to_recent_default_check);
        bedroomCheck = findViewById(R.id.add_to_recent_bedroom_check);
        livingRoomCheck = findViewById(R.id.add_to_recent_livingroom_check);
        kitchenCheck = findViewById(R.id.add_to_recent_kitchen_check);
        diningCheck = findViewById(R.id.add_to_recent_dininghall_check);
        officeCheck = findViewById(R.id.add_to_recent_officeloc_check);

        defaultIcon = findViewById(R.id.add_to_recent_default_icon);
        bedroomIcon = findViewById(R.id.add_to_recent_bedroom_icon);
        diningIcon = findViewById(R.id.add_to_recent_dininghall_icon);
        kitchenIcon = findViewById(R.id.add_to_recent_kitchen_icon);
        livingRoomIcon = findViewById(R.id.add_to_recent_livingroom_icon);
        officeIcon = findViewById(R.id.add_to_recent_officeloc_icon);

        defaultLabel = findViewById(R.id.add_to_recent_default_text);
        bedroomLabel = findViewById(R.id.add_to_recent_bedroom_text);
        diningLabel = findViewById(R.id.add_to_recent_dininghall_text);
        kitchenLabel = findViewById(R.id.add_to_recent_kitchen_text);
        livingRoomLabel = findViewById(R.id.add_to_recent_livingroom_text);
        officeLabel = findViewById(R.id.add_to_recent_officeloc_text);

        wifiCheck = findViewById(R.id.add_to_recent_wifi_check);
        irCheck=findViewById(R.id.add_to_recent_ir_check);
        irIcon=findViewById(R.id.add_to_recent_ir_icon);
        wifiIcon=findViewById(R.id.add_to_recent_wifi_icon);


        // Together with lastTypeView set to wifiCheck below, this makes Wi-Fi the type shown as
        // selected when the screen opens.
        irIcon.setColorFilter(getResources().getColor(R.color.white));
        findViewById(R.id.add_to_recent_wifi_check).setVisibility(View.VISIBLE);


        nameInput = findViewById(R.id.add_to_recent_ed_name);
        nameInput.setText(brandName);

        backButton = findViewById(R.id.add_to_recent_back_btn);

        // The default room starts selected: its check is the one the next room pick hides, and its
        // icon and label are turned white to match the selected look.
        lastRoomView = defaultCheck;
        lastRoomIcon = defaultIcon;
        lastRoomLabel = defaultLabel ;
        lastRoomIcon.setColorFilter(getResources().getColor(R.color.white));
        lastRoomLabel.setTextColor(getResources().getColor(R.color.white));

        lastTypeView = wifiCheck;


        defaultLayout.setOnClickListener(this);
        livingRoomLayout.setOnClickListener(this);
        bedroomLayout.setOnClickListener(this);
        kitchenLayout.setOnClickListener(this);
        diningLayout.setOnClickListener(this);
        officeLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        irLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        iconRes=R.drawable.home_ic_saved_remote;

        AnalyticsHelper.logEvent(this, "add_to_recent_opened");

        // The observer is tied to this activity's lifecycle; a successful purchase hides the
        // native ad container.
        BillingManager.INSTANCE.getLiveState().observe(this, purchaseEvent -> onPurchaseChanged(purchaseEvent));
    }

    private void onPurchaseChanged(PurchaseEvent purchaseEvent) {
        // matches treats the target status as a regular expression, so identical plain status
        // strings match.
        if (purchaseEvent.getStatus().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getStatus())) {
            findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        }
    }


    /**
     * Hides the old check with INVISIBLE, keeping its space, and tints the picked icon
     * home_tint_other and the other one white. Clicking the already selected type passes the same
     * check as old and new, and it ends visible because VISIBLE is applied second.
     */
    public void showTypeSelection(View lastSelection, View newSelection, ImageView newIcon, ImageView lastIcon){
        lastSelection.setVisibility(View.INVISIBLE);
        newSelection.setVisibility(View.VISIBLE);
        newIcon.setColorFilter(getResources().getColor(R.color.home_tint_other));
        lastIcon.setColorFilter(getResources().getColor(R.color.white));
    }


    /**
     * Old check goes GONE, the old icon and label get home_tint_other and the new ones white.
     * Reselecting the current room passes the same views as old and new; they end shown and white
     * because the new values are applied last.
     */
    public void showRoomSelection(View lastSelection, View newSelection,ImageView lastIcon ,TextView lastLabel ,
                                  ImageView newIcon,TextView newLabel){
        lastSelection.setVisibility(View.GONE);
        newSelection.setVisibility(View.VISIBLE);

        lastIcon.setColorFilter(getResources().getColor(R.color.home_tint_other));
        lastLabel.setTextColor(getResources().getColor(R.color.home_tint_other));

        newIcon.setColorFilter(getResources().getColor(R.color.white));
        newLabel.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        // Each room case highlights its row, stores its check, icon and label as the new last*
        // values and sets the name to defaultName, a space and the localized room word; for
        // example, brand TV1 and a bedroom string of Bedroom give "TV1 Bedroom".
        switch (view.getId()){

            case R.id.add_to_recent_bedroom_btn:

                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_bedroom_check),
                        lastRoomIcon,lastRoomLabel,bedroomIcon,bedroomLabel);
                lastRoomView = findViewById(R.id.add_to_recent_bedroom_check);
                // Overwrites any name the user typed earlier.
                nameInput.setText(defaultName+" "+getResources().getString(R.string.bedroom));
                lastRoomIcon = bedroomIcon;
                lastRoomLabel = bedroomLabel;

                AnalyticsHelper.logEvent(this, "add_to_recent_bedroom_btn_clicked");

                break;

            case R.id.add_to_recent_livingroom_btn:
                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_livingroom_check),
                        lastRoomIcon,lastRoomLabel,livingRoomIcon,livingRoomLabel);
                lastRoomView = findViewById(R.id.add_to_recent_livingroom_check);
                nameInput.setText(defaultName+" "+getResources().getString(R.string.livingroom));
                lastRoomIcon = livingRoomIcon;
                lastRoomLabel = livingRoomLabel;


                AnalyticsHelper.logEvent(this, "add_to_recent_livingroom_btn_clicked");
                break;

            case R.id.add_to_recent_kitchen_btn:
                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_kitchen_check),
                        lastRoomIcon,lastRoomLabel,kitchenIcon,kitchenLabel);
                lastRoomView = findViewById(R.id.add_to_recent_kitchen_check);
                nameInput.setText(defaultName+" "+getResources().getString(R.string.kitchen));
                lastRoomIcon = kitchenIcon;
                lastRoomLabel = kitchenLabel;

                AnalyticsHelper.logEvent(this, "add_to_recent_kitchen_btn_clicked");
                break;

            case R.id.add_to_recent_default_btn:
                // The default room resets the name to the bare brand with no suffix.
                nameInput.setText(defaultName);
                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_default_check),
                        lastRoomIcon,lastRoomLabel,defaultIcon,defaultLabel);
                lastRoomView = findViewById(R.id.add_to_recent_default_check);
                lastRoomIcon = defaultIcon;
                lastRoomLabel = defaultLabel;

                AnalyticsHelper.logEvent(this, "add_to_recent_default_btn_clicked");
                break;

            case R.id.add_to_recent_officeloc_btn:
                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_officeloc_check),
                        lastRoomIcon,lastRoomLabel,officeIcon,officeLabel);
                lastRoomView = findViewById(R.id.add_to_recent_officeloc_check);
                nameInput.setText(defaultName+" "+getResources().getString(R.string.office_location));
                lastRoomIcon = officeIcon;
                lastRoomLabel = officeLabel;

                AnalyticsHelper.logEvent(this, "add_to_recent_office_loc_btn_clicked");
                break;

            case R.id.add_to_recent_dininghall_btn:
                showRoomSelection(
                        lastRoomView,findViewById(R.id.add_to_recent_dininghall_check),
                        lastRoomIcon,lastRoomLabel,diningIcon,diningLabel);
                lastRoomView = findViewById(R.id.add_to_recent_dininghall_check);
                nameInput.setText(defaultName+" "+getResources().getString(R.string.diningroom));
                lastRoomIcon = diningIcon;
                lastRoomLabel = diningLabel;

                AnalyticsHelper.logEvent(this, "add_to_recent_dininghall_btn_clicked");
                break;

            case R.id.add_to_recent_wifi_type_btn:
                // Only the icon is recorded for the type; tvType from the intent is what the saved
                // record gets as its type.
                iconRes=R.drawable.ic_wifi_remote;

                showTypeSelection(lastTypeView,findViewById(R.id.add_to_recent_wifi_check),
                        (ImageView)findViewById(R.id.add_to_recent_wifi_icon), (ImageView)findViewById(R.id.add_to_recent_ir_icon));
                lastTypeView = findViewById(R.id.add_to_recent_wifi_check);
                AnalyticsHelper.logEvent(this, "add_to_recent_wifi_type_btn_clicked");

                break;

            case R.id.add_to_recent_ir_type_btn :
                iconRes=R.drawable.ic_ir_remote;

                showTypeSelection(lastTypeView,findViewById(R.id.add_to_recent_ir_check),
                        (ImageView)findViewById(R.id.add_to_recent_ir_icon), (ImageView)findViewById(R.id.add_to_recent_wifi_icon));
                lastTypeView = findViewById(R.id.add_to_recent_ir_check);
                AnalyticsHelper.logEvent(this, "add_to_recent_ir_type_btn_clicked");

                break;

            case R.id.add_to_recent_back_btn :
                // finish only schedules closing, so the event below is still logged.
                finish();
                AnalyticsHelper.logEvent(this, "add_to_recent_back_btn_clicked");
                break;

            case R.id.add_to_recent_save_btn :
                AnalyticsHelper.logEvent(this, "add_to_recent_save_btn_clicked");

                // The blank check trims, but remoteName keeps the untrimmed text, so a name typed
                // with outer spaces is stored and looked up with them.
                if(TextUtils.isEmpty(nameInput.getText().toString().trim())){
                    AppUtils.showToast(this,"Please enter remote name");
                    return;
                }
                remoteName = nameInput.getText().toString();

                // Saving and navigation wait for the interstitial callback and run whatever
                // allowNavigation is; only a true value resets the user action counter.
                InterstitialManager.Companion.getInstance().showFirstAd(this, new InterstitialManager.InterstitialCallback() {
                    @Override
                    public void onResult(boolean allowNavigation) {
                        if (allowNavigation) {
                            PrefsManager.getInstance(ENDAddToRecentActivity.this).setUserActionCounter(0);
                        }
                        // The task reads this activity's fields in the background and keeps
                        // running after finish below.
                        new SaveRemoteTask().execute();
                        // An IR remote continues to the screen queued by the brand selection
                        if (tvType != null && tvType.equalsIgnoreCase("IR")) {
                            // pendingRemoteIntent is a static field filled by the brand screen; it
                            // is started once and then cleared so a later save does not open it
                            // again. The IR check also covers the fallback used when no tv_type
                            // extra arrived.
                            Intent intent = ENDSelectTVBrands.pendingRemoteIntent;
                            if (intent != null) {
                                ENDAddToRecentActivity.this.startActivity(intent);
                                ENDSelectTVBrands.pendingRemoteIntent = null;
                            }
                        }
                        // The recent remotes screen observes lifecycleHolder and reloads its list
                        // on each value; the value is set here, before the background insert is
                        // known to have finished.
                        AppUtils.lifecycleHolder.setValue(Boolean.TRUE);
                        finish();
                    }
                });
                break;

        }
    }



    // Stores the remote unless one with the same name already exists
    public class SaveRemoteTask extends AsyncTask<Void, Void, Void> {

        /**
         * Looks up an existing record by remoteName; when one is found nothing is written, so a
         * second save under the same name keeps the first record's brand, type and icon.
         */
        @Override
        protected Void doInBackground(Void... params) {
            DeviceItem device = DatabaseClient.getInstance(ENDAddToRecentActivity.this).getDatabase().deviceDao().findByName(remoteName);

            if(device == null) {
                DeviceItem deviceItem = new DeviceItem();
                deviceItem.setBrandName(defaultName);
                deviceItem.setRemoteName(remoteName);
                deviceItem.setTvType(tvType);
                deviceItem.setSmartTvType(smartTvType);
                deviceItem.setSmartTvIp(smartTvIp);
                deviceItem.setIconRes(iconRes);

                // trimRecent runs before the insert, so whatever it prunes is chosen without
                // counting the new record.
                DatabaseClient.getInstance(ENDAddToRecentActivity.this).getDatabase().deviceDao().trimRecent();
                DatabaseClient.getInstance(ENDAddToRecentActivity.this).getDatabase().deviceDao().insert(deviceItem);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is updated on the UI thread after the write; the list refresh relies on the
            // lifecycleHolder signal sent from the save callback.
            super.onPostExecute(result);

        }
    }
}
