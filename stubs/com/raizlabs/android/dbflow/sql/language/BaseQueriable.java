// Stands for DBFlow 4's BaseQueriable (com.raizlabs.android.dbflow.sql.language), which is not served: a
// statement on one table that can be run, counted or read as a cursor. Values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueriable<TModel> {
    private final Class<TModel> table;

    protected BaseQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** Writes the statement, its values as ? added to args. */
    public abstract void appendQuery(StringBuilder query, List<Object> args);

    /** True for a SELECT, whose count is read from its first column when it names columns. */
    protected boolean selectsOwnCount() {
        return false;
    }

    protected boolean isSelect() {
        return false;
    }

    /**
     * Unlike DBFlow, which writes condition values into the SQL text as escaped literals, this
     * stub writes ? placeholders and drops the values it collects here, so the returned string
     * still holds the placeholders.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendQuery(query, new ArrayList<>());
        return query.toString();
    }

    protected DatabaseWrapper writable() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static String[] stringArgs(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = toSqlValue(args.get(i));
            strings[i] = value == null ? null : value.toString();
        }
        return strings;
    }

    public Cursor query() {
        return query(writable());
    }

    public Cursor query(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        return wrapper.rawQuery(query.toString(), stringArgs(args));
    }

    public void execute() {
        execute(writable());
    }

    public void execute(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toSqlValue(args.get(i));
        }
        wrapper.execSQL(query.toString(), values);
    }

    public long count() {
        return count(writable());
    }

    public long count(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        if (selectsOwnCount()) {
            appendQuery(query, args);
        } else {
            query.append("SELECT COUNT(*) FROM (");
            appendQuery(query, args);
            query.append(')');
        }
        try (Cursor cursor = wrapper.rawQuery(query.toString(), stringArgs(args))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public long longValue() {
        return count();
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }
}
