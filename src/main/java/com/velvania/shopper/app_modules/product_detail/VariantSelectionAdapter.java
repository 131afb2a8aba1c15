/*
 * Shows a product's variants as a single-choice list and reports the choice through
 * VariantClickListener. Each row uses the photo layout only when AppSettings enables photo
 * variants and every variant has a non-empty image, otherwise the text layout. Selection lives in
 * each VariantItem's flag. The constructor may preselect one, and every tap goes through
 * selectVariant, which keeps exactly one flag set and rebinds. In-stock state and the stock alarm
 * tag setting decide the out-of-stock marker, the alarm icon and the border drawn around each
 * chip.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;

import java.util.List;

public class VariantSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only ever flips from true to false, so one failing check fixes the text layout for every
     * later bind.
     */
    private boolean allHaveImages = true;
    /**
     * The caller's list is held by reference, and selection is written into its items.
     */
    private List<VariantItem> variants;
    private final VariantClickListener listener;

    /**
     * A preselection calls the listener before the constructor returns. variantID and variants
     * must be non-null.
     */
    public VariantSelectionAdapter(String variantID, List<VariantItem> variants, VariantClickListener listener) {
        this.variants = variants;
        this.listener = listener;

        // With exactly one variant, it is selected and reported even when out of stock or with
        // auto-select off.
        if (variants.size() == 1) {
            variants.get(0).setSelected(true);
            listener.onVariantSelected(variants.get(0));
            return;
        }

        // With auto-select off and several variants, the user must tap to choose.
        if (!AppSettings.INSTANCE.isAutoSelectFirstVariant()) {
            return;
        }

        // "" and "0" both mean no preselected id.
        if (variantID.equals("") || variantID.isEmpty() || variantID.equals("0")) {
            return;
        }

        // Preselect the first in-stock variant whose id matches the given one
        for (VariantItem item : variants) {
            // Only an in-stock variant with a matching type id qualifies. Example: ids "3" (out of
            // stock) and "3" (in stock) with variantID "3" select the second; the loop stops at
            // the first match.
            if (item.getType_id() != null && item.getType_id().equals(variantID) && item.getIn_stock()) {
                item.setSelected(true);
                listener.onVariantSelected(item);
                break;
            }
        }
    }

    /**
     * Used by both row layouts: clears every flag, marks index, and rebinds all rows so borders
     * and colours refresh before the listener is told. index must lie in 0..size-1. Example: with
     * three variants and the second selected, tapping the third leaves only the third flagged.
     */
    private void selectVariant(int index) {
        for (int i = 0; i < variants.size(); i++) {
            variants.get(i).setSelected(false);
        }
        variants.get(index).setSelected(true);
        notifyDataSetChanged();
        listener.onVariantSelected(variants.get(index));
    }

    // Image layout only when photo variants are enabled and every variant has an image
    private boolean allVariantsHaveImages() {
        // The loop stops at the first failure: setting off, null URL or empty URL. An empty list
        // skips the loop and returns the flag unchanged.
        for (int i = 0; i < variants.size(); i++) {
            String imageUrl = variants.get(i).getType_image();
            if (!AppSettings.INSTANCE.getVariantAsPhoto()) {
                allHaveImages = false;
                break;
            }
            if (imageUrl == null) {
                allHaveImages = false;
                break;
            }
            if (imageUrl.isEmpty()) {
                allHaveImages = false;
                break;
            }
        }

        return allHaveImages;
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same answer for all positions, recomputed by a full walk of the list on each call.
        if (allVariantsHaveImages()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Type 1 holders come from the image layout in onCreateViewHolder, so the cast matches.
        if (holder.getItemViewType() == 1) {
            final ImageVariantViewHolder imageHolder = (ImageVariantViewHolder) holder;
            // The base border follows selection. Out-of-stock rows with the alarm shown get the
            // passive border below when unselected.
            imageHolder.cardView.setBackground(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant()
            );
            Glide.with(holder.itemView.getContext()).load(variants.get(position).getType_image()).apply(RequestOptions.circleCropTransform()).into(imageHolder.image);
            imageHolder.noStockImage.setVisibility(variants.get(position).getIn_stock() ? View.GONE : View.VISIBLE);
            imageHolder.nameText.setText(variants.get(position).getType());
            if (variants.get(position).getIn_stock()) {
                imageHolder.stockAlarmFrame.setVisibility(View.GONE);
            } else {
                // The alarm frame shows only for out-of-stock rows when tag data has a non-empty
                // detail position that is not "hide". The icon takes the select colour when
                // selected and a fixed colour otherwise.
                if (AppSettings.INSTANCE.getStockAlarmTagData() != null && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())) {
                    if (AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                        imageHolder.stockAlarmFrame.setVisibility(View.GONE);
                    } else {
                        imageHolder.stockAlarmImage.setColorFilter(
                            variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#9d9998")
                        );
                        imageHolder.stockAlarmFrame.setVisibility(View.VISIBLE);
                        imageHolder.cardView.setBackground(
                            variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant()
                        );
                    }
                }
            }

            // position is captured at bind time, and the listener is replaced on each rebind.
            imageHolder.itemView.setOnClickListener(view -> selectVariant(position));
        } else {
            TextVariantViewHolder textHolder = (TextVariantViewHolder) holder;

            textHolder.cardView.setBackground(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant()
            );


            // Unselected labels use a fixed colour, which the alarm branch below lightens for
            // out-of-stock rows.
            textHolder.label.setTextColor(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#646464")
            );
            textHolder.label.setText(variants.get(position).getType());
            // Resource 0 removes the out-of-stock drawable when a recycled row now shows an
            // in-stock variant.
            textHolder.noStockImage.setBackgroundResource(variants.get(position).getIn_stock() ? 0 : R.drawable.ic_out_of_stock);
            textHolder.noStockImage.setVisibility(variants.get(position).getIn_stock() ? View.GONE : View.VISIBLE);
            if (variants.get(position).getIn_stock()) {
                textHolder.stockAlarmFrame.setVisibility(View.GONE);
            } else {
                if (AppSettings.INSTANCE.getStockAlarmTagData() != null && !TextUtils.isEmpty(AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail())) {
                    if (AppSettings.INSTANCE.getStockAlarmTagData().getPositionDetail().equals("hide")) {
                        textHolder.stockAlarmFrame.setVisibility(View.GONE);
                    } else {
                        textHolder.label.setTextColor(
                            variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD")
                        );
                        textHolder.stockAlarmImage.setColorFilter(
                            variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#CDCDCD")
                        );
                        textHolder.stockAlarmFrame.setVisibility(View.VISIBLE);
                        textHolder.cardView.setBackground(
                            variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForPassiveVariant()
                        );
                    }
                }
            }

            // Taps are not filtered by stock, so out-of-stock variants can be selected.
            textHolder.itemView.setOnClickListener(view -> selectVariant(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2, or any value other than 1, inflates the text layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_variant, parent, false);
            return new ImageVariantViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_text_variant, parent, false);
            return new TextVariantViewHolder(view);
        }
    }

    public class ImageVariantViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView stockAlarmImage;
        public FrameLayout stockAlarmFrame;
        public ImageView noStockImage;
        public CardView cardView;
        private TextView nameText;

        /**
         * Views are found once per created row and reused on every bind.
         */
        public ImageVariantViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.stockAlarmImage = itemView.findViewById(R.id.stock_alarm_image_view);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            this.cardView = itemView.findViewById(R.id.image_variant_card_view);
            this.noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            this.nameText = itemView.findViewById(R.id.image_name);
        }
    }

    public class TextVariantViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView stockAlarmImage;
        public FrameLayout stockAlarmFrame;
        public CardView cardView;
        public ImageView noStockImage;

        public TextVariantViewHolder(@NonNull View itemView) {
            super(itemView);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            this.label = itemView.findViewById(R.id.text);
            this.cardView = itemView.findViewById(R.id.text_variant_card_view);
            this.noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            this.stockAlarmImage = itemView.findViewById(R.id.stock_alarm_image_view);
            // The FontManager typeface is set once when the row is created.
            this.label.setTypeface(FontManager.getTypeface());
        }
    }

    /**
     * Receives the selected item from the constructor's preselection and from selectVariant.
     */
    public interface VariantClickListener {
        void onVariantSelected(VariantItem variantItem);
    }
}
