/*
 * Lets http and https Uris reuse the loader registered for UrlModel. buildLoadData turns the Uri
 * into its string form, wraps it in a UrlModel, and passes the size and options to that loader
 * unchanged. The stream factory asks the registry for the UrlModel-to-InputStream loader when it
 * is built.
 */
package app.loader;

import android.net.Uri;

import app.codec.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"http", "https"})));
    public final ModelLoader<UrlModel, Data> httpLoader;

    public static final class HttpUriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(UrlModel.class, InputStream.class));
        }
    }

    public HttpUriLoader(ModelLoader<UrlModel, Data> httpLoader2) {
        this.httpLoader = httpLoader2;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        return this.httpLoader.buildLoadData(new UrlModel(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        // A Uri without a scheme gives null, which the set does not contain, so relative Uris are
        // refused.
        return SCHEMES.contains(uri.getScheme());
    }
}
