// Stands for DBFlow 4's ITransaction (com.raizlabs.android.dbflow.structure.database.transaction), which is not
// served: a unit of work run against the database inside one SQLite transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
