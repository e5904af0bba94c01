/*
 * Shows a searchable list of Wi-Fi brand names and opens ENDRemoteMainScreen for any tapped brand
 * after logging an analytics event. filteredItems keeps the full source list while items holds
 * what is displayed. The Filter builds a new display list by case-insensitive prefix match and
 * tells the host activity through ResultListener whether anything matched.
 */
package app.remote.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.ENDOldAndroidRemote.ENDRemoteMainScreen;

import java.util.ArrayList;
import java.util.List;

import app.support.AnalyticsHelper;
import com.er.universal.remote.control.all.tv.R;

public class WifiBrandAdapter extends RecyclerView.Adapter<WifiBrandAdapter.BrandTextViewHolder> implements Filterable {

    final public ResultListener listener;
    public List<String> items;
    public final AppCompatActivity activity;
    public List<String> filteredItems;

    public WifiBrandAdapter(List<String> brand, AppCompatActivity activity) {
        this.items = brand;
        // Both fields start as the same list; filtering later replaces only items, leaving this
        // one as the full source.
        this.filteredItems = brand;
        this.activity = activity;
        // The activity must implement ResultListener, otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (ResultListener) activity;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {


                FilterResults results = new FilterResults();
                ArrayList<String> filteredArr = new ArrayList<String>();

                if (filteredItems == null) {
                    // Falls back to a copy of the displayed list when no source list is set.
                    filteredItems = new ArrayList<>(items);
                }

                // An empty or null query restores the full source list itself, not a copy.
                if (constraint == null || constraint.length() == 0) {

                    results.count = filteredItems.size();
                    results.values = filteredItems;


                } else {


                    // Only the start of each name is compared, in lower case: query "sa" keeps
                    // "Samsung" and "SANSUI" but not "Hisense".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredItems.size(); i++) {

                        String data = filteredItems.get(i);

                        if (data.toLowerCase().startsWith(constraint.toString())) {

                            filteredArr.add(filteredItems.get(i));

                        }

                    }

                    results.count = filteredArr.size();
                    results.values = filteredArr;




                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the displayed list for the filter result, then reports whether at least
                // one name is left before redrawing.
                items = (ArrayList<String>) results.values;

                if (items.size() >= 1) {
                    if (listener != null) {
                        listener.onResultsChanged(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onResultsChanged(false);
                    }
                }
                notifyDataSetChanged();


            }

        };

    }

    @NonNull
    @Override
    public BrandTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_wifi_brand_item, parent, false);
        return new BrandTextViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final BrandTextViewHolder h, final int i) {

        // Binding data
        String model = this.items.get(i);
        h.label.setText(model);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every brand opens the same ENDRemoteMainScreen; only the logged event name, such
                // as wifi_brands_Sony_clicked, differs.
                AnalyticsHelper.logEvent(activity, "wifi_brands_" + items.get(i) + "_clicked");
                activity.startActivity(new Intent(activity, ENDRemoteMainScreen.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null guard so the count is 0 instead of a NullPointerException.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items.size();
    }

    public interface ResultListener {
        void onResultsChanged(boolean hasResults);
    }

    public class BrandTextViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public BrandTextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.other_wifi_brand_name);
        }

    }
}
