package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

/**
 * Factory producing one vmc per call from a fixed cache, an upstream factory, a cache-read
 * factory, flags, an optional sink factory, an optional listener and an optional key source.
 */
@Deprecated
public final class wmc implements cmc.a {

    public final Cache a;
    public final cmc.a c;
    public final int d;
    @Nullable
    public final vmc.a f;
    @Nullable
    public final amc.a e;
    public final cmc.a b;
    @Nullable
    public final bnc g;

    public wmc(Cache cache, cmc.a upstreamFactory) {
        this(cache, upstreamFactory, 0);
    }

    @Override
    public vmc a() {
        amc.a sinkFactory = this.e;
        // Each call creates fresh upstream and cache-read sources. A null sink factory yields a
        // null sink.
        return new vmc(this.a, this.b.a(), this.c.a(), sinkFactory == null ? null : sinkFactory.a(), this.d, this.f, this.g);
    }

    public wmc(Cache cache, cmc.a upstreamFactory, int flags) {
        // Defaults: reads go through FileDataSource, writes go through a CacheDataSink on the same
        // cache, and there is no listener or key source.
        this(cache, upstreamFactory, new FileDataSource.Factory(), createCacheDataSinkFactory(cache), flags, null);
    }

    private static CacheDataSink.Factory createCacheDataSinkFactory(Cache cache) {
        CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
        sinkFactory.setCache(cache);
        return sinkFactory;
    }

    public wmc(Cache cache, cmc.a upstreamFactory, cmc.a cacheReadFactory, @Nullable amc.a sinkFactory, int flags, @Nullable vmc.a eventListener) {
        this(cache, upstreamFactory, cacheReadFactory, sinkFactory, flags, eventListener, null);
    }

    public wmc(Cache cache, cmc.a upstreamFactory, cmc.a cacheReadFactory, @Nullable amc.a sinkFactory, int flags, @Nullable vmc.a eventListener, @Nullable bnc cacheKeyProvider) {
        this.a = cache;
        this.b = upstreamFactory;
        this.c = cacheReadFactory;
        this.e = sinkFactory;
        this.d = flags;
        this.f = eventListener;
        this.g = cacheKeyProvider;
    }
}
