/*
 * Removes a product from the server-side favorite list and reports the outcome to a
 * FavoriteRemoveView. removeFavorite sends the default parameters plus the product and sub-product
 * ids to deleteFromFavoriteList through fetchServiceWithErrorHandling. An anonymous callback
 * handles the Result. On success the view is notified first, with the API message and the removed
 * product, and only then is a remove-from-favorite analytics event sent. On error the callback
 * logs and calls onRemoveError.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.FavoriteData;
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

public final class FavoriteRemovePresenter {

    private final FavoriteRemoveView view;

    /**
     * Log tag, taken from the class's simple name.
     */
    private final String tag;

    public FavoriteRemovePresenter(FavoriteRemoveView view) {
        this.view = view;
        String simpleName = FavoriteRemovePresenter.class.getSimpleName();
        this.tag = simpleName;
    }

    public final FavoriteRemoveView getView() {
        return this.view;
    }

    public final void removeFavorite(final FavoriteData data) {

        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        map.put("ProductId", data.getProductId());
        map.put("SubProductId", data.getSubProductId());

        Call call = ApiClient.INSTANCE.getService(null).deleteFromFavoriteList(map);
        ExtensionKt.fetchServiceWithErrorHandling(call, (Function1) (new Function1() {
            public Object invoke(Object value) {
                this.handleResult((Result) value);
                return Unit.INSTANCE;
            }

            public final void handleResult(Result<FavoriteAddOrDeleteResponseItem> result) {
                if (result instanceof Result.Success) {

                    Result.Success<FavoriteAddOrDeleteResponseItem> success = (Result.Success<FavoriteAddOrDeleteResponseItem>) result;
                    // The success payload is read without a null check, so this path expects the
                    // service to return a body on success.
                    List<MessageItem> messages = success.getData().getMessage();
                    String message = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                    if (message == null) {
                        // Falls back to the fixed success text when the reply carries no message.
                        message = "Başarılı";
                    }
                    ProductItem removedProduct = success.getData().getData();
                    // A null product in the reply is replaced by an empty ProductItem, so the view
                    // never receives null here.
                    getView().onRemoveSuccess(data, message, removedProduct == null ? new ProductItem() : removedProduct);

                    // The product is read a second time for analytics with the same empty
                    // fallback, so the event is sent even when the reply has no product.
                    ProductItem product = success.getData().getData();
                    if (product == null) {
                        product = new ProductItem();
                    }

                    ArrayList<AnalyticsTracker.ItemData> items = new ArrayList<>();
                    // One item with quantity 1, an empty category when none is given, and the
                    // VAT-inclusive price from addVat, which is also the event's value.
                    items.add(
                            new AnalyticsTracker.ItemData(
                                    product.getId(),
                                    product.getTitle(),
                                    (product.getCategory_name() == null) ? "" : product.getCategory_name(),
                                    1L,
                                    product.getBrand(),
                                    product.getTarget_currency(),
                                    ExtensionKt.addVat(product.getPrice_sell(), product.getVat())
                            )
                    );
                    // The removal is reported as such, with the same payload shape as the add path.
                    AnalyticsTracker.trackRemoveFavorite(
                            new AnalyticsTracker.AddFavoriteAnalyticData(
                                    product.getTarget_currency(),
                                    items,
                                    ExtensionKt.addVat(product.getPrice_sell(), product.getVat())
                            )
                    );


                } else if (result instanceof Result.Error) {
                    Logger.c(getTag(), "favori silme false : " + ((Result.Error) result).getMessage());
                    // The view receives the request's FavoriteData with the error message; a
                    // failed removal sends no analytics event.
                    getView().onRemoveError(data, ((Result.Error) result).getMessage());
                }
            }
        }));


    }

    private final String getTag() {
        return tag;
    }
}
