/*
 * RxJava error consumer for ContentViewModel.loadContentById. It clears loading, posts a
 * RequestErrorModel whose retry reloads the same content id, and logs the failure.
 */
package com.velvania.shopper.content;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import io.reactivex.functions.Consumer;

final class ContentErrorHandler<T> implements Consumer<Throwable> {
    final ContentViewModel viewModel;
    final String contentId;

    @Override
    public final void accept(Throwable it) {
        // Uses postValue because the error is delivered on an io scheduler thread.
        this.viewModel.getLoading().postValue(false);
        MutableLiveData errorLiveData = this.viewModel.getError();
        String message = it.getLocalizedMessage();
        // The posted RequestErrorModel gets an empty message rather than null.
        if (message == null) {
            message = "";
        }

        // The retry action keeps this handler, which holds the view model and the content id.
        RetryContentAction retryAction = new RetryContentAction(this);
        errorLiveData.postValue(new RequestErrorModel(message, "getContentById", retryAction));
        Logger.INSTANCE.c(ContentViewModel.access$getTag$p(this.viewModel), "getContentById rx error : " + it.getLocalizedMessage());
    }

    ContentErrorHandler(ContentViewModel viewModel, String contentId) {
        this.viewModel = viewModel;
        this.contentId = contentId;
    }
}
