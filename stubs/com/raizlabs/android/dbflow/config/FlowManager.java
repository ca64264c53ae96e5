// Stands for DBFlow 4's FlowManager (com.raizlabs.android.dbflow.config), which is not served: the entry to the
// databases that GeneratedDatabaseHolder declares, their table adapters and table names.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Opens the app's databases against this context; a second call closes those opened before. */
    public static synchronized void init(Context ctx) {
        Context application = ctx.getApplicationContext();
        context = application != null ? application : ctx;
        if (holder == null) {
            holder = new GeneratedDatabaseHolder();
        } else {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
    }

    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holder = null;
        context = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(context) was not called");
        }
        return context;
    }

    private static DatabaseHolder holder() {
        getContext();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database " + databaseClass.getName());
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No table " + table.getName() + " in any database");
        }
        return definition;
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
