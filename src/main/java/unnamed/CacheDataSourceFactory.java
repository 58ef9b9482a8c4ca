/*
 * Builds ExoPlayer CacheDataSource instances that read through a shared Cache and fetch misses
 * from an upstream source. The shorter constructors chain into the seven-argument one. Along the
 * way they fill in flag 0, FileDataSource reads, a CacheDataSink that writes into the same cache,
 * no listener and no key factory. All settings sit in final fields. Each createDataSource call
 * asks the stored factories for fresh upstream, cache-read and sink objects, so the returned
 * sources share only the cache, listener and key factory.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * Factory producing one CacheDataSource per call from a fixed cache, an upstream factory, a cache-read
 * factory, flags, an optional sink factory, an optional listener and an optional key source.
 */
@Deprecated
public final class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * Shared by every source this factory creates; the sink built by createCacheDataSinkFactory
     * writes into this same instance.
     */
    public final Cache cache;
    public final DataSource.Factory cacheReadDataSourceFactory;
    public final int flags;
    @Nullable
    public final CacheDataSource.EventListener eventListener;
    @Nullable
    public final DataSink.Factory cacheWriteDataSinkFactory;
    public final DataSource.Factory upstreamFactory;
    @Nullable
    public final CacheKeyFactory cacheKeyFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this(cache, upstreamFactory, 0);
    }

    @Override
    public CacheDataSource createDataSource() {
        // Local copy of the nullable sink factory. When it is null the source gets a null sink,
        // and CacheDataSource then writes nothing from upstream into the cache.
        DataSink.Factory sinkFactory = this.cacheWriteDataSinkFactory;
        return new CacheDataSource(this.cache, this.upstreamFactory.createDataSource(), this.cacheReadDataSourceFactory.createDataSource(), sinkFactory == null ? null : sinkFactory.createDataSink(), this.flags, this.eventListener, this.cacheKeyFactory);
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        // Example: new CacheDataSourceFactory(cache, http) passes flags 0 here. It then reaches
        // the full constructor with a FileDataSource.Factory for cache reads, a sink factory bound
        // to cache, and a null listener and key factory.
        this(cache, upstreamFactory, new FileDataSource.Factory(), createCacheDataSinkFactory(cache), flags, null);
    }

    private static CacheDataSink.Factory createCacheDataSinkFactory(Cache cache) {
        // The sink factory's cache is set before it is returned, so its sinks write into the cache
        // this factory reads from.
        CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
        sinkFactory.setCache(cache);
        return sinkFactory;
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, DataSource.Factory cacheReadFactory, @Nullable DataSink.Factory sinkFactory, int flags, @Nullable CacheDataSource.EventListener eventListener) {
        this(cache, upstreamFactory, cacheReadFactory, sinkFactory, flags, eventListener, null);
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, DataSource.Factory cacheReadFactory, @Nullable DataSink.Factory sinkFactory, int flags, @Nullable CacheDataSource.EventListener eventListener, @Nullable CacheKeyFactory cacheKeyProvider) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadFactory;
        this.cacheWriteDataSinkFactory = sinkFactory;
        this.flags = flags;
        this.eventListener = eventListener;
        this.cacheKeyFactory = cacheKeyProvider;
    }
}
