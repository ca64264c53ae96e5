// Stands for DBFlow 4's Migration (com.raizlabs.android.dbflow.sql.migration), which is not served: one step of a
// database upgrade.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
