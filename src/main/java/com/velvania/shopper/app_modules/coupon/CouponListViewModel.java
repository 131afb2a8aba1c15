package com.velvania.shopper.app_modules.coupon;

import androidx.lifecycle.p_2;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.GetCouponListResponse;

import j.d.b0.d_2;

/**
 * Loads the coupon list and publishes each result, success or error, through couponList.
 */
public final class CouponListViewModel extends BaseViewModel {

    private final CouponRepository repository;
    private final p_2<Result<GetCouponListResponse>> couponList;

    public CouponListViewModel() {
        this.repository = new CouponRepository();
        this.couponList = new p_2<>();
    }

    public final void loadCoupons() {

        // The loading flag goes up before the request starts and comes down in the callback.
        getLoading().j(true);

        // Work and delivery both go to the j.d.f0.a.b() scheduler, so the live values are set with
        // j, not on the main thread.
        j.d.y.c disposable = repository.fetchCouponList()
                .J(j.d.f0.a.b())
                .z(j.d.f0.a.b())
                .F(new d_2<Result<GetCouponListResponse>>() {
                    @Override
                    public final void accept(Result<GetCouponListResponse> result) {
                        getLoading().j(false);
                        couponList.j(result);
                    }
                });

        // The subscription is registered so that it can be disposed with the view model.
        addDisposable(disposable);
    }

    public final p_2<Result<GetCouponListResponse>> getCouponList() {
        return couponList;
    }
}
