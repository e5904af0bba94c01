/*
 * Shows a searchable list of TV brand names for the Wi-Fi remote and lets the user search, clear
 * the search, move on to the remote screen, or report a missing brand. The search box's
 * TextWatcher feeds each change into the adapter's filter, and the adapter reports back through
 * onResultsChanged, which toggles the "not found" views. setupBrandList must run after initViews,
 * because it needs recyclerView and creates the wifiBrandAdapter that the watcher calls. The
 * "can't find" dialog logs the typed brand as an analytics event and does nothing else with it.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;
import com.er.universal.remote.control.all.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.remote.ui.WifiBrandAdapter;
import app.support.AnalyticsHelper;
import app.support.AppUtils2;
import app.support.AppUtils;

public class ENDSelectWifiBrand extends AppCompatActivity implements WifiBrandAdapter.ResultListener {

    public RecyclerView recyclerView;

    public WifiBrandAdapter wifiBrandAdapter;
    /**
     * Raw list of display names in list order: entries from string resources first, then literal
     * names. It is handed to WifiBrandAdapter, which does the filtering.
     */
    public List brands;

    public EditText searchEditText;
    public TextView notFoundText;

    private void onBackClicked(View view){
        finish();
    }

    /**
     * Builds the event name by replacing each space with an underscore, so "Smart Box" is logged
     * as "required_brand_Smart_Box". Other whitespace is left as is, and the caller has already
     * trimmed the ends.
     */
    private void logRequiredBrand(String brandName){
        String event = "required_brand_" + brandName.replace(" ", "_");
        AnalyticsHelper.logEvent(this, event);
    }

    /**
     * Builds the "can't find your brand" dialog on each call, so nothing from an earlier dialog
     * carries over.
     */
    private void showCantFindDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside touches do not close it; only the OK and
        // Cancel handlers dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.end__cant_connect_wifi_dialog);
        // Any exception while setting the transparent window background is swallowed, and the
        // dialog still shows with its default background.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {}

        final EditText brandInput = (EditText) dialog.findViewById(R.id.et_wifi);
        final EditText modelInput = (EditText) dialog.findViewById(R.id.et_lst_connect_wifi);
        final Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDSelectWifiBrand.this, "wifi_brands_lost_remote_cancel_clicked");
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDSelectWifiBrand.this, "wifi_brands_lost_remote_ok_clicked");
                String brand = brandInput.getText().toString().trim();
                // A blank entry such as "   " trims to empty, so the user sees a toast and the
                // dialog stays open for another try.
                if(TextUtils.isEmpty(brand)){
                    AppUtils.showToast(ENDSelectWifiBrand.this, getString(R.string.enter_brand_name_toast));
                    return;
                }

                logRequiredBrand(brandInput.getText().toString().trim());
                AppUtils.showToast(ENDSelectWifiBrand.this, getString(R.string.brand_saved));

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResultsChanged(boolean isTVFind) {
        Log.d("TAG", "isTVFind: " + isTVFind);
        if(isTVFind){
            findViewById(R.id.not_found_layout).setVisibility(View.GONE);
            notFoundText.setVisibility(View.GONE);

        } else {
            findViewById(R.id.not_found_layout).setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end__activity_select_wifi_brand);

        // If there is no support action bar, or hiding it throws, the exception is ignored and the
        // screen still builds.
        try {
            getSupportActionBar().hide();
        } catch (Exception e){}


        AppUtils2.INSTANCE.logNavigationEvent("select_smart_screen", "user_on_select_smart_screen");
        // Order matters here: initViews assigns recyclerView, which setupBrandList then uses, and
        // setupBrandList creates the adapter the search watcher needs.
        initViews();
        setupBrandList();
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        AnalyticsHelper.logEvent(this, "wifi_brands_screen_opened");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views and wires the search field, the search button, the clear button and the
     * "can't find" button.
     */
    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.wifi_brands_rec_view);
        notFoundText = (TextView) findViewById(R.id.not_found_iv);


        searchEditText = (EditText) findViewById(R.id.tv_brand_name);
        final ImageView clearButton = (ImageView) findViewById(R.id.clear_search_iv);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke re-runs the adapter's filter with the full current text; an
                // empty string is passed through as the query too.
                wifiBrandAdapter.getFilter().filter(charSequence.toString());
                // The clear button is shown only while at least one character is present.
                if(charSequence.length( ) >= 1){
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDSelectWifiBrand.this, "wifi_brands_search_btn_clicked");
                // Opens the remote main screen with no extras, so the typed search text and the
                // chosen brand are not passed on.
                startActivity(new Intent(ENDSelectWifiBrand.this, ENDRemoteMainScreen.class
                ));
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(ENDSelectWifiBrand.this, "wifi_brands_clear_search_btn_clicked");
                // Setting empty text also fires onTextChanged, which re-filters with an empty
                // query and hides this button.
                searchEditText.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btn_cant_find).setOnClickListener(this::onCantFindClicked);
    }

    public final void onCantFindClicked(View view) {
        AnalyticsHelper.logEvent(this, "wifi_brands_cantfind_btn_clicked");
        showCantFindDialog();
    }

    /**
     * Fills the brand list in display order, then creates the adapter with this activity as its
     * result listener and attaches it to the RecyclerView.
     */
    public final void setupBrandList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        brands = new ArrayList();
        brands.add(getString(R.string.AiWa));
        brands.add(getString(R.string.AIWA_TV));
        brands.add(getString(R.string.Allview));
        brands.add(getString(R.string.AllViewTV));
        brands.add(getString(R.string.AlphaMedia));
        brands.add(getString(R.string.Aristona));
        brands.add(getString(R.string.Aurus) );
        brands.add(getString(R.string.Beko));
        brands.add(getString(R.string.BeoVision));
        brands.add(getString(R.string.Bestar));
        brands.add(getString(R.string.Blaupunkt));
        brands.add(getString(R.string.BORIQUA));
        brands.add( getString(R.string.Brandt));
        brands.add(getString(R.string.Brother));
        brands.add(getString(R.string.Canal_Digital));
        brands.add(getString(R.string.Changhong));
        brands.add(getString(R.string.Christie));
        brands.add(getString(R.string.Contec));
        brands.add(getString(R.string.Craig));
        brands.add(getString(R.string.Daewoo));
        brands.add(getString(R.string.Denver));
        brands.add(getString(R.string.diCulture)   );
        brands.add(getString(R.string.DGTEC));
        brands.add(getString(R.string.DiamondVision));
        brands.add(getString(R.string.DigiHome) );
        brands.add(getString(R.string.Dish_STB) );
        brands.add(getString(R.string.DishTV));
        brands.add(getString(R.string.Nucera));
        brands.add(getString(R.string.Dreambox));
        brands.add(getString(R.string.Dual));
        brands.add(getString(R.string.Dumont));
        brands.add(getString(R.string.Easa));
        brands.add("Dick Smith");
        brands.add("Durabrand");
        brands.add("Dynex");
        brands.add("Ecco");
        brands.add("EchoStar STB");
        brands.add("Elekta");
        brands.add("Element");
        brands.add("ELENBERG");
        brands.add("Emerson");
        brands.add("Fujitsu");
        brands.add("Funai");
        brands.add("GoldMaster STB");
        brands.add("GoldStar");
        brands.add("Grundig");
        brands.add("Haier");
        brands.add("HiSense");
        brands.add("Hitachi");
        brands.add("Horizon STB");
        brands.add("Humax");
        brands.add("Hyundai");
        brands.add("Ilo");
        brands.add("Insignia");
        brands.add("Isymphony");
        brands.add("Jensen");
        brands.add("JVC");
        brands.add("Kendo");
        brands.add("Kogan");
        brands.add("Kolin");
        brands.add("Konka");
        brands.add("LG");
        brands.add("Logik");
        brands.add("Loewe");
        brands.add("Magnavox");
        brands.add("Mascom");
        brands.add("Medion TV");
        brands.add("Micromax");
        brands.add("Mitsai");
        brands.add("Mitsubishi");
        brands.add("Mystery");
        brands.add("NEC");
        brands.add("NEXT STB");
        brands.add("Nexus");
        brands.add("NFusion STB");
        brands.add("Nikai");
        brands.add("Niko");
        brands.add("Noblex");
        brands.add("OKI");
        brands.add("Olevia");
        brands.add("Onida");
        brands.add("Orange STB");
        brands.add("Orient"    );
        brands.add("Orion");
        brands.add("Palsonic");
        brands.add("Panasonic");
        brands.add("Philco");
        brands.add("PHILIPS");
        brands.add("Pioneer");
        brands.add("Polaroid");
        brands.add("Polytron");
        brands.add("Prima"  );
        brands.add("Promac");
        brands.add("Proscan");
        brands.add("RCA");
        brands.add("Reliance STB");
        brands.add("Rubin");
        brands.add("Saba");
        brands.add("SAMSUNG"  );
        brands.add("SAMSUNG 2");
        brands.add("Sansui");
        brands.add("Sanyo");
        brands.add("Scott");
        brands.add("SEG");
        brands.add("Seiki");
        brands.add("SHARP");
        brands.add("Shivaki");
        brands.add("Singer");    brands.add("Sinotec");
        brands.add("Skywirth");
        brands.add("Soniq");
        brands.add("SONY");
        brands.add("Supra");
        brands.add("Sylvania");
        brands.add("Symphonic");
        brands.add("TataSKY STB");
        brands.add("Telstra STB");
        brands.add("TCL");
        brands.add("Teac");
        brands.add("Technika");
        brands.add("Telefunken");
        brands.add("Thomson");
        brands.add("Toshiba");
        brands.add("Venturer");
        brands.add("Veon");
        brands.add("Vestel");
        brands.add("Videocon STB");
        brands.add("Viore");
        brands.add("Vivax");
        brands.add("Vizio");
        brands.add("VU");
        brands.add("UMC");
        brands.add("Wansa");
        brands.add("Westinghouse");
        brands.add("wharfedale");
        brands.add("Zenith");
        // The adapter is created only here, after the list is fully built, so the search watcher
        // cannot filter before this method has run.
        wifiBrandAdapter = new WifiBrandAdapter(brands, this);
        recyclerView.setAdapter(wifiBrandAdapter);



    }

}
