/*
 * Holds two LiveData streams for the stock alarm screen. The list loader fills one with alarms of
 * type "Stock", and AlarmService fills the other with a single alarm looked up by id. Each fetch
 * creates a fresh helper object, and observers read results through the getters.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;

public final class StockAlarmViewModel extends ViewModel {
    /**
     * Nothing here reassigns either field, so observers attached through the getters keep
     * receiving every later result.
     */
    private MutableLiveData<Result<FetchAlarmListResponseItem>> alarmListData = new MutableLiveData<>();
    private MutableLiveData<Result<ClassicResponseItem>> classicAlarmData = new MutableLiveData<>();

    public final void fetchClassicAlarm(String alarmId) {
        (new AlarmService()).fetchAlarm(alarmId, this.classicAlarmData);
    }

    public final void loadStockAlarms() {
        (new AlarmListLoader()).fetchAlarms(this.alarmListData, "Stock");
    }

    public final MutableLiveData<Result<FetchAlarmListResponseItem>> getAlarmListData() {
        return this.alarmListData;
    }

    public final MutableLiveData<Result<ClassicResponseItem>> getClassicAlarmData() {
        return this.classicAlarmData;
    }
}
