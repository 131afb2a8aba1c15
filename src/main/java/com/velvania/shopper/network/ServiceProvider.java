/*
 * Zero-argument function that ApiClient's lazy holder runs once to build the shared WebService;
 * passing null selects the default timeout.
 */
package com.velvania.shopper.network;

import kotlin.jvm.internal.Lambda;

/** Lazily creates the default web service. */
final class ServiceProvider extends Lambda<WebService> implements kotlin.jvm.functions.Function0<WebService> {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    ServiceProvider() {
        super(0);
    }

    @Override
    public final WebService invoke() {
        return ApiClient.INSTANCE.createService(null);
    }
}
