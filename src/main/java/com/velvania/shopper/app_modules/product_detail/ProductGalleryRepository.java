/*
 * Queries the product service's findProduct endpoint with the default parameters plus the caller's
 * parameters, and returns the result as a Single.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

public final class ProductGalleryRepository {
    // Mask bit 1 defaults productId to "", mask bit 4 defaults noFilterReq to true
    public static Single getGallery$default(ProductGalleryRepository repository, String productId, HashMap params, boolean noFilterReq, int mask, Object marker) {
        // For example, mask 5 sets both bits, so getGallery receives an empty productId and
        // noFilterReq true.
        return repository.getGallery((mask & 1) != 0 ? "" : productId, params, (mask & 4) != 0 ? true : noFilterReq);
    }

    public final Single<ProductGalleryResponseItem> getGallery(String productId, HashMap<String, Object> params, boolean noFilterReq) {
        HashMap<String, Object> map  = AppConfig2.INSTANCE.getDefaultParams();
        map.put("no_filter", noFilterReq);
        // The caller's params are added after no_filter, so a no_filter key in params overrides
        // noFilterReq.
        map.putAll(params);
        // When product_ids is present, the path id is sent empty, whatever productId was.
        return (map.containsKey("product_ids")) ? ApiClient.INSTANCE.getService().findProduct("", map) : ApiClient.INSTANCE.getService().findProduct(productId, map);
    }
}
