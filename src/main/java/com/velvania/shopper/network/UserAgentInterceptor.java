/*
 * OkHttp interceptor, installed by ApiClient, that copies each outgoing request, adds a fixed
 * User-Agent header and passes the copy down the chain.
 */
package com.velvania.shopper.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

final class UserAgentInterceptor implements Interceptor {
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    UserAgentInterceptor() {
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // addHeader appends, so a User-Agent already on the request is kept alongside this one
        // instead of being replaced.
        requestBuilder.addHeader("User-Agent", "shopmobile-android");
        Request request = requestBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(request, "chain.request().newBuild\u2026pmobile-android\").build()");
        return chain.proceed(request);
    }
}
