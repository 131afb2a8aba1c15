/*
 * onCreate publishes the instance first, then starts the Facebook SDK, the brand config and
 * analytics. The companion's getContext, firebaseAnalytics and cache all depend on that having
 * run. The four module hooks are nullable and start as null.
 */
package com.velvania.shopper

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.app_modules.basket.ProductDetailLoader
import com.velvania.shopper.app_modules.product_detail.ShowcaseListener
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryDataSource
import com.velvania.shopper.app_modules.showcase.ShowcaseDataSource
import java.io.File

/**
 * Base of the flavour's application class: holds the process-wide context, the brand config
 * (AppConfig.init for this package), Firebase analytics, the story video cache and the hooks the
 * flavour hands to the shared modules.
 */
open class VelvaniaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so that getContext() works from this point on.
        instance = this
        FacebookSdk.sdkInitialize(this)
        AppConfig.init(packageName)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: VelvaniaApplication

        /**
         * Reading this before onCreate throws, because it is lateinit; ScreenViewEvent reads it
         * directly.
         */
        @JvmStatic
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * Built on first access and shared for the process. Entries live under cacheDir/media, and
         * the least recently used are evicted beyond 90 × 1024 × 1024 = 94,371,840 bytes. The
         * first access must come after onCreate, since it reads instance.
         */
        @JvmStatic
        val cache: SimpleCache by lazy {
            SimpleCache(File(instance.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(90L * 1024 * 1024), ExoDatabaseProvider(instance))
        }

        @JvmStatic
        var showcaseListener: ShowcaseListener? = null

        @JvmStatic
        var productDetailLoader: ProductDetailLoader? = null

        @JvmStatic
        var productGalleryDataSource: ProductGalleryDataSource? = null

        @JvmStatic
        var showcaseDataSource: ShowcaseDataSource? = null

        @JvmStatic
        fun getContext(): Context = instance
    }
}
