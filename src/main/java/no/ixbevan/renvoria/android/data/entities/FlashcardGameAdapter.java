package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.b_2;

import qg.ConditionGroup;
import qg.p;

import rg.IProperty;
import rg.Property;

import ug.ModelCache;
import ug.a_2;

import vg.ModelAdapter;

import wg.DatabaseStatement;
import wg.DatabaseWrapper;
import wg.FlowCursor;

/**
 * Maps FlashcardGame rows to and from the `FlashcardGame` table, whose id is assigned by SQLite
 * through AUTOINCREMENT.
 */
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
    public final Class<FlashcardGame> l() {
        return FlashcardGame.class;
    }

    @Override
    public final String d() {
        return "`FlashcardGame`";
    }

    @Override
    public final FlashcardGame u() {
        return new FlashcardGame();
    }

    @Override
    public final String I() {
        return "CREATE TABLE IF NOT EXISTS `FlashcardGame`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `renvoriaDocument_id` INTEGER, `startTime` INTEGER, `modifiedTime` INTEGER, `endTime` INTEGER, `answersJson` TEXT, `playerProfileId` TEXT, FOREIGN KEY(`renvoriaDocument_id`) REFERENCES "+ FlowManager.l(Renvoria.class) +"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String H() {
        return "INSERT INTO `FlashcardGame`(`id`,`renvoriaDocument_id`,`startTime`,`modifiedTime`,`endTime`,`answersJson`,`playerProfileId`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String O() {
        // Leaves out id so SQLite assigns the next key; g0 then copies that key into the model.
        return "INSERT INTO `FlashcardGame`(`renvoriaDocument_id`,`startTime`,`modifiedTime`,`endTime`,`answersJson`,`playerProfileId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String T() {
        return "UPDATE `FlashcardGame` SET `id`=?,`renvoriaDocument_id`=?,`startTime`=?,`modifiedTime`=?,`endTime`=?,`answersJson`=?,`playerProfileId`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `FlashcardGame` WHERE `id`=?";
    }

    public FlashcardGameAdapter(b_2 databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public void b(DatabaseStatement statement, FlashcardGame model) {
        bindToUpdateStatement(statement, model);
    }

    @Override
    public void e(DatabaseStatement statement, FlashcardGame model) {
        bindIdToStatement(statement, model);
    }

    @Override
    public void f(DatabaseStatement statement, FlashcardGame model, int index) {
        bindToStatementAt(statement, model, index);
    }

    @Override
    public void w(DatabaseStatement statement, FlashcardGame model) {
        bindToInsertStatement(statement, model);
    }

    @Override
    public ConditionGroup o(FlashcardGame model) {
        return getPrimaryConditionClause(model);
    }

    /**
     * Binds the six non-id columns from position index + 1; the insert path passes 1 so id can sit
     * at position 1.
     */
    public final void bindToStatementAt(DatabaseStatement statement, FlashcardGame model, int index) {
        if (model.getRenvoriaDocument() != null) {
            statement.x(1 + index, model.getRenvoriaDocument().getId());
        } else {
            statement.C(1 + index);
        }
        statement.x(2 + index, model.getStartTime());
        statement.x(3 + index, model.getModifiedTime());
        statement.d(4 + index, model.getEndTime());
        // A null answersJson is written as an empty string, never NULL, and reads back as the
        // empty string.
        if (model.getAnswersJson() != null) {
			statement.o(5 + index, model.getAnswersJson());
		} else {
			statement.o(5 + index, "");
		}
        statement.c(6 + index, model.getPlayerProfileId());
    }

    public final void bindIdToStatement(DatabaseStatement statement, FlashcardGame model) {
		statement.x(1, model.getId());
	}

    public final void bindToInsertStatement(DatabaseStatement statement, FlashcardGame model) {
        statement.x(1, model.getId());
        bindToStatementAt(statement, model, 1);
    }

    /**
     * Positions 1 to 7 are the SET values and 8 is the id in the WHERE clause.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, FlashcardGame model) {
        statement.x(1, model.getId());
        if (model.getRenvoriaDocument() != null) {
            statement.x(2, model.getRenvoriaDocument().getId());
        } else {
            statement.C(2);
        }
        statement.x(3, model.getStartTime());
        statement.x(4, model.getModifiedTime());
        statement.d(5, model.getEndTime());
        if (model.getAnswersJson() != null) {
			statement.o(6, model.getAnswersJson());
		} else {
			statement.o(6, "");
		}
        statement.c(7, model.getPlayerProfileId());
        statement.x(8, model.getId());
    }

    @Override
    public final boolean j(FlashcardGame model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the row was never inserted, so the database query is skipped.
        return model.getId() > 0 && existsInDatabase(model, wrapper);
    }

    @Override
    public final Number F(FlashcardGame model) {
        return getIdNumber(model);
    }

    public final boolean existsInDatabase(FlashcardGame model, DatabaseWrapper wrapper) {
        return p.d().a(FlashcardGame.class).z(getPrimaryConditionClause(model)).i(wrapper);
    }

    @Override
    public final void t(FlowCursor cursor, FlashcardGame model) {
        model.setId(cursor.I("id"));
        int renvoriaDocumentIdColumnIndex = cursor.getColumnIndex("renvoriaDocument_id");
        if (renvoriaDocumentIdColumnIndex != -1 && !cursor.isNull(renvoriaDocumentIdColumnIndex)) {
            // Loads the linked Renvoria with a separate query for each row, or null when no link is
            // stored.
            model.setRenvoriaDocument(p.c().a(Renvoria.class).z().x(RenvoriaDocumentAdapter.idProperty.a(cursor.getLong(renvoriaDocumentIdColumnIndex))).w());
        } else {
            model.setRenvoriaDocument(null);
        }
        model.setStartTime(cursor.I("startTime"));
        model.setModifiedTime(cursor.I("modifiedTime"));
        // endTime stays null while a game is unfinished; startTime and modifiedTime are always
        // read as numbers.
        model.setEndTime(cursor.M("endTime", null));
        model.setAnswersJson(cursor.Z("answersJson", ""));
        model.setPlayerProfileId(cursor.X("playerProfileId"));
    }

    @Override
    public final void g0(FlashcardGame model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final ModelCache<FlashcardGame, ?> y() {
            // Returns the model cache this adapter uses for FlashcardGame rows.
            return new a_2();
    }

    public final ConditionGroup getPrimaryConditionClause(FlashcardGame model) {
        ConditionGroup clause = ConditionGroup.z();
        clause.w(idProperty.a(model.getId()));
        return clause;
    }

    public final Number getIdNumber(FlashcardGame model) {
        return model.getId();
    }
}
