/*
 * View model that loads, through CommonRepository, an HTML content page by id or a site setting by
 * key, and publishes each result in its own LiveData. Each load sets loading, subscribes, posts
 * the result, clears loading, and registers the subscription so onCleared disposes it. Failures go
 * to the shared error LiveData through ContentErrorHandler or SettingErrorHandler, whose retry
 * actions repeat the same load with the same argument.
 */
package com.velvania.shopper.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.app_modules.common.CommonRepository;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ContentHtmlResponse;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class ContentViewModel extends BaseViewModel {
    private final String tag;
    private final CommonRepository settingRepository;
    private final MutableLiveData<Result<GetSiteSettingByKeyResponse>> settingMutable;
    private final MutableLiveData<ContentHtmlResponse> contentMutable;
    /**
     * Read-only view of contentMutable for observers.
     */
    private final LiveData<ContentHtmlResponse> content;

    public ContentViewModel() {
        String simpleName = this.getClass().getSimpleName();
        this.tag = simpleName;
        this.settingRepository = new CommonRepository();
        this.settingMutable = new MutableLiveData<>();
        this.contentMutable = new MutableLiveData<>();
        this.content = this.contentMutable;
    }

    public final void loadContentById(final String contentId) {
        // postValue lets this be called from any thread; the flag is cleared in the success or
        // error callback.
        this.getLoading().postValue(true);
        Logger.INSTANCE.d(this.tag, "getContentById");
        // Both subscribe and observe use Schedulers.io(), so the callbacks do not run on the main
        // thread.
        Disposable disposable = this.settingRepository.fetchContentHtml(contentId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ContentHtmlResponse>() {
            @Override
            public final void accept(ContentHtmlResponse it) {
                getLoading().postValue(false);
                ContentViewModel.this.contentMutable.postValue(it);
            }
        }, new ContentErrorHandler<>(this, contentId));
        // Registered so the subscription is disposed when the view model is cleared.
        this.addInComposite(disposable);
    }

    public final LiveData<ContentHtmlResponse> getContent() {
        return this.content;
    }

    public final void loadSettingByKey(final String key) {
        this.getLoading().postValue(true);
        Logger.INSTANCE.d(this.tag, "getSettingByKey");
        Disposable disposable = this.settingRepository.fetchSiteSettingByKey(key).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer() {
                    // Typed body of the raw Consumer; the bridging accept below casts each emitted
                    // value to Result before calling it.
                    public void accept(Result<GetSiteSettingByKeyResponse> it) {
                        getLoading().postValue(false);
                        ContentViewModel.this.settingMutable.postValue(it);
                    }

                    @Override
                    public void accept(Object value) {
                        this.accept((Result) value);
                    }
                }, new SettingErrorHandler<>(this, key));
        this.addInComposite(disposable);
    }

    public final LiveData<Result<GetSiteSettingByKeyResponse>> getSetting() {
        // The LiveData return type hides postValue and setValue from callers.
        return this.settingMutable;
    }

    /**
     * Accessor that lets the error handlers in this package read the private log tag.
     */
    public static final String access$getTag$p(ContentViewModel viewModel) {
        return viewModel.tag;
    }
}
