package com.velvania.shopper.app_modules.location_based_shipping;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.network.ApiClient;

import java.util.HashMap;

import io.reactivex.Single;

/**
 * Sends the chosen delivery area and delivery slot to the server (mobile/setLocation,
 * mobile/setDeliveryTime). Every answer is handed on as Result.Success, so callers read its
 * success flag themselves; a failed request reaches the error consumer.
 */
public final class LocationRepository {

    public final Single<Result<SetLocationResponse>> setLocation(String countryCode, String cityCode, String townCode, String districtCode) {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("CountryCode", countryCode);
        params.put("CityCode", cityCode);
        params.put("TownCode", townCode);
        params.put("DistrictCode", districtCode);
        return ApiClient.INSTANCE.getService().setLocation(params).<Result<SetLocationResponse>>map(response -> new Result.Success<>(response));
    }

    public final Single<Result<ClassicResponseItem>> setDeliveryTime(int operationId, String date) {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("OperationId", operationId);
        params.put("Date", date);
        return ApiClient.INSTANCE.getService().setDeliveryTime(params).<Result<ClassicResponseItem>>map(response -> new Result.Success<>(response));
    }
}
