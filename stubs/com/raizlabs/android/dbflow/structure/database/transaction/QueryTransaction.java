// Stands for DBFlow 4's QueryTransaction (com.raizlabs.android.dbflow.structure.database.transaction), which is
// not served: runs a query (or an UPDATE / DELETE) and hands its rows to the result callbacks.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public final class QueryTransaction<TResult> implements ITransaction {

    public interface QueryResultCallback<TResult> {
        void onQueryResult(QueryTransaction<TResult> transaction, List<TResult> result);
    }

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }

    private final BaseModelQueriable<TResult> query;
    private final QueryResultCallback<TResult> resultCallback;
    private final QueryResultListCallback<TResult> listCallback;
    private final QueryResultSingleCallback<TResult> singleCallback;

    public QueryTransaction(BaseModelQueriable<TResult> query, QueryResultCallback<TResult> resultCallback,
            QueryResultListCallback<TResult> listCallback, QueryResultSingleCallback<TResult> singleCallback) {
        this.query = query;
        this.resultCallback = resultCallback;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        List<TResult> results = query.queryResults(databaseWrapper);
        // All three callbacks run here on the calling thread, in turn; DBFlow 4 posts them to the
        // main thread unless told to run them on the same thread.
        if (resultCallback != null) {
            resultCallback.onQueryResult(this, results);
        }
        if (listCallback != null) {
            listCallback.onListQueryResult(this, results);
        }
        if (singleCallback != null) {
            singleCallback.onSingleQueryResult(this, results.isEmpty() ? null : results.get(0));
        }
    }
}
