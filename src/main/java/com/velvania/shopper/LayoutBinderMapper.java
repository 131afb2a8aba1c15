/*
 * Maps each layout this module owns to the binding class built for it, and names binding variable
 * ids. getDataBinder takes a layout id and turns it into a local number from 1 to 93 through
 * layoutIds. It picks one of two switch methods by blocks of fifty, checks the root view's tag
 * string there, and builds the listed binding class on that view. getLayoutId goes the other way,
 * from that tag string back to the layout id, through a map in a nested holder class that is
 * filled on first use; convertBrIdToString looks up variable names the same way. The three tables
 * must agree: each layout has one put in layoutIds, one case with its tag literal, and one key in
 * the tag map, spelled identically.
 */
package com.velvania.shopper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.binding.GiftRewardDialogBinding;
import com.velvania.shopper.binding.AboutTheAppBindingImpl;
import com.velvania.shopper.binding.BaseLayoutBinding;
import com.velvania.shopper.binding.CouponDialogBinding;
import com.velvania.shopper.binding.DeepLinkLayoutBinding;
import com.velvania.shopper.binding.EmptyCouponListBindingImpl;
import com.velvania.shopper.binding.EmptyFavoriteListBindingImpl;
import com.velvania.shopper.binding.EmptyFilterListBindingImpl;
import com.velvania.shopper.binding.EmptyNotificationListBinding;
import com.velvania.shopper.binding.EmptyOrdersBindingImpl;
import com.velvania.shopper.binding.EmptyPriceAlarmListBindingImpl;
import com.velvania.shopper.binding.EmptyProductGalleryBinding;
import com.velvania.shopper.binding.EmptyStockAlarmListBindingImpl;
import com.velvania.shopper.binding.FormFieldBindingImpl;
import com.velvania.shopper.binding.FragmentAddPriceAlarmBinding;
import com.velvania.shopper.binding.FragmentAddressDetailBinding;
import com.velvania.shopper.binding.FragmentAddressListBindingImpl;
import com.velvania.shopper.binding.FragmentBaseBinding;
import com.velvania.shopper.binding.FragmentBasketBinding;
import com.velvania.shopper.binding.FragmentBrandsLayoutBindingImpl;
import com.velvania.shopper.binding.FragmentChangePasswordBinding;
import com.velvania.shopper.binding.FragmentCommentListBinding;
import com.velvania.shopper.binding.FragmentCouponListBindingImpl;
import com.velvania.shopper.binding.FragmentCustomerInformationManagementBinding;
import com.velvania.shopper.binding.FragmentDeleteBasketItemSuggestionBinding;
import com.velvania.shopper.binding.FragmentFavoritesBindingImpl;
import com.velvania.shopper.binding.FragmentFilterBinding;
import com.velvania.shopper.binding.FragmentFilterDetailBindingImpl;
import com.velvania.shopper.binding.FragmentHopiSelectCampaignBinding;
import com.velvania.shopper.binding.FragmentKvkkApproveWindowBinding;
import com.velvania.shopper.binding.FragmentLastViewedProductsBinding;
import com.velvania.shopper.binding.FragmentOrderReturnBindingImpl;
import com.velvania.shopper.binding.FragmentProductAllFeaturesBinding;
import com.velvania.shopper.binding.FragmentProductDescriptionBinding;
import com.velvania.shopper.binding.FragmentProductGalleryBindingImpl;
import com.velvania.shopper.binding.FragmentProductInstallmentListBinding;
import com.velvania.shopper.binding.FragmentProfileBinding;
import com.velvania.shopper.binding.FragmentSelectColorDialogBinding;
import com.velvania.shopper.binding.FragmentSelectDeliveryAddressAreaBinding;
import com.velvania.shopper.binding.FragmentSelectDeliveryTimeBinding;
import com.velvania.shopper.binding.FragmentSelectFirstVariantBindingImpl;
import com.velvania.shopper.binding.FragmentShowcaseBinding;
import com.velvania.shopper.binding.FragmentSortBinding;
import com.velvania.shopper.binding.FragmentVelvaniaSettingViewerBinding;
import com.velvania.shopper.binding.FragmentWebviewBinding;
import com.velvania.shopper.binding.ItemAddressFieldCheckboxBinding;
import com.velvania.shopper.binding.ItemAddressFieldPhoneNumberBinding;
import com.velvania.shopper.binding.ItemAddressFieldSelectOptionBinding;
import com.velvania.shopper.binding.ItemAddressListBindingImpl;
import com.velvania.shopper.binding.ItemCouponListBinding;
import com.velvania.shopper.binding.ItemFilterDetailBindingImpl;
import com.velvania.shopper.binding.ItemOrderProductBinding;
import com.velvania.shopper.binding.ItemOrderReturnProductBinding;
import com.velvania.shopper.binding.ItemPriceAlarmListBinding;
import com.velvania.shopper.binding.ItemProductDetailCommentBinding;
import com.velvania.shopper.binding.ItemProductDetailFilterBinding;
import com.velvania.shopper.binding.ItemProductDetailTitleBarBinding;
import com.velvania.shopper.binding.ItemProductQuantityDialogBinding;
import com.velvania.shopper.binding.ItemShowcaseCatalogProductBinding;
import com.velvania.shopper.binding.ItemSimpleProductListBindingImpl;
import com.velvania.shopper.binding.ItemStockAlarmListBinding;
import com.velvania.shopper.binding.LayoutPriceFilterInputBarBinding;
import com.velvania.shopper.binding.LayoutSearchBarBinding;
import com.velvania.shopper.binding.LoginBinding;
import com.velvania.shopper.binding.MainBinding;
import com.velvania.shopper.binding.MainTabsBindingImpl;
import com.velvania.shopper.binding.MultiSplashBinding;
import com.velvania.shopper.binding.NewGetOrdersBinding;
import com.velvania.shopper.binding.OrderDetailBindingImpl;
import com.velvania.shopper.binding.OrderItemBindingImpl;
import com.velvania.shopper.binding.PersonalizationBottomSheetDialogBinding;
import com.velvania.shopper.binding.PriceAlarmListBindingImpl;
import com.velvania.shopper.binding.PriceBarWithCountBinding;
import com.velvania.shopper.binding.ProductDetailBindingImpl;
import com.velvania.shopper.binding.ProductDetailRichBarBinding;
import com.velvania.shopper.binding.ProductDialogBinding;
import com.velvania.shopper.binding.ProductItemDetailBinding;
import com.velvania.shopper.binding.ProductPagerItemBinding;
import com.velvania.shopper.binding.ProductPriceBindingImpl;
import com.velvania.shopper.binding.ProductReviewsBindingImpl;
import com.velvania.shopper.binding.ProductToolbarBinding;
import com.velvania.shopper.binding.QuantityDialogBindingImpl;
import com.velvania.shopper.binding.RadioItemBinding;
import com.velvania.shopper.binding.RecyclerContainerBinding;
import com.velvania.shopper.binding.SearchActivityBinding;
import com.velvania.shopper.binding.SelectSizeDialogBinding;
import com.velvania.shopper.binding.SimpleActionBarLayoutBindingImpl;
import com.velvania.shopper.binding.SimpleImageViewBinding;
import com.velvania.shopper.binding.SmsVerificationDialogBinding;
import com.velvania.shopper.binding.SpecialDiscountCartBinding;
import com.velvania.shopper.binding.StockAlarmListBindingImpl;
import com.velvania.shopper.binding.TabTextViewLayoutBinding;
import com.velvania.shopper.binding.TypefaceTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static, and nothing in this class writes to a table after its static
 * initializer has run, so separate instances of the mapper answer every lookup the same way.
 */
public class LayoutBinderMapper extends androidx.databinding.DataBinderMapper {
    /**
     * Table from layout id to local number. SparseIntArray stores int keys without boxing, and its
     * get returns 0 for an absent key. That is why local numbers start at 1: a 0 result is how
     * getDataBinder tells a layout it does not own. The initial capacity of 93 equals the number
     * of puts below, so filling the table does not grow its backing arrays.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(93);

    static {
        // Local numbers run 1, 2, 3 and so on in this order with no gaps, and the case labels in
        // bindGroupOne and bindGroupTwo use the same numbers. Inserting a layout in the middle
        // therefore means renumbering every later put and its case together; a mismatch builds the
        // wrong class or throws on a correct tag.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_about_the_app, 1);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_base_layout, 2);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_coupon_game, 3);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_deep_link_layout, 4);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_login, 5);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_main, 6);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_multi_splash, 7);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_new_get_orders, 8);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_price_alarm_list, 9);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_product_detail, 10);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_simple_action_bar_layout, 11);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_slidable_features, 12);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.activity_stock_alarm_list, 13);
        // Numbers 14 to 22 are the empty_ layouts; they follow the same rules as the rest and get
        // no special handling in the bind methods.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_coupon_list, 14);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_favorite_list, 15);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_filter_list, 16);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_last_viewed_products, 17);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_notification_list, 18);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_orders, 19);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_price_alarm_list, 20);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_product_gallery, 21);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.empty_stock_alarm_list, 22);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_account_settings, 23);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_add_price_alarm, 24);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_address_detail, 25);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_address_list, 26);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_base, 27);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_basket, 28);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_brands_layout, 29);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_categories, 30);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_change_password, 31);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_comment_list, 32);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_coupon_list, 33);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_customer_information_management, 34);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_delete_basket_item_suggestion, 35);
        // A layout id that appears twice would keep only the later number, because put on an
        // existing key replaces its value; every key here must be distinct for all 93 numbers to
        // be reachable.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_discount_coupon_dialog, 36);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_favorites, 37);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_filter, 38);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_filter_detail, 39);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_hopi_select_campaign, 40);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_kvkk_approve_window, 41);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_last_viewed_products, 42);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_notification_list, 43);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_order_detail, 44);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_order_return, 45);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_product_all_features, 46);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_product_description, 47);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_product_gallery, 48);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_product_installment_list, 49);
        // Number 50 is the last in the first block: (50 - 1) / 50 = 0, so bindGroupOne handles it.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_product_quantity_dialog, 50);
        // Number 51 opens the second block: (51 - 1) / 50 = 1, so it and every later number up to
        // 100 are handled by bindGroupTwo.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_profile, 51);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_color_dialog, 52);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_delivery_address_area, 53);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_delivery_time, 54);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_first_variant, 55);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_second_variant, 56);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_select_size_dialog, 57);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_showcase, 58);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_sort, 59);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_velvania_setting_viewer, 60);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.fragment_webview, 61);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_address_field_checkbox, 62);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_address_field_flat_text_input, 63);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_address_field_phone_number, 64);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_address_field_select_option, 65);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_address_list, 66);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_coupon_list, 67);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_favorite, 68);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_filter_detail, 69);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_new_get_order, 70);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_order_product, 71);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_order_return_product, 72);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_price_alarm_list, 73);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_product_detail_comment, 74);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_product_detail_filter, 75);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_product_detail_showcase_product, 76);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_product_detail_title_bar, 77);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_product_quantity_dialog, 78);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_showcase_catalog_product, 79);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_simple_product_list, 80);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_sort_fragment, 81);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_stock_alarm_list, 82);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.item_viewpager_recyclerview, 83);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.layout_price_filter_input_bar, 84);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.layout_search_bar, 85);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.personalization_bottom_sheet_dialog, 86);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.price_bar, 87);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.price_bar_with_count, 88);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.product_detail_comment_view, 89);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.product_detail_rich_bar, 90);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.simple_image_view, 91);
        layoutIds.put(com.galnorel.bkmkitap.R.layout.sms_verification_dialog, 92);
        // 93 is the highest number in use. A number of 101 or more would give block (101 - 1) / 50
        // = 2, for which getDataBinder has no case, so it would return null; such a number needs
        // its own block case and method.
        layoutIds.put(com.galnorel.bkmkitap.R.layout.tab_text_view_layout, 93);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The list is sized for its single entry, the library's baseAdapters mapper. A new list is
        // built on each call, so a caller that keeps or changes the returned list does not affect
        // later calls.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Turns the layout id passed by the framework into the local number. For an id not put in
        // layoutIds this gives 0, which fails the test below, so the method returns null without
        // reading the view's tag at all.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only owned layouts go further. For them the view is dereferenced, so a null view throws
        // NullPointerException here, while the same null view with an unowned id simply returns
        // null.
        if(localizedLayoutId > 0) {
            // The tag is read once and handed to the group methods, so the comparison there runs
            // on the same object that was null-checked here.
            final Object tag = view.getTag();
            // A missing tag is raised as a plain RuntimeException before any block is chosen, so
            // it fires for every owned layout. A tag that is present but wrong reaches the case
            // and gets an IllegalArgumentException instead, which lets the two failures be told
            // apart.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // local ids are handled in groups of 50
            switch((localizedLayoutId - 1) / 50) {
                // Worked blocks: number 1 gives (1 - 1) / 50 = 0 and number 50 gives 49 / 50 = 0,
                // so both land here. Number 51 gives 50 / 50 = 1 and number 93 gives 92 / 50 = 1,
                // so both go to the next case. Subtracting 1 before dividing keeps 50 in block 0
                // rather than starting block 1.
                case 0:  {
                    return bindGroupOne(bindingComponent, view, localizedLayoutId, tag);
                }
                // Block 1 spans numbers 51 to 100, of which 51 to 93 are in use.
                case 1:  {
                    return bindGroupTwo(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for unowned ids (local number 0) and for any owned number whose block has no
        // case. No binding is made, and getTag is the only call made on the view.
        return null;
    }

    /**
     * Builds the binding for local numbers 1 to 50. Each case accepts one exact tag, 'layout/'
     * plus the layout name plus '_0', and compares it with String.equals called on the literal. A
     * tag that is not a String, or a String that differs in any character, throws
     * IllegalArgumentException naming the layout and quoting what was received. On a match, the
     * class listed in the case is built with the same component and root view.
     */
    private final ViewDataBinding bindGroupOne(androidx.databinding.DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        // Private and called only from getDataBinder after the null check, so tag is never null
        // here. The case is chosen from the layout id, not from the tag, so the tag must belong to
        // that same layout.
        switch(localizedLayoutId) {
            // Example: a view from activity_about_the_app tagged 'layout/activity_about_the_app_0'
            // gets an AboutTheAppBindingImpl. If that view carried 'layout/activity_main_0', it
            // would throw here with that tag quoted, even though activity_main is an owned layout,
            // because only the tag for number 1 is accepted in this case.
            case 1: {
                if ("layout/activity_about_the_app_0".equals(tag)) {
                    return new AboutTheAppBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_about_the_app is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_base_layout_0".equals(tag)) {
                    return new BaseLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_base_layout is invalid. Received: " + tag);
            }
            // The class built for activity_coupon_game is GiftRewardDialogBinding. Class names in
            // these cases do not always follow the layout name, so find a layout's binding through
            // its case rather than by guessing the class name.
            case 3: {
                if ("layout/activity_coupon_game_0".equals(tag)) {
                    return new GiftRewardDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_coupon_game is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_deep_link_layout_0".equals(tag)) {
                    return new DeepLinkLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_deep_link_layout is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_multi_splash_0".equals(tag)) {
                    return new MultiSplashBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_multi_splash is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_new_get_orders_0".equals(tag)) {
                    return new NewGetOrdersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_new_get_orders is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_price_alarm_list_0".equals(tag)) {
                    return new PriceAlarmListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_price_alarm_list is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_product_detail_0".equals(tag)) {
                    return new ProductDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_simple_action_bar_layout_0".equals(tag)) {
                    return new SimpleActionBarLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_simple_action_bar_layout is invalid. Received: " + tag);
            }
            // activity_slidable_features is bound by MainTabsBindingImpl; renaming either the
            // layout or the class means changing this case, the put and the tag map together.
            case 12: {
                if ("layout/activity_slidable_features_0".equals(tag)) {
                    return new MainTabsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_slidable_features is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_stock_alarm_list_0".equals(tag)) {
                    return new StockAlarmListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_stock_alarm_list is invalid. Received: " + tag);
            }
            // Each empty_ layout needs its own exact tag. A view from empty_coupon_list that
            // carries 'layout/empty_orders_0' throws here rather than being bound as number 19.
            case 14: {
                if ("layout/empty_coupon_list_0".equals(tag)) {
                    return new EmptyCouponListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_coupon_list is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/empty_favorite_list_0".equals(tag)) {
                    return new EmptyFavoriteListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_favorite_list is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/empty_filter_list_0".equals(tag)) {
                    return new EmptyFilterListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_filter_list is invalid. Received: " + tag);
            }
            // empty_last_viewed_products is bound by TypefaceTextBinding. Its counterpart
            // fragment_last_viewed_products, number 42, uses a class named after its own layout.
            case 17: {
                if ("layout/empty_last_viewed_products_0".equals(tag)) {
                    return new TypefaceTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_last_viewed_products is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/empty_notification_list_0".equals(tag)) {
                    return new EmptyNotificationListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_notification_list is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/empty_orders_0".equals(tag)) {
                    return new EmptyOrdersBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_orders is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/empty_price_alarm_list_0".equals(tag)) {
                    return new EmptyPriceAlarmListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_price_alarm_list is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/empty_product_gallery_0".equals(tag)) {
                    return new EmptyProductGalleryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_product_gallery is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/empty_stock_alarm_list_0".equals(tag)) {
                    return new EmptyStockAlarmListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_stock_alarm_list is invalid. Received: " + tag);
            }
            // fragment_account_settings is bound by ProductToolbarBinding; this is the only layout
            // in the table that uses that class.
            case 23: {
                if ("layout/fragment_account_settings_0".equals(tag)) {
                    return new ProductToolbarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/fragment_add_price_alarm_0".equals(tag)) {
                    return new FragmentAddPriceAlarmBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_price_alarm is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/fragment_address_detail_0".equals(tag)) {
                    return new FragmentAddressDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_address_detail is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/fragment_address_list_0".equals(tag)) {
                    return new FragmentAddressListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/fragment_base_0".equals(tag)) {
                    return new FragmentBaseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/fragment_basket_0".equals(tag)) {
                    return new FragmentBasketBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_basket is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/fragment_brands_layout_0".equals(tag)) {
                    return new FragmentBrandsLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_brands_layout is invalid. Received: " + tag);
            }
            // fragment_categories is bound by SearchActivityBinding, even though the layout is a
            // fragment_ one; the class name gives no hint of the layout it serves.
            case 30: {
                if ("layout/fragment_categories_0".equals(tag)) {
                    return new SearchActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/fragment_change_password_0".equals(tag)) {
                    return new FragmentChangePasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/fragment_comment_list_0".equals(tag)) {
                    return new FragmentCommentListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_comment_list is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/fragment_coupon_list_0".equals(tag)) {
                    return new FragmentCouponListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/fragment_customer_information_management_0".equals(tag)) {
                    return new FragmentCustomerInformationManagementBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_customer_information_management is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/fragment_delete_basket_item_suggestion_0".equals(tag)) {
                    return new FragmentDeleteBasketItemSuggestionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_delete_basket_item_suggestion is invalid. Received: " + tag);
            }
            // fragment_discount_coupon_dialog is bound by CouponDialogBinding, while the coupon
            // list layouts, numbers 14, 33 and 67, use classes named after their own layouts.
            case 36: {
                if ("layout/fragment_discount_coupon_dialog_0".equals(tag)) {
                    return new CouponDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_discount_coupon_dialog is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/fragment_favorites_0".equals(tag)) {
                    return new FragmentFavoritesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/fragment_filter_0".equals(tag)) {
                    return new FragmentFilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/fragment_filter_detail_0".equals(tag)) {
                    return new FragmentFilterDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_filter_detail is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/fragment_hopi_select_campaign_0".equals(tag)) {
                    return new FragmentHopiSelectCampaignBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hopi_select_campaign is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/fragment_kvkk_approve_window_0".equals(tag)) {
                    return new FragmentKvkkApproveWindowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_kvkk_approve_window is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/fragment_last_viewed_products_0".equals(tag)) {
                    return new FragmentLastViewedProductsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_last_viewed_products is invalid. Received: " + tag);
            }
            // fragment_notification_list is bound by RecyclerContainerBinding. The empty state for
            // notifications, number 18, has its own EmptyNotificationListBinding.
            case 43: {
                if ("layout/fragment_notification_list_0".equals(tag)) {
                    return new RecyclerContainerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/fragment_order_detail_0".equals(tag)) {
                    return new OrderDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/fragment_order_return_0".equals(tag)) {
                    return new FragmentOrderReturnBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_return is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/fragment_product_all_features_0".equals(tag)) {
                    return new FragmentProductAllFeaturesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product_all_features is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/fragment_product_description_0".equals(tag)) {
                    return new FragmentProductDescriptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product_description is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/fragment_product_gallery_0".equals(tag)) {
                    return new FragmentProductGalleryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product_gallery is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/fragment_product_installment_list_0".equals(tag)) {
                    return new FragmentProductInstallmentListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product_installment_list is invalid. Received: " + tag);
            }
            // Number 50, the last case in this method, must match the last put of the first block.
            // fragment_product_quantity_dialog is bound by QuantityDialogBindingImpl, and
            // item_product_quantity_dialog, number 78, has a separate class.
            case 50: {
                if ("layout/fragment_product_quantity_dialog_0".equals(tag)) {
                    return new QuantityDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product_quantity_dialog is invalid. Received: " + tag);
            }
        }
        // Reached only for a number with no case in this method. If a case between 1 and 50 were
        // removed while its put stayed, that layout would arrive here and return null instead of a
        // binding or an error.
        return null;
    }

    /**
     * Same contract as bindGroupOne for local numbers 51 to 93. An exact tag match builds the
     * listed class with the given component and view; any other tag throws
     * IllegalArgumentException quoting what was received.
     */
    private final ViewDataBinding bindGroupTwo(androidx.databinding.DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case 51: {
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new FragmentProfileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/fragment_select_color_dialog_0".equals(tag)) {
                    return new FragmentSelectColorDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_color_dialog is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/fragment_select_delivery_address_area_0".equals(tag)) {
                    return new FragmentSelectDeliveryAddressAreaBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_delivery_address_area is invalid. Received: " + tag);
            }
            case 54: {
                if ("layout/fragment_select_delivery_time_0".equals(tag)) {
                    return new FragmentSelectDeliveryTimeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_delivery_time is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/fragment_select_first_variant_0".equals(tag)) {
                    return new FragmentSelectFirstVariantBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_first_variant is invalid. Received: " + tag);
            }
            // The two variant layouts use unrelated class names: fragment_select_second_variant is
            // bound by ProductDialogBinding, while fragment_select_first_variant, number 55, is
            // bound by FragmentSelectFirstVariantBindingImpl.
            case 56: {
                if ("layout/fragment_select_second_variant_0".equals(tag)) {
                    return new ProductDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_second_variant is invalid. Received: " + tag);
            }
            case 57: {
                if ("layout/fragment_select_size_dialog_0".equals(tag)) {
                    return new SelectSizeDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_size_dialog is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/fragment_showcase_0".equals(tag)) {
                    return new FragmentShowcaseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_showcase is invalid. Received: " + tag);
            }
            case 59: {
                if ("layout/fragment_sort_0".equals(tag)) {
                    return new FragmentSortBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sort is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/fragment_velvania_setting_viewer_0".equals(tag)) {
                    return new FragmentVelvaniaSettingViewerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_velvania_setting_viewer is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/fragment_webview_0".equals(tag)) {
                    return new FragmentWebviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/item_address_field_checkbox_0".equals(tag)) {
                    return new ItemAddressFieldCheckboxBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_field_checkbox is invalid. Received: " + tag);
            }
            // item_address_field_flat_text_input is bound by FormFieldBindingImpl. The other
            // address field items, numbers 62, 64 and 65, use classes named after their layouts.
            case 63: {
                if ("layout/item_address_field_flat_text_input_0".equals(tag)) {
                    return new FormFieldBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_field_flat_text_input is invalid. Received: " + tag);
            }
            case 64: {
                if ("layout/item_address_field_phone_number_0".equals(tag)) {
                    return new ItemAddressFieldPhoneNumberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_field_phone_number is invalid. Received: " + tag);
            }
            case 65: {
                if ("layout/item_address_field_select_option_0".equals(tag)) {
                    return new ItemAddressFieldSelectOptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_field_select_option is invalid. Received: " + tag);
            }
            case 66: {
                if ("layout/item_address_list_0".equals(tag)) {
                    return new ItemAddressListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
            }
            case 67: {
                if ("layout/item_coupon_list_0".equals(tag)) {
                    return new ItemCouponListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_coupon_list is invalid. Received: " + tag);
            }
            // item_favorite is bound by ProductItemDetailBinding. The favorites screen itself,
            // number 37, is bound by FragmentFavoritesBindingImpl.
            case 68: {
                if ("layout/item_favorite_0".equals(tag)) {
                    return new ProductItemDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_favorite is invalid. Received: " + tag);
            }
            case 69: {
                if ("layout/item_filter_detail_0".equals(tag)) {
                    return new ItemFilterDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_filter_detail is invalid. Received: " + tag);
            }
            // item_new_get_order is bound by OrderItemBindingImpl. The list screen
            // activity_new_get_orders, number 8, uses NewGetOrdersBinding, so the pair does not
            // share a class name stem.
            case 70: {
                if ("layout/item_new_get_order_0".equals(tag)) {
                    return new OrderItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_new_get_order is invalid. Received: " + tag);
            }
            case 71: {
                if ("layout/item_order_product_0".equals(tag)) {
                    return new ItemOrderProductBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_order_product is invalid. Received: " + tag);
            }
            case 72: {
                if ("layout/item_order_return_product_0".equals(tag)) {
                    return new ItemOrderReturnProductBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_order_return_product is invalid. Received: " + tag);
            }
            case 73: {
                if ("layout/item_price_alarm_list_0".equals(tag)) {
                    return new ItemPriceAlarmListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_price_alarm_list is invalid. Received: " + tag);
            }
            case 74: {
                if ("layout/item_product_detail_comment_0".equals(tag)) {
                    return new ItemProductDetailCommentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_product_detail_comment is invalid. Received: " + tag);
            }
            case 75: {
                if ("layout/item_product_detail_filter_0".equals(tag)) {
                    return new ItemProductDetailFilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_product_detail_filter is invalid. Received: " + tag);
            }
            // item_product_detail_showcase_product is bound by ProductPriceBindingImpl, while the
            // catalog item, number 79, has ItemShowcaseCatalogProductBinding.
            case 76: {
                if ("layout/item_product_detail_showcase_product_0".equals(tag)) {
                    return new ProductPriceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_product_detail_showcase_product is invalid. Received: " + tag);
            }
            case 77: {
                if ("layout/item_product_detail_title_bar_0".equals(tag)) {
                    return new ItemProductDetailTitleBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_product_detail_title_bar is invalid. Received: " + tag);
            }
            case 78: {
                if ("layout/item_product_quantity_dialog_0".equals(tag)) {
                    return new ItemProductQuantityDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_product_quantity_dialog is invalid. Received: " + tag);
            }
            case 79: {
                if ("layout/item_showcase_catalog_product_0".equals(tag)) {
                    return new ItemShowcaseCatalogProductBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_showcase_catalog_product is invalid. Received: " + tag);
            }
            case 80: {
                if ("layout/item_simple_product_list_0".equals(tag)) {
                    return new ItemSimpleProductListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_simple_product_list is invalid. Received: " + tag);
            }
            // item_sort_fragment is bound by RadioItemBinding; the sort screen that holds these
            // items, number 59, uses FragmentSortBinding.
            case 81: {
                if ("layout/item_sort_fragment_0".equals(tag)) {
                    return new RadioItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_sort_fragment is invalid. Received: " + tag);
            }
            case 82: {
                if ("layout/item_stock_alarm_list_0".equals(tag)) {
                    return new ItemStockAlarmListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_stock_alarm_list is invalid. Received: " + tag);
            }
            // item_viewpager_recyclerview is bound by ProductPagerItemBinding; this case is the
            // only place that links the two names.
            case 83: {
                if ("layout/item_viewpager_recyclerview_0".equals(tag)) {
                    return new ProductPagerItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_viewpager_recyclerview is invalid. Received: " + tag);
            }
            case 84: {
                if ("layout/layout_price_filter_input_bar_0".equals(tag)) {
                    return new LayoutPriceFilterInputBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_price_filter_input_bar is invalid. Received: " + tag);
            }
            case 85: {
                if ("layout/layout_search_bar_0".equals(tag)) {
                    return new LayoutSearchBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_search_bar is invalid. Received: " + tag);
            }
            case 86: {
                if ("layout/personalization_bottom_sheet_dialog_0".equals(tag)) {
                    return new PersonalizationBottomSheetDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for personalization_bottom_sheet_dialog is invalid. Received: " + tag);
            }
            // price_bar is bound by SpecialDiscountCartBinding. Tags are compared whole, so
            // 'layout/price_bar_0' and 'layout/price_bar_with_count_0' never match each other's
            // case despite the shared prefix.
            case 87: {
                if ("layout/price_bar_0".equals(tag)) {
                    return new SpecialDiscountCartBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for price_bar is invalid. Received: " + tag);
            }
            case 88: {
                if ("layout/price_bar_with_count_0".equals(tag)) {
                    return new PriceBarWithCountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for price_bar_with_count is invalid. Received: " + tag);
            }
            // product_detail_comment_view is bound by ProductReviewsBindingImpl. It is a separate
            // layout from item_product_detail_comment, number 74, and each has its own tag.
            case 89: {
                if ("layout/product_detail_comment_view_0".equals(tag)) {
                    return new ProductReviewsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for product_detail_comment_view is invalid. Received: " + tag);
            }
            case 90: {
                if ("layout/product_detail_rich_bar_0".equals(tag)) {
                    return new ProductDetailRichBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for product_detail_rich_bar is invalid. Received: " + tag);
            }
            case 91: {
                if ("layout/simple_image_view_0".equals(tag)) {
                    return new SimpleImageViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for simple_image_view is invalid. Received: " + tag);
            }
            case 92: {
                if ("layout/sms_verification_dialog_0".equals(tag)) {
                    return new SmsVerificationDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for sms_verification_dialog is invalid. Received: " + tag);
            }
            // Number 93 is the last case, matching the last put in layoutIds and the last key in
            // the tag map. A new layout appended after it needs number 94 in all three places.
            case 93: {
                if ("layout/tab_text_view_layout_0".equals(tag)) {
                    return new TabTextViewLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for tab_text_view_layout is invalid. Received: " + tag);
            }
        }
        // Same fallback as in bindGroupOne: a number in 51 to 100 with no case returns null to
        // getDataBinder and on to its caller.
        return null;
    }

    /**
     * Overload for a layout whose binding spans several root views. It returns null for a null or
     * empty array and for an unowned id. For an owned id it throws RuntimeException when the first
     * view has no tag, and otherwise returns null as well.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is read; the tags of later views in the array are not looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from a root view tag to a layout id. A null tag and an unknown tag both
        // give 0, the same value layoutIds yields for a layout it does not own.
        if (tag == null) {
            return 0;
        }
        // The first call here is what loads InnerLayoutIdLookup and runs its puts. The JVM runs a
        // class's static initializer once, even when threads race, so the map needs no locking.
        // The Integer is unboxed only after the null test, so an unknown tag returns 0 rather than
        // throwing. Example: 'layout/fragment_basket_0' gives the layout id put for
        // fragment_basket, while 'layout/fragment_basket_1' gives 0, because keys must match
        // exactly.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holder class: its map is built on the first read of sKeys rather than when
     * LayoutBinderMapper loads, so code that never calls getLayoutId never runs the 93 puts.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 93 rounds up to a 128-slot table, and with the default 0.75 load
         * factor it resizes only above 96 entries, so the 93 puts fit without rehashing. Each key
         * is the same tag literal that the matching bind case accepts.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(93);

        static {
            // Keys must stay identical to the tag literals in the bind cases. A typo in a key
            // makes getLayoutId return 0 for a correct tag. A typo in a case makes that case throw
            // for a view whose tag this map still recognises.
            sKeys.put("layout/activity_about_the_app_0", com.galnorel.bkmkitap.R.layout.activity_about_the_app);
            sKeys.put("layout/activity_base_layout_0", com.galnorel.bkmkitap.R.layout.activity_base_layout);
            sKeys.put("layout/activity_coupon_game_0", com.galnorel.bkmkitap.R.layout.activity_coupon_game);
            sKeys.put("layout/activity_deep_link_layout_0", com.galnorel.bkmkitap.R.layout.activity_deep_link_layout);
            sKeys.put("layout/activity_login_0", com.galnorel.bkmkitap.R.layout.activity_login);
            sKeys.put("layout/activity_main_0", com.galnorel.bkmkitap.R.layout.activity_main);
            sKeys.put("layout/activity_multi_splash_0", com.galnorel.bkmkitap.R.layout.activity_multi_splash);
            sKeys.put("layout/activity_new_get_orders_0", com.galnorel.bkmkitap.R.layout.activity_new_get_orders);
            sKeys.put("layout/activity_price_alarm_list_0", com.galnorel.bkmkitap.R.layout.activity_price_alarm_list);
            sKeys.put("layout/activity_product_detail_0", com.galnorel.bkmkitap.R.layout.activity_product_detail);
            sKeys.put("layout/activity_simple_action_bar_layout_0", com.galnorel.bkmkitap.R.layout.activity_simple_action_bar_layout);
            sKeys.put("layout/activity_slidable_features_0", com.galnorel.bkmkitap.R.layout.activity_slidable_features);
            sKeys.put("layout/activity_stock_alarm_list_0", com.galnorel.bkmkitap.R.layout.activity_stock_alarm_list);
            sKeys.put("layout/empty_coupon_list_0", com.galnorel.bkmkitap.R.layout.empty_coupon_list);
            sKeys.put("layout/empty_favorite_list_0", com.galnorel.bkmkitap.R.layout.empty_favorite_list);
            sKeys.put("layout/empty_filter_list_0", com.galnorel.bkmkitap.R.layout.empty_filter_list);
            sKeys.put("layout/empty_last_viewed_products_0", com.galnorel.bkmkitap.R.layout.empty_last_viewed_products);
            sKeys.put("layout/empty_notification_list_0", com.galnorel.bkmkitap.R.layout.empty_notification_list);
            sKeys.put("layout/empty_orders_0", com.galnorel.bkmkitap.R.layout.empty_orders);
            sKeys.put("layout/empty_price_alarm_list_0", com.galnorel.bkmkitap.R.layout.empty_price_alarm_list);
            sKeys.put("layout/empty_product_gallery_0", com.galnorel.bkmkitap.R.layout.empty_product_gallery);
            sKeys.put("layout/empty_stock_alarm_list_0", com.galnorel.bkmkitap.R.layout.empty_stock_alarm_list);
            sKeys.put("layout/fragment_account_settings_0", com.galnorel.bkmkitap.R.layout.fragment_account_settings);
            sKeys.put("layout/fragment_add_price_alarm_0", com.galnorel.bkmkitap.R.layout.fragment_add_price_alarm);
            sKeys.put("layout/fragment_address_detail_0", com.galnorel.bkmkitap.R.layout.fragment_address_detail);
            sKeys.put("layout/fragment_address_list_0", com.galnorel.bkmkitap.R.layout.fragment_address_list);
            sKeys.put("layout/fragment_base_0", com.galnorel.bkmkitap.R.layout.fragment_base);
            sKeys.put("layout/fragment_basket_0", com.galnorel.bkmkitap.R.layout.fragment_basket);
            sKeys.put("layout/fragment_brands_layout_0", com.galnorel.bkmkitap.R.layout.fragment_brands_layout);
            sKeys.put("layout/fragment_categories_0", com.galnorel.bkmkitap.R.layout.fragment_categories);
            sKeys.put("layout/fragment_change_password_0", com.galnorel.bkmkitap.R.layout.fragment_change_password);
            sKeys.put("layout/fragment_comment_list_0", com.galnorel.bkmkitap.R.layout.fragment_comment_list);
            sKeys.put("layout/fragment_coupon_list_0", com.galnorel.bkmkitap.R.layout.fragment_coupon_list);
            sKeys.put("layout/fragment_customer_information_management_0", com.galnorel.bkmkitap.R.layout.fragment_customer_information_management);
            sKeys.put("layout/fragment_delete_basket_item_suggestion_0", com.galnorel.bkmkitap.R.layout.fragment_delete_basket_item_suggestion);
            sKeys.put("layout/fragment_discount_coupon_dialog_0", com.galnorel.bkmkitap.R.layout.fragment_discount_coupon_dialog);
            sKeys.put("layout/fragment_favorites_0", com.galnorel.bkmkitap.R.layout.fragment_favorites);
            sKeys.put("layout/fragment_filter_0", com.galnorel.bkmkitap.R.layout.fragment_filter);
            sKeys.put("layout/fragment_filter_detail_0", com.galnorel.bkmkitap.R.layout.fragment_filter_detail);
            sKeys.put("layout/fragment_hopi_select_campaign_0", com.galnorel.bkmkitap.R.layout.fragment_hopi_select_campaign);
            sKeys.put("layout/fragment_kvkk_approve_window_0", com.galnorel.bkmkitap.R.layout.fragment_kvkk_approve_window);
            sKeys.put("layout/fragment_last_viewed_products_0", com.galnorel.bkmkitap.R.layout.fragment_last_viewed_products);
            // fragment_notification_list is keyed by its own layout name here, even though its
            // bind case builds RecyclerContainerBinding; this map knows tags and layout ids, not
            // binding classes.
            sKeys.put("layout/fragment_notification_list_0", com.galnorel.bkmkitap.R.layout.fragment_notification_list);
            sKeys.put("layout/fragment_order_detail_0", com.galnorel.bkmkitap.R.layout.fragment_order_detail);
            sKeys.put("layout/fragment_order_return_0", com.galnorel.bkmkitap.R.layout.fragment_order_return);
            sKeys.put("layout/fragment_product_all_features_0", com.galnorel.bkmkitap.R.layout.fragment_product_all_features);
            sKeys.put("layout/fragment_product_description_0", com.galnorel.bkmkitap.R.layout.fragment_product_description);
            sKeys.put("layout/fragment_product_gallery_0", com.galnorel.bkmkitap.R.layout.fragment_product_gallery);
            sKeys.put("layout/fragment_product_installment_list_0", com.galnorel.bkmkitap.R.layout.fragment_product_installment_list);
            sKeys.put("layout/fragment_product_quantity_dialog_0", com.galnorel.bkmkitap.R.layout.fragment_product_quantity_dialog);
            sKeys.put("layout/fragment_profile_0", com.galnorel.bkmkitap.R.layout.fragment_profile);
            sKeys.put("layout/fragment_select_color_dialog_0", com.galnorel.bkmkitap.R.layout.fragment_select_color_dialog);
            sKeys.put("layout/fragment_select_delivery_address_area_0", com.galnorel.bkmkitap.R.layout.fragment_select_delivery_address_area);
            sKeys.put("layout/fragment_select_delivery_time_0", com.galnorel.bkmkitap.R.layout.fragment_select_delivery_time);
            sKeys.put("layout/fragment_select_first_variant_0", com.galnorel.bkmkitap.R.layout.fragment_select_first_variant);
            sKeys.put("layout/fragment_select_second_variant_0", com.galnorel.bkmkitap.R.layout.fragment_select_second_variant);
            sKeys.put("layout/fragment_select_size_dialog_0", com.galnorel.bkmkitap.R.layout.fragment_select_size_dialog);
            sKeys.put("layout/fragment_showcase_0", com.galnorel.bkmkitap.R.layout.fragment_showcase);
            sKeys.put("layout/fragment_sort_0", com.galnorel.bkmkitap.R.layout.fragment_sort);
            sKeys.put("layout/fragment_velvania_setting_viewer_0", com.galnorel.bkmkitap.R.layout.fragment_velvania_setting_viewer);
            sKeys.put("layout/fragment_webview_0", com.galnorel.bkmkitap.R.layout.fragment_webview);
            sKeys.put("layout/item_address_field_checkbox_0", com.galnorel.bkmkitap.R.layout.item_address_field_checkbox);
            sKeys.put("layout/item_address_field_flat_text_input_0", com.galnorel.bkmkitap.R.layout.item_address_field_flat_text_input);
            sKeys.put("layout/item_address_field_phone_number_0", com.galnorel.bkmkitap.R.layout.item_address_field_phone_number);
            sKeys.put("layout/item_address_field_select_option_0", com.galnorel.bkmkitap.R.layout.item_address_field_select_option);
            sKeys.put("layout/item_address_list_0", com.galnorel.bkmkitap.R.layout.item_address_list);
            sKeys.put("layout/item_coupon_list_0", com.galnorel.bkmkitap.R.layout.item_coupon_list);
            sKeys.put("layout/item_favorite_0", com.galnorel.bkmkitap.R.layout.item_favorite);
            sKeys.put("layout/item_filter_detail_0", com.galnorel.bkmkitap.R.layout.item_filter_detail);
            sKeys.put("layout/item_new_get_order_0", com.galnorel.bkmkitap.R.layout.item_new_get_order);
            sKeys.put("layout/item_order_product_0", com.galnorel.bkmkitap.R.layout.item_order_product);
            sKeys.put("layout/item_order_return_product_0", com.galnorel.bkmkitap.R.layout.item_order_return_product);
            sKeys.put("layout/item_price_alarm_list_0", com.galnorel.bkmkitap.R.layout.item_price_alarm_list);
            sKeys.put("layout/item_product_detail_comment_0", com.galnorel.bkmkitap.R.layout.item_product_detail_comment);
            sKeys.put("layout/item_product_detail_filter_0", com.galnorel.bkmkitap.R.layout.item_product_detail_filter);
            sKeys.put("layout/item_product_detail_showcase_product_0", com.galnorel.bkmkitap.R.layout.item_product_detail_showcase_product);
            sKeys.put("layout/item_product_detail_title_bar_0", com.galnorel.bkmkitap.R.layout.item_product_detail_title_bar);
            sKeys.put("layout/item_product_quantity_dialog_0", com.galnorel.bkmkitap.R.layout.item_product_quantity_dialog);
            sKeys.put("layout/item_showcase_catalog_product_0", com.galnorel.bkmkitap.R.layout.item_showcase_catalog_product);
            sKeys.put("layout/item_simple_product_list_0", com.galnorel.bkmkitap.R.layout.item_simple_product_list);
            sKeys.put("layout/item_sort_fragment_0", com.galnorel.bkmkitap.R.layout.item_sort_fragment);
            sKeys.put("layout/item_stock_alarm_list_0", com.galnorel.bkmkitap.R.layout.item_stock_alarm_list);
            sKeys.put("layout/item_viewpager_recyclerview_0", com.galnorel.bkmkitap.R.layout.item_viewpager_recyclerview);
            sKeys.put("layout/layout_price_filter_input_bar_0", com.galnorel.bkmkitap.R.layout.layout_price_filter_input_bar);
            sKeys.put("layout/layout_search_bar_0", com.galnorel.bkmkitap.R.layout.layout_search_bar);
            sKeys.put("layout/personalization_bottom_sheet_dialog_0", com.galnorel.bkmkitap.R.layout.personalization_bottom_sheet_dialog);
            // price_bar and price_bar_with_count are separate keys, and HashMap matches whole
            // strings, so neither tag can resolve to the other layout.
            sKeys.put("layout/price_bar_0", com.galnorel.bkmkitap.R.layout.price_bar);
            sKeys.put("layout/price_bar_with_count_0", com.galnorel.bkmkitap.R.layout.price_bar_with_count);
            sKeys.put("layout/product_detail_comment_view_0", com.galnorel.bkmkitap.R.layout.product_detail_comment_view);
            sKeys.put("layout/product_detail_rich_bar_0", com.galnorel.bkmkitap.R.layout.product_detail_rich_bar);
            sKeys.put("layout/simple_image_view_0", com.galnorel.bkmkitap.R.layout.simple_image_view);
            sKeys.put("layout/sms_verification_dialog_0", com.galnorel.bkmkitap.R.layout.sms_verification_dialog);
            // The last key, matching number 93. Adding a layout means adding its key here as well
            // as its put and case, or getLayoutId returns 0 for its tag.
            sKeys.put("layout/tab_text_view_layout_0", com.galnorel.bkmkitap.R.layout.tab_text_view_layout);
        }
    }

    /** Name of a binding variable id, as the bindings of this app number them (0 is every property). */
    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for an id with no entry. Ids left out of the table, such as
        // 3, 4, 8 to 20, 23 to 27 or 29 to 39, give null rather than a name; 45 gives 'viewModel',
        // and any id above 46 gives null.
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Holder for the id-to-name table. It is filled on the first call to convertBrIdToString,
     * through the same run-once class initialization as InnerLayoutIdLookup.
     */
    private static class InnerBrLookup {
        /**
         * The 16 ids are spread over 0 to 46, so an int-keyed SparseArray stores them without
         * boxing and without a 47-slot array that would be mostly empty.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

        static {
            // SparseArray keeps its keys sorted for binary search. Putting them in ascending
            // order, as here, means each insert lands at the end without shifting earlier entries.
            sKeys.put(0, "_all");
            sKeys.put(1, "activeButtonName");
            sKeys.put(2, "activeScreen");
            sKeys.put(5, "comment");
            sKeys.put(6, "item");
            sKeys.put(7, "email");
            // Ids jump from 7 to 21 and from 22 to 28, so convertBrIdToString has no name for any
            // id in those gaps.
            sKeys.put(21, "password");
            sKeys.put(22, "phone");
            sKeys.put(28, "title");
            // Ids 40 to 46 form the only unbroken run, ending with 46, 'address', which is the
            // highest id in the table.
            sKeys.put(40, "aboutAppItem");
            sKeys.put(41, "alarmData");
            sKeys.put(42, "baseModel");
            sKeys.put(43, "loginData");
            sKeys.put(44, "model");
            sKeys.put(45, "viewModel");
            sKeys.put(46, "address");
        }
    }
}
