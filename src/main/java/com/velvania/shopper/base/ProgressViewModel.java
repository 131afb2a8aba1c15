/*
 * BaseViewModel with one extra Boolean LiveData, progress, alongside the inherited loading and
 * error streams.
 */
package com.velvania.shopper.base;

import androidx.lifecycle.MutableLiveData;

public final class ProgressViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getProgress() {
        return this.progress;
    }
}
