/*
 * Builds Retrofit WebService clients for the store API. getService hands out one shared instance,
 * which ServiceProvider creates on first use with the default timeout, while getServiceWithTimeout
 * builds a new client on every call. createService reads the base URL and brand from AppConfig and
 * moves non-demo brands to https on API 21 and up. It installs a fresh process-wide cookie manager
 * and sets up OkHttp with timeouts, a new connection pool and the User-Agent interceptor before
 * adding the converters.
 */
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiClient {
    /**
     * Default in seconds for the connect, write and read timeouts when createService receives
     * null.
     */
    private static final long timeoutSeconds = 16L;
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * Kotlin lazy holder: the first getValue runs ServiceProvider and caches its WebService for
     * all later calls.
     */
    private static final Lazy service;

    static {
        ServiceProvider serviceProvider = ServiceProvider.INSTANCE;
        service = LazyKt.lazy(serviceProvider);
    }

    private ApiClient() {
    }

    private final OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }

    final WebService createService(Long timeout) {
        String baseUrl;
        AppConfig.StoreConfig instance = AppConfig.getInstance();
        // The configured app name serves as the base URL; with no config or no name, the demo
        // address is used.
        if (instance == null || (baseUrl = instance.getAppName()) == null) {
            baseUrl = "http://shop-demo.example/rest1/";
        }
        AppConfig.StoreBrand brand;
        AppConfig.StoreConfig instance2 = AppConfig.getInstance();
        // With no config the brand counts as Demo, so the URL keeps its scheme.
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
            baseUrl = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(appName, "http", "https", false), "httpss", "https", false);
        }
        CookieManager cookieManager = new CookieManager();
        // Sets the JVM-wide default cookie handler; each call replaces the previous one with a
        // new, empty manager.
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder clientBuilder = createClientBuilder();
        clientBuilder.connectTimeout(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout != null ? timeout.longValue() : timeoutSeconds, TimeUnit.SECONDS);
        clientBuilder.connectionPool(new ConnectionPool());
        clientBuilder.addInterceptor(UserAgentInterceptor.INSTANCE);
        OkHttpClient client = clientBuilder.build();
        Gson gson = new GsonBuilder().create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        // Retrofit consults converter factories in the order they were added, so this one is
        // offered each body before Gson.
        retrofitBuilder.addConverterFactory(new NullOnEmptyConverterFactory());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        Object webService = retrofitBuilder.build().create(WebService.class);
        Intrinsics.checkExpressionValueIsNotNull(webService, "retrofit.create(WebService::class.java)");
        return (WebService) webService;
    }

    public final WebService getServiceWithTimeout(long timeout) {
        // Not cached: every call builds a new OkHttp client, connection pool and cookie manager.
        return createService(timeout);
    }

    public final WebService getService() {
        // Built once from the configuration present at the first call; later AppConfig changes do
        // not reach this instance.
        return (WebService) service.getValue();
    }
}
