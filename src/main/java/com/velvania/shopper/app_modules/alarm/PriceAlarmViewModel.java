/*
 * Holds two LiveData streams for the price alarm screen. The list loader fills one with alarms of
 * type "Price", and AlarmService fills the other with a single alarm looked up by id. Each fetch
 * creates a fresh helper object, and observers read results through the getters.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;

public final class PriceAlarmViewModel extends ViewModel {
    /**
     * Nothing here reassigns either field, so observers attached through the getters keep
     * receiving every later result.
     */
    private MutableLiveData<Result<FetchAlarmListResponseItem>> alarmListData = new MutableLiveData<>();
    private MutableLiveData<Result<ClassicResponseItem>> classicAlarmData = new MutableLiveData<>();

    public final void fetchClassicAlarm(String alarmId) {
        (new AlarmService()).fetchAlarm(alarmId, this.classicAlarmData);
    }

    public final void loadPriceAlarms() {
        (new AlarmListLoader()).fetchAlarms(this.alarmListData, "Price");
    }

    public final MutableLiveData<Result<FetchAlarmListResponseItem>> getAlarmListData() {
        return this.alarmListData;
    }

    public final MutableLiveData<Result<ClassicResponseItem>> getClassicAlarmData() {
        return this.classicAlarmData;
    }
}
