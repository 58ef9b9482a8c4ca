package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

/**
 * A {@link Loader} for translating Java {@link URL URLs} into {@link InputStream InputStreams}
 * using the provided {@link Loader} for {@link UrlSource UrlSources}.
 */
public class UrlModelLoader implements Loader<URL, InputStream> {
    /**
     * Every call is forwarded to this loader after the URL is wrapped.
     */
    public final Loader<UrlSource, InputStream> delegate;

    public UrlModelLoader(Loader<UrlSource, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
            @NonNull Options options) {
        // Only the model is wrapped in a UrlSource; width, height and options reach the delegate
        // unchanged.
        return delegate.buildLoadData(new UrlSource(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        // Accepts every URL; whether one can actually be loaded is left to the delegate.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from Java {@link URL URLs}.
     */
    public static class UrlLoaderFactory implements LoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public Loader<URL, InputStream> build(LoaderRegistry registry) {
            // The UrlSource loader is taken from the registry each time a loader is built.
            return new UrlModelLoader(registry.build(UrlSource.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
