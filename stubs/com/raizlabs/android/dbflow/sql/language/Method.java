// Stands for DBFlow 4's Method (com.raizlabs.android.dbflow.sql.language), which is not served: an SQL function
// used as a column, here COUNT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {
    public Method(String expression) {
        super(expression);
    }

    public static Method count(IProperty... properties) {
        if (properties.length == 0) {
            return new Method("COUNT(*)");
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
        }
        return new Method("COUNT(" + columns + ")");
    }
}
