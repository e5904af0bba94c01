/*
 * Shows the IR brand list as two row kinds, letter headers and brand names, both bound as a single
 * TextView, and filters the list by name prefix. The full list stays in allItems while items holds
 * what is shown. The filter builds a new list from allItems on a worker thread, swaps it into
 * items on the main thread, and tells the listener whether anything matched. A brand tap goes to
 * selectBrand, which picks the remote screen from MODEL_SCREENS.
 */
package app.remote.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.IR_Activities.*;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDAddremote.ENDAddToRecentActivity;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDSelectTVBrands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.AnalyticsHelper;
import models.BrandItem;

/**
 * The searchable IR brand list: letter headers and brand rows. A brand tap queues the brand's
 * remote (its model picker, else ENDMainIRActivity) in ENDSelectTVBrands.pendingRemoteIntent and
 * opens the add-to-recent screen, as BrandAdapter.selectBrand does for the featured tiles.
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.RowHolder> implements Filterable {

    /** Brands with a model picker, by the names the saved-remote lists open them with. */
    public static final Map<String, Class<?>> MODEL_SCREENS = new HashMap<>();

    static {
        // screens and names pair by index, so names[i] opens screens[i]. An entry added to one
        // array must go in at the same position in the other; both now hold 47 entries.
        Class<?>[] screens = {ENDAkai_Models.class, ENDALBA_MODELS.class, ENDAOC_MODELS.class,
                ENDApex_Models.class, ENDAtlanta_DTH_STB_Models.class, ENDBauhn_Models.class,
                ENDChanghong_Models.class, ENDDaewoo_Models.class, ENDDick_Smith_Models.class,
                ENDDURA_BRAND_Models.class, ENDDynex_Models.class, ENDElements_Models.class,
                ENDEmerson_Models.class, ENDFunai_Models.class, ENDGOLD_MASTER_STB_Models.class,
                ENDGOLD_STAR_MODELS.class, ENDGrundig_Models.class, ENDHaier_Models.class,
                ENDHyundai_Models.class, ENDJensen_Models.class, ENDLogik_Models.class,
                ENDMascom_Models.class, ENDMedion_TV_Models.class, ENDMitsubishi_TV.class,
                ENDNEC_Models.class, ENDNext_STB_Models.class, ENDNexus_TV_Models.class,
                ENDNiko_TV_Models.class, ENDOlevia_TV_Models.class, ENDOrion_Models.class,
                ENDPalsonic_Models.class, ENDPHILCO_MODELS.class, ENDPioneer_Models.class,
                ENDPOLAROID_Models.class, ENDPRIMA_MODELS.class, ENDRCA_Models.class, ENDSEG_MODELS.class,
                ENDSINOTEC_MODELS.class, ENDSONIQ_MODELS.class, ENDSUPRA_MODELS.class,
                ENDSYLVANIA_MODELS.class, ENDTECHNIKA_MODELS.class, ENDVIDEOCON_STB_MODELS.class,
                ENDVIORE_MODELS.class, ENDWESTING_HOUSE_MODELS.class, ENDWHAR_FEDALE_MODELS.class,
                ENDZENITH_MODELS.class};
        String[] names = {"Akai", "Alba", "AOC", "Apex", "Atlanta DTH/STB", "Bauhn", "Changhong", "Daewoo",
                "Dick Smith", "Durabrand", "Dynex", "Element", "Emerson", "Funai", "GoldMaster STB",
                "GoldStar", "Grundig", "Haier", "Hyundai", "Jensen", "Logik", "Mascom", "Medion TV",
                "Mitsubishi", "NEC", "NEXT STB", "Nexus", "Niko", "Olevia", "Orion", "Palsonic", "Philco",
                "Pioneer", "Polaroid", "Prima", "RCA", "SEG", "Sinotec", "Soniq", "Supra", "Sylvania",
                "Technika", "Videocon STB", "Viore", "Westinghouse", "wharfedale", "Zenith"};
        // Keys are exact, case-sensitive strings. For example, "Wharfedale" would not find the
        // "wharfedale" entry and would fall back to ENDMainIRActivity in selectBrand.
        for (int i = 0; i < names.length; i++) {
            MODEL_SCREENS.put(names[i], screens[i]);
        }
    }

    public interface TvFoundListener {
        void onTvFound(boolean isTVFind);
    }

    /**
     * allItems and items start as the same list passed in. Only a filter result replaces items,
     * and each filter pass searches allItems.
     */
    public final List<BrandItem> allItems;
    public List<BrandItem> items;
    public final TvFoundListener listener;

    public BrandListAdapter(ArrayList<BrandItem> brands, TvFoundListener listener) {
        this.allItems = brands;
        this.items = brands;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a header and 0 a brand; onCreateViewHolder picks the layout from the same two
        // values.
        return items.get(position).isHeader ? 1 : 0;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.ir_brand_header_row : R.layout.ir_brand_row;
        // RowHolder casts the inflated root to TextView, so both row layouts need a TextView as
        // their root.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder h, int i) {
        BrandItem item = items.get(i);
        h.label.setText(item.name);
        // Headers get a null listener so they take no clicks. The name is captured at each bind,
        // so a recycled row opens its current brand.
        h.itemView.setOnClickListener(item.isHeader ? null : v -> selectBrand((Activity) v.getContext(), item.name));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectBrand(Activity activity, String brand) {
        AnalyticsHelper.logEvent(activity, "ir_select_brand_" + brand + "_clicked");
        // A brand without an entry opens ENDMainIRActivity, with the same brand_name extra.
        Class<?> screen = MODEL_SCREENS.containsKey(brand) ? MODEL_SCREENS.get(brand) : ENDMainIRActivity.class;
        // The remote intent is stored before the add-to-recent screen starts, and that screen gets
        // tv_type "IR" and the brand itself. A second tap before the intent is used overwrites it.
        ENDSelectTVBrands.pendingRemoteIntent = new Intent(activity, screen).putExtra("brand_name", brand);
        activity.startActivity(new Intent(activity, ENDAddToRecentActivity.class)
                .putExtra("tv_type", "IR").putExtra("brand_name", brand));
    }

    /** A case-insensitive prefix match on brand names; an empty query brings back the headers. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<BrandItem> found = new ArrayList<>();
                // A query of " AK " becomes "ak" and keeps the brands starting with "Ak", such as
                // Akai, while dropping all headers. A null or blank query keeps all of allItems,
                // headers included.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (BrandItem item : allItems) {
                    if (query.isEmpty() || (!item.isHeader && item.name.toLowerCase().startsWith(query))) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast matches the ArrayList put in results.values above; items now points at
                // that new list, and allItems is left unchanged.
                items = (List<BrandItem>) results.values;
                // Reports false when no row matched, then redraws the whole list, since rows may
                // have been added or removed anywhere.
                listener.onTvFound(!items.isEmpty());
                notifyDataSetChanged();
            }
        };
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public RowHolder(@NonNull View itemView) {
            super(itemView);
            this.label = (TextView) itemView;
        }
    }
}
