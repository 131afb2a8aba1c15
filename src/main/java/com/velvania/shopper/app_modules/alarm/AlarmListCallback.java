/*
 * Adapts a one-argument Kotlin function so that each alarm list Result it receives is posted to a
 * MutableLiveData.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.FetchAlarmListResponseItem;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class AlarmListCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    final MutableLiveData responseData;

    @Override
    public Object invoke(Object result) {
        deliverResult((Result) result);
        return Unit.INSTANCE;
    }

    public final void deliverResult(Result<FetchAlarmListResponseItem> result) {
        // postValue can be called from any thread, unlike setValue, which must run on the main
        // thread.
        this.responseData.postValue(result);
    }

    AlarmListCallback(MutableLiveData responseData) {
        // The 1 passed to Lambda is this function's arity: it takes one argument.
        super(1);
        this.responseData = responseData;
    }
}
