package com.velvania.shopper.api;

import java.io.IOException;

import l.z.d.k_2;

import n.a0;
import n.c0;
import n.u;

/**
 * Adds a fixed User-Agent header to every request built by ApiClient.
 */
final class UserAgentInterceptor implements u {
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    @Override
    public final c0 intercept(u.a chain) throws IOException {
        // The request is rebuilt because the original request is not modified in place; only the
        // rebuilt copy carries the header.
        a0.a builder = chain.request().h();
        builder.a("User-Agent", "martmobile-android");
        a0 build = builder.b();
        k_2.c(build, "chain.request().newBuild\u2026tmobile-android\").build()");
        return chain.c(build);
    }

}
