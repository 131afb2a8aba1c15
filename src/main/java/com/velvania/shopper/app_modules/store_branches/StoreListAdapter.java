/*
 * allItems holds the full list and shownItems the filtered rows the RecyclerView reads. Every
 * change to the list or to the query runs applyFilter and then notifies the adapter. Rows are
 * built from shownItems alone, and a tap hands the row's store to the listener set by
 * setOnStoreClickListener.
 */
package com.velvania.shopper.app_modules.store_branches;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OurStoresItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Store list of OurStoresActivity: one row per branch with its name (or neighbourhood), address
 * and, once the user's location is known, the distance. filter() narrows the rows to the stores
 * whose name, neighbourhood, district, city or address contains the search text.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    /** Distance given to stores that could not be measured (see OurStoresActivity.sortByDistance). */
    private static final double UNKNOWN_DISTANCE = 999888777.0;

    /**
     * Replaced wholesale by updateItems; it must not be null, because applyFilter iterates it.
     */
    private List<OurStoresItem.DataBean> allItems;
    /**
     * Rebuilt from allItems on every filter pass; getItemCount and binding read only this list.
     */
    private final List<OurStoresItem.DataBean> shownItems = new ArrayList<>();
    /**
     * Trimmed and lowercased; an empty query shows every store.
     */
    private String query = "";
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OurStoresActivity.OnStoreClickListener listener;

    public StoreListAdapter(List<OurStoresItem.DataBean> items) {
        this.allItems = items;
        // Filters at once with the empty query, so all stores are shown from the start.
        applyFilter();
    }

    public void setOnStoreClickListener(OurStoresActivity.OnStoreClickListener listener) {
        this.listener = listener;
    }

    public void filter(String text) {
        // Null becomes "", showing everything. "  Main St " becomes "main st", lowercased with the
        // same default locale as the fields it is compared with.
        query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        applyFilter();
        // A full refresh, since any number of rows may appear or disappear.
        notifyDataSetChanged();
    }

    /** The list re-sorted by distance; the current search text stays applied. */
    public void updateItems(List<OurStoresItem.DataBean> items) {
        this.allItems = items;
        applyFilter();
        notifyDataSetChanged();
    }

    /**
     * Keeps the incoming order. A store matching in several fields is added once, since the first
     * match short-circuits the check.
     */
    private void applyFilter() {
        shownItems.clear();
        for (OurStoresItem.DataBean item : allItems) {
            if (query.isEmpty() || matches(item.getBranchOfficeName()) || matches(item.getNeighbourhood())
                    || matches(item.getDistrict()) || matches(item.getCity()) || matches(item.getAddress())) {
                shownItems.add(item);
            }
        }
    }

    /**
     * Null fields never match.
     */
    private boolean matches(String value) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_our_store, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        final OurStoresItem.DataBean item = shownItems.get(position);
        String name = item.getBranchOfficeName();
        // Falls back to the neighbourhood when the branch name is null or empty.
        holder.name.setText(name == null || name.isEmpty() ? item.getNeighbourhood() : name);

        // Joins address, district and city with ", ", skipping null or empty parts. With a null
        // address, district "A" and city "B", the text is "A, B"; the separator is added only when
        // something precedes it, so there is no leading comma.
        StringBuilder address = new StringBuilder(item.getAddress() == null ? "" : item.getAddress());
        for (String part : new String[]{item.getDistrict(), item.getCity()}) {
            if (part != null && !part.isEmpty()) {
                if (address.length() > 0) address.append(", ");
                address.append(part);
            }
        }
        holder.address.setText(address.toString());

        // Distances at or above the unknown marker are hidden. A known 3.456 shows as "3.5 km",
        // with the locale's decimal separator.
        if (item.getDistance() < UNKNOWN_DISTANCE) {
            holder.distance.setText(String.format(Locale.getDefault(), "%.1f km", item.getDistance()));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // The listener is read at tap time, so one set after binding is still used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onStoreClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView distance;

        StoreViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.store_name);
            address = view.findViewById(R.id.store_address);
            distance = view.findViewById(R.id.store_distance);
        }
    }
}
