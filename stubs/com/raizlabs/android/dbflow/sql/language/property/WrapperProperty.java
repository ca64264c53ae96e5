// Stands for DBFlow 4's WrapperProperty (com.raizlabs.android.dbflow.sql.language.property), which is not served:
// a column whose model type is stored in another form (here enums by name).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {
    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
