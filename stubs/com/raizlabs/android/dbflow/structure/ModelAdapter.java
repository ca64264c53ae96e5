// Stands for DBFlow 4's ModelAdapter (com.raizlabs.android.dbflow.structure), which is not served: the base of the
// app's generated table adapters. The adapters give the SQL (CREATE TABLE, INSERT, UPDATE, DELETE) and the bind
// and load methods; this base runs them over android.database.sqlite through a ModelSaver.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.cache.SimpleMapCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract TModel newInstance();

    public abstract String getCreationQuery();

    /** The insert with every column. */
    public abstract String getInsertStatementQuery();

    /** The insert without the auto-increment id; tables without one use the full insert. */
    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** Binds the columns of the compiled insert, from parameter start + 1 on. */
    public abstract void bindToInsertValues(DatabaseStatement statement, TModel model, int start);

    /** Binds the columns of the full insert. */
    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertValues(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    /** The auto-increment id of the model, or null when the table has none. */
    public Number getAutoIncrementingId(TModel model) {
        // DBFlow 4's default throws InvalidDBConfiguration here instead of returning null;
        // ModelSaver takes this null to mean the table has no auto-increment id, and then it uses
        // the full insert and writes no row id back.
        return null;
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    public void saveForeignKeys(TModel model, DatabaseWrapper wrapper) {
    }

    public void deleteForeignKeys(TModel model, DatabaseWrapper wrapper) {
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public ModelCache<TModel, ?> createModelCache() {
        return new SimpleMapCache<>();
    }

    public ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper writable() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, writable());
    }

    public boolean save(TModel model) {
        return getModelSaver().save(model, writable());
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(TModel model) {
        return getModelSaver().insert(model, writable());
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model, writable());
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model, writable());
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }

    public void saveAll(Collection<TModel> models) {
        saveAll(models, writable());
    }

    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            save(model, wrapper);
        }
    }

    public void insertAll(Collection<TModel> models) {
        insertAll(models, writable());
    }

    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            insert(model, wrapper);
        }
    }

    public void updateAll(Collection<TModel> models) {
        updateAll(models, writable());
    }

    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            update(model, wrapper);
        }
    }

    public void deleteAll(Collection<TModel> models) {
        deleteAll(models, writable());
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            delete(model, wrapper);
        }
    }

    /** Reads the model's row again, by its primary key, into the model. */
    public void load(TModel model) {
        load(model, writable());
    }

    public void load(TModel model, DatabaseWrapper wrapper) {
        Cursor cursor = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).query(wrapper);
        try (FlowCursor flowCursor = FlowCursor.from(cursor)) {
            if (flowCursor.moveToFirst()) {
                loadFromCursor(flowCursor, model);
            }
        }
    }
}
