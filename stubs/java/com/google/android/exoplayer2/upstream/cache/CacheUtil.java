/*
 * Stand-in for ExoPlayer 2.10/2.11's com.google.android.exoplayer2.upstream.cache.CacheUtil, which
 * the served ExoPlayer 2.14.2 no longer has: cache(...) hands on to 2.14.2's CacheWriter, reading
 * through a CacheDataSource over the given cache and upstream source.
 */
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {

    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY = CacheKeyFactory.DEFAULT;

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    private CacheUtil() {
    }

    /**
     * Caches the data of dataSpec, reading what is missing from upstream. Stops (with an
     * InterruptedIOException) once isCanceled is set, checked at each progress report.
     */
    public static void cache(DataSpec dataSpec, Cache cache, @Nullable CacheKeyFactory cacheKeyFactory,
            final DataSource upstream, @Nullable final ProgressListener progressListener,
            @Nullable final AtomicBoolean isCanceled) throws IOException {
        // A cancel reaches the caller as an InterruptedIOException, whereas the 2.10/2.11 method
        // declared InterruptedException for a cancel or a thread interrupt.
        CacheDataSource dataSource = new CacheDataSource.Factory()
                .setCache(cache)
                .setCacheKeyFactory(cacheKeyFactory != null ? cacheKeyFactory : CacheKeyFactory.DEFAULT)
                .setUpstreamDataSourceFactory(new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return upstream;
                    }
                })
                .createDataSourceForDownloading();
        final CacheWriter[] writer = new CacheWriter[1];
        writer[0] = new CacheWriter(dataSource, dataSpec, null, new CacheWriter.ProgressListener() {
            @Override
            public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
                if (progressListener != null) {
                    progressListener.onProgress(requestLength, bytesCached, newBytesCached);
                }
                if (isCanceled != null && isCanceled.get()) {
                    writer[0].cancel();
                }
            }
        });
        writer[0].cache();
    }
}
