/*
 * Loads a product's comments from the remote API and hands the outcome to a MutableLiveData
 * supplied by the caller. fetchComments builds the request parameters on top of the shared
 * defaults and enqueues an asynchronous Retrofit call. Whichever callback runs fills one fresh
 * CommentResponseItem with a state, a message and, on a response, the data, then posts it, so each
 * completed call posts one value.
 */
package com.velvania.shopper.app_modules.product_comment;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.ResponseStates;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentRepository {

    private final String tag = CommentRepository.class.getSimpleName();

    public final void fetchComments(String productId, final MutableLiveData<CommentResponseItem> liveData) {
        final CommentResponseItem responseItem = new CommentResponseItem();
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        // The filter asks for comments on this product whose Status equals 2. The product id is
        // placed between the pipes unchanged.
        params.put("f", "ProductId |" + productId + "| equal,Status | 2 | equal");
        params.put("start", 0);
        // One page is requested, starting at offset 0 and holding at most 2500 comments; anything
        // past that is not fetched.
        params.put("limit", 2500);
        // Calls getService with its default argument
        Call<CommentResponseItem> commentCall = ApiClient.INSTANCE.getService(null).getComments(params);
        commentCall.enqueue(new Callback<CommentResponseItem>() {
            @Override
            public void onFailure(Call<CommentResponseItem> call, Throwable t) {
                Logger.c(
                        tag,
                        "yorum çekme servisi failure : " + t.getMessage());
                // Network and parsing failures are reported as failed, with the throwable's
                // localized message, which may be null.
                responseItem.setResponseState(ResponseStates.failed);
                String localizedMessage = t.getLocalizedMessage();
                responseItem.setResponseMessage(localizedMessage);
                liveData.postValue(responseItem);
            }

            @Override
            public void onResponse(Call<CommentResponseItem> call, Response<CommentResponseItem> response) {
                CommentResponseItem commentResponse;
                commentResponse = response.body();
                // A null body, for example on an HTTP error status, is replaced by an empty item
                // so the message and data reads below do not throw.
                if (commentResponse == null) {
                    commentResponse = new CommentResponseItem();
                }
                responseItem.setResponseMessage(ExtensionKt.getApiMessage(commentResponse.getMessage()));
                CommentResponseItem body = response.body();
                // Success needs a real body whose success flag is true, so a substituted empty
                // item always counts as failed.
                responseItem.setResponseState(body != null && body.getSuccess() ? ResponseStates.success : ResponseStates.failed);
                responseItem.setData(commentResponse.getData());
                liveData.postValue(responseItem);
            }

        });
    }
}
