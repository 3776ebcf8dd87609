/*
 * Builds ExoPlayer data sources that serve bytes from a disk cache, fetch misses through the
 * default upstream, and write what they fetch back into the cache. The cache is created on first
 * use and then kept in a static field for the life of the process.
 */
package xyz.dratenix.whatscut.storystreampage.cachefactory;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

/**
 * Data sources that read videos through a disk cache of at most maxCacheSize bytes, keeping at
 * most maxFileSize bytes per cache file. Callers make a factory per video, so all share one cache.
 */
public class CacheDataSourceFactory implements DataSource.Factory {
    /**
     * A cache folder can hold only one SimpleCache at a time, so every instance shares this one.
     */
    private static SimpleCache simpleCache;
    private final Context context;
    private final DefaultDataSourceFactory defaultDataSourceFactory;
    private final long maxCacheSize;
    private final long maxFileSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        this.context = context.getApplicationContext();
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        // This is the upstream for cache misses: the default source, which handles http and local
        // URIs, sending the app's user agent.
        defaultDataSourceFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, "WhatsCut"));
    }

    @Override
    public DataSource createDataSource() {
        SimpleCache cache = getCache(context, maxCacheSize);
        // Cache reads go through FileDataSource, and writes go through CacheDataSink in files of
        // at most maxFileSize. BLOCK_ON_CACHE waits while another reader holds the same key, and
        // IGNORE_CACHE_ON_ERROR reads upstream after a cache error.
        return new CacheDataSource(cache, defaultDataSourceFactory.createDataSource(), new FileDataSource(),
                new CacheDataSink(cache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    private static synchronized SimpleCache getCache(Context context, long maxCacheSize) {
        // Only the first call's maxCacheSize counts, and later factories with other sizes reuse
        // the cache built then. With the stream's 1024*1024*1000, the evictor drops least recently
        // used data above 1,048,576,000 bytes.
        if (simpleCache == null) {
            simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"),
                    new LeastRecentlyUsedCacheEvictor(maxCacheSize), new ExoDatabaseProvider(context));
        }
        return simpleCache;
    }
}
