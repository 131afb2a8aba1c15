package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;

import l.t;
import l.z.d.l_2;

/**
 * Adapts a one-argument callback onto LiveData; the result arrives untyped and is cast to Result.
 */
final class AlarmListCallback extends l_2 implements l.z.c.l_2 {
    final MutableLiveData responseData;

    @Override
    public Object c(Object result) {
        deliverResult((Result) result);
        // The callback's return value is unused, so the unit singleton is returned.
        return t.a;
    }

    public final void deliverResult(Result<FetchAlarmListResponseItem> result) {
        // Posting rather than setting lets this run off the main thread.
        this.responseData.j(result);
    }

    AlarmListCallback(MutableLiveData responseData) {
        super(1);
        this.responseData = responseData;
    }
}
