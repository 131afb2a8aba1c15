/*
 * Drives the favorites screen: it fetches the server favorite list and hands add-to-cart and
 * favorite removal to their own helpers. refresh is the only way into the private loadFavorites,
 * which sends getFavoriteList with the default parameters. loadFavorites turns the Result into a
 * call to showEmpty, showFavorites or showError2, or into an ErrorListener.onError call on the
 * view. FavoritesView also extends FavoriteRemoveView, ErrorListener and AddCartView, so the one
 * view object receives the callbacks from all three paths.
 */
package com.velvania.shopper.app_modules.favorite;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.cart.AddCartInteractor;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoritesResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.n.c.ErrorListener;
import com.velvania.shopper.n.d.ErrorMessage;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Toolkt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class FavoritesPresenter {

    private final FavoritesView view;

    private final String tag;

    public FavoritesPresenter(FavoritesView view) {
        this.view = view;
        String simpleName = FavoritesPresenter.class.getSimpleName();
        this.tag = simpleName;
    }

    private final String getTag() {
        return tag;
    }

    private final void loadFavorites() {

        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        Call call = ApiClient.INSTANCE.getService(null).getFavoriteList(map);
        ExtensionKt.fetchServiceWithErrorHandling(call, (Function1) (new Function1() {
            public Object invoke(Object value) {
                this.handleResult((Result) value);
                return Unit.INSTANCE;
            }

            public final void handleResult(Result<FavoritesResponseItem> result) {
                if (result instanceof Result.Success) {

                    List<ProductItem> products = ((Result.Success<FavoritesResponseItem>) result).getData().getData();
                    // Only a non-null empty list shows the empty state; a null list falls to the
                    // else branch and is shown as an empty favorites list.
                    if (products != null && products.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        FavoritesView favoritesView = getView();
                        List<ProductItem> favorites = ((Result.Success<FavoritesResponseItem>) result).getData().getData();
                        if (favorites == null) {
                            favorites = new ArrayList<>();
                        }

                        favoritesView.showFavorites(favorites);
                    }
                } else if (result instanceof Result.Error) {
                    Logger.c(getTag(), "get favorites service false : " + ((Result.Error) result).getMessage());
                    String errorCode = ((Result.Error) result).getErrorCode();
                    // REQUEST_ERROR gets the connection message; any other code is mapped to an
                    // ErrorMessage constant.
                    if (Intrinsics.areEqual(errorCode, "REQUEST_ERROR")) {
                        Logger.c(getTag(), "get favorites service failure : " + ((Result.Error) result).getMessage());
                        FavoritesView favoritesView = getView();
                        String connectionMessage = VelvaniaApplication.getContext().getString(R.string.check_connection_try_again);
                        favoritesView.showError2(connectionMessage);
                    } else {
                        ErrorListener errorListener = getView();
                        Toolkt toolkt = Toolkt.INSTANCE;
                        String code = ((Result.Error) result).getErrorCode();

                        ErrorMessage errorMessage;
                        try {
                            // The code must match a constant name exactly; an unknown name throws
                            // IllegalArgumentException and a null code throws
                            // NullPointerException, and the catch turns both into UnknownError.
                            errorMessage = (ErrorMessage) Enum.valueOf(ErrorMessage.class, code);
                        } catch (Exception e) {
                            errorMessage = (ErrorMessage) Enum.valueOf(ErrorMessage.class, "UnknownError");
                        }

                        if (errorMessage == null) {
                            errorMessage = ErrorMessage.UnknownError;
                        }

                        errorListener.onError(errorMessage);
                    }
                }
            }
        }));
    }

    public final void addToCart(AddCartData data) {

        // A new AddCartInteractor is made on each call and reports back to this view, which is
        // also an AddCartView.
        AddCartInteractor interactor = new AddCartInteractor(view);
        interactor.addToCart(data, false);
    }

    public final void refresh() {
        loadFavorites();
    }

    public final FavoritesView getView() {
        return this.view;
    }

    public final void removeFavorite(FavoriteData data) {

        // A new FavoriteRemovePresenter is made on each call and reports straight to this view as
        // a FavoriteRemoveView; the list is not reloaded here.
        FavoriteRemovePresenter presenter = new FavoriteRemovePresenter(view);
        presenter.removeFavorite(data);
    }
}
