/*
 * Drives the basket screen's list of sections. Each CommonPageItem's type string picks one of nine
 * view types. onCreateViewHolder inflates a matching holder, and onBindViewHolder hands it the
 * item, the current cart and the stored callbacks. The host sets listeners through the setters and
 * pushes each new cart through updateCart, which also regroups the cart's campaigns and rebinds
 * every row. Listeners and the cart are read at bind time, so a setter called after a row was
 * bound reaches that row only on its next bind. The favor coupon card is the exception: it reads
 * both on each click.
 */
package com.velvania.shopper.app_modules.basket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.app_modules.common.BannerSectionHolder;
import com.velvania.shopper.app_modules.common.BeautyViewHolder;
import com.velvania.shopper.app_modules.common.CouponCountdownHolder;
import com.velvania.shopper.app_modules.common.CouponHeaderViewHolder;
import com.velvania.shopper.app_modules.common.SectionViewHolder;
import com.velvania.shopper.app_modules.common.SimpleViewHolder;
import com.velvania.shopper.app_modules.common.VerticalListHolder;
import com.velvania.shopper.app_modules.segmentify.SegmentifyParentViewHolder;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.extensions.ViewExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("All")
public final class BasketPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to the campaign section holder on every bind of that section.
     */
    @Nullable
    private CampaignSelectListener campaignSelectListener;
    /**
     * Sections shown in order. This is the same list object the constructor received and getItems
     * returns, so changes the caller makes to it show up after a notify call.
     */
    @NotNull
    private ArrayList<CommonPageItem> items;

    /**
     * Cart row callbacks are only stored here and forwarded to CartSectionViewHolder.bindSection,
     * which wires them onto a fresh CartProductItemAdapter on each bind. The first becomes that
     * adapter's remove listener and the second its item click listener.
     */
    @Nullable
    private CartProductItemAdapter.ItemActionListener firstProductListener;
    private CartProductItemAdapter.ItemActionListener secondProductListener;
    /**
     * On that adapter, variantListener becomes the gift note listener, personalizationListener the
     * personalization listener, priceListener the view callback, stockListener the count listener
     * and extraListener the quantity listener.
     */
    private CartProductItemAdapter.GiftNoteListener variantListener;
    private CartProductItemAdapter.PersonalizationClickListener personalizationListener;
    private CartProductItemAdapter.ViewCallback priceListener;
    private CartProductItemAdapter.CountChangeListener stockListener;
    private CartProductItemAdapter.QuantityClickListener extraListener;
    /**
     * couponCallback reaches the discount coupon header, typeSelectedCallback the vertical and
     * horizontal sections, productClickListener the segmentify and last viewed sections, and
     * refreshCallback the coupon countdown section.
     */
    private Function1<? super String, Unit> couponCallback;
    private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeSelectedCallback;
    private Function1<? super ProductItem, Unit> productClickListener;
    private Function0<Unit> refreshCallback;
    /**
     * Latest cart from updateCart, null until then. While it is null, the campaign section binds
     * nothing, the cart section only hides its title and the favor coupon card stays hidden.
     */
    private @Nullable
    GetCartResponseItem.DataBean cart;

    /**
     * Campaigns keyed by group, rebuilt on each updateCart call. The key is null for campaigns
     * without a group and for null entries, which HashMap accepts.
     */
    private HashMap<String, List<GetCartResponseItem.DataBean.CampaignListBean>> campaignsByGroup = new HashMap<>();
    /**
     * Distinct group keys in the order they first appear in the campaign list, kept in step with
     * campaignsByGroup.
     */
    private final List<String> groupNames = new ArrayList<>();
    @Nullable
    private CartClickListener cartClickListener;

    /**
     * Keeps the given list itself, not a copy.
     */
    public BasketPageAdapter(@NotNull ArrayList<CommonPageItem> baseItems) {
        items = baseItems;
    }

    @NotNull
    public final ArrayList<CommonPageItem> getItems() {
        return items;
    }

    @Nullable
    public final CartClickListener getCartClickListener() {
        return cartClickListener;
    }

    @Nullable
    public final GetCartResponseItem.DataBean getCart() {
        return cart;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps the section type string to the view type number that onCreateViewHolder and
     * onBindViewHolder switch on, so all three switches must stay in step. For example,
     * "discount_coupon" gives 8, which inflates item_discount_coupon and binds a
     * CouponHeaderViewHolder. Any other string gives -1 and an empty placeholder row.
     */
    public int getItemViewType(int position) {
        // The type must not be null, since a switch on a null String throws NullPointerException.
        String key = items.get(position).getType();
        switch (key) {
            case "cart_items":
                return 0;
            case "cart_campaigns":
                return 1;
            case "vertical":
                return 2;
            case "horizontal":
                return 3;
            case "segmentify_widget":
                return 4;
            case "last_viewed_products":
                return 5;
            case "kupon_yagmuru":
                return 6;
            case "coupon_favor":
                return 7;
            case "discount_coupon":
                return 8;
            default:
                return -1;
        }
    }

    public final void setCampaignSelectListener(@Nullable CampaignSelectListener listener) {
        campaignSelectListener = listener;
    }

    public final void setSecondProductListener(@Nullable CartProductItemAdapter.ItemActionListener listener) {
        secondProductListener = listener;
    }

    public final void setFirstProductListener(@Nullable CartProductItemAdapter.ItemActionListener listener) {
        firstProductListener = listener;
    }

    public final void setStockListener(@Nullable CartProductItemAdapter.CountChangeListener listener) {
        stockListener = listener;
    }

    public final void setCouponCallback(@Nullable Function1<? super String, Unit> listener) {
        couponCallback = listener;
    }

    public final void setCartClickListener(@Nullable CartClickListener listener) {
        cartClickListener = listener;
    }

    public final void setVariantListener(@Nullable CartProductItemAdapter.GiftNoteListener listener) {
        variantListener = listener;
    }

    public final void setExtraListener(@Nullable CartProductItemAdapter.QuantityClickListener listener) {
        extraListener = listener;
    }

    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
        // Clears the header flag of items without a header, so holders that read is_header_visible
        // never try to show a missing header. A set flag survives only when a header exists, and a
        // cleared flag is never set here. For example, a null header with the flag true leaves it
        // false; the model item itself is changed.
        items.get(position).set_header_visible(items.get(position).getHeader() != null && items.get(position).is_header_visible());

        // Switches on the holder's own view type, which RecyclerView took from getItemViewType
        // when the holder was created, so each cast below matches the holder that
        // onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 0:
                CartSectionViewHolder cartSectionViewHolder =
                        ((CartSectionViewHolder)holder);
                cartSectionViewHolder.
                        bindSection(items, holder, position, cart, firstProductListener, secondProductListener,
                                    variantListener, personalizationListener, priceListener, stockListener, extraListener);
                break;
            case 1: {
                // Without a cart or a campaign list the holder is not bound at all. An empty list
                // still binds but collapses the container with GONE.
                GetCartResponseItem.DataBean mCart = cart;
                if (mCart != null) {
                    List<GetCartResponseItem.DataBean.CampaignListBean> models = mCart.getCampaign_list();

                    if (models != null) {
                        CampaignViewHolder campaignHolder = (CampaignViewHolder)holder;
                        if (!models.isEmpty()) {
                            campaignHolder.getContainer().setVisibility(View.VISIBLE);
                        } else {
                            campaignHolder.getContainer().setVisibility(View.GONE);
                        }
                        CommonPageItem item = items.get(position);
                        campaignHolder.bind(item, campaignHolder, models, campaignSelectListener);
                    }
                }
                break;
            }
            case 2: {
                VerticalListHolder verticalListHolder = ((VerticalListHolder)holder);
                verticalListHolder.bind(items, holder, position, typeSelectedCallback);
                break;
            }
            case 3: {
                BannerSectionHolder sectionHolder = ((BannerSectionHolder)holder);
                sectionHolder.bind(items, holder, position, typeSelectedCallback);
                break;
            }
            case 4: {
                SegmentifyParentViewHolder segmentifyViewHolder = ((SegmentifyParentViewHolder)holder);
                segmentifyViewHolder.bindSection(items, holder, position, productClickListener);
                break;
            }
            case 5: {
                SectionViewHolder lastViewHolder = ((SectionViewHolder)holder);
                CommonPageItem item = items.get(position);
                lastViewHolder.bind(item, productClickListener);
                break;
            }
            case 6: {
                CouponCountdownHolder countdownHolder = ((CouponCountdownHolder)holder);
                countdownHolder.bind(refreshCallback);
                break;
            }
            case 7: {
                BeautyViewHolder beautyHolder = ((BeautyViewHolder)holder);
                GetCartResponseItem.DataBean mCart = cart;
                // isActive is null without a cart, and areEqual(null, true) is false, so the card
                // shows only for a cart whose favor coupon flag is true.
                Boolean isActive = mCart != null ? mCart.is_favor_coupon_active() : null;
                if (Intrinsics.areEqual(isActive, true)) {
                    ViewExtensionsKt.show(beautyHolder.getCardView());
                } else {
                    ViewExtensionsKt.gone(beautyHolder.getCardView());
                }
                CommonPageItem item = items.get(position);
                beautyHolder.bind(item, beautyHolder, cart);
                // The listener reads the click listener and the cart when clicked, not when bound,
                // so it reports the cart from the latest updateCart. Without a listener the click
                // does nothing.
                beautyHolder.getCardView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        CartClickListener listener = BasketPageAdapter.this.getCartClickListener();
                        if (listener != null) {
                            listener.onCartClicked(BasketPageAdapter.this.getCart());
                        }
                    }
                });
                break;
            }
            case 8: {
                CouponHeaderViewHolder coupontHolder = ((CouponHeaderViewHolder)holder);
                coupontHolder.bindHeader(couponCallback, items.get(position).getHeader());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the holder for a view type number. Types 0, 2, 4 and 5 share
     * item_showcase_base_recyclerview but wrap it in different holders, so the holder class, not
     * the layout, decides how a row binds.
     */
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int ItemType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (ItemType) {
            case 0:
                // Layouts are inflated against the parent for its layout params but not attached,
                // since RecyclerView adds the view itself.
                View v1 = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
                viewHolder = new CartSectionViewHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.item_campaign_container_recyclerview, viewGroup, false);
                viewHolder = new CampaignViewHolder(v2);
                break;
            case 2:
                View v3 = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
                viewHolder = new VerticalListHolder(v3);
                break;
            case 3: {
                View v4 = inflater.inflate(R.layout.item_basket_viewpager, viewGroup, false);
                viewHolder = new BannerSectionHolder(v4);
                break;
            }
            case 4: {
                View v4 = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
                viewHolder = new SegmentifyParentViewHolder(v4);
                break;
            }
            case 5: {
                View v5 = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
                viewHolder = new SectionViewHolder(v5);
                break;
            }
            case 6: {
                View v6 = inflater.inflate(R.layout.item_kupon_yagmuru, viewGroup, false);
                viewHolder = new CouponCountdownHolder(v6);
                break;
            }
            case 7: {
                View v7 = inflater.inflate(R.layout.item_favor_coupon, viewGroup, false);
                viewHolder = new BeautyViewHolder(v7);
                break;
            }
            case 8: {
                View v8 = inflater.inflate(R.layout.item_discount_coupon, viewGroup, false);
                viewHolder = new CouponHeaderViewHolder(v8);
                break;
            }
            default:
                // Unknown section types get an empty placeholder view
                Context context = viewGroup.getContext();
                View view = new View(context);
                viewHolder = new SimpleViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Stores a new cart and redraws the whole list. Both campaign tables are emptied first, so a
     * null cart or one without a campaign list leaves them empty.
     */
    public final void updateCart(@Nullable GetCartResponseItem.DataBean data) {
        campaignsByGroup.clear();
        groupNames.clear();

        if (data != null) {
            List<GetCartResponseItem.DataBean.CampaignListBean> models = data.getCampaign_list();
            if (models != null) {
                // Group the campaigns by their group name, remembering the order of first appearance
                int i = 0;
                for (int j = models.size(); i < j; ++i) {
                    String campaignGroup;
                    GetCartResponseItem.DataBean.CampaignListBean campaign = models.get(i);

                    // A null entry is grouped under the null key and is still added to that key's
                    // list.
                    if (campaign != null) {
                        campaignGroup = campaign.getGroup();
                    } else {
                        campaignGroup = null;
                    }

                    // For campaigns with groups A, B, A in that order, groupNames becomes [A, B],
                    // and campaignsByGroup maps A to the first and third campaigns and B to the
                    // second.
                    List campaignsWithGivenGroup = campaignsByGroup.get(campaignGroup);

                    if (campaignsWithGivenGroup == null) {
                        campaignsWithGivenGroup = new ArrayList();
                        groupNames.add(campaignGroup);
                    }
                    campaignsWithGivenGroup.add(models.get(i));
                    campaignsByGroup.put(campaignGroup, campaignsWithGivenGroup);
                }
            }
        }

        // The cart is set before notifyDataSetChanged, so every rebind it triggers reads the new
        // cart.
        cart = data;
        notifyDataSetChanged();
    }

    public final void setRefreshCallback(@Nullable Function0<Unit> callback) {
        refreshCallback = callback;
    }

    /**
     * Called by the favor coupon card with the adapter's current cart, which can be null.
     */
    public interface CartClickListener {
        void onCartClicked(GetCartResponseItem.DataBean cartData);
    }

    /**
     * CampaignAdapter reports the campaign a user chose through this interface.
     */
    public interface CampaignSelectListener {
        void onCampaignSelected(GetCartResponseItem.DataBean.CampaignListBean carItem);
    }

    public final void setProductClickListener(@Nullable Function1<? super ProductItem, Unit> listener) {
        this.productClickListener = listener;
    }

    /**
     * Becomes the view callback of each cart section's product adapter.
     */
    public final void setPriceListener(@Nullable CartProductItemAdapter.ViewCallback listener) {
        this.priceListener = listener;

    }

    /**
     * Stores the listener that reaches the cart rows as their personalization listener.
     */
    public final void setSizeListener(@Nullable CartProductItemAdapter.PersonalizationClickListener listener) {
        this.personalizationListener = listener;
    }

    /**
     * Used by both the vertical and the horizontal banner sections.
     */
    public final void setTypeSelectedCallback(@Nullable Function3<? super List<TypeItem>, ? super String, ? super String, Unit> listener) {
        this.typeSelectedCallback = listener;
    }
}
