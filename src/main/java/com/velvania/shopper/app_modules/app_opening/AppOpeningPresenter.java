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
    private final AppOpeningView view;

    public AppOpeningPresenter(AppOpeningView view) {
        this.view = view;
    }

    public void start() {
        ApiClient.INSTANCE.getService(null).initMobile(AppConfig2.INSTANCE.getDefaultParams()).enqueue(new Callback<InitModel>() {
            @Override
            public void onResponse(Call<InitModel> call, Response<InitModel> response) {
                InitModel body = response.body();
                if (!response.isSuccessful() || body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getData() == null) {
                    Logger.c(TAG, "mobile/init failed : " + response.code());
                    view.showProgress();
                    return;
                }
                save(body.getData());
                if (AppSettings.INSTANCE.isWebApp()) {
                    view.setLoading(true);
                } else {
                    view.showContent();
                }
            }

            @Override
            public void onFailure(Call<InitModel> call, Throwable t) {
                Logger.c(TAG, "mobile/init failure : " + t.getMessage());
                view.showProgress();
            }
        });
    }

    public void chooseLanguage() {
        view.onRetry();
    }

    public void chooseCurrency() {
        view.showError();
    }

    private void save(InitModel.Data data) {
        AppSettings settings = AppSettings.INSTANCE;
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
        settings.setShowAddCartInList(data.getShow_add_cart_in_list());
        settings.setShowBrandInList(data.getShow_brand_in_list());
        settings.setShowBranchOffices(data.getShow_branch_offices());
        settings.setShowCategoryChildCount(data.getShow_category_child_count());
        settings.setActiveCouponList(Boolean.TRUE.equals(data.getActive_coupon_list()));
        settings.setStockOutProductHide(Boolean.TRUE.equals(data.getStock_out_product_hide()));
        settings.setHidePricesIfNoStock(data.getHide_prices_if_no_stock());
        settings.setHidePricesIfNoLogin(data.getHide_prices_if_no_login());
        settings.setCreditCardSpecialDiscount(data.getCredit_card_special_discount());
        if (data.getFree_shipping_limit() != null) settings.setFreeShippingLimit(data.getFree_shipping_limit());
        if (data.getMin_cart_price() != null) settings.setMinCartPrice(data.getMin_cart_price());
        if (data.getLogin_minimum_character() != null) settings.setLoginMinimumCharacter(data.getLogin_minimum_character());
        if (data.getOrder_detail_url() != null) settings.setOrderDetailUrl(data.getOrder_detail_url());
        if (data.getRefund_form_url() != null) settings.setRefundFormUrl(data.getRefund_form_url());
        if (data.getContact_information_list() != null) settings.setContactInformationList(data.getContact_information_list());
        settings.setAppVariables(data.getApp_variables());
        settings.setSearchBarHomeExtra(data.getSearch_bar_home_extra());
        if (data.getLocation_based_shipping() != null) AppPreferences.INSTANCE.setActiveLocationBasedShipping(data.getLocation_based_shipping());
        if (data.getTags() != null) settings.setStockAlarmTagData(data.getTags().getStock_alarm());
        if (data.getTags() != null) settings.setFavoriteTagData(data.getTags().getFavorite());
        if (data.getTags() != null) settings.setPriceAlarmTagData(data.getTags().getPrice_alarm());
        if (data.getLanguage_list() != null) settings.setLanguageList(data.getLanguage_list());
        if (data.getCurrency_list() != null) settings.setCurrencyList(data.getCurrency_list());
        if (data.getBasket_items() != null) settings.setBasketItems(data.getBasket_items());
        if (data.getKvkk_last_change_time() != null) AppPreferences.INSTANCE.setKvkkLastChangeTime(data.getKvkk_last_change_time());
        if (data.getKupon_yagmuru() != null) settings.setStringItems("1".equals(data.getKupon_yagmuru().getEnabled()) ? data.getKupon_yagmuru().getCouponCodes() : new ArrayList<>());
        settings.setProductDetailShowcase(data.getProduct_detail_showcase());
        AppPreferences preferences = AppPreferences.INSTANCE;
        preferences.setPhoneLoginActive(Boolean.TRUE.equals(data.getPhone_login_active()));
        preferences.setFacebookLoginVisible(Boolean.TRUE.equals(data.getFacebook_login_visible()));
        preferences.setGoogleLoginVisible(Boolean.TRUE.equals(data.getGoogle_login_visible()));
        preferences.setDealerRegisterVisible(Boolean.TRUE.equals(data.getDealer_register_visible()));
        preferences.setCatalogEnabled(Boolean.TRUE.equals(data.getCatalog_enabled()));
        preferences.setCatalogShownOnShowcase(Boolean.TRUE.equals(data.getCatalog_shown_on_showcase()));
        preferences.setOrderCancelEnabled(Boolean.TRUE.equals(data.getOrder_cancel_enabled()));
        preferences.setOrderReturnEnabled(Boolean.TRUE.equals(data.getOrder_return_enabled()));
        if (data.getOrder_deadline_seconds() != null) preferences.setOrderDeadlineSeconds(data.getOrder_deadline_seconds());
        settings.setLoaded(true);
    }
}
