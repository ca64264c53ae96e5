// Stands for DBFlow 4's AutoIncrementModelSaver (com.raizlabs.android.dbflow.sql.saveable), which is not served:
// the saver of tables with an auto-increment id. ModelSaver already inserts such rows without the id.
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {
}
