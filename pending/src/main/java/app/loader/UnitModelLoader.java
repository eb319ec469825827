/*
 * Passes a model through as its own data. buildLoadData keys the request by the model and wraps it
 * in a fetcher that hands the same object straight back. The factory and the loader are each
 * shared singletons, and no I/O takes place, so cleanup and cancel have nothing to release.
 */
package app.loader;

import app.codec.DataSource;
import app.codec.Options;
import app.signature.ObjectKey;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

public final class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    public static final class UnitModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final UnitModelLoaderFactory<?> FACTORY = new UnitModelLoaderFactory<>();

        @Deprecated
        public UnitModelLoaderFactory() {
        }

        @Override
        public ModelLoader<Model, Model> build(ModelLoaderRegistry multiFactory) {
            // The registry is ignored, and the single shared loader is returned cast to the
            // caller's type.
            return (UnitModelLoader<Model>) UnitModelLoader.INSTANCE;
        }
    }

    public static final class UnitDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        public UnitDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public Class<Model> getDataClass() {
            // Uses the runtime class of the model, so a String model reports String.class; a null
            // model would throw here.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers on the calling thread before loadData returns.
            callback.onDataReady(this.model);
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    @Deprecated
    public UnitModelLoader() {
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(model), new UnitDataFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }
}
