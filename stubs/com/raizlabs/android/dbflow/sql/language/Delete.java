// Stands for DBFlow 4's Delete (com.raizlabs.android.dbflow.sql.language), which is not served: DELETE FROM a table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(table, "DELETE FROM ", false, false);
    }
}
