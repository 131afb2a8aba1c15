/*
 * Receives the category-tree request result and writes state, message and data into one
 * CategoriesResponse, then posts that same object to the LiveData. A network or transport failure
 * goes through onFailure, and any reply goes through onResponse. In onResponse, a missing body or
 * a body whose success flag is false counts as a failure. Because both paths post through
 * postValue, the callback may run on any thread and observers are notified on the main thread.
 */
package com.velvania.shopper.app_modules.categories;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.BaseRepositoryStates;
import com.velvania.shopper.model.ResponseStates;
import com.velvania.shopper.model.response.CategoriesResponse;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoriesCallback implements Callback<CategoriesResponse> {
    /**
     * Shared result object created by the repository per request, mutated in place here and then
     * posted.
     */
    CategoriesResponse response;
    MutableLiveData liveData;

    CategoriesCallback(CategoriesResponse response, MutableLiveData liveData) {
        this.response = response;
        this.liveData = liveData;
    }

    /**
     * Called when no response could be obtained; the throwable's message becomes the response
     * message, with null turned into an empty string.
     */
    public void onFailure(@NotNull Call<CategoriesResponse> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.c(CategoriesRepository.INSTANCE.getTag(), "kategori servisi failure : " +
                t.getMessage());
        response.setResponseState(ResponseStates.failed);
        BaseRepositoryStates states = this.response;
        String message = t.getMessage();
        if (message == null) {
            message = "";
        }

        states.setResponseMessage(message);
        Logger.c(CategoriesRepository.INSTANCE.getTag(), response.getResponseMessage());
        // Posted after state and message are set, so observers see a failed state together with
        // its message.
        liveData.postValue(response);
    }

    public void onResponse(@NotNull Call<CategoriesResponse> call, @NotNull Response<CategoriesResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        CategoriesResponse body = response.body();
        // Retrofit returns a null body for non-2xx replies, so HTTP errors land in this failed
        // branch just like a body that reports success false.
        if (body == null || !body.getSuccess()) {
            this.response.setResponseState(ResponseStates.failed);
            BaseRepositoryStates states = this.response;
            CategoriesResponse errorBody = response.body();
            // The message from the body, or null when there is no body, is passed through
            // getApiMessage before being stored.
            String apiMessage = ExtensionKt.getApiMessage(errorBody != null ? errorBody.getMessage() : null);

            states.setResponseMessage(apiMessage);
            Logger.c(CategoriesRepository.INSTANCE.getTag(), this.response.getResponseMessage());
            liveData.postValue(this.response);
        } else {
            this.response.setResponseState(ResponseStates.success);
            BaseRepositoryStates states = this.response;
            CategoriesResponse messageBody = response.body();
            String apiMessage = ExtensionKt.getApiMessage(messageBody != null ? messageBody.getMessage() : null);
            states.setResponseMessage(apiMessage);
            CategoriesResponse result = this.response;
            CategoriesResponse dataBody = response.body();
            // Data is copied onto the shared object before posting so observers receive the
            // success state, message and data in one update.
            result.setData(dataBody != null ? dataBody.getData() : null);
            liveData.postValue(this.response);
        }
    }
}
