/*
 * Sends one add-to-cart request for an AddCartData and reports the result to an AddCartView.
 * addToCart shows loading, adds a one-element JSON array holding the cart line to the default
 * request parameters, and enqueues a Retrofit call. Both callbacks hide loading first. A
 * successful body leads to analytics tracking and onAddCartSuccess. A missing or unsuccessful body
 * leads to onAddCartError and also to ErrorListener.onError, with an ErrorMessage resolved from
 * the API error code. A transport failure leads only to onAddCartError.
 */
package com.velvania.shopper.cart;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.response.AddToCardResponseItem;
import com.velvania.shopper.n.c.ErrorListener;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.n.d.ErrorMessage;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddCartInteractor {
    /**
     * Log tag, taken from the runtime simple class name.
     */
    private final String tag;
    private final AddCartView view;

    public AddCartInteractor(AddCartView view) {
        this.view = view;
        String simpleName = this.getClass().getSimpleName();
        this.tag = simpleName;
    }

    // Uses true for isExtraOpen when bit 2 of the mask is set.
    public static void addToCart$default(AddCartInteractor interactor, AddCartData data, boolean isExtraOpen, int mask, Object marker) {
        // Example: mask 3 has the 2 bit set, so isExtraOpen becomes true; mask 1 keeps the value
        // the caller passed.
        if ((mask & 2) != 0) {
            isExtraOpen = true;
        }

        interactor.addToCart(data, isExtraOpen);
    }

    public final void addToCart(final AddCartData data, final boolean isExtraOpen) {
        // Shown before the request is built; both Retrofit callbacks hide it again.
        this.view.showLoading();
        // Default request parameters; the data, new and FetchLocation entries are added on top of
        // them.
        HashMap params = AppConfig2.INSTANCE.getDefaultParams();
        JSONObject jsonObject = new JSONObject();

        // A JSONException in this block is only printed, so the request still goes out with
        // whatever fields were put before the failure.
        try {
            jsonObject.put("customer_id", AppPreferences.INSTANCE.getCustomerId());
            jsonObject.put("product_id", data.getProductId());
            jsonObject.put("variant_id", data.getVariantId());
            jsonObject.put("count", data.getCount());
            jsonObject.put("cart_index", data.getCartIndex());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The extra object is added only when its name is not blank (StringsKt.isBlank), and it is keyed by
        // that name.
        if (!StringsKt.isBlank(data.getExtraJsonName())) {
            try {
                jsonObject.put(data.getExtraJsonName(), data.getExtraJsonObject());
            } catch (JSONException e) {
                // A JSONException here is rethrown unchecked, so addToCart exits before the
                // request is enqueued.
                throw sneakyThrow(e);
            }
        }

        // The server receives the cart line as a one-element array under the data key.
        JSONArray jArray = new JSONArray();
        jArray.put(jsonObject);
        params.put("data", jArray);
        params.put("new", true);
        params.put("FetchLocation", true);
        // Only the parameter keys are logged, not their values.
        Logger.INSTANCE.d(this.tag, "AddtoCartService post data : " + params.keySet());
        ApiClient.INSTANCE.getService(null).addToCart(params).enqueue(new Callback<AddToCardResponseItem>() {
            @Override
            public void onResponse(Call<AddToCardResponseItem> call, Response<AddToCardResponseItem> response) {
                // Loading is hidden before the body is inspected, on both the success and the
                // error path.
                AddCartInteractor.this.getView().hideLoading();
                String errorCode = "";
                AddToCardResponseItem item = response.body();
                // A null body, as Retrofit returns for a non-2xx response, takes the error branch
                // just as a body with success false does.
                if (item != null && item.getSuccess()) {
                    ProductItem product = data.getProduct();
                    // Each missing product field defaults to an empty string, so analytics gets
                    // non-null text for these five values.
                    String id = product != null && product.getId() != null ? product.getId() : "";
                    String title = product != null && product.getTitle() != null ? product.getTitle() : "";
                    String targetCurrency = product != null && product.getTarget_currency() != null ? product.getTarget_currency() : "";
                    String categoryName = product != null && product.getCategory_name() != null ? product.getCategory_name() : "";
                    String brand = product != null && product.getBrand() != null ? product.getBrand() : "";
                    // Passes the sell price and VAT to Tool.addVat; with no product, both are
                    // zero.
                    AnalyticsTracker.INSTANCE.trackAddToCart(new AnalyticsTracker.AddToCartAnalyticData(id, title, Tool.addVat(product != null ? product.getPrice_sell() : 0.0, product != null ? product.getVat() : 0), targetCurrency, categoryName, brand, data.getAddedPlaceForAnalytic(), data.getCount()));
                    AddCartView addCartView = AddCartInteractor.this.getView();
                    AddToCardResponseItem.DataBean responseData = item.getData();
                    // The total count is a double and defaults to 1.0 when the response has no
                    // data block.
                    double cartTotalCount = responseData != null ? responseData.getCart_total_count() : 1.0;
                    List<MessageItem> messages = item.getMessage();
                    // If the message list is absent or yields no API message, the view gets a
                    // fixed fallback success text instead.
                    String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (apiMessage == null) {
                        apiMessage = "Başarılı";
                    }

                    addCartView.onAddCartSuccess(data, cartTotalCount, apiMessage, isExtraOpen);
                } else {
                    AddCartView addCartView = AddCartInteractor.this.getView();
                    // item may be null in this branch, so every read of it is guarded.
                    List<MessageItem> messages = item != null ? item.getMessage() : null;
                    String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (apiMessage == null) {
                        apiMessage = "Başarısız";
                    }
                    if (item != null) {
                        List<MessageItem> messageList = item.getMessage();
                        String apiErrorCode = messageList != null ? ExtensionKt.getApiErrorCode(messageList) : null;
                        // errorCode stays an empty string when the body is null or carries no
                        // error code.
                        errorCode = apiErrorCode != null ? apiErrorCode : "";
                    }

                    // The view gets the cart-specific error callback here and the generic
                    // ErrorListener callback below.
                    addCartView.onAddCartError(data, apiMessage, errorCode);
                    // The same view object serves as the ErrorListener, because AddCartView
                    // extends that interface.
                    ErrorListener errorListener = AddCartInteractor.this.getView();
                    Toolkt toolkt = Toolkt.INSTANCE;
                    List<MessageItem> errorMessages = item != null ? item.getMessage() : null;
                    String errorName = errorMessages != null ? ExtensionKt.getApiErrorCode(errorMessages) : null;
                    if (errorName == null) {
                        errorName = "UnknownError";
                    }

                    ErrorMessage errorMessage;
                    // Resolves the API error code by exact constant name: a code such as CRE007
                    // maps to that constant, while an unknown code makes valueOf throw and falls
                    // back to UnknownError.
                    try {
                        errorMessage = Enum.valueOf(ErrorMessage.class, errorName);
                    } catch (Exception e) {
                        errorMessage = ErrorMessage.valueOf("UnknownError");
                    }

                    if (errorMessage == null) {
                        errorMessage = ErrorMessage.UnknownError;
                    }

                    errorListener.onError(errorMessage);
                    // Logs the user-facing API message, not the error code.
                    Logger.INSTANCE.c(AddCartInteractor.this.tag, apiMessage);
                }

            }

            @Override
            public void onFailure(Call<AddToCardResponseItem> call, Throwable t) {
                // Reached when no HTTP response arrives, for example on a network error; loading
                // is hidden first.
                AddCartInteractor.this.getView().hideLoading();
                Logger logger = Logger.INSTANCE;
                String logTag = AddCartInteractor.this.tag;
                String message = t != null ? t.getMessage() : null;
                String logMessage;
                if (message != null) {
                    logMessage = message;
                } else {
                    logMessage = "Add Cart Interactor failed.";
                }

                logger.c(logTag, logMessage);
                AddCartView addCartView = AddCartInteractor.this.getView();
                AddCartData cartData = data;
                // The throwable message fills both the text and the detail argument, and each
                // falls back to the same fixed failure text when it is null.
                message = t != null ? t.getMessage() : null;
                String errorText;
                if (message != null) {
                    errorText = message;
                } else {
                    errorText = "Ekleme işlemi başarısız";
                }

                message = t != null ? t.getMessage() : null;
                String errorDetail;
                if (message != null) {
                    errorDetail = message;
                } else {
                    errorDetail = "Ekleme işlemi başarısız";
                }

                addCartView.onAddCartError(cartData, errorText, errorDetail);
            }
        });
    }

    /**
     * Returns the view given to the constructor, which every callback reports to.
     */
    public final AddCartView getView() {
        return this.view;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable propagate as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
