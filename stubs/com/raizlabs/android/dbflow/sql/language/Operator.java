// Stands for DBFlow 4's Operator (com.raizlabs.android.dbflow.sql.language), which is not served: one condition
// on a column (=, !=, <, >, LIKE, IS NULL, IN ...). Values go in as parameters; a property as its column; a
// query as a sub-select.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;
    private final boolean hasValue;

    public Operator(String column, String operation, Object value, boolean hasValue) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.hasValue = hasValue;
    }

    public String columnName() {
        return column;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column).append(' ').append(operation);
        if (!hasValue) {
            return;
        }
        query.append(' ');
        appendValue(query, args, value);
    }

    static void appendValue(StringBuilder query, List<Object> args, Object value) {
        if (value instanceof IProperty) {
            query.append(((IProperty) value).getQuery());
        } else if (value instanceof BaseQueriable) {
            query.append('(');
            ((BaseQueriable<?>) value).appendQuery(query, args);
            query.append(')');
        } else if (value instanceof Collection) {
            query.append('(');
            String separator = "";
            for (Object item : (Collection<?>) value) {
                query.append(separator).append('?');
                args.add(item);
                separator = ",";
            }
            query.append(')');
        } else {
            query.append('?');
            args.add(value);
        }
    }

    /** A column IN (values) or IN (sub-select) condition. */
    public static class In<T> extends Operator<T> {
        public In(String column, boolean isIn, Object values) {
            super(column, isIn ? "IN" : "NOT IN", values, true);
        }
    }
}
