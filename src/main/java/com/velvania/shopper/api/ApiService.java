/*
 * Declares the store's REST endpoints as a Retrofit interface, which ApiClient turns into an
 * implementation bound to its base URL. Most calls are form-encoded POSTs whose fields come from a
 * HashMap, some with path segments filled from String arguments. Region and search lookups are
 * GETs on absolute paths, and a few GETs take a complete URL. Each method returns an unexecuted
 * Call, so the caller chooses execute or enqueue and receives a body deserialized into the
 * declared model type.
 */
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
import com.velvania.shopper.model.response.LoginRedirectResponse;
import com.velvania.shopper.model.response.MobileLinkResponseItem;
import com.velvania.shopper.model.response.ProductDetailResponseItem;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.model.response.SearchSuggestionGroupsResponse;
import com.velvania.shopper.model.response.SearchWordResponseItem;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Call;

public interface ApiService {

    @FormUrlEncoded
    @POST("customer/check")
    Call<CustomerCheckResponseItem> checkCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/facebookCheck")
    Call<CustomerCheckResponseItem> checkFacebookCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/googleCheck")
    Call<CustomerCheckResponseItem> checkGoogleCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/link")
    Call<MobileLinkResponseItem> linkMobile(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/init")
    Call<InitModel> initMobile(@FieldMap HashMap<String, Object> params);

    @GET()
    Call<SimpleUrlItem> getRawUrl(@Url() String url);

    /**
     * Appends the site parameter to the given URL: site=abc is added as ?site=abc, or as &site=abc
     * if the URL already has a query.
     */
    @GET()
    Call<GeoIpMaxmindModel> getGeoIpMaxmind(
            @Url() String url,
            @Query("site") String site
    );

    @GET()
    Call<GeoIpItem> getGeoIpInfo(@Url() String url);

    @FormUrlEncoded
    @POST("customer/login")
    Call<CustomerLoginResponseItem> login(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/forgotPassword")
    Call<ClassicResponseItem> forgotPassword(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/addCustomers")
    Call<AddCustomerResponseItem> addCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/index")
    Call<IndexResponseItem> getIndex(@FieldMap HashMap<String, Object> params);

    /**
     * orderType fills the last segment, so "orders" posts to "mobile/orders". Path values are
     * URL-encoded, so a slash inside one is sent as %2F and does not add a segment.
     */
    @FormUrlEncoded
    @POST("mobile/{order_type}")
    Call<GetOrderResponseResponseItem> getOrders(@FieldMap HashMap<String, Object> params, @Path("order_type") String orderType);

    @FormUrlEncoded
    @POST("product/find/{product}")
    Call<ProductDetailResponseItem> getProductDetail(@Path("product") String product, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/getComments")
    Call<CommentResponseItem> getComments(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getCustomer")
    Call<GetCustomerInformationResponse> getCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Call<GetCustomerInformationResponse> updateCustomer(@FieldMap HashMap<String, Object> params);

    /**
     * Posts to the same endpoint as updateCustomer but parses the answer as
     * GetCustomerResponseItem; the caller picks the model by choosing the method.
     */
    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Call<GetCustomerResponseItem> updateCustomerItem(@FieldMap HashMap<String, Object> params);

    /**
     * customerId fills the path, while the remaining fields go in the form body.
     */
    @FormUrlEncoded
    @POST("cart/getCart/{customer_id}")
    Call<GetCartResponseItem> getCart(@Path("customer_id") String customerId, @FieldMap HashMap<String, Object> params);

    /**
     * addToCart and removeCartItems both parse their answer as AddToCardResponseItem.
     */
    @FormUrlEncoded
    @POST("cart/addToCart")
    Call<AddToCardResponseItem> addToCart(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("cart/removeItems")
    Call<AddToCardResponseItem> removeCartItems(@FieldMap HashMap<String, Object> params);


    @FormUrlEncoded
    @POST("mobile/addToFavoriteList")
    Call<FavoriteAddOrDeleteResponseItem> addToFavoriteList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/deleteFromFavoriteList")
    Call<FavoriteAddOrDeleteResponseItem> deleteFromFavoriteList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getFavoriteList")
    Call<FavoritesResponseItem> getFavoriteList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/find")
    Call<ProductGalleryResponseItem> findProducts(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/comment")
    Call<ClassicResponseItem> addComment(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer/getFields/{type}/MobileApp")
    Call<CustomerFieldsResponse> getCustomerFields(
            @Path("type") String type,
            @FieldMap HashMap<String, Object> params);

    @GET(value = "/srv/service/region/get-list/M/{town_code}")
    Call<GetDistrictsResponse> getDistricts(@Path("town_code") String townCode);

    /**
     * Campaign and coupon changes answer with a GetCartResponseItem, the same model getCart uses.
     */
    @FormUrlEncoded
    @POST("cart/selectCampaign")
    Call<GetCartResponseItem> selectCampaign(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("cart/setCouponCode")
    Call<GetCartResponseItem> setCouponCode(@FieldMap HashMap<String, Object> params);

    /**
     * Sends customerId and loginRedirectUrl (the checkout page with the app flags); answers the
     * address that signs the customer in and opens that page.
     */
    @FormUrlEncoded
    @POST("mobile/getLoginRedirect")
    Call<LoginRedirectResponse> getLoginRedirect(@FieldMap HashMap<String, Object> params);

    @GET(value = "/srv/service/region/getCountries/1")
    Call<GetCountriesResponse> getCountries();

    @GET(value = "/srv/service/region/getCities/{counrty_code}")
    Call<GetCitiesResponse> getCities(@Path("counrty_code") String countryCode);

    @GET(value = "/srv/service/region/getTowns/{city_code}")
    Call<GetTownsResponse> getTowns(@Path("city_code") String cityCode);

    @GET(value = "/srv/service/product/search-json/{search_word}")
    Call<SearchWordResponseItem> searchJson(@Path("search_word") String searchWord);

    /**
     * searchWord is path-encoded, so a space becomes %20; the token is sent in the query string.
     */
    @GET(value = "/srv/service/product/searchAll/{search_word}")
    Call<SearchSuggestionGroupsResponse> searchAll(@Path("search_word") String searchWord, @Query("token") String token);


    /**
     * The argument named customerId fills the content_id segment.
     */
    @FormUrlEncoded
    @POST("content/getContent/{content_id}")
    Call<ContentHtmlResponse> getContent(@Path("content_id") String customerId, @FieldMap HashMap<String, Object> params);

    /**
     * The argument named customerId fills the user segment.
     */
    @FormUrlEncoded
    @POST("auth/login/{user}")
    Call<ResponseItem> authLogin(@Path("user") String customerId, @FieldMap HashMap<String, Object> params);

    /**
     * The status segment is fixed in the path, so this call takes no path argument.
     */
    @FormUrlEncoded
    @POST("order2/updateOrderStatusAs/1000")
    Call<ClassicResponseItem> updateOrderStatus(@FieldMap HashMap<String, Object> params);

    /**
     * parentId fills the last segment after category/tree/.
     */
    @FormUrlEncoded
    @POST("category/tree/{parent_id}")
    Call<CategoriesResponse> getCategoryTree(@FieldMap HashMap<String, Object> params, @Path("parent_id") String parentId);

    @FormUrlEncoded
    @POST("branchOffice/getBranchOffices")
    Call<OurStoresItem> getBranchOffices(@FieldMap HashMap<String, Object> params);


    // --------------------------------- Alarm Islemleri ----------------------------------------
    @GET(value = "velvania_app")
    Call<SearchWordResponseItem> searchApp(@Query("q") String searchWord);

    @FormUrlEncoded
    @POST("mobile/getAlarmList")
    Call<FetchAlarmListResponseItem> getAlarmList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/addAlarm")
    Call<ClassicResponseItem> addAlarm(@FieldMap HashMap<String, Object> params);

    /**
     * alarm_id fills the last path segment; the other fields go in the form body.
     */
    @FormUrlEncoded
    @POST("mobile/deleteAlarm/{alarm_id}")
    Call<ClassicResponseItem> deleteAlarm(
            @Path("alarm_id") String alarm_id,
            @FieldMap HashMap<String, Object> params);
}
