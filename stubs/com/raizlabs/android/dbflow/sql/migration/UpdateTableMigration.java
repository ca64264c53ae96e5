// Stands for DBFlow 4's UpdateTableMigration (com.raizlabs.android.dbflow.sql.migration), which is not served: runs
// the UPDATE that getUpdateStatement() gives.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class UpdateTableMigration<TModel> extends BaseMigration {
    private final Class<TModel> table;

    public UpdateTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    public abstract BaseQueriable<TModel> getUpdateStatement();

    @Override
    public void migrate(DatabaseWrapper database) {
        getUpdateStatement().execute(database);
    }
}
