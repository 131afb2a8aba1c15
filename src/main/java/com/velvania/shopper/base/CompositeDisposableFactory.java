/*
 * Stateless Kotlin function object whose invoke returns a new, empty CompositeDisposable on each
 * call. Its one shared instance is the initializer BaseViewModel passes to LazyKt.lazy; super(0)
 * declares that it takes no arguments.
 */
package com.velvania.shopper.base;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompositeDisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final CompositeDisposableFactory instance;

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }

    static {
        CompositeDisposableFactory factory = new CompositeDisposableFactory();
        instance = factory;
    }

    CompositeDisposableFactory() {
        super(0);
    }
}
