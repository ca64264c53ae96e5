/*
 * Converts RenvoriaEnrichEntity objects to and from rows of a three-column SQLite table for
 * DBFlow's ModelAdapter. Every binder binds an empty string in place of a null id or data, so
 * these two columns get no NULL from this code. readCursorFields likewise gives an empty string
 * for a missing or NULL id or data. Updates go through bindIdThenValues, which binds the id twice,
 * once in the SET list and once in the WHERE clause.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;



/**
 * DBFlow adapter for the RenvoriaEnrichEntity table, keyed by a TEXT id with no autoincrement.
 * Parameter slots must follow the column order id, data, timeLastSaved used in the SQL strings.
 */
public final class RenvoriaEnrichEntityAdapter extends ModelAdapter {
    /**
     * Column handles for building queries, and idProperty alone forms the primary-key condition in
     * buildIdCondition.
     */
    public static final Property idProperty = new Property(RenvoriaEnrichEntity.class, "id");
    public static final Property dataProperty = new Property(RenvoriaEnrichEntity.class, "data");
    public static final Property timeLastSavedProperty = new Property(RenvoriaEnrichEntity.class, "timeLastSaved");

    /**
     * The order matches the CREATE TABLE columns: id, data, timeLastSaved.
     */
    public static final IProperty[] allColumnProperties = {idProperty, dataProperty, timeLastSavedProperty};

    public RenvoriaEnrichEntityAdapter(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    /**
     * A null id is bound as an empty string, the same substitution the insert and update binders
     * make, so every statement uses the same key for a null-id entity.
     */
    public final void bindDeleteValues(DatabaseStatement databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.bindString(1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
    }

    /**
     * The caller supplies the id here, since this key is not autoincremented. At offset 0, slots 1
     * to 3 take id, data and timeLastSaved, the three placeholders of getInsertStatementQuery.
     */
    public final void bindValuesAtOffset(DatabaseStatement databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity, int offset) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.bindString(offset + 1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.bindString(offset + 1, "");
        }
        if (renvoriaEnrichEntity.getData() != null) {
            databaseStatement.bindString(offset + 2, renvoriaEnrichEntity.getData());
        } else {
            databaseStatement.bindString(offset + 2, "");
        }
        databaseStatement.bindLong(offset + 3, renvoriaEnrichEntity.getTimeLastSaved());
    }

    /**
     * Unlike the ImageMetadata check, this has no guard on the id. Every call runs a count query
     * filtered by the id clause and returns whether that query has data.
     */
    public final boolean checkExistsInDatabase(RenvoriaEnrichEntity renvoriaEnrichEntity, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(RenvoriaEnrichEntity.class).where(buildIdCondition(renvoriaEnrichEntity)).hasData(databaseWrapper);
    }

    public final OperatorGroup buildIdCondition(RenvoriaEnrichEntity renvoriaEnrichEntity) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idProperty.eq(renvoriaEnrichEntity.getId()));
        return condition;
    }

    /**
     * These are the only three columns. A column missing from the cursor or holding NULL is read
     * through the two-argument getStringOrDefault call rather than being set directly from the cursor.
     */
    public final void readCursorFields(FlowCursor flowCursor, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        renvoriaEnrichEntity.setId(flowCursor.getStringOrDefault("id", ""));
        renvoriaEnrichEntity.setData(flowCursor.getStringOrDefault("data", ""));
        // timeLastSaved uses the one-argument getter, so a missing or NULL value falls back to the
        // library default rather than an explicit one.
        renvoriaEnrichEntity.setTimeLastSaved(flowCursor.getLongOrDefault("timeLastSaved"));
    }

    @Override
    public final String getCreationQuery() {
        // The id column is the PRIMARY KEY, so inserting a second row with an id already present
        // violates the key constraint instead of adding a duplicate.
        return "CREATE TABLE IF NOT EXISTS `RenvoriaEnrichEntity`(`id` TEXT, `data` TEXT, `timeLastSaved` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RenvoriaEnrichEntity` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RenvoriaEnrichEntity`(`id`,`data`,`timeLastSaved`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`RenvoriaEnrichEntity`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has three SET placeholders plus a fourth for the WHERE id. bindIdThenValues fills that
        // layout, and bindToUpdateStatement routes updates to it.
        return "UPDATE `RenvoriaEnrichEntity` SET `id`=?,`data`=?,`timeLastSaved`=? WHERE `id`=?";
    }

    /**
     * These overrides cast Object to RenvoriaEnrichEntity and delegate, so any other model class
     * fails with ClassCastException.
     */
    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindDeleteValues(databaseStatement, (RenvoriaEnrichEntity) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return checkExistsInDatabase((RenvoriaEnrichEntity) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildIdCondition((RenvoriaEnrichEntity) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readCursorFields(flowCursor, (RenvoriaEnrichEntity) model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement databaseStatement, Object model, int offset) {
        bindValuesAtOffset(databaseStatement, (RenvoriaEnrichEntity) model, offset);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindIdThenValues(databaseStatement, (RenvoriaEnrichEntity) model);
    }

    @Override
    public final Class getModelClass() {
        return RenvoriaEnrichEntity.class;
    }

    @Override
    public final RenvoriaEnrichEntity newInstance() {
        return new RenvoriaEnrichEntity();
    }

    /**
     * Fills the four slots of getUpdateStatementQuery. For id "a1", null data and timeLastSaved 5,
     * the slots get "a1", an empty string, 5 and "a1", so the row with id "a1" is rewritten and
     * keeps its id.
     */
    public final void bindIdThenValues(DatabaseStatement databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.bindString(1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
        if (renvoriaEnrichEntity.getData() != null) {
            databaseStatement.bindString(2, renvoriaEnrichEntity.getData());
        } else {
            databaseStatement.bindString(2, "");
        }
        databaseStatement.bindLong(3, renvoriaEnrichEntity.getTimeLastSaved());
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.bindString(4, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.bindString(4, "");
        }
    }
}
