/*
 * Adds a product to the server-side favorite list and reports the outcome to a FavoriteAddView.
 * addFavorite builds the default request parameters plus the product and sub-product ids and sends
 * addToFavoriteList through fetchServiceWithErrorHandling. An anonymous callback handles the
 * Result. On success it sends an add-to-favorite analytics event built from the returned product,
 * then calls onAddSuccess with the API message. On error it logs and calls onAddError, and in both
 * callbacks the FavoriteData passed in goes back to the view.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.BaseResponse;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;

public final class AddFavoritePresenter {

    private final FavoriteAddView view;

    /**
     * Used only as the log tag for error lines.
     */
    private final String tag;

    public AddFavoritePresenter(FavoriteAddView view) {
        this.view = view;
        this.tag = "AddFavoriteRepository";
    }

    public final void addFavorite(final FavoriteData data) {

        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        // These are the keys the add endpoint is called with; HashMap accepts a null sub-product
        // id and puts it as null.
        map.put("ProductId", data.getProductId());
        map.put("SubProductId", data.getSubProductId());

        Call call = ApiClient.INSTANCE.getService(null).addToFavoriteList(map);
        ExtensionKt.fetchServiceWithErrorHandling(call, (Function1) (new Function1() {
            // invoke is the Function1 entry point: it casts the raw Object to Result and returns
            // Unit, as a Kotlin function type requires.
            public Object invoke(Object value) {
                this.handleResult((Result) value);
                return Unit.INSTANCE;
            }

            public final void handleResult(Result<FavoriteAddOrDeleteResponseItem> result) {
                if (result instanceof Result.Success) {

                    FavoriteAddOrDeleteResponseItem response = ((Result.Success<FavoriteAddOrDeleteResponseItem>) result).getData();
                    ProductItem product = response != null ? response.getData() : null;
                    if (product == null) {
                        // A missing product in the reply is replaced by an empty ProductItem, so
                        // the analytics event below is still built and sent.
                        product = new ProductItem();
                    }

                    ArrayList<AnalyticsTracker.ItemData> items = new ArrayList<>();
                    // One analytics item with quantity 1; a null category becomes an empty string,
                    // and the price is price_sell with VAT added by addVat, which is also the
                    // event's value.
                    AnalyticsTracker.ItemData itemData = new AnalyticsTracker.ItemData(
                            product.getId(),
                            product.getTitle(),
                            (product.getCategory_name() == null) ? "" : product.getCategory_name(),
                            1L,
                            product.getBrand(),
                            product.getTarget_currency(),
                            ExtensionKt.addVat(product.getPrice_sell(), product.getVat())
                    );
                    items.add(itemData);
                    AnalyticsTracker.trackAddFavorite(
                            new AnalyticsTracker.AddFavoriteAnalyticData(
                                    product.getTarget_currency(),
                                    items,
                                    ExtensionKt.addVat(product.getPrice_sell(), product.getVat())
                            )
                    );

                    FavoriteAddView view = getView();
                    FavoriteData favData = data;

                    // The same payload is read again, this time as a BaseResponse, to reach its
                    // message list.
                    BaseResponse singleResponse = ((Result.Success<FavoriteAddOrDeleteResponseItem>) result).getData();

                    String message = null;
                    if (singleResponse != null) {
                        List<MessageItem> messages = singleResponse.getMessage();
                        if (messages != null) {
                            message = ExtensionKt.getApiMessage(messages);
                        }
                    }
                    if (message == null) {
                        // Falls back to the fixed success text when the reply has no message.
                        message = "Başarılı";
                    }

                    view.onAddSuccess(favData, message, product);
                } else if (result instanceof Result.Error) {
                    String errorMessage = ((Result.Error) result).getMessage();

                    // A failed add is only logged and forwarded; no analytics event is sent.
                    Logger.c(getTag(), "favorite add false : " + errorMessage);

                    getView().onAddError(data, errorMessage);
                }
            }
        }));
    }

    private final String getTag() {
        return tag;
    }

    public final FavoriteAddView getView() {
        return this.view;
    }
}
