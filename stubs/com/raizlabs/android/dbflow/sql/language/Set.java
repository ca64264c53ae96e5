// Stands for DBFlow 4's Set (com.raizlabs.android.dbflow.sql.language), which is not served: the SET list of an
// UPDATE, each value a parameter (or a column).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Set<TModel> extends BaseModelQueriable<TModel> {
    private final SQLOperator[] values;

    Set(Class<TModel> table, SQLOperator[] values) {
        super(table);
        this.values = values;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
        for (int i = 0; i < values.length; i++) {
            query.append(i == 0 ? "" : ",");
            values[i].appendConditionToQuery(query, args);
        }
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this).andAll(conditions);
    }
}
