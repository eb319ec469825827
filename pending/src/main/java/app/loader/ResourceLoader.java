/*
 * Turns an integer resource id into an android.resource Uri, then hands the load to a Uri loader
 * for the wanted data type. The four factories differ only in that data type. Three ask the
 * registry for the matching Uri loader, while the Uri factory plugs in UnitModelLoader so that the
 * built Uri itself is the result. An id that Resources cannot resolve yields a logged warning and
 * a null LoadData.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.codec.Options;

import java.io.InputStream;

public final class ResourceLoader<Data> implements ModelLoader<Integer, Data> {
    public final ModelLoader<Uri, Data> uriLoader;
    public final Resources resources;

    public static final class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, Uri> build(ModelLoaderRegistry multiFactory) {
            // UnitModelLoader returns its model unchanged, so this loader delivers the
            // android.resource Uri itself as its data.
            return new ResourceLoader<>(this.resources, (UnitModelLoader<Uri>) UnitModelLoader.INSTANCE);
        }
    }

    public static final class ResourceFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public ResourceFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new ResourceLoader<>(this.resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ResourceParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ResourceParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new ResourceLoader<>(this.resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class ResourceStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new ResourceLoader<>(this.resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Integer model, int width, int height, Options options) {
        Uri uri = null;
        try {
            uri = Uri.parse("android.resource://" + this.resources.getResourcePackageName(model) + '/' + this.resources.getResourceTypeName(model) + '/' + this.resources.getResourceEntryName(model));
        } catch (Resources.NotFoundException e) {
            // Level 5 is Log.WARN, so the warning is printed only when this tag is loggable at
            // warning level.
            if (Log.isLoggable("ResourceLoader", 5)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
            }
        }
        if (uri != null) {
            return this.uriLoader.buildLoadData(uri, width, height, options);
        }
        // Null tells the caller this loader cannot serve the id, even though handles accepted it.
        return null;
    }

    @Override
    public boolean handles(Integer model) {
        // Every Integer is accepted here; an invalid id is only detected in buildLoadData, which
        // then returns null.
        return true;
    }
}
