// Stands for DBFlow 4's AsyncModel (com.raizlabs.android.dbflow.structure), which is not served: runs a model's
// save, insert, update or delete as a transaction of its database.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class AsyncModel<TModel extends BaseModel> {
    private final TModel model;

    public AsyncModel(TModel model) {
        this.model = model;
    }

    private void run(com.raizlabs.android.dbflow.structure.database.transaction.ITransaction work) {
        FlowManager.getDatabaseForTable(model.getClass()).beginTransactionAsync(work).build().execute();
    }

    public boolean save() {
        run(wrapper -> model.save(wrapper));
        return false;
    }

    public long insert() {
        run(wrapper -> model.insert(wrapper));
        return -1;
    }

    public boolean update() {
        run(wrapper -> model.update(wrapper));
        return false;
    }

    public boolean delete() {
        run(wrapper -> model.delete(wrapper));
        return false;
    }
}
