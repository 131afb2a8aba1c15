/*
 * Starts the deleteAlarm call for the given alarm id using only the default request parameters. It
 * hands the call to the shared error-handling helper, with AlarmResponseForwarder as the callback
 * that posts the Result into the caller's LiveData.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;

import java.util.HashMap;

/**
 * Forwards alarm requests to the network layer and passes the result to the given live data.
 */
public final class AlarmService {

    public final void fetchAlarm(String alarmId, MutableLiveData<Result<ClassicResponseItem>> responseData) {
        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        // No parameters are added to the default map beyond what AppConfig2 supplies. The alarm id
        // travels as its own argument.
        retrofit2.Call<ClassicResponseItem> call = ApiClient.INSTANCE.getService(null).deleteAlarm(alarmId, map);
        ExtensionKt.fetchServiceWithErrorHandling(call, new AlarmResponseForwarder(responseData));
    }
}
