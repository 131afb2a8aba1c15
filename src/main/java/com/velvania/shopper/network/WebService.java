package com.velvania.shopper.network;

import com.velvania.shopper.model.response.CartRemoveAllResponse;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.model.response.ContentHtmlResponse;
import com.velvania.shopper.model.response.GetAddressFieldsResponse;
import com.velvania.shopper.model.response.GetAddressesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCouponListResponse;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.model.response.GetOrderReturnResponse;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.model.response.HopiSigninResponse;
import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;

import io.reactivex.Single;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebService {
    /**
     * Each map entry becomes one form field; Retrofit rejects a null map, key or value with an
     * exception.
     */
    @FormUrlEncoded
    @POST("mobile/updateCustomer")
    Single<GetCustomerInformationResponse> updateCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("product/getComments")
    Single<CommentResponseItem> getComments(@FieldMap HashMap<String, Object> params);

    /**
     * The int customer id is written into the path as decimal text.
     */
    @FormUrlEncoded
    @POST("cart/removeAll/{customer_id}")
    Single<CartRemoveAllResponse> removeAllCart(@Path("customer_id") int customerId, @FieldMap HashMap<String, Object> params);

    /**
     * The content id goes into the path, while the params still travel as a form body.
     */
    @FormUrlEncoded
    @POST("content/getContent/{content_id}")
    Single<ContentHtmlResponse> getContent(@Path("content_id") String contentId, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setAddress")
    Single<ClassicResponseItem> setAddress(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getAddress")
    Single<GetAddressesResponse> getAddress(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getCouponList")
    Single<GetCouponListResponse> getCouponList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("setting/getAddressFields")
    Single<GetAddressFieldsResponse> getAddressFields(@FieldMap HashMap<String, Object> params);

    /**
     * The product text is URL-encoded as a single path segment, so a slash inside it becomes %2F
     * rather than starting a new segment.
     */
    @FormUrlEncoded
    @POST("product/find/{product}")
    Single<ProductGalleryResponseItem> findProduct(@Path("product") String product, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/deleteAddress/{address_id}")
    Single<ClassicResponseItem> deleteAddress(@Path("address_id") String addressId, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/availableDeliveryTimes")
    Single<SetLocationResponse> getAvailableDeliveryTimes(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setLocation")
    Single<SetLocationResponse> setLocation(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setOrderReturn")
    Single<ClassicResponseItem> setOrderReturn(@FieldMap HashMap<String, Object> params);

    /**
     * The only GET: the language goes in the query string and there is no form body.
     */
    @GET("/srv/service/region/getCountries/1")
    Single<GetCountriesResponse> getCountries(@Query("language") String language);

    @FormUrlEncoded
    @POST("hopi/signin")
    Single<HopiSigninResponse> signin(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("hopi/setCampaign")
    Single<ClassicResponseItem> setCampaign(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/getOrderReturn/{order_id}")
    Single<GetOrderReturnResponse> getOrderReturn(@Path("order_id") String orderId, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("setting/getSettingByKey/{key}")
    Single<GetSiteSettingByKeyResponse> getSettingByKey(@Path("key") String key, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/deleteCustomer")
    Single<ClassicResponseItem> deleteCustomer(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("hopi/removeCampaign")
    Single<ClassicResponseItem> removeCampaign(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("mobile/setDeliveryTime")
    Single<ClassicResponseItem> setDeliveryTime(@FieldMap HashMap<String, Object> params);

    /**
     * Multipart upload: url is sent as a part named url, and image is a MultipartBody.Part that
     * must carry its own name and headers because the annotation gives none.
     */
    @Multipart
    @POST("/conn/product/Personalization/sendImage/{product_id}")
    Single<ImageUploadPersonalizationResponse> uploadPersonalizationImage(@Path("product_id") String productId, @Part("url") RequestBody url, @Part MultipartBody.Part image);
}
