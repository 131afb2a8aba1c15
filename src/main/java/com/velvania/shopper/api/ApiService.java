package com.velvania.shopper.api;

import com.velvania.shopper.model.GeoIpItem;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.OurStoresItem;
import com.velvania.shopper.model.SimpleUrlItem;
import com.velvania.shopper.model.data.GeoIpMaxmindModel;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.model.response.AddToCardResponseItem;
import com.velvania.shopper.model.response.CategoriesResponse;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.model.response.ContentHtmlResponse;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.CustomerFieldsResponse;
import com.velvania.shopper.model.response.CustomerLoginResponseItem;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.model.response.FavoritesResponseItem;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.model.response.GetCustomerResponseItem;
import com.velvania.shopper.model.response.GetDistrictsResponse;
import com.velvania.shopper.model.response.GetOrderResponseResponseItem;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.IndexResponseItem;
import com.velvania.shopper.model.response.MobileLinkResponseItem;
import com.velvania.shopper.model.response.ProductDetailResponseItem;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.model.response.SearchSuggestionGroupsResponse;
import com.velvania.shopper.model.response.SearchWordResponseItem;

import java.util.HashMap;

import q.z.d_2;
import q.z.e_2;
import q.z.f_2;
import q.z.n_2;
import q.z.r;
import q.z.s;
import q.z.w;

/**
 * Endpoint declarations. Relative paths resolve against the base URL chosen in ApiClient; paths
 * beginning with "/" resolve from the host root instead.
 */
public interface ApiService {

    @e_2
    @n_2("customer/check")
    q.b<CustomerCheckResponseItem> checkCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("customer/facebookCheck")
    q.b<CustomerCheckResponseItem> checkFacebookCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("customer/googleCheck")
    q.b<CustomerCheckResponseItem> checkGoogleCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/link")
    q.b<MobileLinkResponseItem> linkMobile(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/init")
    q.b<InitModel> initMobile(@d_2 HashMap<String, Object> params);

    /**
     * The full target URL is passed at call time, so the base URL is not used for this call.
     */
    @f_2()
    q.b<SimpleUrlItem> getRawUrl(@w() String url);

    /**
     * Takes a full URL at call time and sends "site" as a query value.
     */
    @f_2()
    q.b<GeoIpMaxmindModel> getGeoIpMaxmind(
            @w() String url,
            @s("site") String site
    );

    @f_2()
    q.b<GeoIpItem> getGeoIpInfo(@w() String url);

    @e_2
    @n_2("customer/login")
    q.b<CustomerLoginResponseItem> login(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("customer/forgotPassword")
    q.b<ClassicResponseItem> forgotPassword(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("customer/addCustomers")
    q.b<AddCustomerResponseItem> addCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/index")
    q.b<IndexResponseItem> getIndex(@d_2 HashMap<String, Object> params);

    /**
     * The {order_type} segment is filled from orderType, so the same declaration serves several
     * order endpoints.
     */
    @e_2
    @n_2("mobile/{order_type}")
    q.b<GetOrderResponseResponseItem> getOrders(@d_2 HashMap<String, Object> params, @r("order_type") String orderType);

    @e_2
    @n_2("product/find/{product}")
    q.b<ProductDetailResponseItem> getProductDetail(@r("product") String product, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("product/getComments")
    q.b<CommentResponseItem> getComments(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/getCustomer")
    q.b<GetCustomerInformationResponse> getCustomer(@d_2 HashMap<String, Object> params);

    /**
     * Same endpoint as updateCustomerItem. The two differ only in the response type they parse
     * into.
     */
    @e_2
    @n_2("mobile/updateCustomer")
    q.b<GetCustomerInformationResponse> updateCustomer(@d_2 HashMap<String, Object> params);

    /**
     * Same endpoint as updateCustomer, but the response is parsed as GetCustomerResponseItem.
     */
    @e_2
    @n_2("mobile/updateCustomer")
    q.b<GetCustomerResponseItem> updateCustomerItem(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("cart/getCart/{customer_id}")
    q.b<GetCartResponseItem> getCart(@r("customer_id") String customerId, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("cart/addToCart")
    q.b<AddToCardResponseItem> addToCart(@d_2 HashMap<String, Object> params);

    /**
     * Shares AddToCardResponseItem with addToCart, so both responses must fit that shape.
     */
    @e_2
    @n_2("cart/removeItems")
    q.b<AddToCardResponseItem> removeCartItems(@d_2 HashMap<String, Object> params);


    @e_2
    @n_2("mobile/addToFavoriteList")
    q.b<FavoriteAddOrDeleteResponseItem> addToFavoriteList(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/deleteFromFavoriteList")
    q.b<FavoriteAddOrDeleteResponseItem> deleteFromFavoriteList(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/getFavoriteList")
    q.b<FavoritesResponseItem> getFavoriteList(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("product/find")
    q.b<ProductGalleryResponseItem> findProducts(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("product/comment")
    q.b<ClassicResponseItem> addComment(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("customer/getFields/{type}/MobileApp")
    q.b<CustomerFieldsResponse> getCustomerFields(
            @r("type") String type,
            @d_2 HashMap<String, Object> params);

    /**
     * The town_code path value is required; an empty string would leave an empty path segment.
     */
    @f_2(value = "/srv/service/region/get-list/M/{town_code}")
    q.b<GetDistrictsResponse> getDistricts(@r("town_code") String townCode);

    @e_2
    @n_2("cart/selectCampaign")
    q.b<GetCartResponseItem> selectCampaign(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("cart/setCouponCode")
    q.b<GetCartResponseItem> setCouponCode(@d_2 HashMap<String, Object> params);

    @f_2(value = "/srv/service/region/getCountries/1")
    q.b<GetCountriesResponse> getCountries();

    /**
     * The placeholder is spelled "counrty_code" here and in the parameter annotation. Both
     * spellings must match for the path value to be filled.
     */
    @f_2(value = "/srv/service/region/getCities/{counrty_code}")
    q.b<GetCitiesResponse> getCities(@r("counrty_code") String countryCode);

    @f_2(value = "/srv/service/region/getTowns/{city_code}")
    q.b<GetTownsResponse> getTowns(@r("city_code") String cityCode);

    /**
     * The search word goes into the path, so it is encoded as a path segment rather than as a
     * query value.
     */
    @f_2(value = "/srv/service/product/search-json/{search_word}")
    q.b<SearchWordResponseItem> searchJson(@r("search_word") String searchWord);

    @f_2(value = "/srv/service/product/searchAll/{search_word}")
    q.b<SearchSuggestionGroupsResponse> searchAll(@r("search_word") String searchWord, @s("token") String token);


    /**
     * The {content_id} segment is filled from the parameter named customerId.
     */
    @e_2
    @n_2("content/getContent/{content_id}")
    q.b<ContentHtmlResponse> getContent(@r("content_id") String customerId, @d_2 HashMap<String, Object> params);

    /**
     * The {user} segment is filled from the parameter named customerId.
     */
    @e_2
    @n_2("auth/login/{user}")
    q.b<ResponseItem> authLogin(@r("user") String customerId, @d_2 HashMap<String, Object> params);

    /**
     * The status value 1000 is fixed in the path and cannot be set by the caller.
     */
    @e_2
    @n_2("order2/updateOrderStatusAs/1000")
    q.b<ClassicResponseItem> updateOrderStatus(@d_2 HashMap<String, Object> params);

    /**
     * The {parent_id} segment selects which subtree of categories is returned.
     */
    @e_2
    @n_2("category/tree/{parent_id}")
    q.b<CategoriesResponse> getCategoryTree(@d_2 HashMap<String, Object> params, @r("parent_id") String parentId);

    @e_2
    @n_2("branchOffice/getBranchOffices")
    q.b<OurStoresItem> getBranchOffices(@d_2 HashMap<String, Object> params);


    // --------------------------------- Alarm Islemleri ----------------------------------------
    @f_2(value = "velvania_app")
    q.b<SearchWordResponseItem> searchApp(@s("q") String searchWord);

    @e_2
    @n_2("mobile/getAlarmList")
    q.b<FetchAlarmListResponseItem> getAlarmList(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/addAlarm")
    q.b<ClassicResponseItem> addAlarm(@d_2 HashMap<String, Object> params);

    /**
     * The alarm id goes into the path. Any other request values travel in params.
     */
    @e_2
    @n_2("mobile/deleteAlarm/{alarm_id}")
    q.b<ClassicResponseItem> deleteAlarm(
            @r("alarm_id") String alarm_id,
            @d_2 HashMap<String, Object> params);
}
