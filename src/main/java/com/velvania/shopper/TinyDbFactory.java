/*
 * A Kotlin zero-argument function object: super(0) declares arity zero, and each invoke call
 * builds a new TinyDB, shared through INSTANCE.
 */
package com.velvania.shopper;

import com.velvania.shopper.util.TinyDB;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the TinyDB instance on the application context.
 */
final class TinyDbFactory extends Lambda<TinyDB> implements Function0<TinyDB> {
    public static final TinyDbFactory INSTANCE = new TinyDbFactory();

    TinyDbFactory() {
        super(0);
    }

    @Override
    public final TinyDB invoke() {
        return new TinyDB(VelvaniaApplication.getContext());
    }
}
