package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import qg.SQLite;

import rg.IProperty;
import rg.Property;

import vg.ModelAdapter;

import wg.DatabaseStatement;
import wg.DatabaseWrapper;
import wg.FlowCursor;

import ug.ModelCache;

/**
 * Maps AnswerOption to the `AnswerOption` table; column order must match the insert, update and
 * delete SQL below.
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
     * Column order here matches the full insert statement: id first, then the six data columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, ANSWER, CORRECT, QUESTION_ID, INDEX, IMAGE_ID, MEDIA_ID};

    public AnswerOptionAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public void E(Object model, DatabaseWrapper databaseWrapper) {
        deleteForeignKeys((AnswerOption) model, databaseWrapper);
    }

    @Override
    public Number F(Object model) {
        return getAutoIncrementingId((AnswerOption) model);
    }

    @Override
    public final Class l() {
        return AnswerOption.class;
    }

    @Override
    public final String d() {
        return "`AnswerOption`";
    }

    public final Number getAutoIncrementingId(AnswerOption input) {
        return input.getId();
    }

    @Override
    public final String I() {
        return ("CREATE TABLE IF NOT EXISTS `AnswerOption`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `answer`" +
                " TEXT, `correct` INTEGER, `question_id` INTEGER, `index` INTEGER, `image_id`" +
                " INTEGER, `media_id` INTEGER, FOREIGN KEY(`question_id`) REFERENCES " + FlowManager.l(
                no.ixbevan.renvoria.android.data.entities.QuestionEntity.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION, FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.l(
                no.ixbevan.renvoria.android.data.entities.ImageMetadata.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION, FOREIGN KEY(`media_id`) REFERENCES " + FlowManager.l(
                MediaOption.class) + "(`id`) ON UPDATE NO ACTION ON" +
                " DELETE NO ACTION);");
    }

    @Override
    public void b(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (AnswerOption) model);
    }

    @Override
    public void c0(Object model, DatabaseWrapper databaseWrapper) {
        saveForeignKeys((AnswerOption) model, databaseWrapper);
    }

    @Override
    public void e(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (AnswerOption) model);
    }

    @Override
    public void f(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (AnswerOption) model, start);
    }

    @Override
    public void g0(Object model, Number id) {
        updateAutoIncrement((AnswerOption) model, id);
    }

    /**
     * Offset n is 0 for the insert without id and 1 when bindToStatement has already bound id at
     * position 1; a null question, image or media is bound as SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, AnswerOption answerOption, int n) {
        statement.c(1 + n, answerOption.getAnswer());
        statement.x(n + 2, answerOption.isCorrect() ? 1L : 0L);
        if (answerOption.getQuestion() != null) {
            statement.x(n + 3, answerOption.getQuestion().getId());
        } else {
            statement.C(n + 3);
        }
        statement.x(n + 4, answerOption.getIndex());
        if (answerOption.getImage() != null) {
            statement.x(n + 5, answerOption.getImage().getId());
        } else {
            statement.C(5 + n);
        }
        if (answerOption.getMedia() != null) {
            statement.x(n + 6, answerOption.getMedia().getId());
        } else {
            statement.C(n + 6);
        }
    }

    @Override
    public boolean j(Object model, DatabaseWrapper databaseWrapper) {
        return exists((AnswerOption) model, databaseWrapper);
    }

    // Binds the id first, followed by the remaining columns
    public final void bindToStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.x(1, answerOption.getId());
        bindToInsertStatement(iStatement, answerOption, 1);
    }

    /**
     * Binds 8 parameters: the 7 SET columns, then the id again for the WHERE clause.
     */
    public final void bindToUpdateStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.x(1, answerOption.getId());
        iStatement.c(2, answerOption.getAnswer());
        iStatement.x(3, answerOption.isCorrect() ? 1L : 0L);
        if (answerOption.getQuestion() != null) {
            iStatement.x(4, answerOption.getQuestion().getId());
        } else {
            iStatement.C(4);
        }
        iStatement.x(5, answerOption.getIndex());
        if (answerOption.getImage() != null) {
            iStatement.x(6, answerOption.getImage().getId());
        } else {
            iStatement.C(6);
        }
        if (answerOption.getMedia() != null) {
            iStatement.x(7, answerOption.getMedia().getId());
        } else {
            iStatement.C(7);
        }
        iStatement.x(8, answerOption.getId());
    }

    public final boolean exists(AnswerOption answerOption, DatabaseWrapper databaseWrapper) {
        boolean result;
        long id = answerOption.getId();
        // Ids of zero or below are taken as not yet saved, so no query is run for them.
        if (id > 0L && SQLite.d().a(AnswerOption.class).z(this.getPrimaryConditionClause(answerOption)).i(databaseWrapper)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public qg.m_2 o(Object model) {
        return getPrimaryConditionClause((AnswerOption) model);
    }

    public final qg.m_2 getPrimaryConditionClause(AnswerOption answerOption) {
        qg.m_2 condition = qg.m_2.z();
        condition.w(ID.a(answerOption.getId()));
        return condition;
    }

    public final void loadFromCursor(FlowCursor cursor, AnswerOption answerOption) {
        answerOption.setId(cursor.I("id"));
        answerOption.setAnswer(cursor.X("answer"));
        int correctIndex = cursor.getColumnIndex("correct");
        // A missing or NULL correct column loads as false.
        if (correctIndex != -1 && !cursor.isNull(correctIndex)) {
            answerOption.setCorrect(cursor.c(correctIndex));
        } else {
            answerOption.setCorrect(false);
        }
        int questionIndex = cursor.getColumnIndex("question_id");
        if (questionIndex != -1 && !cursor.isNull(questionIndex)) {
            // Only a placeholder QuestionEntity carrying the id is attached; its other fields are
            // not loaded.
            answerOption.setQuestion(new QuestionEntity());
            answerOption.getQuestion().setId(cursor.getLong(questionIndex));
        } else {
            answerOption.setQuestion(null);
        }
        answerOption.setIndex(cursor.z("index"));
        int imageIndex = cursor.getColumnIndex("image_id");
        if (imageIndex != -1 && !cursor.isNull(imageIndex)) {
            // Image and media each run a separate query per row to load the referenced record.
            answerOption.setImage((ImageMetadata) SQLite.c().a(ImageMetadata.class).z()
                    .x(ImageMetadataAdapter.ID.a(cursor.getLong(imageIndex))).w());
        } else {
            answerOption.setImage(null);
        }
        int mediaIndex = cursor.getColumnIndex("media_id");
        if (mediaIndex != -1 && !cursor.isNull(mediaIndex)) {
            answerOption.setMedia((MediaOption) SQLite.c().a(MediaOption.class).z()
                    .x(MediaOptionAdapter.ID.a(cursor.getLong(mediaIndex))).w());
        } else {
            answerOption.setMedia(null);
        }
    }

    public final void deleteForeignKeys(AnswerOption answerOption,
                                        DatabaseWrapper databaseWrapper) {
        // Deleting an option also deletes its image and media records.
        if (answerOption.getImage() != null) {
            answerOption.getImage().delete(databaseWrapper);
        }
        if (answerOption.getMedia() != null) {
            answerOption.getMedia().delete(databaseWrapper);
        }
    }

    @Override
    public final String T() {
        // The id appears twice: once in SET, once in WHERE, matching bindToUpdateStatement.
        return "UPDATE `AnswerOption` SET `id`=?,`answer`=?,`correct`=?,`question_id`=?," +
                "`index`=?,`image_id`=?,`media_id`=? WHERE `id`=?";
    }

    public final void bindToDeleteStatement(DatabaseStatement iStatement, AnswerOption answerOption) {
        iStatement.x(1, answerOption.getId());
    }

    @Override
    public final String H() {
        return "INSERT INTO `AnswerOption`(`id`,`answer`,`correct`," +
                "`question_id`,`index`,`image_id`,`media_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String O() {
        // This insert leaves out id so that the database assigns it through AUTOINCREMENT.
        return "INSERT INTO `AnswerOption`(`answer`,`correct`,`question_id`," +
                "`index`,`image_id`,`media_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final ModelCache y() {
        return new ug.a_2();
    }

    public final void saveForeignKeys(AnswerOption answerOption,
                                      DatabaseWrapper databaseWrapper) {
        // Image and media are saved first so their ids exist before they are bound as foreign
        // keys.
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
    public void t(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (AnswerOption) model);
    }

    @Override
    public void w(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (AnswerOption) model);
    }

    @Override
    public final String L() {
        return "DELETE FROM `AnswerOption` WHERE `id`=?";
    }

    @Override
    public final AnswerOption u() {
        return new AnswerOption();
    }
}
