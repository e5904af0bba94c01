/*
 * Shows the brand picker for an IR TV remote: a three-column grid of six coloured shortcut tiles
 * above a full brand list grouped under letter headers and filtered live by a search box. onCreate
 * loads the ad banner, builds and groups the brand list into the shared brands field, and only
 * then hands that list to BrandListAdapter, so the grouping must finish first. A user can also
 * enter a brand by hand in a dialog, which only logs an analytics event. A local broadcast closes
 * the screen and passes on a wider close-all broadcast. The static instance field exposes the live
 * activity while it exists.
 */
package com.er.universal.remote.control.all.tv.RemoteActivities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.er.universal.remote.control.all.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ads.AdBannerLoader;
import app.remote.ui.BrandAdapter;
import app.remote.ui.BrandListAdapter;
import models.BrandItem;
import app.support.AdIdStore;
import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BrandColorItem;

public class ENDSelectTVBrands extends AppCompatActivity implements BrandListAdapter.TvFoundListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed never wipes out a newer one.
     */
    public static ENDSelectTVBrands instance;
    public static Intent pendingRemoteIntent;
    public static Animation slideInAnimation;
    public static Animation slideOutAnimation;
    public AdIdStore adIdStore;
    /**
     * Raw list of BrandItem objects mixing letter headers (flag true) and brand rows (flag false);
     * only sortBrands fills it, and the list adapter reads this same object.
     */
    public ArrayList brands;
    public BrandListAdapter adapter;
    public EditText searchEditText;
    public RelativeLayout searchLayout;
    public LinearLayout mainLayout;
    public ImageView searchIcon;
    public TextView titleText;
    public RecyclerView recyclerView;
    /**
     * Registered in onCreate for the close_select_brand_activity action and unregistered in
     * onDestroy, so it only fires while the activity is alive.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Relays a close_all broadcast before finishing, so any screen listening for that
            // action closes along with this one.
            Intent i = new Intent(getResources().getString(R.string.close_all));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
            ENDSelectTVBrands.this.finish();
        }
    };

    /**
     * Builds the unsorted brand rows and passes them to sortBrands, which appends headers and rows
     * to brands; brands must already be a non-null list, as onCreate ensures.
     */
    private void populateBrands() {
        this.searchEditText = findViewById(R.id.search_input_box);
        ArrayList brandItems = new ArrayList();
        brandItems.add(new BrandItem(getResources().getString(R.string.AOC), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.AUX), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Gloria), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.HKC), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.ClassicLine), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Erisson), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Ferguson), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Aiwa), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Akira), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Akai), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Alba), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Allview), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.ASDE), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.ATYOT), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Bang), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Beko), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Benq), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Blaupunkt), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Blue_Sky), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Brandt), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Bush), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Champion), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Changhong), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Cimline), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Component), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Crown), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.CTV), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.CLS), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Cormak), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Cosmote), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Crypton), false));
        brandItems.add(new BrandItem(getResources().getString(R.string.Curvybox), false));
        // From here on the names are literal strings rather than resources; sortBrands groups both
        // kinds alike by first character.
        brandItems.add(new BrandItem("Dick Smith", false));
        brandItems.add(new BrandItem("Durabrand", false));
        brandItems.add(new BrandItem("Dynex", false));
        brandItems.add(new BrandItem("Ecco", false));
        brandItems.add(new BrandItem("EchoStar STB", false));
        brandItems.add(new BrandItem("Elekta", false));
        brandItems.add(new BrandItem("Element", false));
        brandItems.add(new BrandItem("ELENBERG", false));
        brandItems.add(new BrandItem("Emerson", false));
        brandItems.add(new BrandItem("Fujitsu", false));
        brandItems.add(new BrandItem("Funai", false));
        brandItems.add(new BrandItem("GoldMaster STB", false));
        brandItems.add(new BrandItem("GoldStar", false));
        brandItems.add(new BrandItem("Grundig", false));
        brandItems.add(new BrandItem("Haier", false));
        brandItems.add(new BrandItem("Hisense", false));
        brandItems.add(new BrandItem("Hitachi", false));
        brandItems.add(new BrandItem("Horizon STB", false));
        brandItems.add(new BrandItem("Humax", false));
        brandItems.add(new BrandItem("Hyundai", false));
        brandItems.add(new BrandItem("Ilo", false));
        brandItems.add(new BrandItem("Insignia", false));
        brandItems.add(new BrandItem("Isymphony", false));
        brandItems.add(new BrandItem("Jensen", false));
        brandItems.add(new BrandItem("JVC", false));
        brandItems.add(new BrandItem("Kendo", false));
        brandItems.add(new BrandItem("Kogan", false));
        brandItems.add(new BrandItem("Kolin", false));
        brandItems.add(new BrandItem("Konka", false));
        brandItems.add(new BrandItem("LG", false));
        brandItems.add(new BrandItem("Logik", false));
        brandItems.add(new BrandItem("Loewe", false));
        brandItems.add(new BrandItem("Magnavox", false));
        brandItems.add(new BrandItem("Mascom", false));
        brandItems.add(new BrandItem("Medion TV", false));
        brandItems.add(new BrandItem("Micromax", false));
        brandItems.add(new BrandItem("Mitsai", false));
        brandItems.add(new BrandItem("Mitsubishi", false));
        brandItems.add(new BrandItem("Mystery", false));
        brandItems.add(new BrandItem("NEC", false));
        brandItems.add(new BrandItem("NEXT STB", false));
        brandItems.add(new BrandItem("Nexus", false));
        brandItems.add(new BrandItem("NFusion STB", false));
        brandItems.add(new BrandItem("Nikai", false));
        brandItems.add(new BrandItem("Niko", false));
        brandItems.add(new BrandItem("Noblex", false));
        brandItems.add(new BrandItem("OKI", false));
        brandItems.add(new BrandItem("Olevia", false));
        brandItems.add(new BrandItem("Onida", false));
        brandItems.add(new BrandItem("Orange STB", false));
        brandItems.add(new BrandItem("Orion", false));
        brandItems.add(new BrandItem("Palsonic", false));
        brandItems.add(new BrandItem("Panasonic", false));
        brandItems.add(new BrandItem("Philco", false));
        brandItems.add(new BrandItem("PHILIPS", false));
        brandItems.add(new BrandItem("Pioneer", false));
        brandItems.add(new BrandItem("Polaroid", false));
        brandItems.add(new BrandItem("Polytron", false));
        brandItems.add(new BrandItem("Prima", false));
        brandItems.add(new BrandItem("Promac", false));
        brandItems.add(new BrandItem("Proscan", false));
        brandItems.add(new BrandItem("RCA", false));
        brandItems.add(new BrandItem("Reliance STB", false));
        brandItems.add(new BrandItem("Rubin", false));
        brandItems.add(new BrandItem("Saba", false));
        brandItems.add(new BrandItem("SAMSUNG", false));
        brandItems.add(new BrandItem("SAMSUNG 2", false));
        brandItems.add(new BrandItem("Sansui", false));
        brandItems.add(new BrandItem("Sanyo", false));
        brandItems.add(new BrandItem("Scott", false));
        brandItems.add(new BrandItem("SEG", false));
        brandItems.add(new BrandItem("Seiki", false));
        brandItems.add(new BrandItem("SHARP", false));
        brandItems.add(new BrandItem("Shivaki", false));
        brandItems.add(new BrandItem("Singer", false));
        brandItems.add(new BrandItem("Sinotec", false));
        brandItems.add(new BrandItem("Skyworth", false));
        brandItems.add(new BrandItem("Soniq", false));
        brandItems.add(new BrandItem("SONY", false));
        brandItems.add(new BrandItem("Supra", false));
        brandItems.add(new BrandItem("Sylvania", false));
        brandItems.add(new BrandItem("Symphonic", false));
        brandItems.add(new BrandItem("TataSKY STB", false));
        brandItems.add(new BrandItem("Telstra STB", false));
        brandItems.add(new BrandItem("TCL", false));
        brandItems.add(new BrandItem("Teac", false));
        brandItems.add(new BrandItem("Technika", false));
        brandItems.add(new BrandItem("Telefunken", false));
        brandItems.add(new BrandItem("Thomson", false));
        brandItems.add(new BrandItem("Toshiba", false));
        brandItems.add(new BrandItem("Venturer", false));
        brandItems.add(new BrandItem("Veon", false));
        brandItems.add(new BrandItem("Vestel", false));
        brandItems.add(new BrandItem("Videocon STB", false));
        brandItems.add(new BrandItem("Viore", false));
        brandItems.add(new BrandItem("Vivax", false));
        brandItems.add(new BrandItem("Vizio", false));
        brandItems.add(new BrandItem("VU", false));
        brandItems.add(new BrandItem("UMC", false));
        brandItems.add(new BrandItem("Wansa", false));
        brandItems.add(new BrandItem("Westinghouse", false));
        brandItems.add(new BrandItem("wharfedale", false));
        brandItems.add(new BrandItem("Zenith", false));

        // The local list is only sorted; the adapter uses brands, which sortBrands fills with the
        // grouped result.
        sortBrands(brandItems);
    }

    private void onAddBrandClicked(View view) {
        showCustomBrandDialog();
    }

    /**
     * Focuses the search box before asking for the keyboard, because the input method manager
     * shows the keyboard for the view that has focus.
     */
    private void onSearchIconClicked(View iv) {
        AnalyticsHelper.logEvent(this, "ir_select_brand_search_btn_clicked");
        searchEditText.requestFocus();
        InputMethodManager imm = getInputMethodManager();
        // A flags value of 0 asks for the keyboard without forcing it.
        imm.showSoftInput(searchEditText, 0);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Builds a fresh dialog on every call, so typed text does not carry over between openings.
     */
    private void showCustomBrandDialog() {
        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView, because window features
        // cannot change once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling turned off, Back and outside touches leave the dialog open; only the
        // cancel and save buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_custom_brand);
        // Any failure while making the window background transparent is swallowed, so the dialog
        // still shows with its default background.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        final EditText brandInput = (EditText) dialog.findViewById(R.id.brand_input_box);
        final EditText modelInput = (EditText) dialog.findViewById(R.id.model_input_box);
        Button saveButton = (Button) dialog.findViewById(R.id.save_btn);
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty or only whitespace shows a prompt and keeps the dialog
                // open, so nothing is logged.
                if (TextUtils.isEmpty(brandInput.getText().toString().trim())) {
                    AppUtils.showToast(ENDSelectTVBrands.this, ENDSelectTVBrands.this.getString(R.string.text_enter_brand_name));
                    return;
                }
                // The saved brand goes only to analytics, with its trimmed name; the brand list on
                // screen does not change.
                logBrandSelected(brandInput.getText().toString().trim());
                AppUtils.showToast(ENDSelectTVBrands.this, ENDSelectTVBrands.this.getString(R.string.brand_added));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onTvFound(boolean isTVFind) {
        Log.d("TAG", "isTVFind: " + isTVFind);
        if (isTVFind) {
            findViewById(R.id.one_tv_found).setVisibility(View.GONE);
        } else {
            findViewById(R.id.one_tv_found).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Defers to the default Back handling, which finishes the activity; onBackClicked sends
        // the on-screen back button down this same path.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_activity_select_tv_brands);

        // Published before the rest of setup, so readers of the static field may see an activity
        // whose views are not yet wired.
        instance = this;

        adIdStore = AdIdStore.Companion.getInstance(ENDSelectTVBrands.this);
        AdBannerLoader mAdBannerLoader = new AdBannerLoader(this);
        LinearLayout smallBanner = this.findViewById(R.id.adView);
        LinearLayout largeBanner = this.findViewById(R.id.nativeAdHolder);
        // The banner uses the ad id stored in AdIdStore, a small and a large holder, a shimmer
        // view and a view the loader can hide.
        mAdBannerLoader.loadBanner(this, smallBanner, largeBanner, adIdStore.getBannerAdId(),
                findViewById(R.id.shimmer_banner), findViewById(R.id.gone_view));
        this.searchEditText = findViewById(R.id.search_input_box);
        // Must come before populateBrands, because sortBrands appends to this list and would fail
        // on null.
        this.brands = new ArrayList();
        populateBrands();
        AppUtils2.INSTANCE.logNavigationEvent("select_ir_tv_screen", "user_on_select_ir_tv_screen");
        this.recyclerView = (RecyclerView) findViewById(R.id.brand_recycler_view);
        this.mainLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        this.searchLayout = (RelativeLayout) findViewById(R.id.selectbrandSearchid);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.searchIcon = (ImageView) findViewById(R.id.search_icon);
        setupBrandGrid();
        try {
            getWindow().setSoftInputMode(32);
        } catch (Exception e) {
        }
        // Both animations are stored in static fields and replaced each time an instance is
        // created.
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_right);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_left);
        // The action string comes from resources, so whoever sends the close broadcast must use
        // the same string resource.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(getResources().getString(R.string.close_select_brand_activity)));
        RecyclerView brandRecycleView = findViewById(R.id.brand_recyclerview_new);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change, such as when a filter result arrives.
        brandRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        brandRecycleView.setLayoutManager(layoutManager);
        // The adapter gets the already grouped brands list and this activity as its
        // TvFoundListener.
        adapter = new BrandListAdapter(brands, this);
        brandRecycleView.setAdapter(adapter);

        ImageView cancel = findViewById(R.id.clearEditTexticon);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the adapter with the full current text; a text of
                // length 0 shows the clear icon hidden and the search icon again.
                adapter.getFilter().filter(s.toString());
                if (s.length() >= 1) {
                    cancel.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                } else {
                    cancel.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and brings back the search icon; hiding the clear icon here repeats that.
                searchEditText.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.add_manually).setOnClickListener(v -> onAddBrandClicked(v));
        searchIcon.setOnClickListener(v -> onSearchIconClicked(v));
        findViewById(R.id.imgBackButton).setOnClickListener(v -> onBackClicked(v));

        AnalyticsHelper.logEvent(this, "ir_select_brand_screen_opened");
    }


    // Sorts by first letter and inserts a header item before each new letter
    public final void sortBrands(ArrayList<BrandItem> list) {
        // Compares only the upper-cased first character, so "wharfedale" sorts with the W names;
        // Collections.sort is stable, so names sharing a letter keep their input order.
        Collections.sort(list, new Comparator<BrandItem>() {
            @Override
            public int compare(BrandItem o1, BrandItem o2) {
                // A brand with an empty name would throw here, since charAt(0) needs at least one
                // character.
                return String.valueOf(o1.name.charAt(0)).toUpperCase().compareTo(String.valueOf(o2.name.charAt(0)).toUpperCase());
            }
        });
        // Starts as an empty string so the first item always differs from it and gets a header.
        String lastChar = "";
        for (int i = 0, n = list.size(); i < n; i++) {
            BrandItem item = list.get(i);
            String firstChar = String.valueOf(item.name.charAt(0)).toUpperCase();
            // Each change of first letter adds one header before the item. With input
            // Westinghouse, wharfedale, Zenith the output is header W, Westinghouse, wharfedale,
            // header Z, Zenith.
            if (!TextUtils.equals(lastChar, firstChar)) {
                lastChar = firstChar;
                brands.add(new BrandItem(lastChar, true));
            }
            // Appends to brands rather than clearing it first, so a second call would add a second
            // set of headers and rows.
            brands.add(item);
        }
    }

    public final InputMethodManager getInputMethodManager() {
        // Looks the service up by its string name and casts the result to InputMethodManager.
        return (InputMethodManager) getSystemService("input_method");
    }

    public final void logBrandSelected(String brandName) {
        // Only spaces become underscores, so "Dick Smith" gives the event
        // required_brand_Dick_Smith while other characters stay as typed.
        String eventName = "required_brand_" + brandName.replace(" ", "_");
        AnalyticsHelper.logEvent(this, eventName);
    }

    public final void setupBrandGrid() {
        // Create a grid with 3 columns for items
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // Brand tiles, each with its own background color
        List<BrandColorItem> brandItems = new ArrayList<>();
        // Six fixed tiles, each pairing a display name with a colour resolved from resources for
        // the current theme.
        brandItems.add(new BrandColorItem("Samsung", ContextCompat.getColor(this, R.color.ir_brand_bg_3)));
        brandItems.add(new BrandColorItem("Hisense", ContextCompat.getColor(this, R.color.ir_brand_bg_1)));
        brandItems.add(new BrandColorItem("Panasonic", ContextCompat.getColor(this, R.color.ir_brand_bg_2)));
        brandItems.add(new BrandColorItem("Sony", ContextCompat.getColor(this, R.color.ir_brand_bg_4)));
        brandItems.add(new BrandColorItem("Ecostar", ContextCompat.getColor(this, R.color.ir_brand_bg_6)));
        brandItems.add(new BrandColorItem("Vizio", ContextCompat.getColor(this, R.color.ir_brand_bg_5)));

        // The grid adapter gets its own local list, separate from brands, so the search filter
        // never affects these tiles.
        BrandAdapter brandAdapter = new BrandAdapter(brandItems, this, true);
        recyclerView.setAdapter(brandAdapter);
    }
}
