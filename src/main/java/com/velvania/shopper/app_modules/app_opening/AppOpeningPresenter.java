/*
 * start makes one asynchronous mobile/init request with the default parameters. Its callback
 * either saves the answer and picks the next screen, or reports failure to the view; nothing
 * retries by itself. save copies the answer into two stores: site display and catalogue options
 * into AppSettings, and login, order, showcase and delivery options into AppPreferences. It marks
 * AppSettings loaded only after every other write. chooseLanguage and chooseCurrency just forward
 * to the view, so the screen decides when each later step happens.
 */
package com.velvania.shopper.app_modules.app_opening;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the opening steps after the store login: loads the site settings (mobile/init) into
 * AppSettings and AppPreferences, then hands over to the screen for country, language and currency
 * choice. The screen's callbacks are named as AppOpeningView declares them:
 * setLoading(true) opens the web app, showProgress() reports a failed load, showContent() is the
 * country step, onRetry() the language step and showError() the currency step.
 */
public class AppOpeningPresenter {
    private static final String TAG = "AppOpeningPresenter";
    /**
     * Held for the presenter's lifetime and called from the request callbacks.
     */
    private final AppOpeningView view;

    public AppOpeningPresenter(AppOpeningView view) {
        this.view = view;
    }

    public void start() {
        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread, so the view methods below may touch the UI.
        ApiClient.INSTANCE.getService(null).initMobile(AppConfig2.INSTANCE.getDefaultParams()).enqueue(new Callback<InitModel>() {
            @Override
            public void onResponse(Call<InitModel> call, Response<InitModel> response) {
                InitModel body = response.body();
                // All four checks must pass. An HTTP 200 whose success is false or missing, or a
                // success without data, is handled like an HTTP error; Boolean.TRUE.equals makes a
                // null success count as false.
                if (!response.isSuccessful() || body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getData() == null) {
                    Logger.c(TAG, "mobile/init failed : " + response.code());
                    // Nothing is saved on this path, so this call does not set the loaded flag in
                    // AppSettings.
                    view.showProgress();
                    return;
                }
                // Saving must come first, because isWebApp reads the web_app value that save has
                // just stored; swapping these lines would route by the previous value.
                save(body.getData());
                if (AppSettings.INSTANCE.isWebApp()) {
                    view.setLoading(true);
                } else {
                    view.showContent();
                }
            }

            @Override
            public void onFailure(Call<InitModel> call, Throwable t) {
                // Network and conversion failures end here and reach the view through the same
                // call as a rejected answer.
                Logger.c(TAG, "mobile/init failure : " + t.getMessage());
                view.showProgress();
            }
        });
    }

    /**
     * Only forwards to the view; it sends no request and changes no state.
     */
    public void chooseLanguage() {
        view.onRetry();
    }

    /**
     * Forwards only, like chooseLanguage.
     */
    public void chooseCurrency() {
        view.showError();
    }

    /**
     * There are two write patterns. A flag wrapped in Boolean.TRUE.equals is always overwritten,
     * and a missing value becomes false; a null-guarded setter leaves the earlier value when the
     * field is absent. For example, an answer without force_login turns force login off, but one
     * without free_shipping_limit keeps the old limit.
     */
    private void save(InitModel.Data data) {
        AppSettings settings = AppSettings.INSTANCE;
        // The site version and the other unguarded setters below receive the value as it arrived;
        // no default is applied here.
        settings.setSiteVersion(data.getSite_version());
        settings.setForceLogin(Boolean.TRUE.equals(data.getForce_login()));
        settings.setWebApp(Boolean.TRUE.equals(data.getWeb_app()));
        settings.setForceUpdate(Boolean.TRUE.equals(data.getForce_update()));
        settings.setShowLanguage(Boolean.TRUE.equals(data.getShow_language()));
        settings.setShowCountry(Boolean.TRUE.equals(data.getShow_country()));
        settings.setShowCurrency(Boolean.TRUE.equals(data.getShow_currency()));
        settings.setForceKvkkApprove(Boolean.TRUE.equals(data.getForce_kvkk_approve()));
        settings.setOpenCartInWebview(Boolean.TRUE.equals(data.getOpen_cart_in_webview()));
        settings.setAutoSelectFirstVariant(Boolean.TRUE.equals(data.getAuto_select_first_variant()));
        // These four list options are passed through unwrapped, unlike the flags above, so
        // AppSettings receives them as parsed.
        settings.setShowAddCartInList(data.getShow_add_cart_in_list());
        settings.setShowBrandInList(data.getShow_brand_in_list());
        settings.setShowBranchOffices(data.getShow_branch_offices());
        settings.setShowCategoryChildCount(data.getShow_category_child_count());
        settings.setActiveCouponList(Boolean.TRUE.equals(data.getActive_coupon_list()));
        settings.setStockOutProductHide(Boolean.TRUE.equals(data.getStock_out_product_hide()));
        settings.setHidePricesIfNoStock(data.getHide_prices_if_no_stock());
        settings.setHidePricesIfNoLogin(data.getHide_prices_if_no_login());
        settings.setCreditCardSpecialDiscount(data.getCredit_card_special_discount());
        // From here most fields are written only when present, so an absent one keeps whatever
        // AppSettings already held.
        if (data.getFree_shipping_limit() != null) settings.setFreeShippingLimit(data.getFree_shipping_limit());
        if (data.getMin_cart_price() != null) settings.setMinCartPrice(data.getMin_cart_price());
        if (data.getLogin_minimum_character() != null) settings.setLoginMinimumCharacter(data.getLogin_minimum_character());
        if (data.getOrder_detail_url() != null) settings.setOrderDetailUrl(data.getOrder_detail_url());
        if (data.getRefund_form_url() != null) settings.setRefundFormUrl(data.getRefund_form_url());
        if (data.getContact_information_list() != null) settings.setContactInformationList(data.getContact_information_list());
        // Both are written even when absent.
        settings.setAppVariables(data.getApp_variables());
        settings.setSearchBarHomeExtra(data.getSearch_bar_home_extra());
        // Location-based shipping goes to AppPreferences, where it is persisted through Share, and
        // only when present.
        if (data.getLocation_based_shipping() != null) AppPreferences.INSTANCE.setActiveLocationBasedShipping(data.getLocation_based_shipping());
        InitModel.Settings.Tags tags = data.getTags();
        // Without tags, every tag setting keeps its earlier value; with tags, all eleven are
        // overwritten with whatever each entry holds.
        if (tags != null) {
            settings.setStockAlarmTagData(tags.getStock_alarm());
            settings.setFavoriteTagData(tags.getFavorite());
            settings.setPriceAlarmTagData(tags.getPrice_alarm());
            settings.setNewTagData(tags.getNew());
            settings.setOpportunityTagData(tags.getOpportunity());
            settings.setFreeShippingTagData(tags.getFree_shipping());
            settings.setS1TagData(tags.getS1());
            settings.setS2TagData(tags.getS2());
            settings.setStockTagData(tags.getStock());
            settings.setStockOutTagData(tags.getStock_out());
            settings.setShareTagData(tags.getShare());
        }
        // The language and currency lists are replaced only when sent, so an answer without them
        // keeps the earlier lists.
        if (data.getLanguage_list() != null) settings.setLanguageList(data.getLanguage_list());
        if (data.getCurrency_list() != null) settings.setCurrencyList(data.getCurrency_list());
        if (data.getBasket_items() != null) settings.setBasketItems(data.getBasket_items());
        // The kvkk change time goes to AppPreferences, where clear() does not remove it.
        if (data.getKvkk_last_change_time() != null) AppPreferences.INSTANCE.setKvkkLastChangeTime(data.getKvkk_last_change_time());
        // getKupon_yagmuru's coupon codes are kept only when its enabled value is exactly "1"; any
        // other value, null included, stores an empty list. When the block itself is absent, the
        // stored list is untouched.
        if (data.getKupon_yagmuru() != null) settings.setStringItems("1".equals(data.getKupon_yagmuru().getEnabled()) ? data.getKupon_yagmuru().getCouponCodes() : new ArrayList<>());
        // Written even when absent.
        settings.setProductDetailShowcase(data.getProduct_detail_showcase());
        if (data.getShow_amount_change() != null) settings.setShowAmountChange(data.getShow_amount_change());
        if (data.getShow_basket_stock_unit() != null) settings.setShowBasketStockUnit(data.getShow_basket_stock_unit());
        if (data.getShow_quantity_customization() != null) settings.setShowQuantityCustomization(data.getShow_quantity_customization());
        if (data.getShow_product_brand() != null) settings.setShowProductBrand(data.getShow_product_brand());
        if (data.getShow_opportunity_counter() != null) settings.setShowOpportunityCounter(data.getShow_opportunity_counter());
        if (data.getProduct_running_out_count() != null) settings.setProductRunningOutCount(data.getProduct_running_out_count());
        if (data.getShow_delivery_time_at_product_detail() != null) settings.setShowDeliveryTimeAtProductDetail(data.getShow_delivery_time_at_product_detail());
        if (data.getProduct_list_special_discount() != null) settings.setProductListSpecialDiscount(data.getProduct_list_special_discount());
        if (data.getProduct_min_order_counts() != null) settings.setProductMinOrderCounts(data.getProduct_min_order_counts());
        if (data.getActive_message_product_repetition() != null) settings.setActiveMessageProductRepetition(data.getActive_message_product_repetition());
        if (data.getMessage_product_repetition() != null) settings.setMessageProductRepetition(data.getMessage_product_repetition());
        if (data.getHide_discount_percent_view() != null) settings.setHideDiscountPercentView(data.getHide_discount_percent_view());
        if (data.getHide_product_detail_filter() != null) settings.setHideProductDetailFilter(data.getHide_product_detail_filter());
        if (data.getVariant_as_photo() != null) settings.setVariantAsPhoto(data.getVariant_as_photo());
        if (data.getVariant_column_size() != null) settings.setVariantColumnSize(data.getVariant_column_size());
        if (data.getVariant_title_in_warning() != null) settings.setVariantTitleInWarning(data.getVariant_title_in_warning());
        // Image sizes and the minimum ratio keep their earlier values when not sent.
        if (data.getImage_size_list() != null) settings.setImageSizeList(data.getImage_size_list());
        if (data.getImage_size_detail() != null) settings.setImageSizeDetail(data.getImage_size_detail());
        if (data.getMin_image_ratio() != null) settings.setMinImageRatio(data.getMin_image_ratio());
        if (data.getHomepage_separator_thickness() != null) settings.setHomepageSeparatorThickness(data.getHomepage_separator_thickness());
        if (data.getMy_account_heart_type() != null) settings.setMyAccountHeartType(data.getMy_account_heart_type());
        if (data.getBottom_action_button() != null) settings.setBottomActionButton(data.getBottom_action_button());
        if (data.getBottom_action_button_type() != null) settings.setBottomActionButtonType(data.getBottom_action_button_type());
        if (data.getLogin_customize_settings() != null) settings.setLoginCustomizeSettings(data.getLogin_customize_settings());
        if (data.getForce_dealer() != null) settings.setForceDealer(data.getForce_dealer());
        if (data.getHide_barcode_icon_from_searchbar() != null) settings.setHideBarcodeIconFromSearchbar(data.getHide_barcode_icon_from_searchbar());
        if (data.getHide_microphone_icon_from_searchbar() != null) settings.setHideMicrophoneIconFromSearchbar(data.getHide_microphone_icon_from_searchbar());
        if (data.getWill_not_update_control() != null) settings.setWillNotUpdateControl(data.getWill_not_update_control());
        // The rest goes to AppPreferences, where every setter writes through to Share at once.
        AppPreferences preferences = AppPreferences.INSTANCE;
        // These eight are always written, and an absent value becomes false: an answer without
        // google_login_visible stores false for isGoogleLoginVisible.
        preferences.setPhoneLoginActive(Boolean.TRUE.equals(data.getPhone_login_active()));
        preferences.setFacebookLoginVisible(Boolean.TRUE.equals(data.getFacebook_login_visible()));
        preferences.setGoogleLoginVisible(Boolean.TRUE.equals(data.getGoogle_login_visible()));
        preferences.setDealerRegisterVisible(Boolean.TRUE.equals(data.getDealer_register_visible()));
        preferences.setCatalogEnabled(Boolean.TRUE.equals(data.getCatalog_enabled()));
        preferences.setCatalogShownOnShowcase(Boolean.TRUE.equals(data.getCatalog_shown_on_showcase()));
        preferences.setOrderCancelEnabled(Boolean.TRUE.equals(data.getOrder_cancel_enabled()));
        preferences.setOrderReturnEnabled(Boolean.TRUE.equals(data.getOrder_return_enabled()));
        // From here each preference changes only when present. On a fresh install,
        // register_visible, show_filter_count, personal_info_enabled and
        // device_registration_required therefore keep their true defaults unless the answer sets
        // them.
        if (data.getOrder_deadline_seconds() != null) preferences.setOrderDeadlineSeconds(data.getOrder_deadline_seconds());
        if (data.getSegmentify_enabled() != null) preferences.setSegmentifyEnabled(data.getSegmentify_enabled());
        if (data.getVisilabs_enabled() != null) preferences.setVisilabsEnabled(data.getVisilabs_enabled());
        if (data.getGallery_showcase_enabled() != null) preferences.setGalleryShowcaseEnabled(data.getGallery_showcase_enabled());
        if (data.getShowcase_header_active() != null) preferences.setShowcaseHeaderActive(data.getShowcase_header_active());
        if (data.getEmpty_showcase_enabled() != null) preferences.setEmptyShowcaseEnabled(data.getEmpty_showcase_enabled());
        if (data.getDelivery_time_enabled() != null) preferences.setDeliveryTimeEnabled(data.getDelivery_time_enabled());
        if (data.getDelivery_area_enabled() != null) preferences.setDeliveryAreaEnabled(data.getDelivery_area_enabled());
        // A present key replaces the stored one; clear() removes it again on logout.
        if (data.getSpecial_discount_key() != null) preferences.setSpecialDiscountKey(data.getSpecial_discount_key());
        if (data.getDescription_template() != null) preferences.setDescriptionTemplate(data.getDescription_template());
        if (data.getBasket_url() != null) preferences.setBasketUrl(data.getBasket_url());
        if (data.getAuto_scroll_interval() != null) preferences.setAutoScrollInterval(data.getAuto_scroll_interval());
        // Without decimal_count, the getter keeps giving its default of 2 or the last value
        // stored.
        if (data.getDecimal_count() != null) preferences.setDecimalCount(data.getDecimal_count());
        if (data.getCurrency_before_price() != null) preferences.setCurrencyBeforePrice(data.getCurrency_before_price());
        if (data.getShow_filter_count() != null) preferences.setShowFilterCount(data.getShow_filter_count());
        if (data.getRegister_visible() != null) preferences.setRegisterVisible(data.getRegister_visible());
        if (data.getPersonal_info_enabled() != null) preferences.setPersonalInfoEnabled(data.getPersonal_info_enabled());
        if (data.getPassword_change_hidden() != null) preferences.setPasswordChangeHidden(data.getPassword_change_hidden());
        if (data.getOrder_page_enabled() != null) preferences.setOrderPageEnabled(data.getOrder_page_enabled());
        if (data.getOrders_v2_enabled() != null) preferences.setOrdersV2Enabled(data.getOrders_v2_enabled());
        if (data.getDevice_registration_required() != null) preferences.setDeviceRegistrationRequired(data.getDevice_registration_required());
        // Set last, so loaded becomes true only after every write above; the failure paths in
        // start never reach this line.
        settings.setLoaded(true);
    }
}
