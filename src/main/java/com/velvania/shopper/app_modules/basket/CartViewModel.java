/*
 * Gives the basket screen two database-backed LiveData streams, the favorite list and the last
 * viewed products, opened once when the view model is created. It also runs the remove-all-cart
 * request. removeAll raises the base class's loading flag and calls CartRepository on an IO
 * thread. It then posts either the response or a response built with false to removeAllResult, and
 * lowers the flag in both cases.
 */
package com.velvania.shopper.app_modules.basket;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;
import com.velvania.shopper.model.response.CartRemoveAllResponse;
import com.velvania.shopper.base.BaseViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressWarnings("All")
public final class CartViewModel extends BaseViewModel {
    private final CartRepository repository = new CartRepository();

    private final LiveData<List<Favorite>> campaigns;
    private final LiveData<List<LastViewedProductsModel>> lastViewedProducts;
    private final MutableLiveData<CartRemoveAllResponse> removeAllResultData = new MutableLiveData<>();
    /**
     * The same object as removeAllResultData, typed as read-only LiveData for callers.
     */
    private final LiveData<CartRemoveAllResponse> removeAllResult = removeAllResultData;

    public CartViewModel() {
        // Both streams are created once here and shared by every observer of this view model.
        AppDataBase db = AppDataBase.Companion.getDatabase(VelvaniaApplication.getContext());
        campaigns = db.getFavoriteDao().getAll();
        lastViewedProducts = db.getLastViewedProductsDao().getAll();
    }

    /** The recently viewed products, newest data from the local table. */
    public final LiveData<List<LastViewedProductsModel>> getLastViewedProducts() {
        return lastViewedProducts;
    }

    public final LiveData<List<Favorite>> getCartCampaigns() {
        return campaigns;
    }

    public final LiveData<CartRemoveAllResponse> getRemoveAllResult() {
        return removeAllResult;
    }

    public final void removeAll(int customerId) {
        getLoading().postValue(true);
        // observeOn(Schedulers.io()) keeps both callbacks off the main thread, which is why
        // results go out with postValue rather than setValue.
        Disposable disposable = repository.removeAll(customerId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<CartRemoveAllResponse>() {
            public final void accept(CartRemoveAllResponse remove) {
                getLoading().postValue(false);
                removeAllResultData.postValue(remove);
            }
        }, new Consumer<Throwable>() {
            public final void accept(Throwable throwable) {
                getLoading().postValue(false);
                // On failure observers still get a response, marked as unsuccessful
                CartRemoveAllResponse fakeModel = new CartRemoveAllResponse(false, null, null);
                removeAllResultData.postValue(fakeModel);
            }
        });
        // Registered through addInComposite alongside the view model's other subscriptions.
        addInComposite(disposable);
    }
}
