package no.ixbevan.renvoria.android.data;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's DBFlow database. Its tables are the entities whose adapters GeneratedDatabaseHolder registers;
 * the migration classes are nested in RenvoriaDatabaseMigrations.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public final class AppDatabase {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;

    private AppDatabase() {
    }
}
