// Stands for DBFlow 4's Transaction (com.raizlabs.android.dbflow.structure.database.transaction), which is not
// served. execute() runs the work at once on the calling thread inside one SQLite transaction, then calls the
// success callback, or the error callback with the failure (rethrown when no error callback is set).
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success successCallback;
    private final Error errorCallback;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
        successCallback = builder.successCallback;
        errorCallback = builder.errorCallback;
    }

    public ITransaction transaction() {
        return transaction;
    }

    /**
     * Runs at once, where DBFlow 4's execute queues the work on the transaction manager.
     */
    public void execute() {
        try {
            databaseDefinition.executeTransaction(transaction);
        } catch (RuntimeException error) {
            if (errorCallback == null) {
                throw error;
            }
            errorCallback.onError(this, error);
            return;
        }
        if (successCallback != null) {
            successCallback.onSuccess(this);
        }
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success successCallback;
        Error errorCallback;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder error(Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        public void execute() {
            build().execute();
        }
    }
}
