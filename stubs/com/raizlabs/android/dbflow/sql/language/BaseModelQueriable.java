// Stands for DBFlow 4's BaseModelQueriable (com.raizlabs.android.dbflow.sql.language), which is not served: a
// query whose rows load into models through the table's ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;


import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> extends BaseQueriable<TModel> {
    protected BaseModelQueriable(Class<TModel> table) {
        super(table);
    }

    public List<TModel> queryList() {
        return queryList(writable());
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(getTable());
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = FlowCursor.from(query(wrapper))) {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public TModel querySingle() {
        return querySingle(writable());
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(getTable());
        try (FlowCursor cursor = FlowCursor.from(query(wrapper))) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }

    /** Runs the statement when it is no SELECT, else reads its rows. */
    public List<TModel> queryResults(DatabaseWrapper wrapper) {
        // Gives a plain List here, where DBFlow's queryResults gives a CursorResult that reads the
        // rows from the cursor as they are asked for.
        if (isSelect()) {
            return queryList(wrapper);
        }
        execute(wrapper);
        return new ArrayList<>();
    }
}
