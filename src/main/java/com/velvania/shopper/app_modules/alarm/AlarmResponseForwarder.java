/*
 * Adapts a network callback to LiveData. The Kotlin one-argument function receives a Result, posts
 * it into the held MutableLiveData, and returns Unit.
 */
package com.velvania.shopper.app_modules.alarm;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AlarmResponseForwarder extends Lambda implements Function1 {
    final MutableLiveData responseData;

    public void postResult(Result<ClassicResponseItem> it) {
        this.responseData.postValue(it);
    }

    @Override
    public Unit invoke(Object obj) {
        // postValue can be called from any thread. Observers receive the latest value on the main
        // thread.
        postResult((Result) obj);
        return Unit.INSTANCE;
    }

    AlarmResponseForwarder(MutableLiveData responseData) {
        super(1);
        this.responseData = responseData;
    }
}
