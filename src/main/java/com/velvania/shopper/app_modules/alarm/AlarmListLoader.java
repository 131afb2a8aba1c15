/*
 * Builds the query parameters for an alarm list request and sends it through the API service with
 * error handling. The parameters are the app's default ones plus the alarm type, flags and a sort
 * order. The Result is handed to the caller's LiveData through AlarmListCallback.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;

import java.util.HashMap;

public final class AlarmListLoader {

    public AlarmListLoader() {
    }

    public final void fetchAlarms(MutableLiveData<Result<FetchAlarmListResponseItem>> responseData, String alarmType) {
        // Request-specific keys are added to this map, and HashMap.put replaces any default entry
        // that has the same key.
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("AlarmType", alarmType);
        params.put("FetchProductData", true);
        params.put("OnlyCurrentTime", true);
        // Sorts newest first by record time.
        params.put("orderby", "RecordTime DESC");
        // A null custom url builds the service on the default base url.
        retrofit2.Call call = ApiClient.INSTANCE.getService(null).getAlarmList(params);
        ExtensionKt.fetchServiceWithErrorHandling(call, new AlarmListCallback(responseData));
    }
}
