/*
 * Loads local file, android.resource and content Uris by delegating fetcher creation to a
 * UriDataFetcherFactory chosen when the loader is built. Each of the three nested factories is
 * both the registry factory and the fetcher factory. build passes the factory itself into the
 * loader, and buildLoadData later calls its buildFetcher with the Uri to get a fetcher that reads
 * through the stored ContentResolver. The factory that built the loader fixes the Data type as
 * ParcelFileDescriptor, AssetFileDescriptor or InputStream.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.codec.Options;
import app.signature.ObjectKey;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MediaStoreLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"file", "android.resource", "content"})));
    public final UriDataFetcherFactory<Data> loader;

    public static final class ContentParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriDataFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            // The registry is not consulted; the loader keeps this factory, so every fetcher it
            // makes shares this ContentResolver.
            return new MediaStoreLoader<>(this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }
    }

    public static final class ContentAssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriDataFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentAssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new MediaStoreLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }
    }

    public static final class ContentStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriDataFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public ContentStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new MediaStoreLoader<>(this);
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(this.contentResolver, uri);
        }
    }

    /**
     * Called once per buildLoadData, so each request gets its own fetcher for its Uri.
     */
    public interface UriDataFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public MediaStoreLoader(UriDataFetcherFactory<Data> loader2) {
        this.loader = loader2;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The cache key depends only on the Uri, so the same content Uri requested at 100x100 and
        // at 500x500 gives equal keys; width, height and options never reach the fetcher.
        return new LoadData<>(new ObjectKey(uri), this.loader.buildFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        // The scheme must match exactly; a Uri with no scheme, such as a bare path, is refused
        // here.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
