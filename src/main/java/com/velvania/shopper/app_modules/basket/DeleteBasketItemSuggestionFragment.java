/*
 * Shows a bottom sheet that offers three choices for one basket line: remove it, move it to
 * favourites, or cancel. Companion.newInstance packs the product name, product id, variant id and
 * cart index into the fragment arguments. onCreateView reads them back, then setupViews fills the
 * text and decides whether the favourite button is shown, and setupClickListeners wires the
 * buttons. The two action buttons close the sheet and then pass the stored identifiers to the
 * listener registered through setDelegate. onDestroy drops both the binding and the listener.
 */
package com.velvania.shopper.app_modules.basket;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.binding.DeleteBasketItemSuggestionBinding;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;

public final class DeleteBasketItemSuggestionFragment extends BottomSheetDialogFragment {

    /**
     * Holds the simple class name, which is set in the constructor and used as the log tag.
     */
    private final String tag;
    private DeleteBasketItemSuggestionBinding binding;
    private OnBasketItemActionListener listener;
    private String productName;
    private String productId;
    /**
     * When the arguments lack these keys, Bundle.getInt leaves variantId and cartIndex at 0. The
     * listener gets them back unchanged.
     */
    private int variantId;
    private int cartIndex;

    /**
     * Each handler reads the listener when the click happens, so a listener set after the sheet is
     * shown is still used. With no listener set, a button only closes the sheet.
     */
    private void setupClickListeners() {
        if (binding != null && binding.removeButton != null) {
            binding.removeButton.setOnClickListener(v -> {

                dismiss();

                if (listener != null) {
                    listener.deleteBasketItem(productId, variantId, cartIndex);
                }
            });
        }

        if (binding != null && binding.favoriteButton != null) {
            binding.favoriteButton.setOnClickListener(v -> {

                dismiss();

                if (listener != null) {
                    listener.updateBasketItem(productId, variantId, cartIndex);
                }
            });
        }

        if (binding != null && binding.cancelButton != null) {
            binding.cancelButton.setOnClickListener(v -> {

                dismiss();
            });
        }
    }

    private void setupViews() {

        if (binding != null && binding.productNameText != null) {
            binding.productNameText.setText(productName);
        }

        // setElevation exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (binding != null && binding.productNameText != null) {
                binding.productNameText.setElevation(4f);
            }
        }

        // The favourite button is removed only when both the detail and the list positions are
        // hide. If either is shown, the button stays and gets its icon.
        if (AppConfig2.INSTANCE.getFavoriteDetailPosition() == TagPosition.hide && AppConfig2.INSTANCE.getFavoriteListPosition() == TagPosition.hide) {

            Logger.INSTANCE.d(tag, "Favoriler kullanılmıyor. Kaldırılacak.");
            if (binding != null && binding.favoriteButton != null) {
                binding.favoriteButton.setVisibility(View.GONE);
            }
        } else {

            if (binding != null && binding.favoriteButton != null) {
                // A "heart" setting selects the heart outline. Any other value, including null,
                // selects the star, because "heart".equals(null) is false.
                binding.favoriteButton.setIcon(ContextCompat.getDrawable(requireContext(), "heart".equals(AppSettings.INSTANCE.getMyAccountHeartType()) ? R.drawable.ic_heart_outline_24 : R.drawable.ic_star_outline_24));
            }
        }
    }

    public OnBasketItemActionListener getListener() {
        return listener;
    }

    /**
     * The listener is not stored in the arguments, so a recreated sheet has none until this is
     * called again.
     */
    public void setDelegate(OnBasketItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delete_basket_item_suggestion, container, false);

        Bundle args = getArguments();
        if (args != null) {
            String productNameString = args.getString("product_name");
            // A missing name or id becomes "", so the text view and the listener never get null
            // from here.
            productName = (productNameString != null) ? productNameString : "";
            String productIdString = args.getString("product_id");
            productId = (productIdString != null) ? productIdString : "";
            variantId = args.getInt("variant_id");
            cartIndex = args.getInt("cart_index");
        }

        // setupViews and setupClickListeners both depend on the binding inflated above.
        setupViews();
        setupClickListeners();

        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.INSTANCE.d(tag, "onDestroy");
        binding = null;
        listener = null;
    }

    public interface OnBasketItemActionListener {

        /**
         * Receives the three values read from the arguments, in the same order.
         */
        void deleteBasketItem(String productIdentifier, int variantIdentifier, int orderProductIndex);

        /** Moves the line to the favourites (MainActivity forwards it to BasketFragment.updateItem). */
        void updateBasketItem(String productId, int variantId, int cartIndex);


    }

    public static final Companion companion = new Companion();

    public DeleteBasketItemSuggestionFragment() {
        tag = DeleteBasketItemSuggestionFragment.class.getSimpleName();
    }

    public static final class Companion {
        /**
         * The values travel in a Bundle so they survive recreation. The keys must match the ones
         * read in onCreateView.
         */
        public final DeleteBasketItemSuggestionFragment newInstance(String productName, String productId, int variantId, int cartIndex) {
            DeleteBasketItemSuggestionFragment fragment = new DeleteBasketItemSuggestionFragment();
            Bundle args = new Bundle();
            args.putString("product_name", productName);
            args.putString("product_id", productId);
            args.putInt("variant_id", variantId);
            args.putInt("cart_index", cartIndex);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }

    private HashMap findViewCache;

    /**
     * Empties the map only when one exists. onDestroyView calls this.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
