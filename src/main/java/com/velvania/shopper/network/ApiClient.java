package com.velvania.shopper.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.util.NullOnEmptyConverterFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import l.g_2;
import l.h_2;
import l.z.d.k_2;

import n.j_2;
import n.x;

import q.s;

/**
 * Builds the Retrofit services. The shared instance is created lazily, once, through
 * ServiceProvider.
 */
public final class ApiClient {
    /**
     * Used for the connect, read and write timeouts whenever no explicit timeout is given.
     */
    private static final long timeoutSeconds = 16L;
    public static final ApiClient INSTANCE = new ApiClient();

    private static final g_2 service;

    static {
        ServiceProvider serviceProvider = ServiceProvider.INSTANCE;
        service = h_2.a(serviceProvider);
    }

    private ApiClient() {
    }

    private final x.b createClientBuilder() {
        return new x.b();
    }

    /**
     * Builds a new client each time. A null timeout means 16 seconds.
     */
    final WebService createService(Long timeout) {
        String baseUrl;
        AppConfig.StoreConfig instance = AppConfig.getInstance();
        if (instance == null || (baseUrl = instance.getAppName()) == null) {
            baseUrl = "http://shop-demo.example/rest1/";
        }
        AppConfig.StoreBrand brand;
        AppConfig.StoreConfig instance2 = AppConfig.getInstance();
        if (instance2 == null || (brand = instance2.getBrand()) == null) {
            brand = AppConfig.StoreBrand.Demo;
        }
        // Non-demo stores are reached over https
        if (brand != AppConfig.StoreBrand.Demo && Build.VERSION.SDK_INT >= 21) {
            String appName;
            AppConfig.StoreConfig instance3 = AppConfig.getInstance();
            if (instance3 == null || (appName = instance3.getAppName()) == null) {
                appName = "http://shop-demo.example/rest1/";
            }
            baseUrl = l.g0.g_2.o(l.g0.g_2.o(appName, "http", "https", false, 4, null), "httpss", "https", false, 4, null);
        }
        CookieManager cookieManager = new CookieManager();
        // This replaces the process-wide default cookie handler on every call, and it accepts all
        // cookies.
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        x.b clientBuilder = createClientBuilder();
        clientBuilder.e(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.i(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.h(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.f(new j_2());
        clientBuilder.a(UserAgentInterceptor.INSTANCE);
        x client = clientBuilder.b();
        Gson gson = new GsonBuilder().create();
        s.b retrofitBuilder = new s.b();
        retrofitBuilder.c(baseUrl);
        retrofitBuilder.g(client);
        retrofitBuilder.a(q.x.a.h_2.d());
        // The null-on-empty converter is added before Gson, so empty bodies are handled first and
        // never reach the JSON parser.
        retrofitBuilder.b(new NullOnEmptyConverterFactory());
        retrofitBuilder.b(q.y.a.a.b(gson));
        Object webService = retrofitBuilder.e().b(WebService.class);
        k_2.c(webService, "retrofit.create(WebService::class.java)");
        return (WebService) webService;
    }

    /**
     * Returns a new, uncached service that uses the given timeout for all three limits.
     */
    public final WebService getServiceWithTimeout(long timeout) {
        return createService(timeout);
    }

    /**
     * The first call builds the service with the default timeout, and later calls reuse it.
     */
    public final WebService getService() {
        return (WebService) service.getValue();
    }
}
