package com.velvania.shopper.network;

import l.z.d.l_2;

/** Lazily creates the default web service. */
final class ServiceProvider extends l_2<WebService> implements l.z.c.a<WebService> {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    ServiceProvider() {
        super(0);
    }

    @Override
    public final WebService invoke() {
        return ApiClient.INSTANCE.createService(null);
    }
}
