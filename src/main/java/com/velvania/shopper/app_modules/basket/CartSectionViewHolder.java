/*
 * Binds the cart products section. The section item's options are converted into cart product
 * beans, and a new CartProductItemAdapter is built from them with the cart and the listeners
 * forwarded from BasketPageAdapter. The nested vertical list then gets that adapter on the main
 * thread. The title shows the header's locale value when the item's header flag is set, and is
 * hidden when there is no cart or the cart has no products.
 */
package com.velvania.shopper.app_modules.basket;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ExtensionKt;

import com.galnorel.bkmkitap.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("All")
public final class CartSectionViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final RecyclerView recyclerView;

    /**
     * Both ids must be present in the inflated layout, since the title is styled right away.
     */
    public CartSectionViewHolder(@NotNull View v) {
        super(v);
        View view = v.findViewById(R.id.title);
        titleView = (TextView)view;
        view = v.findViewById(R.id.recyclerview);
        recyclerView = (RecyclerView)view;
        titleView.setTypeface(FontManager.getTitleTypeface());
        // The title's gravity is start, so it follows layout direction.
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.START);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds a fresh adapter on every bind, so no row state from the previous adapter carries
     * over. The parameters map onto it as follows: nameviewcallback is the count listener,
     * nameviewcallback1 gift note, varianttypelistener quantity, nameitemlistener1 remove,
     * nameitemlistener2 item click, namesizenotifylistener personalization and nameviewcallback2
     * view callback.
     */
    public final void bindSection(@NotNull ArrayList<CommonPageItem> baseItems, @NotNull RecyclerView.ViewHolder holder, final int position, @Nullable GetCartResponseItem.DataBean cart, @Nullable CartProductItemAdapter.ItemActionListener nameitemlistener1, @Nullable CartProductItemAdapter.ItemActionListener nameitemlistener2, @Nullable CartProductItemAdapter.GiftNoteListener nameviewcallback1,
                            @Nullable CartProductItemAdapter.PersonalizationClickListener namesizenotifylistener, @Nullable CartProductItemAdapter.ViewCallback nameviewcallback2, @Nullable CartProductItemAdapter.CountChangeListener nameviewcallback, @Nullable CartProductItemAdapter.QuantityClickListener varianttypelistener) {
        final CartSectionViewHolder sectionHolder = (CartSectionViewHolder)holder;
        Collection products;

        if (cart != null) {
            CommonPageItem it = baseItems.get(position);
            products = it.getOptions();

            // Null or empty options become an empty list, so the adapter starts with no rows.
            if (!(products == null) && !products.isEmpty()) {
                products = it.getOptions();
            } else {
                products = (Collection)(new ArrayList());
            }

            // The section options hold the cart products; convert them through JSON
            JsonArray mOptions = (new Gson()).toJsonTree(products).getAsJsonArray();
            // Gson serializes whatever objects the options hold and reads them back as ArrayList
            // of ProductsBean, so each option must have the JSON shape of a cart product.
            TypeToken<?> typeToken = TypeToken.getParameterized((Type)ArrayList.class, GetCartResponseItem.DataBean.ProductsBean.class);
            Type type = typeToken.getType();
            ArrayList r = (ArrayList)(new Gson()).fromJson(mOptions, type);
            CartProductItemAdapter adapter = new CartProductItemAdapter(r, cart);
            adapter.setCountListener(nameviewcallback);
            adapter.setGiftNoteListener(nameviewcallback1);
            adapter.setQuantityListener(varianttypelistener);
            adapter.setRemoveListener(nameitemlistener1);
            adapter.setItemClickListener(nameitemlistener2);
            adapter.setPersonalizationListener(namesizenotifylistener);
            adapter.setViewCallback(nameviewcallback2);

            if (baseItems.get(position).is_header_visible()) {
                Translation header;

                if (AppPreferences.INSTANCE.isRtl()) {
                    // Set only when the app runs in RTL mode.
                    sectionHolder.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
                }

                sectionHolder.titleView.setVisibility(View.VISIBLE);
                TextView title = sectionHolder.titleView;
                header = (baseItems.get(position)).getHeader();
                String text;
                if (header != null) {
                    text = (String)ExtensionKt.getLocaleValueWithDefault(header);
                } else {
                    text = null;
                }

                // A null header leaves null text, which TextView shows as empty.
                title.setText(text);
            } else {
                sectionHolder.titleView.setVisibility(View.GONE);
            }

            // The application context is used, and Anko's runOnUiThread runs the block on the main
            // thread, at once when the caller is already on it.
            Context context = VelvaniaApplication.getContext();

            org.jetbrains.anko.AsyncKt.runOnUiThread(context, new SectionRecyclerSetup(adapter, baseItems, position, nameviewcallback, nameviewcallback1, varianttypelistener, nameitemlistener1, nameitemlistener2, namesizenotifylistener, nameviewcallback2, sectionHolder));
        }

        // This runs even when the block above was skipped. A null cart, or one with no products,
        // hides the title and overrides the header shown above. For example, a visible header with
        // an empty products list ends up hidden.
        if (cart != null) {
            products = cart.getProducts();
        } else {
            products = null;
        }

        if (!(products == null) && !products.isEmpty()) {
            return;
        }

        sectionHolder.titleView.setVisibility(View.GONE);
    }

    // Attaches the product adapter to the section's list
    final static class SectionRecyclerSetup extends Lambda implements Function1 {
        final CartProductItemAdapter adapter;
        final CartSectionViewHolder sectionHolder;

        /**
         * Function1 entry point called by runOnUiThread. The argument is the context given there,
         * so it must be a Context.
         */
        @Override
        public Object invoke(Object context) {
            this.setupRecyclerView((Context)context);
            return Unit.INSTANCE;
        }

        public final void setupRecyclerView(@NotNull Context context) {
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. Nested scrolling is
            // turned off so the inner list moves with the outer page instead of scrolling on its
            // own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
            sectionHolder.getRecyclerView().setNestedScrollingEnabled(false);
            // Tells RecyclerView that adapter changes do not resize this list view, so it can skip
            // relayouts on item changes.
            sectionHolder.getRecyclerView().setHasFixedSize(true);
            sectionHolder.getRecyclerView().setLayoutManager(layoutManager);
            // The adapter built for the latest bind replaces whatever adapter the list had.
            sectionHolder.getRecyclerView().setAdapter(adapter);
        }

        SectionRecyclerSetup(CartProductItemAdapter adapter, ArrayList baseItems, int position, CartProductItemAdapter.CountChangeListener countListener, CartProductItemAdapter.GiftNoteListener giftNoteListener, CartProductItemAdapter.QuantityClickListener quantityListener, CartProductItemAdapter.ItemActionListener removeListener, CartProductItemAdapter.ItemActionListener itemClickListener, CartProductItemAdapter.PersonalizationClickListener personalizationListener, CartProductItemAdapter.ViewCallback viewCallback, CartSectionViewHolder sectionHolder) {
            // Gives the Kotlin Lambda base its arity of one argument.
            super(1);
            this.adapter = adapter;
            this.sectionHolder = sectionHolder;
        }
    }
}
