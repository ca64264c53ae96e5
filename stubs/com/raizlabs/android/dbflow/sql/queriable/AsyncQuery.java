// Stands for DBFlow 4's AsyncQuery (com.raizlabs.android.dbflow.sql.queriable), which is not served: runs a query as
// a transaction of its table's database and hands the rows to the callbacks.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

public class AsyncQuery<TModel> {
    private final BaseModelQueriable<TModel> query;
    private QueryTransaction.QueryResultListCallback<TModel> listCallback;
    private QueryTransaction.QueryResultSingleCallback<TModel> singleCallback;
    private QueryTransaction.QueryResultCallback<TModel> resultCallback;
    private Transaction.Success success;
    private Transaction.Error error;

    public AsyncQuery(BaseModelQueriable<TModel> query) {
        this.query = query;
    }

    public AsyncQuery<TModel> queryListResultCallback(QueryTransaction.QueryResultListCallback<TModel> callback) {
        listCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<TModel> callback) {
        singleCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> queryResultCallback(QueryTransaction.QueryResultCallback<TModel> callback) {
        resultCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> success(Transaction.Success success) {
        this.success = success;
        return this;
    }

    public AsyncQuery<TModel> error(Transaction.Error error) {
        this.error = error;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(query.getTable())
                .beginTransactionAsync(new QueryTransaction<>(query, resultCallback, listCallback, singleCallback))
                .success(success)
                .error(error)
                .execute();
    }
}
