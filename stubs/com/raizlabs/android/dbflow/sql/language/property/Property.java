// Stands for DBFlow 4's Property (com.raizlabs.android.dbflow.sql.language.property), which is not served: a column
// of a table, and the conditions on it that the app builds (values as parameters).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String query;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.query = "`" + columnName + "`";
    }

    protected Property(String expression) {
        this.table = null;
        this.query = expression;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }

    /** The value as stored in the column; type-converted columns convert it. */
    protected Object toDatabaseValue(Object value) {
        return value;
    }

    private Operator<T> operator(String operation, Object value) {
        return new Operator<>(query, operation, toDatabaseValue(value), true);
    }

    /**
     * A null value turns into IS NULL here, so eq(null) matches rows whose column is null; DBFlow
     * 4 writes = NULL instead, which matches no row.
     */
    public Operator<T> eq(T value) {
        return value == null ? isNull() : operator("=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> eq(IProperty property) {
        return new Operator<>(query, "=", property, true);
    }

    /**
     * A null value turns into IS NOT NULL here; DBFlow 4 writes != NULL instead, which matches no
     * row.
     */
    public Operator<T> notEq(T value) {
        return value == null ? isNotNull() : operator("!=", value);
    }

    public Operator<T> isNot(T value) {
        return notEq(value);
    }

    public Operator<T> isNull() {
        return new Operator<>(query, "IS NULL", null, false);
    }

    public Operator<T> isNotNull() {
        return new Operator<>(query, "IS NOT NULL", null, false);
    }

    public Operator<T> greaterThan(T value) {
        return operator(">", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return operator(">=", value);
    }

    public Operator<T> lessThan(T value) {
        return operator("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return operator("<=", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(query, "LIKE", value, true);
    }

    private List<Object> converted(Collection<?> values) {
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(toDatabaseValue(value));
        }
        return list;
    }

    public Operator.In<T> in(Collection<T> values) {
        return new Operator.In<>(query, true, converted(values));
    }

    @SafeVarargs
    public final Operator.In<T> in(T first, T... rest) {
        List<T> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return in(values);
    }

    public Operator.In<T> in(BaseQueriable<?> subQuery) {
        return new Operator.In<>(query, true, subQuery);
    }

    public Operator.In<T> notIn(Collection<T> values) {
        return new Operator.In<>(query, false, converted(values));
    }

    public Operator.In<T> notIn(BaseQueriable<?> subQuery) {
        return new Operator.In<>(query, false, subQuery);
    }
}
