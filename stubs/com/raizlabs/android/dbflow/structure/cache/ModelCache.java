// Stands for DBFlow 4's ModelCache (com.raizlabs.android.dbflow.structure.cache), which is not served: a cache of
// loaded models by id. The adapters create one; this replacement keeps no models from it.
package com.raizlabs.android.dbflow.structure.cache;

public abstract class ModelCache<TModel, CacheClass> {
    private final CacheClass cache;

    public ModelCache(CacheClass cache) {
        this.cache = cache;
    }

    public CacheClass getCache() {
        return cache;
    }

    public abstract void addModel(Object id, TModel model);

    public abstract TModel removeModel(Object id);

    public abstract TModel get(Object id);

    public abstract void clear();
}
