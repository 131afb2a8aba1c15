/*
 * Wraps the remove-all-cart call. removeAll takes the default request parameters, adds "new" set
 * to true and returns the service's Single for that customer.
 */
package com.velvania.shopper.app_modules.basket;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.response.CartRemoveAllResponse;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

@SuppressWarnings("All")
public final class CartRepository {
    public CartRepository() {
    }

    public final Single<CartRemoveAllResponse> removeAll(int customerId) {
        HashMap<String, Object> req = AppConfig2.INSTANCE.getDefaultParams();
        req.put("new", true);

        return ApiClient.INSTANCE.getService().removeAllCart(customerId, req);
    }
}
