/*
 * Loads the coupon list from CouponRepository and publishes it through LiveData for a screen to
 * observe. loadCoupons raises the inherited loading flag and subscribes on the IO scheduler. When
 * the result arrives, the flag is cleared and then the Result is posted to couponList.
 */
package com.velvania.shopper.app_modules.coupon;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.GetCouponListResponse;

import io.reactivex.functions.Consumer;

public final class CouponListViewModel extends BaseViewModel {

    private final CouponRepository repository;
    private final MutableLiveData<Result<GetCouponListResponse>> couponList;

    public CouponListViewModel() {
        this.repository = new CouponRepository();
        this.couponList = new MutableLiveData<>();
    }

    public final void loadCoupons() {

        getLoading().postValue(true);

        // Work and delivery both go to the Schedulers.io() scheduler, so the live values are set with
        // postValue, not on the main thread.
        io.reactivex.disposables.Disposable disposable = repository.fetchCouponList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Result<GetCouponListResponse>>() {
                    @Override
                    public final void accept(Result<GetCouponListResponse> result) {
                        getLoading().postValue(false);
                        // Success and error both arrive as one Result value, so the observer of
                        // couponList tells them apart.
                        couponList.postValue(result);
                    }
                });

        // The disposable goes to the inherited composite, which lets the base class manage this
        // subscription together with its others.
        addInComposite(disposable);
    }

    public final MutableLiveData<Result<GetCouponListResponse>> getCouponList() {
        return couponList;
    }
}
