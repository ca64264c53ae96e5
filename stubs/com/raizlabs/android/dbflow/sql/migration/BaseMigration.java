// Stands for DBFlow 4's BaseMigration (com.raizlabs.android.dbflow.sql.migration), which is not served: a
// migration that only needs migrate(); one that does not override it does nothing.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
    }

    @Override
    public void onPostMigrate() {
    }
}
