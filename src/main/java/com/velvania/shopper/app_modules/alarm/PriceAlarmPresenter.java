/*
 * Sends an add-price-alarm request and reports its outcome to a PriceAlarmView. addPriceAlarm
 * first shows the view's loading state, then fills the default parameters with the price-alarm
 * fields. It starts the call through the shared error-handling helper with PriceAlarmCallback,
 * which hides loading and then shows either the server's success message or an empty error.
 */
package com.velvania.shopper.app_modules.alarm;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Gets the data from a data source and communicates with the UI.
 */
public final class PriceAlarmPresenter {

    private final String tag = PriceAlarmPresenter.class.getSimpleName();

    private final PriceAlarmView view;

    /**
     * Constructs a PriceAlarmPresenter object with reference to the view layer.
     */
    public PriceAlarmPresenter(PriceAlarmView view) {
        this.view = view;
    }

    /**
     * Sends a price alarm request for the given product.
     */
    public final void addPriceAlarm(final String ProductId, final int AlarmDay, String VatIncluded, String Currency, double CurrentPrice, double AlarmPrice) {

        view.showLoading();

        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        // The "Price" type tells this request apart from the stock alarm, which posts to the same
        // addAlarm call with type "Stock".
        map.put("AlarmType", "Price");
        map.put("ProductId", ProductId);
        map.put("AlarmDay", AlarmDay);
        map.put("VatIncluded", VatIncluded);
        map.put("Currency", Currency);
        map.put("CurrentPrice", CurrentPrice);
        map.put("AlarmPrice", AlarmPrice);

        retrofit2.Call<ClassicResponseItem> call = ApiClient.INSTANCE.getService(null).addAlarm(map);
        Logger.INSTANCE.d(tag, "price alarm listesine ekleniyor. gönderilen değerler  : " + map);
        ExtensionKt.fetchServiceWithErrorHandling(call, new PriceAlarmCallback());
    }

    public final PriceAlarmView getView() {
        return view;
    }

    final class PriceAlarmCallback extends Lambda implements Function1 {

        PriceAlarmCallback() {
            super(1);
        }

        /**
         * Hides the loading indicator and reports the result to the view.
         */
        public void handleResult(Result<ClassicResponseItem> it) {
            // hideLoading runs before the type check, so loading ends even for a Result that is
            // neither Success nor Error.
            view.hideLoading();
            if (it instanceof Result.Success) {
                // The success text is built by getApiMessage from the response's message list.
                view.showSuccess(ExtensionKt.getApiMessage(((ClassicResponseItem) ((Result.Success) it).getData()).getMessage()));
            } else if (it instanceof Result.Error) {
                Logger.INSTANCE.c(tag, "servis verileri çekilemedi failure:  " + ((Result.Error) it).getMessage());
                // The error detail only goes to the log; the view receives an empty string.
                view.showError("");
            }
        }

        @Override
        public Unit invoke(Object obj) {
            handleResult((Result) obj);
            return Unit.INSTANCE;
        }
    }
}
