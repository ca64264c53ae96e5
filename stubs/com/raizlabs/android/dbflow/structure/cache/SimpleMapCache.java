// Stands for DBFlow 4's SimpleMapCache (com.raizlabs.android.dbflow.structure.cache), which is not served: a
// ModelCache over a HashMap.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

public class SimpleMapCache<TModel> extends ModelCache<TModel, Map<Object, TModel>> {
    public SimpleMapCache() {
        super(new HashMap<>());
    }

    public SimpleMapCache(int capacity) {
        super(new HashMap<>(capacity));
    }

    @Override
    public void addModel(Object id, TModel model) {
        getCache().put(id, model);
    }

    @Override
    public TModel removeModel(Object id) {
        return getCache().remove(id);
    }

    @Override
    public TModel get(Object id) {
        return getCache().get(id);
    }

    @Override
    public void clear() {
        getCache().clear();
    }
}
