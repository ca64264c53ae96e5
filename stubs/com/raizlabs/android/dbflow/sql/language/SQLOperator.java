// Stands for DBFlow 4's SQLOperator (com.raizlabs.android.dbflow.sql.language), which is not served: a condition
// that writes itself into a query, its values as ? parameters added to args.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
