package com.velvania.shopper.network;

import java.io.IOException;

import l.z.d.k_2;

import n.a0;
import n.c0;
import n.u;

/**
 * Adds a fixed User-Agent header to every request sent through the client.
 */
final class UserAgentInterceptor implements u {
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    UserAgentInterceptor() {
    }

    @Override
    public final c0 intercept(u.a chain) throws IOException {
        a0.a requestBuilder = chain.request().h();
        // This adds a header line and does not replace an existing one, so a request that already
        // has a User-Agent ends up with two.
        requestBuilder.a("User-Agent", "shopmobile-android");
        a0 request = requestBuilder.b();
        k_2.c(request, "chain.request().newBuild\u2026pmobile-android\").build()");
        return chain.c(request);
    }
}
