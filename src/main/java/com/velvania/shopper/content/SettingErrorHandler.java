/*
 * RxJava error consumer for ContentViewModel.loadSettingByKey. It clears loading, posts a
 * RequestErrorModel labelled getSettingByKey whose retry reloads the same key, and logs the
 * failure.
 */
package com.velvania.shopper.content;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.util.Logger;

import io.reactivex.functions.Consumer;

final class SettingErrorHandler<T> implements Consumer<Throwable> {
    final ContentViewModel viewModel;
    final String key;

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

        // The retry action keeps this handler, which holds the view model and the key.
        RetrySettingAction retryAction = new RetrySettingAction(this);
        errorLiveData.postValue(new RequestErrorModel(message, "getSettingByKey", retryAction));
        Logger.INSTANCE.c(ContentViewModel.access$getTag$p(this.viewModel), "getSettingByKey rx error : " + it.getLocalizedMessage());
    }

    SettingErrorHandler(ContentViewModel viewModel, String key) {
        this.viewModel = viewModel;
        this.key = key;
    }
}
