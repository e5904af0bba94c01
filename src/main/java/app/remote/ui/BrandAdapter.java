/*
 * Shows a grid of colored brand tiles and runs an interstitial ad step before each navigation.
 * Each tap locks every BrandAdapter tile for one second through a static flag. When the ad step
 * reports back, a shown ad resets the stored user action counter to 0. The tapped brand then goes
 * through selectBrand(), or the Roku remote opens, depending on connectBeforeOpen. selectBrand()
 * stores the final screen in a static field on ENDSelectTVBrands and opens ENDAddToRecentActivity
 * first.
 */
package app.remote.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDActivity.MainActivity;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDAtlanta_DTH_STB_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDHyundai_Models;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDMainIRActivity;
import com.er.universal.remote.control.all.tv.IR_Activities.ENDZENITH_MODELS;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;

import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialManager;
import app.support.AnalyticsHelper;
import app.support.BrandColorItem;
import app.support.PrefsManager;
import com.er.universal.remote.control.all.tv.R;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {
    /**
     * Static, so one lock covers all instances of this adapter; a tap sets it, and a delayed task
     * on the main looper clears it.
     */
    public static Boolean sClickLocked = false;
    /**
     * May be null when passed in; getItemCount() swaps a null list for an empty one, so binding
     * never runs on a null list.
     */
    public List<BrandColorItem> brands;
    public final AppCompatActivity activity;
    /**
     * When this is true, a tap opens the brand flow through selectBrand(). When it is false, every
     * row opens the Roku remote (MainActivity) and the tapped brand is ignored.
     */
    public final boolean connectBeforeOpen;

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * after the next notify.
     */
    public BrandAdapter(List<BrandColorItem> brand, AppCompatActivity activity, boolean connectBeforeOpen) {
        this.brands = brand;
        this.activity = activity;
        this.connectBeforeOpen = connectBeforeOpen;
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the tile's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_brand_tile, parent, false);
        return new BrandViewHolder(v);
    }

    /**
     * This logs the analytics event first. It then stores the screen to open next in
     * ENDSelectTVBrands.pendingRemoteIntent and starts ENDAddToRecentActivity with tv_type "IR" and the same
     * brand_name. Matching is exact and case-sensitive, so "Sharp" does not hit "SHARP". A name
     * that is not listed only logs the event, and a null name throws NullPointerException at the
     * switch.
     */
    public void selectBrand(String brand) {
        // The event name embeds the raw brand, so a tap on "Sony" logs
        // ir_select_brand_Sony_clicked.
        AnalyticsHelper.logEvent(activity, "ir_select_brand_" + brand + "_clicked");

        switch (brand) {
            case "Acer":
                // The pending intent is assigned before startActivity, so the static field already
                // names this brand's remote screen when ENDAddToRecentActivity is launched; each
                // later selection overwrites it.
                ENDSelectTVBrands.pendingRemoteIntent = (new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Acer"));
                // In every case tv_type is "IR", and brand_name matches the value put on the
                // pending intent.
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                        .putExtra("tv_type", "IR").
                        putExtra("brand_name", "Acer"));
                break;


            case "Vizio":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Vizio");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                        .putExtra("tv_type", "IR").
                        putExtra("brand_name", "Vizio"));
                break;


            case "Hyundai":
                // Hyundai is one of the cases that opens a model list screen, ENDHyundai_Models,
                // instead of ENDMainIRActivity.
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDHyundai_Models.class).putExtra("brand_name", "Hyundai");

                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                        .putExtra("tv_type", "IR").
                        putExtra("brand_name", "Hyundai"));
                break;

            case "Panasonic":

                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Panasonic");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                        .putExtra("tv_type", "IR").
                        putExtra("brand_name", "Panasonic"));
                break;

            case "SHARP":

                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "SHARP");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "SHARP"));
                break;

            case "LG":

                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "LG");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "LG"));
                break;


            case "Sony":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Sony");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "Sony"));
                break;


            case "Toshiba":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Toshiba");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "Toshiba"));
                break;

            case "Samsung":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Samsung");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "Samsung"));
                break;
            case "Ecostar":

                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Ecostar");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "Ecostar"));
                break;

            case "TCL":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "TCL");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "TCL"));
                break;


            case "Hisense":
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "Hisense");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                        .putExtra("tv_type", "IR")
                        .putExtra("brand_name", "Hisense"));
                break;
            case "Zenith":
                // The tile label "Zenith" is not what travels on: both intents carry brand_name
                // "wharfedale", and the target is the ENDZENITH_MODELS list.
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDZENITH_MODELS.class)
                        .putExtra("brand_name", "wharfedale");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "wharfedale"));
                break;

            case "Atlanta"://DTH
                // Atlanta sends the longer name "Atlanta DTH/STB" in both intents and targets
                // ENDAtlanta_DTH_STB_Models.
                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDAtlanta_DTH_STB_Models.class)
                        .putExtra("brand_name", "Atlanta DTH/STB");
                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR")
                        .putExtra("brand_name", "Atlanta DTH/STB"));
                break;
            case "PHILIPS":

                ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, ENDMainIRActivity.class)
                        .putExtra("brand_name", "PHILIPS");


                activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class).putExtra("tv_type", "IR").
                        putExtra("brand_name", "PHILIPS"));
                break;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull final BrandViewHolder h, final int i) {

        // Binding data
        BrandColorItem item = this.brands.get(i);
        // Color and label both come from the same BrandColorItem, so list order decides each
        // tile's look.
        h.cardView.setCardBackgroundColor(item.getColor());
        h.titleView.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        // Replaces a null list with an empty one so the count is 0 rather than a
        // NullPointerException.
        if (this.brands == null) {
            this.brands = new ArrayList<>();
        }
        return this.brands.size();
    }

    /**
     * Non-static inner class, so its click handler reads the adapter's brands, activity and
     * connectBeforeOpen directly.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView titleView;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.ir_brand_card);
            this.titleView = itemView.findViewById(R.id.ir_brand_name);

            // The listener is attached once per view holder, not per bind, so it looks up the row
            // at click time instead of capturing a position.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A second tap within the lock window returns here without starting another ad
                    // or screen.
                    if (sClickLocked) return; // ignore if locked
                    sClickLocked = true;
                    if (connectBeforeOpen) {
                        // Navigation waits for onResult, so no screen opens until the ad step
                        // reports back, whether or not an ad was shown.
                        InterstitialManager.Companion.getInstance().showFirstAd(activity, new InterstitialManager.InterstitialCallback() {
                            @Override
                            public void onResult(boolean adShown) {
                                if (adShown) {
                                    PrefsManager prefs = PrefsManager.getInstance(activity);
                                    // Reset to 0 only when an ad actually appeared; a skipped ad
                                    // leaves the counter as it was.
                                    prefs.setUserActionCounter(0);


                                }
                                // getAdapterPosition() is read when the callback fires, so it
                                // gives the row's position at that moment, not at the tap.
                                selectBrand(brands.get(getAdapterPosition()).getName());
                            }
                        });
                    } else {

                        InterstitialManager.Companion.getInstance().showFirstAd(activity, new InterstitialManager.InterstitialCallback() {
                            @Override
                            public void onResult(boolean adShown) {
                                if (adShown) {
                                    PrefsManager prefs = PrefsManager.getInstance(activity);
                                    prefs.setUserActionCounter(0);
                                }

                                // This branch ignores which tile was tapped and logs no brand
                                // event.
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                        });
                    }

                    // The unlock runs 1000 ms after the tap, independent of when the ad callback
                    // fires, so a slow ad can leave the tiles clickable again before navigation
                    // happens.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sClickLocked = false;
                        }
                    }, 1000);
                }
            });
        }


    }
}
