// Stands for DBFlow 4's ModelSaver (com.raizlabs.android.dbflow.sql.saveable), which is not served: runs an
// adapter's insert, update and delete statements. A model whose adapter reports an auto-increment id of 0 is
// inserted with the compiled insert (without the id), and the new row id is written back to it.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Runs the adapter's insert, update and delete statements, but unlike DBFlow 4 it never notifies
 * model-change listeners after a save, insert, update or delete succeeds.
 */
public class ModelSaver<TModel> {
    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper);
        return saved || insert(model, wrapper) > -1;
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        Number autoId = modelAdapter.getAutoIncrementingId(model);
        boolean newId = autoId != null && autoId.longValue() == 0;
        DatabaseStatement statement = wrapper.compileStatement(
                newId ? modelAdapter.getCompiledStatementQuery() : modelAdapter.getInsertStatementQuery());
        try {
            if (newId) {
                modelAdapter.bindToInsertValues(statement, model, 0);
            } else {
                modelAdapter.bindToInsertStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (id > -1 && autoId != null) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        modelAdapter.deleteForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            // The model's auto-increment id stays as it was, whereas DBFlow 4 resets it to 0 after
            // a delete.
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }
}
