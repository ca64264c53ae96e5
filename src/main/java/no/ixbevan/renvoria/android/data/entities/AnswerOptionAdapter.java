/*
 * Maps AnswerOption objects to the AnswerOption SQLite table for DBFlow. The table has an
 * autoincrement id, answer text, correct stored as 0 or 1, the question_id, the index, and
 * image_id and media_id foreign keys. Overrides taking Object cast the model and forward to typed
 * overloads. Inserts bind either seven columns including id, or six columns without it for the
 * compiled query, where SQLite assigns the id and updateAutoIncrement writes it back. Loading
 * rebuilds the question as an id-only stub and fetches the image and media rows with separate
 * queries. Saving or deleting foreign keys touches only the image and media.
 */
package no.ixbevan.renvoria.android.data.entities;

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

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;






/**
 * Every statement binder below must keep the same column order as the query strings it fills.
 */
public final class AnswerOptionAdapter extends ModelAdapter {

    public static final Property ID = new Property(AnswerOption.class, "id");

    public static final Property ANSWER = new Property(AnswerOption.class, "answer");

    public static final Property CORRECT = new Property(AnswerOption.class, "correct");

    public static final Property QUESTION_ID = new Property(AnswerOption.class, "question_id");

    public static final Property INDEX = new Property(AnswerOption.class, "index");

    public static final Property IMAGE_ID = new Property(AnswerOption.class, "image_id");

    public static final Property MEDIA_ID = new Property(AnswerOption.class, "media_id");

    /**
     * Listed in table column order, the same order used by the insert and update queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, ANSWER, CORRECT, QUESTION_ID, INDEX, IMAGE_ID, MEDIA_ID};

    public AnswerOptionAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public void deleteForeignKeys(Object model, DatabaseWrapper databaseWrapper) {
        deleteForeignKeys((AnswerOption) model, databaseWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((AnswerOption) model);
    }

    @Override
    public final Class getModelClass() {
        return AnswerOption.class;
    }

    @Override
    public final String getTableName() {
        return "`AnswerOption`";
    }

    public final Number getAutoIncrementingId(AnswerOption input) {
        return input.getId();
    }

    @Override
    public final String getCreationQuery() {
        // Referenced table names are resolved through FlowManager. All foreign keys use NO ACTION,
        // so deleting or updating a question, image or media row does not cascade into this table.
        return ("CREATE TABLE IF NOT EXISTS `AnswerOption`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `answer`" +
                " TEXT, `correct` INTEGER, `question_id` INTEGER, `index` INTEGER, `image_id`" +
                " INTEGER, `media_id` INTEGER, FOREIGN KEY(`question_id`) REFERENCES " + FlowManager.getTableName(
                no.ixbevan.renvoria.android.data.entities.QuestionEntity.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION, FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.getTableName(
                no.ixbevan.renvoria.android.data.entities.ImageMetadata.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION, FOREIGN KEY(`media_id`) REFERENCES " + FlowManager.getTableName(
                MediaOption.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION);");
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (AnswerOption) model);
    }

    @Override
    public void saveForeignKeys(Object model, DatabaseWrapper databaseWrapper) {
        saveForeignKeys((AnswerOption) model, databaseWrapper);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (AnswerOption) model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement statement, Object model, int start) {
        // The caller's start offset is passed through, so these values can be placed after earlier
        // parameters in a larger statement.
        bindToInsertStatement(statement, (AnswerOption) model, start);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((AnswerOption) model, id);
    }

    /**
     * n is the offset before the first column. With n = 0, answer to media_id fill parameters 1 to
     * 6 of the compiled query. With n = 1, they fill 2 to 7, after the id. A missing question,
     * image or media is bound as NULL instead of an id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, AnswerOption answerOption, int n) {
        statement.bindStringOrNull(1 + n, answerOption.getAnswer());
        statement.bindLong(n + 2, answerOption.isCorrect() ? 1L : 0L);
        if (answerOption.getQuestion() != null) {
            statement.bindLong(n + 3, answerOption.getQuestion().getId());
        } else {
            statement.bindNull(n + 3);
        }
        statement.bindLong(n + 4, answerOption.getIndex());
        if (answerOption.getImage() != null) {
            statement.bindLong(n + 5, answerOption.getImage().getId());
        } else {
            statement.bindNull(5 + n);
        }
        if (answerOption.getMedia() != null) {
            statement.bindLong(n + 6, answerOption.getMedia().getId());
        } else {
            statement.bindNull(n + 6);
        }
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return exists((AnswerOption) model, databaseWrapper);
    }

    // Binds the id first, followed by the remaining columns
    public final void bindToStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.bindLong(1, answerOption.getId());
        // An offset of 1 places the remaining six values at parameters 2 to 7, matching the seven
        // placeholders of getInsertStatementQuery.
        bindToInsertStatement(iStatement, answerOption, 1);
    }

    /**
     * Binds eight parameters: 1 to 7 are the SET values, id included, and 8 is the id in the WHERE
     * clause. The order must match getUpdateStatementQuery.
     */
    public final void bindToUpdateStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.bindLong(1, answerOption.getId());
        iStatement.bindStringOrNull(2, answerOption.getAnswer());
        iStatement.bindLong(3, answerOption.isCorrect() ? 1L : 0L);
        if (answerOption.getQuestion() != null) {
            iStatement.bindLong(4, answerOption.getQuestion().getId());
        } else {
            iStatement.bindNull(4);
        }
        iStatement.bindLong(5, answerOption.getIndex());
        if (answerOption.getImage() != null) {
            iStatement.bindLong(6, answerOption.getImage().getId());
        } else {
            iStatement.bindNull(6);
        }
        if (answerOption.getMedia() != null) {
            iStatement.bindLong(7, answerOption.getMedia().getId());
        } else {
            iStatement.bindNull(7);
        }
        iStatement.bindLong(8, answerOption.getId());
    }

    /**
     * An id of 0 or below is treated as never stored and returns false without querying. Otherwise
     * a count query on the id decides.
     */
    public final boolean exists(AnswerOption answerOption, DatabaseWrapper databaseWrapper) {
        boolean result;
        long id = answerOption.getId();
        if (id > 0L && SQLite.selectCountOf().from(AnswerOption.class).where(this.getPrimaryConditionClause(answerOption)).hasData(databaseWrapper)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((AnswerOption) model);
    }

    public final OperatorGroup getPrimaryConditionClause(AnswerOption answerOption) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(ID.eq(answerOption.getId()));
        return condition;
    }

    /**
     * A missing or NULL column falls back to a default: correct becomes false and question, image
     * and media become null. Each row can trigger up to two extra queries, one for the image and
     * one for the media.
     */
    public final void loadFromCursor(FlowCursor cursor, AnswerOption answerOption) {
        answerOption.setId(cursor.getLongOrDefault("id"));
        answerOption.setAnswer(cursor.getStringOrDefault("answer"));
        int correctIndex = cursor.getColumnIndex("correct");
        if (correctIndex != -1 && !cursor.isNull(correctIndex)) {
            answerOption.setCorrect(cursor.getBoolean(correctIndex));
        } else {
            answerOption.setCorrect(false);
        }
        int questionIndex = cursor.getColumnIndex("question_id");
        if (questionIndex != -1 && !cursor.isNull(questionIndex)) {
            // Only the id is set on the question stub. Its other fields are not loaded here.
            answerOption.setQuestion(new QuestionEntity());
            answerOption.getQuestion().setId(cursor.getLong(questionIndex));
        } else {
            answerOption.setQuestion(null);
        }
        answerOption.setIndex(cursor.getIntOrDefault("index"));
        int imageIndex = cursor.getColumnIndex("image_id");
        if (imageIndex != -1 && !cursor.isNull(imageIndex)) {
            // querySingle gives null when no ImageMetadata row has that id, so a dangling image_id
            // leaves the option without an image.
            answerOption.setImage(SQLite.select().from(ImageMetadata.class).where()
                    .and(ImageMetadataAdapter.idProperty.eq(cursor.getLong(imageIndex))).querySingle());
        } else {
            answerOption.setImage(null);
        }
        int mediaIndex = cursor.getColumnIndex("media_id");
        if (mediaIndex != -1 && !cursor.isNull(mediaIndex)) {
            // The MediaOption row is looked up through SubscriptionBinding.idProperty, compared
            // with the stored media_id.
            answerOption.setMedia(SQLite.select().from(MediaOption.class).where()
                    .and(SubscriptionBinding.idProperty.eq(cursor.getLong(mediaIndex))).querySingle());
        } else {
            answerOption.setMedia(null);
        }
    }

    /**
     * Deletes the linked image and media rows. The question row is left as it is.
     */
    public final void deleteForeignKeys(AnswerOption answerOption,
                                        DatabaseWrapper databaseWrapper) {
        if (answerOption.getImage() != null) {
            answerOption.getImage().delete(databaseWrapper);
        }
        if (answerOption.getMedia() != null) {
            answerOption.getMedia().delete(databaseWrapper);
        }
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id is rewritten as well, with the value bound at parameter 1, while parameter 8
        // selects the row.
        return "UPDATE `AnswerOption` SET `id`=?,`answer`=?,`correct`=?,`question_id`=?," +
                "`index`=?,`image_id`=?,`media_id`=? WHERE `id`=?";
    }

    public final void bindToDeleteStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.bindLong(1, answerOption.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `AnswerOption`(`id`,`answer`,`correct`," +
                "`question_id`,`index`,`image_id`,`media_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The id column is omitted so SQLite assigns it. updateAutoIncrement then stores that id
        // on the model.
        return "INSERT INTO `AnswerOption`(`answer`,`correct`,`question_id`," +
                "`index`,`image_id`,`media_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final ModelCache createModelCache() {
        return new SimpleMapCache();
    }

    public final void saveForeignKeys(AnswerOption answerOption,
                                      DatabaseWrapper databaseWrapper) {
        // The image and media are saved so that they have ids before this row binds image_id and
        // media_id. The question is not saved here.
        if (answerOption.getImage() != null) {
            answerOption.getImage().save(databaseWrapper);
        }
        if (answerOption.getMedia() != null) {
            answerOption.getMedia().save(databaseWrapper);
        }
    }

    public final void updateAutoIncrement(AnswerOption answerOption, Number id) {
        answerOption.setId(id.longValue());
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (AnswerOption) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model) {
        // This path binds the id explicitly through bindToStatement, using the seven-column insert
        // query.
        bindToStatement(statement, (AnswerOption) model);
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AnswerOption` WHERE `id`=?";
    }

    @Override
    public final AnswerOption newInstance() {
        // A blank option built with the no-argument constructor, whose fields are filled
        // afterwards by loadFromCursor.
        return new AnswerOption();
    }
}
