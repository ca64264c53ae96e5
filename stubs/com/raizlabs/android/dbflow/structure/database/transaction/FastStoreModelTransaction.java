// Stands for DBFlow 4's FastStoreModelTransaction (com.raizlabs.android.dbflow.structure.database.transaction),
// which is not served: stores a list of models through their ModelAdapter in one transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects models in its Builder and, on execute, hands the whole list to the one ModelAdapter
 * bulk method picked by the builder kind; the transaction keeps the builder itself, so models
 * added after build() are still stored.
 */
public final class FastStoreModelTransaction<TModel> implements ITransaction {

    private enum Kind { SAVE, INSERT, UPDATE, DELETE }

    public static <TModel> Builder<TModel> saveBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(adapter, Kind.SAVE);
    }

    public static <TModel> Builder<TModel> insertBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(adapter, Kind.INSERT);
    }

    public static <TModel> Builder<TModel> updateBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(adapter, Kind.UPDATE);
    }

    public static <TModel> Builder<TModel> deleteBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(adapter, Kind.DELETE);
    }

    private final Builder<TModel> builder;

    private FastStoreModelTransaction(Builder<TModel> builder) {
        this.builder = builder;
    }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        List<TModel> models = builder.models;
        switch (builder.kind) {
            case SAVE: builder.adapter.saveAll(models, wrapper); break;
            case INSERT: builder.adapter.insertAll(models, wrapper); break;
            case UPDATE: builder.adapter.updateAll(models, wrapper); break;
            default: builder.adapter.deleteAll(models, wrapper); break;
        }
    }

    public static final class Builder<TModel> {
        private final ModelAdapter<TModel> adapter;
        private final Kind kind;
        private final List<TModel> models = new ArrayList<>();

        Builder(ModelAdapter<TModel> adapter, Kind kind) {
            this.adapter = adapter;
            this.kind = kind;
        }

        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> collection) {
            if (collection != null) {
                models.addAll(collection);
            }
            return this;
        }

        public FastStoreModelTransaction<TModel> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
