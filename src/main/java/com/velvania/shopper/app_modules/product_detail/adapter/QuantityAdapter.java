/*
 * Shows a list of quantity strings in a RecyclerView, where a null entry becomes a progress row
 * instead of a quantity row. Binding a quantity row attaches a click handler that reports the
 * row's position to OnQuantityClickListener. Binding a progress row remembers its holder, so
 * hideProgress can later hide its ProgressBar. The list passed to the constructor is kept rather
 * than copied, and setItems refills it in place.
 */
package com.velvania.shopper.app_modules.product_detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;

import java.util.ArrayList;

public final class QuantityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnQuantityClickListener listener;

    /**
     * This is the same ArrayList instance the caller passed in, so the caller's list and the
     * adapter's rows change together.
     */
    private final ArrayList<String> items;

    private final int loadingViewType;

    /**
     * View type 0 marks quantity rows and 1 marks the progress row.
     */
    private final int quantityViewType;
    /**
     * Holder of the most recently bound progress row; null until one is bound.
     */
    private QuantityAdapter.ProgressViewHolder progressHolder;

    public QuantityAdapter(ArrayList<String> mProductQuantityData, OnQuantityClickListener mItemClickListener) {
        this.quantityViewType = 0;
        this.loadingViewType = 1;
        items = mProductQuantityData;
        listener = mItemClickListener;
    }

    public final OnQuantityClickListener getListener() {
        return this.listener;
    }

    /**
     * Does nothing before a progress row has been bound, and hides only the bar of the last one
     * bound.
     */
    public final void hideProgress() {
        ProgressViewHolder holder = progressHolder;
        if (holder != null) {
            ProgressBar bar = holder.getProgressBar();
            if (bar != null)
                bar.setVisibility(View.GONE);
        }
    }

    public final void setItems(ArrayList<String> data) {
        items.clear();
        items.addAll(data);
        // Triggers a full refresh, since no finer change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, items ["1", "2", null] give types 0, 0 and 1, so the last row shows a
        // spinner.
        return (items.get(position) == null) ? this.loadingViewType : this.quantityViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, final int position) {
        String text = items.get(position);
        if (recyclerHolder instanceof QuantityAdapter.ProgressViewHolder) {
            this.progressHolder = (QuantityAdapter.ProgressViewHolder)recyclerHolder;
        } else if (recyclerHolder instanceof QuantityAdapter.QuantityViewHolder) {
            QuantityAdapter.QuantityViewHolder holder  = (QuantityAdapter.QuantityViewHolder)recyclerHolder;
            holder.getQuantityText().setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    getListener().onQuantitySelected(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the quantity type inflates the loading layout.
        if (viewType == this.quantityViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_quantity_dialog, parent, false);
            return new QuantityAdapter.QuantityViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_loading, parent, false);
        return new QuantityAdapter.ProgressViewHolder(view);
    }

    public interface OnQuantityClickListener {
        void onQuantitySelected(int position);
    }

    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            View progressView = view.findViewById(R.id.progress_bar);
            progressBar = (ProgressBar)progressView;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }
    }

    public final class QuantityViewHolder extends RecyclerView.ViewHolder {
        private final TextView quantityText;

        public QuantityViewHolder(View view) {
            super(view);
            View textView = view.findViewById(R.id.product_quantity_text_view);
            quantityText = (TextView)textView;
        }

        public final TextView getQuantityText() {
            return this.quantityText;
        }
    }
}
