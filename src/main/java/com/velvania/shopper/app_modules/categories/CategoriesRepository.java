/*
 * Singleton that starts an asynchronous category-tree request for a given id. It takes the default
 * request parameters, adds a depth entry of 1, and enqueues the call with a CategoriesCallback.
 * That callback posts the outcome into the caller's LiveData, so the method returns before any
 * result arrives.
 */
package com.velvania.shopper.app_modules.categories;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.response.CategoriesResponse;
import com.velvania.shopper.api.ApiClient;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;

public final class CategoriesRepository {
    /**
     * Single shared instance; the callback also reads its tag from here for logging.
     */
    public static final CategoriesRepository INSTANCE = new CategoriesRepository();
    private static final String TAG = CategoriesRepository.class.getSimpleName();

    private CategoriesRepository(){

    }

    public final void loadCategories(@NotNull String id,  @NotNull MutableLiveData<CategoriesResponse> liveData){
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(liveData, "liveData");

        // A fresh response object per request, handed to the callback that fills and posts it.
        CategoriesResponse response = new CategoriesResponse();
        HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
        map.put("depth", 1);
        // getService with no custom URL
        Call<CategoriesResponse> call = ApiClient.INSTANCE.getService(null).getCategoryTree(map, id);
        // If the service yields no call, nothing is enqueued and the LiveData receives no value
        // for this request.
        if(call != null){
            call.enqueue(new CategoriesCallback(response, liveData));
        }
    }

    public final String getTag(){
        return TAG;
    }
}
