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

import j.d.u;

import java.util.HashMap;

import n.b0;
import n.w;

import q.z.d_2;
import q.z.e_2;
import q.z.f_2;
import q.z.k_2;
import q.z.n_2;
import q.z.p_2;
import q.z.r;
import q.z.s;

/**
 * Retrofit endpoints, each returning a single asynchronous result. Most calls are form-encoded
 * posts, and the params map becomes the form fields.
 */
public interface WebService {
    @e_2
    @n_2("mobile/updateCustomer")
    u<GetCustomerInformationResponse> updateCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("product/getComments")
    u<CommentResponseItem> getComments(@d_2 HashMap<String, Object> params);

    /**
     * The customer id goes into the path, and any other fields are sent in the form.
     */
    @e_2
    @n_2("cart/removeAll/{customer_id}")
    u<CartRemoveAllResponse> removeAllCart(@r("customer_id") int customerId, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("content/getContent/{content_id}")
    u<ContentHtmlResponse> getContent(@r("content_id") String contentId, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/setAddress")
    u<ClassicResponseItem> setAddress(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/getAddress")
    u<GetAddressesResponse> getAddress(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/getCouponList")
    u<GetCouponListResponse> getCouponList(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("setting/getAddressFields")
    u<GetAddressFieldsResponse> getAddressFields(@d_2 HashMap<String, Object> params);

    /**
     * The product value goes into the path, so its characters are URL-encoded by Retrofit.
     */
    @e_2
    @n_2("product/find/{product}")
    u<ProductGalleryResponseItem> findProduct(@r("product") String product, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/deleteAddress/{address_id}")
    u<ClassicResponseItem> deleteAddress(@r("address_id") String addressId, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/availableDeliveryTimes")
    u<SetLocationResponse> getAvailableDeliveryTimes(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/setLocation")
    u<SetLocationResponse> setLocation(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/setOrderReturn")
    u<ClassicResponseItem> setOrderReturn(@d_2 HashMap<String, Object> params);

    /**
     * The leading slash makes this path start at the host root, not under the base URL's path. It
     * is the only GET request and it takes the language as a query value.
     */
    @f_2("/srv/service/region/getCountries/1")
    u<GetCountriesResponse> getCountries(@s("language") String language);

    /**
     * Sign-in and campaign calls use the hopi paths, next to the mobile endpoints.
     */
    @e_2
    @n_2("hopi/signin")
    u<HopiSigninResponse> signin(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("hopi/setCampaign")
    u<ClassicResponseItem> setCampaign(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/getOrderReturn/{order_id}")
    u<GetOrderReturnResponse> getOrderReturn(@r("order_id") String orderId, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("setting/getSettingByKey/{key}")
    u<GetSiteSettingByKeyResponse> getSettingByKey(@r("key") String key, @d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/deleteCustomer")
    u<ClassicResponseItem> deleteCustomer(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("hopi/removeCampaign")
    u<ClassicResponseItem> removeCampaign(@d_2 HashMap<String, Object> params);

    @e_2
    @n_2("mobile/setDeliveryTime")
    u<ClassicResponseItem> setDeliveryTime(@d_2 HashMap<String, Object> params);

    /**
     * Multipart upload sent from the host root. The "url" part carries a request body, and the
     * image part brings its own part headers.
     */
    @k_2
    @n_2("/conn/product/Personalization/sendImage/{product_id}")
    u<ImageUploadPersonalizationResponse> uploadPersonalizationImage(@r("product_id") String productId, @p_2("url") b0 url, @p_2 w.b image);
}
