/*
 * Builds the request for a product's comments and returns the service call as a Single for the
 * caller to subscribe to, asking for three comments from offset 0, highest Rate first.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

public final class ProductCommentRepository {

    public final Single<CommentResponseItem> getComments(String productId) {
        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        map.put("start", 0);
        map.put("limit", 3);
        // Filter clauses are comma-separated, each holding a field, a value and an operator split
        // by pipes: this product's id, and Status equal to 2.
        map.put("f", "ProductId |" + productId + "| equal,Status | 2 | equal");
        map.put("orderby", "Rate DESC");
        return ApiClient.INSTANCE.getService().getComments(map);
    }
}
