/*
 * Application interceptor that rebuilds each outgoing request with a fixed User-Agent header, then
 * passes it on through the chain; ApiClient registers the shared INSTANCE.
 */
package com.velvania.shopper.api;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

final class UserAgentInterceptor implements Interceptor {
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request already carrying a User-Agent would
        // send both values.
        builder.addHeader("User-Agent", "martmobile-android");
        Request build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "chain.request().newBuild\u2026tmobile-android\").build()");
        return chain.proceed(build);
    }

}
