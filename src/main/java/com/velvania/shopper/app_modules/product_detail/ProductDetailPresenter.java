/*
 * Fetches one product's details with Retrofit's asynchronous enqueue and routes the outcome to
 * ProductDetailView. On success the view gets the first product and first filter group, or an
 * empty state when no product came back. API errors, HTTP errors and transport failures each lead
 * to a message. Every path of the callback ends with hideLoading. Cart and favorite actions go to
 * new AddCartInteractor, FavoriteRemovePresenter and AddFavoritePresenter instances built around
 * the same view, so their results also reach it.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.app_modules.favorite.AddFavoritePresenter;
import com.velvania.shopper.app_modules.favorite.FavoriteRemovePresenter;
import com.velvania.shopper.cart.AddCartInteractor;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.response.ProductDetailResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductDetailPresenter {
    /**
     * Tag used for every Logger call in this presenter.
     */
    private final String className = ProductDetailPresenter.class.getSimpleName();
    private final ProductDetailView view;

    public ProductDetailPresenter(ProductDetailView view) {
        this.view = view;
    }

    /**
     * Adds three flags to the default parameters so that one call returns the product, its
     * installment list and its detail filters.
     */
    public final void loadProductDetail(final String productId) {
        // cancelLoading is called on the view before the request is queued.
        view.cancelLoading();
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("fetch_product_detail", true);
        params.put("fetch_installment_list", true);
        params.put("fetch_filters_for_detail", true);
        // A null custom url uses the app's base url
        ApiClient.INSTANCE.getService(null).getProductDetail(productId, params).enqueue(new Callback<ProductDetailResponseItem>() {
            @Override
            public void onResponse(Call<ProductDetailResponseItem> call, Response<ProductDetailResponseItem> response) {
                Logger.d(className, "Ürün yükleme onResponse metoduna düştü.");
                // A non-2xx response skips body parsing and shows the raw status message from
                // response.message().
                if (response.isSuccessful()) {
                    ProductDetailResponseItem model = response.body();
                    // An HTTP success still counts as a failure when the body is missing or its
                    // success flag is false.
                    if (model != null && model.getSuccess()) {
                        Logger.d(className, "Ürün başarılı bir şekilde çekildi");
                        ProductDetailResponseItem value  = response.body();
                        ProductItem product = null;
                        if (value != null) {
                            List<ProductItem> it = value.getData();
                            // getOrNull gives null for an empty list, so an empty data list leads
                            // to the empty state rather than an IndexOutOfBoundsException.
                            product = it != null ? CollectionsKt.getOrNull(it, 0) : null;
                        }
                        List<ProductDetailFilterItem> firstFilter = null;
                        ProductDetailResponseItem value2  = response.body();
                        if (value2 != null) {
                            List<List<ProductDetailFilterItem>> it = value2.getExtra();
                            // Only the first filter group from extra is passed on; it may be null,
                            // and showProductDetail is called with it either way.
                            firstFilter = it != null ? CollectionsKt.getOrNull(it, 0) : null;
                        }
                        if(product != null) view.showProductDetail(product, firstFilter);
                        else {
                            // Reached when the call succeeded but carried no product.
                            view.showEmptyState();
                        }
                    } else {
                        Logger.c(className, "Ürün çekilemedi : " + (response.body() != null ? response.body().getMessage() : null));
                        ProductDetailResponseItem value3  = response.body();
                        List<MessageItem> messages = value3 != null ? value3.getMessage() : null;
                        // Prefers the message derived from the API's message list and falls back
                        // to a fixed text when there is none.
                        String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                        view.showError(apiMessage != null ? apiMessage : "Ürün çekilemedi");
                    }
                } else {
                    Logger.c(className, "Ürün çekme servisi hatalı : " + response.message());
                    String it = response.message();
                    view.showMessage(it);
                }
                // Runs after every branch of onResponse.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ProductDetailResponseItem> call, Throwable t) {
                // Transport-level failures, where no HTTP response arrived, land here; the
                // throwable's message is used, or a fixed fallback when it has none.
                Logger.c(className, ((t.getMessage() != null) ? t.getMessage() : "product couldnt fetch"));
                view.showMessage(((t.getMessage() != null) ? t.getMessage() : "Ürün çekilirken servis hata ile karşılaştı."));
                view.hideLoading();
            }
        });
    }

    /**
     * A new interactor is created for each call, bound to this presenter's view.
     */
    public final void addToCart(AddCartData data) {
        // Mask 2 leaves the flag argument at its default value
        AddCartInteractor.addToCart$default(new AddCartInteractor(view), data, false, 2, null);
    }

    /**
     * Delegates to FavoriteRemovePresenter.removeFavorite, using a new instance for each call.
     */
    public final void saveFavorite(FavoriteData data) {
        new FavoriteRemovePresenter(view).removeFavorite(data);
    }

    public final void addToFavorites(FavoriteData data) {
        new AddFavoritePresenter(view).addFavorite(data);
    }

    public final String getClassName() {
        return this.className;
    }

    public final ProductDetailView getView() {
        return this.view;
    }
}
