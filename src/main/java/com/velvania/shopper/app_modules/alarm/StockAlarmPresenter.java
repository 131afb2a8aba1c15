/*
 * Sends an add-stock-alarm request for a product and optional sub-product, and reports the outcome
 * to a StockAlarmView. addStockAlarm fills the default parameters with fixed stock-alarm values
 * and starts the call through the shared error-handling helper. StockAlarmCallback then shows the
 * server's message on success or passes the error message on failure. No loading state is shown
 * around this request.
 */
package com.velvania.shopper.app_modules.alarm;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.AddAlarmData;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Gets the data from a data source and communicates with the UI.
 */
public final class StockAlarmPresenter {

    private final String tag = StockAlarmPresenter.class.getSimpleName();

    private final StockAlarmView view;

    /**
     * Constructs a StockAlarmPresenter object with reference to the view layer.
     */
    public StockAlarmPresenter(StockAlarmView view) {
        this.view = view;
    }

    /**
     * Sends a stock alarm request for the given item.
     */
    public final void addStockAlarm(AddAlarmData item) {

        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        map.put("ProductId", item.getProductId());
        // A missing sub-product id is sent as an empty string rather than left out.
        map.put("SubProductId", item.getSubProductId()!=null ? item.getSubProductId() :"");
        map.put("AlarmType", "Stock");
        // Duration and stock limit are fixed here at 180 days and 1; neither is taken from the
        // item.
        map.put("AlarmDay", 180);
        map.put("StockLimit", 1);

        retrofit2.Call<ClassicResponseItem> call = ApiClient.INSTANCE.getService(null).addAlarm(map);
        ExtensionKt.fetchServiceWithErrorHandling(call, new StockAlarmCallback());
    }

    public final StockAlarmView getView() {
        return view;
    }

    final class StockAlarmCallback extends Lambda implements Function1 {

        StockAlarmCallback() {
            super(1);
        }

        /**
         * Reports the result of the stock alarm request to the view.
         */
        public void handleResult(Result<ClassicResponseItem> result) {
            if (result instanceof Result.Success) {
                StockAlarmView stockAlarmView = view;
                List<MessageItem> message = ((ClassicResponseItem) ((Result.Success) result).getData()).getMessage();
                // A null message list, or a null from getApiMessage, falls back to an empty
                // success message.
                String apiMessage = message!=null ? ExtensionKt.getApiMessage(message) : null;
                stockAlarmView.showSuccess(apiMessage!=null ? apiMessage :"");
            } else if (result instanceof Result.Error) {
                Logger.INSTANCE.c(tag, "stock alarm failure:    " + ((Result.Error) result).getMessage());
                // The Error's own message is passed to the view, unlike the price-alarm callback,
                // which sends an empty string.
                view.showError(((Result.Error) result).getMessage());
            }
        }

        @Override
        public Unit invoke(Object obj) {
            handleResult((Result) obj);
            return Unit.INSTANCE;
        }
    }
}
