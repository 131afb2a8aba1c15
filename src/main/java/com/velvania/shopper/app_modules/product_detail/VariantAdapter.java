/*
 * Shows a product's variants as selectable chips in a RecyclerView and reports the chosen one
 * through VariantSelectListener. All rows share one of two layouts: a circular photo with a name,
 * when photo variants are on in AppSettings and each variant has an image, or else a text label.
 * Selection is stored in the VariantItem objects themselves. The constructor may preselect one,
 * and a tap clears all flags, sets the tapped one and rebinds the list. Stock state drives an
 * out-of-stock marker and, depending on the stock alarm tag setting, an alarm icon and a passive
 * border.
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

public class VariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts true and is only ever set to false, so once any check fails every later call picks
     * the text layout for the rest of this adapter's life.
     */
    private boolean allHaveImages = true;
    /**
     * The list passed in is kept as is, not copied, and its items' selected flags are changed in
     * place.
     */
    private List<VariantItem> variants;
    private final VariantSelectListener listener;

    /**
     * Preselection happens here and calls the listener synchronously, so the listener must accept
     * a call while the adapter is still being built. variantID and variants must be non-null.
     */
    public VariantAdapter(String variantID, List<VariantItem> variants, VariantSelectListener listener) {
        this.variants = variants;
        this.listener = listener;

        // A lone variant is always selected, whatever its stock or the auto-select setting.
        if (variants.size() == 1) {
            variants.get(0).setSelected(true);
            listener.onVariantSelected(variants.get(0));
            return;
        }

        // With the setting off and more than one variant, nothing is preselected.
        if (!AppSettings.INSTANCE.isAutoSelectFirstVariant()) {
            return;
        }

        // An empty id or "0" counts as no id, so nothing is preselected.
        if (variantID.equals("") || variantID.isEmpty() || variantID.equals("0")) {
            return;
        }

        // Preselect the first in-stock variant whose id matches the given one
        for (VariantItem item : variants) {
            // Example: with type ids "7", "9", "9" and variantID "9", the second item is chosen if
            // in stock, otherwise the third; if neither is in stock, none is.
            if (item.getType_id() != null && item.getType_id().equals(variantID) && item.getIn_stock()) {
                item.setSelected(true);
                listener.onVariantSelected(item);
                break;
            }
        }
    }

    // Image layout only when photo variants are enabled and every variant has an image
    private boolean allVariantsHaveImages() {
        // The photo setting is read inside the loop, so with it off the first pass fails. An empty
        // list skips the loop and returns the flag unchanged, true unless an earlier call cleared
        // it.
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
        // The result is the same for every position, so rows never mix layouts. It is recomputed
        // on each call by walking the list.
        if (allVariantsHaveImages()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder inflates type 1 as ImageVariantViewHolder, so this cast matches.
        if (holder.getItemViewType() == 1) {
            final ImageVariantViewHolder imageHolder = (ImageVariantViewHolder) holder;
            // Default border: the main-colour border when selected, the active border otherwise.
            // The out-of-stock branch below may replace it.
            imageHolder.cardView.setBackground(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant()
            );
            // Glide loads the variant image cropped to a circle.
            Glide.with(holder.itemView.getContext()).load(variants.get(position).getType_image()).apply(RequestOptions.circleCropTransform()).into(imageHolder.image);
            imageHolder.noStockImage.setVisibility(variants.get(position).getIn_stock() ? View.GONE : View.VISIBLE);
            imageHolder.nameText.setText(variants.get(position).getType());
            if (variants.get(position).getIn_stock()) {
                imageHolder.stockAlarmFrame.setVisibility(View.GONE);
            } else {
                // The alarm shows only when stock alarm tag data exists with a non-empty detail
                // position other than "hide". Then the icon is tinted by selection, and unselected
                // rows get the passive border instead of the active one.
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

            // The tap is not checked against stock, so an out-of-stock row can be chosen. All
            // flags are cleared, this position is set, every row is rebound so borders update, and
            // only then is the listener told.
            imageHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }
                variants.get(position).setSelected(true);
                notifyDataSetChanged();
                listener.onVariantSelected(variants.get(position));
            });
        } else {
            TextVariantViewHolder textHolder = (TextVariantViewHolder) holder;

            textHolder.cardView.setBackground(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDrawBorderForVariantWithAppMainColor() : ColorsAndBackgrounds.INSTANCE.getDrawBorderForActiveVariant()
            );

            // Selected labels use the detail select colour and others a fixed colour. The alarm
            // branch below swaps in a lighter fixed colour for unselected out-of-stock rows.
            textHolder.label.setTextColor(
                variants.get(position).getSelected() ? ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor() : Color.parseColor("#646464")
            );
            textHolder.label.setText(variants.get(position).getType());
            // Resource 0 clears the background, so a recycled row that showed an out-of-stock
            // variant loses the marker.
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

            textHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }
                variants.get(position).setSelected(true);
                notifyDataSetChanged();
                listener.onVariantSelected(variants.get(position));
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the text layout.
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

    /**
     * Holds the item_image_variant views, looked up once when the row is created.
     */
    public class ImageVariantViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView stockAlarmImage;
        public FrameLayout stockAlarmFrame;
        private ImageView noStockImage;
        public CardView cardView;
        private TextView nameText;

        public ImageVariantViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.stockAlarmImage = itemView.findViewById(R.id.stock_alarm_image_view);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            this.noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            this.cardView = itemView.findViewById(R.id.image_variant_card_view);
            this.nameText = itemView.findViewById(R.id.image_name);
        }
    }

    public class TextVariantViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public FrameLayout stockAlarmFrame;
        public CardView cardView;
        public ImageView noStockImage;
        public ImageView stockAlarmImage;

        /**
         * The FontManager typeface is set once per created row, not on each bind.
         */
        public TextVariantViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.text);
            this.stockAlarmFrame = itemView.findViewById(R.id.stock_alarm_frame_layout);
            this.cardView = itemView.findViewById(R.id.text_variant_card_view);
            this.noStockImage = itemView.findViewById(R.id.no_stock_image_view);
            this.stockAlarmImage = itemView.findViewById(R.id.stock_alarm_image_view);
            this.label.setTypeface(FontManager.getTypeface());
        }
    }

    /**
     * Called with the newly selected item, from the constructor on preselection and on every tap.
     */
    public interface VariantSelectListener {
        void onVariantSelected(VariantItem VariantItem);
    }
}
