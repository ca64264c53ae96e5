/*
 * Maps FlashcardGame objects to and from rows of the FlashcardGame table for the DBFlow ORM, which
 * calls these overrides to create, save, update, delete and load a model. The SQL strings and the
 * bind methods must agree on one column order: renvoriaDocument_id, startTime, modifiedTime,
 * endTime, answersJson, playerProfileId, with id first wherever it is bound. An insert either
 * leaves id out so SQLite generates it, then updateAutoIncrement puts it on the model, or writes
 * the model's id itself. The linked Renvoria is stored only as its id and is queried again each
 * time a row is loaded.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.cache.SimpleMapCache;

import com.raizlabs.android.dbflow.config.FlowManager;






public final class FlashcardGameAdapter extends ModelAdapter<FlashcardGame> {

    
    /**
     * Primary Key
     **/
    public static final Property idProperty = new Property(FlashcardGame.class, "id");
    
    public static final Property renvoriaDocumentIdProperty = new Property(FlashcardGame.class, "renvoriaDocument_id");
    
    public static final Property startTimeProperty = new Property(FlashcardGame.class, "startTime");
    
    public static final Property modifiedTimeProperty = new Property(FlashcardGame.class, "modifiedTime");
    
    public static final Property endTimeProperty = new Property(FlashcardGame.class, "endTime");
    
    public static final Property answersJsonProperty = new Property(FlashcardGame.class, "answersJson");
    
    public static final Property playerProfileIdProperty = new Property(FlashcardGame.class, "playerProfileId");

    public final static IProperty[] allColumnProperties = { idProperty, renvoriaDocumentIdProperty, startTimeProperty, modifiedTimeProperty, endTimeProperty, answersJsonProperty, playerProfileIdProperty };

    @Override
    public final Class<FlashcardGame> getModelClass() {
        return FlashcardGame.class;
    }

    @Override
    public final String getTableName() {
        return "`FlashcardGame`";
    }

    @Override
    public final FlashcardGame newInstance() {
        return new FlashcardGame();
    }

    @Override
    public final String getCreationQuery() {
        // The id autoincrements, so SQLite picks it for rows inserted without one.
        // renvoriaDocument_id must match an id in the Renvoria table, whose name is looked up each
        // time this string is built, and changes to that row are not cascaded.
        return "CREATE TABLE IF NOT EXISTS `FlashcardGame`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `renvoriaDocument_id` INTEGER, `startTime` INTEGER, `modifiedTime` INTEGER, `endTime` INTEGER, `answersJson` TEXT, `playerProfileId` TEXT, FOREIGN KEY(`renvoriaDocument_id`) REFERENCES "+ FlowManager.getTableName(Renvoria.class) +"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Includes id, so the model's current id is written; bindInsertValuesWithId fills all
        // seven placeholders.
        return "INSERT INTO `FlashcardGame`(`id`,`renvoriaDocument_id`,`startTime`,`modifiedTime`,`endTime`,`answersJson`,`playerProfileId`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Leaves id out so SQLite assigns the next autoincrement value; its six placeholders are
        // the positions bindToStatementAt fills with index 0.
        return "INSERT INTO `FlashcardGame`(`renvoriaDocument_id`,`startTime`,`modifiedTime`,`endTime`,`answersJson`,`playerProfileId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Rewrites id along with the other columns and finds the row by id, so bindUpdateValues
        // binds the id twice: at 1 for SET and at 8 for WHERE.
        return "UPDATE `FlashcardGame` SET `id`=?,`renvoriaDocument_id`=?,`startTime`=?,`modifiedTime`=?,`endTime`=?,`answersJson`=?,`playerProfileId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FlashcardGame` WHERE `id`=?";
    }

    public FlashcardGameAdapter(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, FlashcardGame model) {
        bindUpdateValues(statement, model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, FlashcardGame model) {
        bindIdToStatement(statement, model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement statement, FlashcardGame model, int index) {
        bindToStatementAt(statement, model, index);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, FlashcardGame model) {
        bindInsertValuesWithId(statement, model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(FlashcardGame model) {
        return getPrimaryKeyCondition(model);
    }

    /**
     * Binds the six non-id columns after the offset index. With index 0 they take positions 1 to
     * 6; with index 1, from bindInsertValuesWithId, they take 2 to 7, leaving 1 for the id. A
     * missing Renvoria document and a null endTime become NULL, but a null answersJson is written
     * as an empty string.
     */
    public final void bindToStatementAt(DatabaseStatement statement, FlashcardGame model, int index) {
        if (model.getRenvoriaDocument() != null) {
            statement.bindLong(1 + index, model.getRenvoriaDocument().getId());
        } else {
            statement.bindNull(1 + index);
        }
        statement.bindLong(2 + index, model.getStartTime());
        statement.bindLong(3 + index, model.getModifiedTime());
        statement.bindNumberOrNull(4 + index, model.getEndTime());
        if (model.getAnswersJson() != null) {
			statement.bindString(5 + index, model.getAnswersJson());
		} else {
			statement.bindString(5 + index, "");
		}
        statement.bindStringOrNull(6 + index, model.getPlayerProfileId());
    }

    public final void bindIdToStatement(DatabaseStatement statement, FlashcardGame model) {
		statement.bindLong(1, model.getId());
	}

    public final void bindInsertValuesWithId(DatabaseStatement statement, FlashcardGame model) {
        statement.bindLong(1, model.getId());
        bindToStatementAt(statement, model, 1);
    }

    /**
     * Uses the same rules as bindToStatementAt at fixed positions 2 to 7. Both id bindings come
     * from the same getId call on the model, so the row keeps its id.
     */
    public final void bindUpdateValues(DatabaseStatement statement, FlashcardGame model) {
        statement.bindLong(1, model.getId());
        if (model.getRenvoriaDocument() != null) {
            statement.bindLong(2, model.getRenvoriaDocument().getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindLong(3, model.getStartTime());
        statement.bindLong(4, model.getModifiedTime());
        statement.bindNumberOrNull(5, model.getEndTime());
        if (model.getAnswersJson() != null) {
			statement.bindString(6, model.getAnswersJson());
		} else {
			statement.bindString(6, "");
		}
        statement.bindStringOrNull(7, model.getPlayerProfileId());
        statement.bindLong(8, model.getId());
    }

    @Override
    public final boolean exists(FlashcardGame model, DatabaseWrapper wrapper) {
        // A model whose id is zero or negative is reported as absent without any query; otherwise
        // a count query on the primary key decides.
        return model.getId() > 0 && existsInDatabase(model, wrapper);
    }

    @Override
    public final Number getAutoIncrementingId(FlashcardGame model) {
        return getIdNumber(model);
    }

    public final boolean existsInDatabase(FlashcardGame model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(FlashcardGame.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FlashcardGame model) {
        // getLongOrDefault falls back to a default instead of failing when the column is absent or
        // NULL.
        model.setId(cursor.getLongOrDefault("id"));
        int renvoriaDocumentIdColumnIndex = cursor.getColumnIndex("renvoriaDocument_id");
        if (renvoriaDocumentIdColumnIndex != -1 && !cursor.isNull(renvoriaDocumentIdColumnIndex)) {
            // Loads the linked Renvoria with a separate query for each row, or null when no link is
            // stored.
            model.setRenvoriaDocument(SQLite.select().from(Renvoria.class).where().and(RenvoriaDocumentAdapter.idProperty.eq(cursor.getLong(renvoriaDocumentIdColumnIndex))).querySingle());
        } else {
            model.setRenvoriaDocument(null);
        }
        model.setStartTime(cursor.getLongOrDefault("startTime"));
        model.setModifiedTime(cursor.getLongOrDefault("modifiedTime"));
        // Passing null as the default keeps endTime null for an absent or NULL column, which
        // matches bindNumberOrNull writing NULL for a null endTime.
        model.setEndTime(cursor.getLongOrDefault("endTime", null));
        // An absent or NULL answersJson reads back as an empty string, the same value the bind
        // methods write for a null one.
        model.setAnswersJson(cursor.getStringOrDefault("answersJson", ""));
        model.setPlayerProfileId(cursor.getStringOrDefault("playerProfileId"));
    }

    @Override
    public final void updateAutoIncrement(FlashcardGame model, Number id) {
        // Copies the generated id onto the model, so later updates, deletes and exists checks,
        // which all key on getId, find the new row.
        model.setId(id.longValue());
    }

    @Override
    public final ModelCache<FlashcardGame, ?> createModelCache() {
            return new SimpleMapCache();
    }

    /**
     * Builds the condition id = model id that existsInDatabase uses through
     * getPrimaryConditionClause.
     */
    public final OperatorGroup getPrimaryKeyCondition(FlashcardGame model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        return clause;
    }

    public final Number getIdNumber(FlashcardGame model) {
        return model.getId();
    }
}
