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

    public final Cache a;
    public final DataSource.Factory c;
    public final int d;
    @Nullable
    public final CacheDataSource.EventListener f;
    @Nullable
    public final DataSink.Factory e;
    public final DataSource.Factory b;
    @Nullable
    public final CacheKeyFactory g;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this(cache, upstreamFactory, 0);
    }

    @Override
    public CacheDataSource createDataSource() {
        DataSink.Factory sinkFactory = this.e;
        // Each call creates fresh upstream and cache-read sources. A null sink factory yields a
        // null sink.
        return new CacheDataSource(this.a, this.b.createDataSource(), this.c.createDataSource(), sinkFactory == null ? null : sinkFactory.createDataSink(), this.d, this.f, this.g);
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        // Defaults: reads go through FileDataSource, writes go through a CacheDataSink on the same
        // cache, and there is no listener or key source.
        this(cache, upstreamFactory, new FileDataSource.Factory(), createCacheDataSinkFactory(cache), flags, null);
    }

    private static CacheDataSink.Factory createCacheDataSinkFactory(Cache cache) {
        CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
        sinkFactory.setCache(cache);
        return sinkFactory;
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, DataSource.Factory cacheReadFactory, @Nullable DataSink.Factory sinkFactory, int flags, @Nullable CacheDataSource.EventListener eventListener) {
        this(cache, upstreamFactory, cacheReadFactory, sinkFactory, flags, eventListener, null);
    }

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, DataSource.Factory cacheReadFactory, @Nullable DataSink.Factory sinkFactory, int flags, @Nullable CacheDataSource.EventListener eventListener, @Nullable CacheKeyFactory cacheKeyProvider) {
        this.a = cache;
        this.b = upstreamFactory;
        this.c = cacheReadFactory;
        this.e = sinkFactory;
        this.d = flags;
        this.f = eventListener;
        this.g = cacheKeyProvider;
    }
}
