// Stands for DBFlow 4's SQLiteType (com.raizlabs.android.dbflow.sql), which is not served: the column types that
// migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
