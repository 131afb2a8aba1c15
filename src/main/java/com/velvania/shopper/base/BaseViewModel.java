/*
 * Base view model that gives subclasses loading and error LiveData and keeps their Rx
 * subscriptions in one CompositeDisposable. That composite is disposed when the view model is
 * cleared. Subclasses pass each Disposable to addInComposite so it is released in onCleared.
 */
package com.velvania.shopper.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.n.d.RequestErrorModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

public class BaseViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData();
    private final MutableLiveData<RequestErrorModel> error = new MutableLiveData();
    /**
     * Built lazily on first access by calling CompositeDisposableFactory.instance.
     */
    private final Lazy disposables = LazyKt.lazy(CompositeDisposableFactory.instance);

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<RequestErrorModel> getError() {
        return this.error;
    }

    private final CompositeDisposable getDisposables() {
        return (CompositeDisposable) this.disposables.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Calling getDisposables here creates the composite even if nothing was added. Once it is
        // disposed, any later addInComposite disposes the added item at once.
        this.getDisposables().dispose();
    }

    public final void addInComposite(Disposable disposable) {
        this.getDisposables().add(disposable);
    }
}
