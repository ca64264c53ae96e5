// Stands for DBFlow 4's IProperty (com.raizlabs.android.dbflow.sql.language.property), which is not served: a
// column (or expression) that a query names.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column as written in SQL, e.g. `id`. */
    String getQuery();
}
