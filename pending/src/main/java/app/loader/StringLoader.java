/*
 * Turns a string model into a Uri and passes the load to the Uri loader for the wanted data type,
 * which each of the three factories fetches from the registry. Absolute paths and strings without
 * a scheme become file Uris, and anything else is parsed as given.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.codec.Options;

import java.io.File;
import java.io.InputStream;

public final class StringLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public static final class StringStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new StringLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }
    }

    public static final class StringParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new StringLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class StringAssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new StringLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public StringLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
        Uri uri;
        // TextUtils.isEmpty is true for both null and "", and either gives no load.
        if (TextUtils.isEmpty(model)) {
            uri = null;
        } else if (model.charAt(0) == '/') {
            uri = Uri.fromFile(new File(model));
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            // Uri.parse finds no scheme in a plain relative path such as photos/a.jpg, so that
            // string is also turned into a file Uri.
            if (scheme == null) {
                uri = Uri.fromFile(new File(model));
            }
        }
        // Returning null also covers Uris the delegate does not handle, such as a scheme with no
        // loader behind it, which lets handles stay true for every string.
        if (uri == null || !this.uriLoader.handles(uri)) {
            return null;
        }
        return this.uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(String model) {
        return true;
    }
}
