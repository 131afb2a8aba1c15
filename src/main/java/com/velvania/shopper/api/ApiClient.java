/*
 * Builds Retrofit ApiService instances over OkHttp and keeps one shared instance for calls without
 * a custom URL. createService takes the base URL from AppConfig, forces https for non-Demo brands,
 * and takes a custom URL only for BkmKitap. It then sets timeouts, a fresh cookie store and the
 * User-Agent interceptor, and wires the converters and the RxJava2 call adapter. getService
 * chooses between the cached instance and a new one, while getServiceForUser always builds a fresh
 * one.
 */
package com.velvania.shopper.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppConfig2;
import okhttp3.JavaNetCookieJar;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.NullOnEmptyConverterFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * Shared by every getService call without a custom URL; it stays null until the first such
     * call and is replaced whenever review mode forces a rebuild.
     */
    private static ApiService cachedService;

    /**
     * Default connect, write and read timeout in seconds, used whenever createService receives a
     * null timeout.
     */
    private static int timeoutSeconds = 12;

    // Private Constructor
    private ApiClient() {
    }

    private OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Creates a base Retrofit service
     *
     * @return Retrofit Service
     */
    private final ApiService createService(Long timeout, String customUrl) {

        // Prepare the Service URL
        String moduleName = null;
        AppConfig.StoreConfig storeConfig = AppConfig.getInstance();
        if (storeConfig != null) {
            moduleName = storeConfig.getAppName();
        }
        // Fallback base URL when there is no config or app name. Retrofit's baseUrl rejects a URL
        // whose path does not end in a slash, so any replacement must keep the trailing slash.
        if (moduleName == null) {
            moduleName = "http://demo-shop.example/rest1/";
        }
        AppConfig.StoreBrand brand = null;
        AppConfig.StoreConfig tStoreConfig = AppConfig.getInstance();
        if (tStoreConfig != null) {
            brand = tStoreConfig.getBrand();
        }
        if (brand == null) {
            brand = AppConfig.StoreBrand.Demo;
        }
        if (brand != AppConfig.StoreBrand.Demo) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                String name = null;
                AppConfig.StoreConfig appConfig = AppConfig.getInstance();
                if (appConfig != null) {
                    name = appConfig.getAppName();
                }
                if (name == null) {
                    name = "http://demo-shop.example/rest1/";
                }
                moduleName = StringsKt.replace(StringsKt.replace(name, "http", "https", false), "httpss", "https", false);
            }
        }
        // The custom URL replaces the base URL only for the BkmKitap brand; for other brands the
        // caller still gets a new service on the configured URL.
        if (customUrl != null && customUrl.length() != 0) {
            Boolean bkm = AppConfig.isBrand(AppConfig.StoreBrand.BkmKitap);
            Intrinsics.checkExpressionValueIsNotNull(bkm, "ApplicationsManager.isCu\u2026Manager.AppName.BkmKitap)");
            if (bkm.booleanValue()) {
                moduleName = customUrl;
            }
        }

        // Built the http client with Cookie
        CookieManager cookieManager = new CookieManager();
        // Each build creates a new in-memory cookie store and makes it the process-wide default
        // handler. Services built separately therefore do not share cookies, and the newest
        // build's manager becomes the default.
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        JavaNetCookieJar cookieStore = new JavaNetCookieJar(cookieManager);

        // Client Manager
        OkHttpClient.Builder okHttpBuilder = createClientBuilder();
        // A null timeout falls back to 12 seconds; getServiceForUser passes its own value, so 30
        // gives 30-second connect, write and read limits.
        okHttpBuilder.connectTimeout(timeout != null ? timeout : timeoutSeconds, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(timeout != null ? timeout : timeoutSeconds, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(timeout != null ? timeout : timeoutSeconds, TimeUnit.SECONDS);
        okHttpBuilder.cookieJar(cookieStore);
        okHttpBuilder.connectionPool(new ConnectionPool());
        // Set the User-Agent
        okHttpBuilder.addInterceptor(UserAgentInterceptor.INSTANCE);

        OkHttpClient client = okHttpBuilder.build();
        Gson gson = new GsonBuilder().create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(moduleName);
        builder.client(client);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit consults converter factories in the order they were added, so this one sees
        // each response body before the Gson converter does.
        builder.addConverterFactory(new NullOnEmptyConverterFactory());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));

        Retrofit retrofit = builder.build();
        Logger.INSTANCE.d("Retrofit_Feature",
                "Time Out Second : " + (timeout != null ? timeout : timeoutSeconds)
        );
        return retrofit.create(ApiService.class);
    }

    public final ApiService getService(String customUrl) {

        // The cached service is reused only when review mode is off, a service exists, and no
        // custom URL is given. Any other call builds a new service; only calls without a custom
        // URL overwrite the cache.
        if (!AppConfig2.INSTANCE.isReviewEnabled() && cachedService != null
                && (customUrl == null || customUrl.length() == 0)) {

            // Use the cached service
            return cachedService;
        } else if (customUrl != null && customUrl.length() != 0) {
            // A service built for a custom URL is returned without being cached.
            return createService(null, customUrl);
        } else {
            // Review mode is cleared before rebuilding, so the next call without a custom URL
            // takes the cached branch.
            AppConfig2.INSTANCE.setReviewEnabled(false);
            cachedService = createService(null, "");
        }

        // Create the SERVICE
        return cachedService;

    }

    /**
     * Builds an uncached service with the given timeout on the configured base URL; the empty
     * custom URL keeps the BkmKitap override from applying.
     */
    public final ApiService getServiceForUser(long timeout) {
        return this.createService(timeout, "");
    }
}
