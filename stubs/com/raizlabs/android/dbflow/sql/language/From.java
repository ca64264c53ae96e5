// Stands for DBFlow 4's From (com.raizlabs.android.dbflow.sql.language), which is not served: the table of a
// SELECT or DELETE, to which conditions are added with where().
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class From<TModel> extends BaseModelQueriable<TModel> {
    private final String head;
    private final boolean select;
    private final boolean namedColumns;

    From(Class<TModel> table, String head, boolean select, boolean namedColumns) {
        super(table);
        this.head = head;
        this.select = select;
        this.namedColumns = namedColumns;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        query.append(head).append(FlowManager.getTableName(getTable()));
    }

    @Override
    protected boolean isSelect() {
        return select;
    }

    @Override
    protected boolean selectsOwnCount() {
        return namedColumns;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }
}
