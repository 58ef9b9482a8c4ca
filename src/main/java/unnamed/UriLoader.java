/*
 * Turns a Uri with a file, android.resource or content scheme into load data for a fetcher backed
 * by a ContentResolver. Each factory plays two roles. As a LoaderFactory it builds a UriLoader
 * bound to itself, and that loader calls back into the same factory, as a LocalUriFetcherFactory,
 * to make the fetcher for each Uri. The fetcher yields a ParcelFileDescriptor, an
 * AssetFileDescriptor or an InputStream, depending on the factory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements Loader<Uri, Data> {

  public static final Set<String> SCHEMES =
          Collections.unmodifiableSet(
                  new HashSet<>(Arrays.asList("file", "android.resource", "content")));

  public final UriLoader.LocalUriFetcherFactory<Data> factory;

  public UriLoader(UriLoader.LocalUriFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
    // A new fetcher is made for each request, and the key depends only on the Uri, so the
    // requested size and options leave it unchanged.
    return new LoadData<>(new UriKey(model), factory.build(model));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // The match is exact and case-sensitive; a Uri with no scheme gives null, which the set does
    // not contain, so that Uri is not handled.
    return SCHEMES.contains(model.getScheme());
  }

  public static class FileDescriptorFactory implements LoaderFactory<Uri, ParcelFileDescriptor>, UriLoader.LocalUriFetcherFactory<ParcelFileDescriptor> {
    public final ContentResolver contentResolver;

    public FileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> build(Uri model) {
      return new ParcelFileDescriptorFetcher(contentResolver, model);
    }

    @NonNull
    @Override
    public Loader<Uri, ParcelFileDescriptor> build(LoaderRegistry registry) {
      // The registry is not consulted; the loader needs nothing beyond this factory and its
      // ContentResolver.
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static final class AssetFileDescriptorFactory implements LoaderFactory<Uri, AssetFileDescriptor>, UriLoader.LocalUriFetcherFactory<AssetFileDescriptor> {
    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> build(Uri model) {
      return new AssetFileDescriptorFetcher(contentResolver, model);
    }

    @Override
    public Loader<Uri, AssetFileDescriptor> build(LoaderRegistry registry) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class StreamFactory implements LoaderFactory<Uri, InputStream>, UriLoader.LocalUriFetcherFactory<InputStream> {
    public final ContentResolver contentResolver;

    public StreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<InputStream> build(Uri model) {
      return new StreamFetcher(contentResolver, model);
    }

    @NonNull
    @Override
    public Loader<Uri, InputStream> build(LoaderRegistry registry) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public interface LocalUriFetcherFactory<Data> {
    DataFetcher<Data> build(Uri model);
  }
}
