// Stands for DBFlow 4's Select (com.raizlabs.android.dbflow.sql.language), which is not served: SELECT of the
// given columns (all when none).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        StringBuilder head = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            head.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                head.append(i == 0 ? "" : ",").append(properties[i].getQuery());
            }
        }
        return new From<>(table, head.append(" FROM ").toString(), true, properties.length > 0);
    }
}
