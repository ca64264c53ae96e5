/*
 * Maps QuestionEntity objects to rows of the SQLite table `Question` and back, for the DBFlow ORM.
 * Writes go through prepared statements whose placeholders the bind methods fill in a fixed column
 * order, and that order must match the SQL strings returned further down. Reads run the other way
 * through populateFromCursor. The Object-typed ModelAdapter overrides cast to QuestionEntity and
 * forward to typed helpers. The insert, save, update and delete helpers handle the question row
 * first, then repeat the operation on the entity's media options, answer options and image
 * effects. Key conditions, existence checks and auto-increment write-back use only the `id`
 * column.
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

import java.util.List;


/**
 * Each Object-typed override casts its model without a check, so passing any other model type
 * throws ClassCastException.
 */
public final class QuestionAdapter extends ModelAdapter {

    /**
     * Column handles for building typed queries on `Question`. Each name string must equal a
     * column name in getCreationQuery, because idProperty.eq(...) in createPrimaryConditionClause
     * renders straight into a condition on `id`.
     */
    public static final Property idProperty = new Property(QuestionEntity.class, "id");

    public static final Property indexProperty = new Property(QuestionEntity.class, "index");

    /**
     * The `question` column holds the entity's text: the bind methods write getText() into it and
     * populateFromCursor reads it back with setText.
     */
    public static final Property questionProperty = new Property(QuestionEntity.class, "question");

    /**
     * `type` is written from getTypeRaw() and read back through setQuestionType, so the stored
     * value is the raw string form of the type.
     */
    public static final Property typeProperty = new Property(QuestionEntity.class, "type");

    public static final Property imageProperty = new Property(QuestionEntity.class, "image");

    public static final Property timeProperty = new Property(QuestionEntity.class, "time");

    /**
     * `points` carries the entity's copy flag. It is bound as 1 or 0 from isCopy() and read back
     * as a boolean that falls back to false.
     */
    public static final Property pointsProperty = new Property(QuestionEntity.class, "points");

    public static final Property resourcesProperty = new Property(QuestionEntity.class, "resources");

    public static final Property videoIdProperty = new Property(QuestionEntity.class, "videoId");

    public static final Property videoStartTimeProperty = new Property(QuestionEntity.class, "videoStartTime");

    public static final Property videoEndTimeProperty = new Property(QuestionEntity.class, "videoEndTime");

    public static final Property videoServiceProperty = new Property(QuestionEntity.class, "videoService");

    public static final Property videoFullUrlProperty = new Property(QuestionEntity.class, "videoFullUrl");

    public static final Property questionFormatProperty = new Property(QuestionEntity.class, "questionFormat");

    public static final Property imageFilenameProperty = new Property(QuestionEntity.class, "imageFilename");

    public static final Property imageIdProperty = new Property(QuestionEntity.class, "imageId");

    public static final Property imageAltTextProperty = new Property(QuestionEntity.class, "imageAltText");

    public static final Property imageContentTypeProperty = new Property(QuestionEntity.class, "imageContentType");

    public static final Property imageOriginProperty = new Property(QuestionEntity.class, "imageOrigin");

    public static final Property imageExternalRefProperty = new Property(QuestionEntity.class, "imageExternalRef");

    public static final Property imageWidthProperty = new Property(QuestionEntity.class, "imageWidth");

    public static final Property imageHeightProperty = new Property(QuestionEntity.class, "imageHeight");

    public static final Property cropOriginXProperty = new Property(QuestionEntity.class, "cropOriginX");

    public static final Property cropOriginYProperty = new Property(QuestionEntity.class, "cropOriginY");

    public static final Property cropTargetXProperty = new Property(QuestionEntity.class, "cropTargetX");

    public static final Property cropTargetYProperty = new Property(QuestionEntity.class, "cropTargetY");

    public static final Property titleProperty = new Property(QuestionEntity.class, "title");

    public static final Property descriptionProperty = new Property(QuestionEntity.class, "description");

    public static final Property layoutProperty = new Property(QuestionEntity.class, "layout");

    public static final Property backgroundColorProperty = new Property(QuestionEntity.class, "backgroundColor");

    public static final Property pointsMultiplierProperty = new Property(QuestionEntity.class, "pointsMultiplier");

    /**
     * `uuid` is filled from getQuestionId() and read back with setQuestionId.
     */
    public static final Property uuidProperty = new Property(QuestionEntity.class, "uuid");

    /**
     * This is a nullable integer column. It is bound with bindNumberOrNull and read with an
     * explicit null default, so an unset limit survives a round trip as null rather than as a
     * number.
     */
    public static final Property numberOfAnswersAllowedProperty = new Property(QuestionEntity.class, "numberOfAnswersAllowed");

    /**
     * Stored as 1 or 0 in an INTEGER column, and read back by hand with false for a missing or
     * NULL value.
     */
    public static final Property circularCropProperty = new Property(QuestionEntity.class, "circularCrop");

    /**
     * The five choiceRange REAL columns are nullable. They use the float-or-null binders and the
     * readers with a null default, so an unset range bound stays null.
     */
    public static final Property choiceRangeStartProperty = new Property(QuestionEntity.class, "choiceRangeStart");

    public static final Property choiceRangeEndProperty = new Property(QuestionEntity.class, "choiceRangeEnd");

    public static final Property choiceRangeStepProperty = new Property(QuestionEntity.class, "choiceRangeStep");

    public static final Property choiceRangeCorrectProperty = new Property(QuestionEntity.class, "choiceRangeCorrect");

    public static final Property choiceRangeToleranceProperty = new Property(QuestionEntity.class, "choiceRangeTolerance");

    public static final Property choiceRangeUnitProperty = new Property(QuestionEntity.class, "choiceRangeUnit");

    public static final Property scaleTypeProperty = new Property(QuestionEntity.class, "scaleType");

    /**
     * `scaleFrom` and `scaleTo` hold getScaleStart() and getScaleEnd(). They are bound with plain
     * bindLong, so they are never written as NULL.
     */
    public static final Property scaleFromProperty = new Property(QuestionEntity.class, "scaleFrom");

    public static final Property scaleToProperty = new Property(QuestionEntity.class, "scaleTo");

    public static final Property scaleLabelsTypeProperty = new Property(QuestionEntity.class, "scaleLabelsType");

    public static final Property scaleLabelStartProperty = new Property(QuestionEntity.class, "scaleLabelStart");

    public static final Property scaleLabelEndProperty = new Property(QuestionEntity.class, "scaleLabelEnd");

    public static final Property choiceShapesProperty = new Property(QuestionEntity.class, "choiceShapes");

    /**
     * This foreign key points to the Renvoria table's `id`. It is bound from
     * getDocument().getId(), or as NULL when the entity has no document.
     */
    public static final Property documentIdProperty = new Property(QuestionEntity.class, "document_id");

    /**
     * Lists all 48 columns in the same order as the column list of getInsertStatementQuery. A new
     * column has to go in at the same position here, in the SQL strings and in both bind methods.
     */
    public static final IProperty[] allProperties = {idProperty, indexProperty, questionProperty, typeProperty, imageProperty, timeProperty,
            pointsProperty, resourcesProperty, videoIdProperty, videoStartTimeProperty, videoEndTimeProperty, videoServiceProperty,
            videoFullUrlProperty, questionFormatProperty, imageFilenameProperty, imageIdProperty, imageAltTextProperty,
            imageContentTypeProperty, imageOriginProperty, imageExternalRefProperty, imageWidthProperty, imageHeightProperty, cropOriginXProperty,
            cropOriginYProperty, cropTargetXProperty, cropTargetYProperty, titleProperty, descriptionProperty, layoutProperty, backgroundColorProperty,
            pointsMultiplierProperty, uuidProperty, numberOfAnswersAllowedProperty, circularCropProperty, choiceRangeStartProperty, choiceRangeEndProperty,
            choiceRangeStepProperty, choiceRangeCorrectProperty, choiceRangeToleranceProperty, choiceRangeUnitProperty, scaleTypeProperty, scaleFromProperty,
            scaleToProperty, scaleLabelsTypeProperty, scaleLabelStartProperty, scaleLabelEndProperty, choiceShapesProperty, documentIdProperty};

    /**
     * Passes the database definition straight to ModelAdapter, which ties this adapter to that
     * database.
     */
    public QuestionAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Names the model class this adapter serves; newInstance returns the same type.
     */
    @Override
    public final Class getModelClass() {
        return QuestionEntity.class;
    }

    /**
     * Backtick-quoted, like every identifier in the SQL below. Quoting is required at least for
     * `index`, which is an SQL keyword.
     */
    @Override
    public final String getTableName() {
        return "`Question`";
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery (`WHERE id=?`) with the entity's id.
     */
    public final void bindIdColumn(DatabaseStatement databaseStatement, QuestionEntity questionEntity) {
        databaseStatement.bindLong(1, questionEntity.getId());
    }

    /**
     * Binds the 47 non-key columns to placeholders start+1 through start+47, in the order of
     * allProperties after `id`. With start 0 it fills getCompiledStatementQuery, whose column list
     * omits `id`. With start 1, from bindInsertStatement, it fills slots 2 to 48 of
     * getInsertStatementQuery after `id` has taken slot 1. SQLite does not reject a value shifted
     * into another column of the same type, so a reordered line here shows up only as wrong data.
     */
    public final void bindColumnsToStatement(DatabaseStatement databaseStatement, QuestionEntity questionEntity, int start) {
        databaseStatement.bindLong(start + 1, questionEntity.getIndex());
        databaseStatement.bindStringOrNull(start + 2, questionEntity.getText());
        databaseStatement.bindStringOrNull(start + 3, questionEntity.getTypeRaw());
        databaseStatement.bindStringOrNull(start + 4, questionEntity.getImage());
        databaseStatement.bindLong(start + 5, questionEntity.getTime());
        // SQLite has no boolean type, so the copy flag is stored in `points` as 1L or 0L.
        databaseStatement.bindLong(start + 6, questionEntity.isCopy() ? 1L: 0L);
        databaseStatement.bindStringOrNull(start + 7, questionEntity.getResources());
        databaseStatement.bindStringOrNull(start + 8, questionEntity.getVideoId());
        // Video times are bound as doubles into REAL columns; populateFromCursor reads them back
        // with getFloatOrDefault.
        databaseStatement.bindDouble(start + 9, questionEntity.getVideoStartTime());
        databaseStatement.bindDouble(start + 10, questionEntity.getVideoEndTime());
        databaseStatement.bindStringOrNull(start + 11, questionEntity.getVideoService());
        databaseStatement.bindStringOrNull(start + 12, questionEntity.getVideoFullUrl());
        databaseStatement.bindLong(start + 13, questionEntity.getQuestionFormat());
        databaseStatement.bindStringOrNull(start + 14, questionEntity.getImageFilename());
        databaseStatement.bindStringOrNull(start + 15, questionEntity.getImageId());
        databaseStatement.bindStringOrNull(start + 16, questionEntity.getImageAltText());
        databaseStatement.bindStringOrNull(start + 17, questionEntity.getImageContentType());
        databaseStatement.bindStringOrNull(start + 18, questionEntity.getImageOrigin());
        databaseStatement.bindStringOrNull(start + 19, questionEntity.getImageExternalRef());
        databaseStatement.bindLong(start + 20, questionEntity.getImageWidth());
        databaseStatement.bindLong(start + 21, questionEntity.getImageHeight());
        databaseStatement.bindLong(start + 22, questionEntity.getCropOriginX());
        databaseStatement.bindLong(start + 23, questionEntity.getCropOriginY());
        databaseStatement.bindLong(start + 24, questionEntity.getCropTargetX());
        databaseStatement.bindLong(start + 25, questionEntity.getCropTargetY());
        databaseStatement.bindStringOrNull(start + 26, questionEntity.getTitle());
        databaseStatement.bindStringOrNull(start + 27, questionEntity.getDescription());
        databaseStatement.bindStringOrNull(start + 28, questionEntity.getLayout());
        databaseStatement.bindStringOrNull(start + 29, questionEntity.getBackgroundColor());
        databaseStatement.bindLong(start + 30, questionEntity.getPointsMultiplier());
        databaseStatement.bindStringOrNull(start + 31, questionEntity.getQuestionId());
        // A null count is stored as SQL NULL instead of 0.
        databaseStatement.bindNumberOrNull(start + 32, questionEntity.getNumberOfAnswersAllowed());
        databaseStatement.bindLong(start + 33, questionEntity.getCircularCrop() ? 1L: 0L);
        // bindFloatOrNull writes NULL when a range value is missing, which keeps an unset range
        // distinct from 0.
        databaseStatement.bindFloatOrNull(start + 34, questionEntity.getRangeStart());
        databaseStatement.bindFloatOrNull(start + 35, questionEntity.getRangeEnd());
        databaseStatement.bindFloatOrNull(start + 36, questionEntity.getRangeStep());
        databaseStatement.bindFloatOrNull(start + 37, questionEntity.getRangeCorrect());
        databaseStatement.bindFloatOrNull(start + 38, questionEntity.getRangeTolerance());
        databaseStatement.bindStringOrNull(start + 39, questionEntity.getRangeUnit());
        databaseStatement.bindStringOrNull(start + 40, questionEntity.getScaleType());
        // The scale bounds are ints bound as longs, so 1 is stored as 1 in INTEGER `scaleFrom`.
        databaseStatement.bindLong(start + 41, questionEntity.getScaleStart());
        databaseStatement.bindLong(start + 42, questionEntity.getScaleEnd());
        databaseStatement.bindStringOrNull(start + 43, questionEntity.getScaleLabelType());
        databaseStatement.bindStringOrNull(start + 44, questionEntity.getStartLabelText());
        databaseStatement.bindStringOrNull(start + 45, questionEntity.getEndLabelText());
        databaseStatement.bindStringOrNull(start + 46, questionEntity.getChoiceShapesRaw());
        // Only the referenced document's id is stored, and nothing else about it is written. A
        // null document leaves `document_id` NULL.
        if (questionEntity.getDocument() != null) {
            databaseStatement.bindLong(start + 47, questionEntity.getDocument().getId());
        } else {
            databaseStatement.bindNull(start + 47);
        }
    }

    /**
     * Insert with an explicit key. id takes slot 1 and bindColumnsToStatement offsets the rest by
     * one, so slot 2 is `index` and slot 48 is `document_id`.
     */
    public final void bindInsertStatement(DatabaseStatement databaseStatement, QuestionEntity questionEntity) {
        databaseStatement.bindLong(1, questionEntity.getId());
        bindColumnsToStatement(databaseStatement, questionEntity, 1);
    }

    /**
     * Fills the 49 placeholders of getUpdateStatementQuery. Slots 1 to 48 cover the SET list,
     * starting with `id` and then following the insert order, and slot 49 repeats the id for
     * WHERE. This repeats bindColumnsToStatement by hand, shifted by one slot, so a column change
     * must be made in both places.
     */
    public final void bindUpdateStatement(DatabaseStatement databaseStatement, QuestionEntity questionEntity) {
        databaseStatement.bindLong(1, questionEntity.getId());
        databaseStatement.bindLong(2, questionEntity.getIndex());
        databaseStatement.bindStringOrNull(3, questionEntity.getText());
        databaseStatement.bindStringOrNull(4, questionEntity.getTypeRaw());
        databaseStatement.bindStringOrNull(5, questionEntity.getImage());
        databaseStatement.bindLong(6, questionEntity.getTime());
        databaseStatement.bindLong(7, questionEntity.isCopy() ? 1L: 0L);
        databaseStatement.bindStringOrNull(8, questionEntity.getResources());
        databaseStatement.bindStringOrNull(9, questionEntity.getVideoId());
        databaseStatement.bindDouble(10, questionEntity.getVideoStartTime());
        databaseStatement.bindDouble(11, questionEntity.getVideoEndTime());
        databaseStatement.bindStringOrNull(12, questionEntity.getVideoService());
        databaseStatement.bindStringOrNull(13, questionEntity.getVideoFullUrl());
        databaseStatement.bindLong(14, questionEntity.getQuestionFormat());
        databaseStatement.bindStringOrNull(15, questionEntity.getImageFilename());
        databaseStatement.bindStringOrNull(16, questionEntity.getImageId());
        databaseStatement.bindStringOrNull(17, questionEntity.getImageAltText());
        databaseStatement.bindStringOrNull(18, questionEntity.getImageContentType());
        databaseStatement.bindStringOrNull(19, questionEntity.getImageOrigin());
        databaseStatement.bindStringOrNull(20, questionEntity.getImageExternalRef());
        databaseStatement.bindLong(21, questionEntity.getImageWidth());
        databaseStatement.bindLong(22, questionEntity.getImageHeight());
        databaseStatement.bindLong(23, questionEntity.getCropOriginX());
        databaseStatement.bindLong(24, questionEntity.getCropOriginY());
        databaseStatement.bindLong(25, questionEntity.getCropTargetX());
        databaseStatement.bindLong(26, questionEntity.getCropTargetY());
        databaseStatement.bindStringOrNull(27, questionEntity.getTitle());
        databaseStatement.bindStringOrNull(28, questionEntity.getDescription());
        databaseStatement.bindStringOrNull(29, questionEntity.getLayout());
        databaseStatement.bindStringOrNull(30, questionEntity.getBackgroundColor());
        databaseStatement.bindLong(31, questionEntity.getPointsMultiplier());
        databaseStatement.bindStringOrNull(32, questionEntity.getQuestionId());
        databaseStatement.bindNumberOrNull(33, questionEntity.getNumberOfAnswersAllowed());
        databaseStatement.bindLong(34, questionEntity.getCircularCrop() ? 1L: 0L);
        databaseStatement.bindFloatOrNull(35, questionEntity.getRangeStart());
        databaseStatement.bindFloatOrNull(36, questionEntity.getRangeEnd());
        databaseStatement.bindFloatOrNull(37, questionEntity.getRangeStep());
        databaseStatement.bindFloatOrNull(38, questionEntity.getRangeCorrect());
        databaseStatement.bindFloatOrNull(39, questionEntity.getRangeTolerance());
        databaseStatement.bindStringOrNull(40, questionEntity.getRangeUnit());
        databaseStatement.bindStringOrNull(41, questionEntity.getScaleType());
        databaseStatement.bindLong(42, questionEntity.getScaleStart());
        databaseStatement.bindLong(43, questionEntity.getScaleEnd());
        databaseStatement.bindStringOrNull(44, questionEntity.getScaleLabelType());
        databaseStatement.bindStringOrNull(45, questionEntity.getStartLabelText());
        databaseStatement.bindStringOrNull(46, questionEntity.getEndLabelText());
        databaseStatement.bindStringOrNull(47, questionEntity.getChoiceShapesRaw());
        if (questionEntity.getDocument() != null) {
            databaseStatement.bindLong(48, questionEntity.getDocument().getId());
        } else {
            databaseStatement.bindNull(48);
        }
        // Slot 49 is the WHERE `id`=? key, so only the row with this entity's current id is
        // touched. SET writes that same id, so the key itself does not change.
        databaseStatement.bindLong(49, questionEntity.getId());
    }

    /**
     * Deletes the question row, then each media option one by one, then the answer options and
     * image effects in bulk through their own adapters, and finally detaches all three lists from
     * the entity. The result reflects only the question row's delete. The children are deleted
     * even when that delete returned false, and their outcomes are not reported.
     */
    public final boolean deleteRelated(QuestionEntity questionEntity) {
        // The call goes to ModelAdapter's own delete, which runs the single-row DELETE. Calling
        // this.delete here would route back into deleteRelated and recurse.
        boolean superDelete = super.delete(questionEntity);
        // A null list is skipped, not treated as empty.
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.delete();
            }
        }
        // Drops the entity's references to the children just deleted. Answer options go through
        // clearAnswerOptions instead of a null setter.
        questionEntity.setMediaOptions(null);
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).deleteAll(questionEntity.getAnswerOptions());
        }
        questionEntity.clearAnswerOptions();
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).deleteAll(questionEntity.getImageEffects());
        }
        questionEntity.setImageEffects(null);
        // Returns the question row's delete result alone.
        return superDelete;
    }

    /**
     * Runs the same cascade as deleteRelated, but every step uses the given wrapper. The row and
     * all its children are therefore deleted through the one database handle the caller supplies.
     */
    public final boolean deleteRelatedWithWrapper(QuestionEntity questionEntity, DatabaseWrapper databaseWrapper) {
        boolean superDelete = super.delete(questionEntity, databaseWrapper);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.delete(databaseWrapper);
            }
        }
        questionEntity.setMediaOptions(null);
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).deleteAll(questionEntity.getAnswerOptions(), databaseWrapper);
        }
        questionEntity.clearAnswerOptions();
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).deleteAll(questionEntity.getImageEffects(), databaseWrapper);
        }
        questionEntity.setImageEffects(null);
        return superDelete;
    }

    /**
     * Returns false at once for an id of 0 or below, since SQLite's AUTOINCREMENT starts at 1.
     * Otherwise it runs a count query with createPrimaryConditionClause on the given wrapper. For
     * example, id 7 counts rows of `Question` WHERE `id`=7, and id 0 never reaches the database.
     */
    public final boolean existsByKeyWrapper(QuestionEntity questionEntity, DatabaseWrapper databaseWrapper) {
        long id = questionEntity.getId();
        // The && short-circuits, so the query is built and run only for positive ids.
        return id > 0L && SQLite.selectCountOf().from(QuestionEntity.class).where(createPrimaryConditionClause(questionEntity)).hasData(databaseWrapper);
    }

    /**
     * Builds `id` = <entity id> as the only condition. It serves the existence check here and the
     * library through getPrimaryConditionClause.
     */
    public final OperatorGroup createPrimaryConditionClause(QuestionEntity questionEntity) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(idProperty.eq(questionEntity.getId()));
        return conditionGroup;
    }

    /**
     * Inserts the question row, then each media option individually and the answer options and
     * image effects in bulk. Only the value returned by the question row's insert is passed back;
     * the children's results are ignored.
     */
    public final long insertRelated(QuestionEntity questionEntity) {
        // super.insert, not insert: the insert(Object) override routes back to this method, so
        // calling it would recurse.
        long insertSuper = super.insert(questionEntity);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.insert();
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).insertAll(questionEntity.getAnswerOptions());
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).insertAll(questionEntity.getImageEffects());
        }
        return insertSuper;
    }

    /**
     * Same order as insertRelated, with every insert run on the caller's wrapper so the row and
     * its children go through one database handle.
     */
    public final long insertRelatedWithWrapper(QuestionEntity questionEntity, DatabaseWrapper databaseWrapper) {
        long insertSuper = super.insert(questionEntity, databaseWrapper);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.insert(databaseWrapper);
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).insertAll(questionEntity.getAnswerOptions(), databaseWrapper);
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).insertAll(questionEntity.getImageEffects(), databaseWrapper);
        }
        return insertSuper;
    }

    /**
     * Copies one cursor row into the entity, column by column, by name. Each OrDefault reader
     * falls back to a default when the column is absent from the cursor or NULL, so a narrower
     * projection still loads. The two-argument readers make that default null, so nullable fields
     * come back null.
     */
    public final void populateFromCursor(FlowCursor cursor, QuestionEntity questionEntity) {
        // The key is read like any other column, so a cursor without `id` leaves the entity with
        // the reader's default.
        questionEntity.setId(cursor.getLongOrDefault("id"));
        questionEntity.setIndex(cursor.getIntOrDefault("index"));
        questionEntity.setText(cursor.getStringOrDefault("question"));
        questionEntity.setQuestionType(cursor.getStringOrDefault("type"));
        questionEntity.setImage(cursor.getStringOrDefault("image"));
        questionEntity.setTime(cursor.getLongOrDefault("time"));
        // Booleans are read by hand. A missing or NULL `points` column gives false; otherwise
        // getBoolean decides, so a stored 1 loads as true and 0 as false.
        int columnIndex3 = cursor.getColumnIndex("points");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            questionEntity.setCopy(false);
        } else {
            questionEntity.setCopy(cursor.getBoolean(columnIndex3));
        }
        questionEntity.setResources(cursor.getStringOrDefault("resources"));
        questionEntity.setVideoId(cursor.getStringOrDefault("videoId"));
        // Read as floats from the REAL columns that were written as doubles.
        questionEntity.setVideoStartTime(cursor.getFloatOrDefault("videoStartTime"));
        questionEntity.setVideoEndTime(cursor.getFloatOrDefault("videoEndTime"));
        questionEntity.setVideoService(cursor.getStringOrDefault("videoService"));
        questionEntity.setVideoFullUrl(cursor.getStringOrDefault("videoFullUrl"));
        questionEntity.setQuestionFormat(cursor.getIntOrDefault("questionFormat"));
        questionEntity.setImageFilename(cursor.getStringOrDefault("imageFilename"));
        questionEntity.setImageId(cursor.getStringOrDefault("imageId"));
        questionEntity.setImageAltText(cursor.getStringOrDefault("imageAltText"));
        questionEntity.setImageContentType(cursor.getStringOrDefault("imageContentType"));
        questionEntity.setImageOrigin(cursor.getStringOrDefault("imageOrigin"));
        questionEntity.setImageExternalRef(cursor.getStringOrDefault("imageExternalRef"));
        questionEntity.setImageWidth(cursor.getIntOrDefault("imageWidth"));
        questionEntity.setImageHeight(cursor.getIntOrDefault("imageHeight"));
        questionEntity.setCropOriginX(cursor.getIntOrDefault("cropOriginX"));
        questionEntity.setCropOriginY(cursor.getIntOrDefault("cropOriginY"));
        questionEntity.setCropTargetX(cursor.getIntOrDefault("cropTargetX"));
        questionEntity.setCropTargetY(cursor.getIntOrDefault("cropTargetY"));
        questionEntity.setTitle(cursor.getStringOrDefault("title"));
        questionEntity.setDescription(cursor.getStringOrDefault("description"));
        questionEntity.setLayout(cursor.getStringOrDefault("layout"));
        questionEntity.setBackgroundColor(cursor.getStringOrDefault("backgroundColor"));
        questionEntity.setPointsMultiplier(cursor.getIntOrDefault("pointsMultiplier"));
        questionEntity.setQuestionId(cursor.getStringOrDefault("uuid"));
        // The null default keeps a missing limit as null rather than turning it into a number.
        questionEntity.setNumberOfAnswersAllowed(cursor.getIntOrDefault("numberOfAnswersAllowed", null));
        // Same handling as `points`: missing or NULL gives false, otherwise getBoolean.
        int columnIndex4 = cursor.getColumnIndex("circularCrop");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            questionEntity.setCircularCrop(false);
        } else {
            questionEntity.setCircularCrop(cursor.getBoolean(columnIndex4));
        }
        // The range fields take null as their default, matching the nullable binding in
        // bindColumnsToStatement.
        questionEntity.setRangeStart(cursor.getFloatOrDefault("choiceRangeStart", null));
        questionEntity.setRangeEnd(cursor.getFloatOrDefault("choiceRangeEnd", null));
        questionEntity.setRangeStep(cursor.getFloatOrDefault("choiceRangeStep", null));
        questionEntity.setRangeCorrect(cursor.getFloatOrDefault("choiceRangeCorrect", null));
        questionEntity.setRangeTolerance(cursor.getFloatOrDefault("choiceRangeTolerance", null));
        questionEntity.setRangeUnit(cursor.getStringOrDefault("choiceRangeUnit"));
        questionEntity.setScaleType(cursor.getStringOrDefault("scaleType"));
        // `scaleFrom` and `scaleTo` load into the scale start and end through the one-argument
        // reader, so NULL gives that reader's default rather than null.
        questionEntity.setScaleStart(cursor.getIntOrDefault("scaleFrom"));
        questionEntity.setScaleEnd(cursor.getIntOrDefault("scaleTo"));
        questionEntity.setScaleLabelType(cursor.getStringOrDefault("scaleLabelsType"));
        questionEntity.setStartLabelText(cursor.getStringOrDefault("scaleLabelStart"));
        questionEntity.setEndLabelText(cursor.getStringOrDefault("scaleLabelEnd"));
        questionEntity.setChoiceShapesRaw(cursor.getStringOrDefault("choiceShapes"));
        // With a non-null `document_id`, a fresh Renvoria is attached that holds only its id.
        // None of its other fields are read from this row. If the column is missing or NULL, the
        // document is null.
        int columnIndex5 = cursor.getColumnIndex("document_id");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            questionEntity.setDocument(null);
        } else {
            questionEntity.setDocument(new Renvoria());
            questionEntity.getDocument().setId(cursor.getLong(columnIndex5));
        }
        // The three getters are called and their results dropped, so whatever they do on access
        // happens while the row is loaded.
        questionEntity.getMediaOptions();
        questionEntity.getAnswerOptions();
        questionEntity.getImageEffects();
    }

    /**
     * A delete with a wrapper goes through the cascading helper, so the children are removed as
     * well.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper databaseWrapper) {
        return deleteRelatedWithWrapper((QuestionEntity) model, databaseWrapper);
    }

    /**
     * Reports the entity's id, boxed as a Long, as the auto-increment value; id 12 gives Long 12.
     */
    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingValue((QuestionEntity) model);
    }

    /**
     * Boxes the primitive id; an entity whose id was never set reports whatever value getId()
     * returns.
     */
    public final Number getAutoIncrementingValue(QuestionEntity questionEntity) {
        return Long.valueOf(questionEntity.getId());
    }

    /**
     * The library hands in the cursor row and a model, typically one created by newInstance, and
     * this fills it.
     */
    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        populateFromCursor(cursor, (QuestionEntity) model);
    }

    /**
     * Forwards to the typed helper, so the library's row matching uses `id` alone.
     */
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return createPrimaryConditionClause((QuestionEntity) model);
    }

    /**
     * Existence is decided by key only, with the same shortcut for ids of 0 or below.
     */
    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return existsByKeyWrapper((QuestionEntity) model, databaseWrapper);
    }

    /**
     * Insert that names `id` explicitly. Its 48 placeholders are filled by bindInsertStatement: id
     * first, then the other 47 columns.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Question`(`id`,`index`,`question`,`type`,`image`,`time`,`points`,`resources`,`videoId`,`videoStartTime`,`videoEndTime`,`videoService`,`videoFullUrl`,`questionFormat`,`imageFilename`,`imageId`,`imageAltText`,`imageContentType`,`imageOrigin`,`imageExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`title`,`description`,`layout`,`backgroundColor`,`pointsMultiplier`,`uuid`,`numberOfAnswersAllowed`,`circularCrop`,`choiceRangeStart`,`choiceRangeEnd`,`choiceRangeStep`,`choiceRangeCorrect`,`choiceRangeTolerance`,`choiceRangeUnit`,`scaleType`,`scaleFrom`,`scaleTo`,`scaleLabelsType`,`scaleLabelStart`,`scaleLabelEnd`,`choiceShapes`,`document_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The Renvoria table name is looked up through FlowManager each time this string is built, not
     * written in.
     */
    @Override
    public final String getCreationQuery() {
        // Only `id` is declared NOT NULL, implicitly through the primary key. Every other column
        // accepts NULL. Because the foreign key uses NO ACTION, deleting or changing a
        // Renvoria does not cascade to its questions.
        return "CREATE TABLE IF NOT EXISTS `Question`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `question` TEXT, `type` TEXT, `image` TEXT, `time` INTEGER, `points` INTEGER, `resources` TEXT, `videoId` TEXT, `videoStartTime` REAL, `videoEndTime` REAL, `videoService` TEXT, `videoFullUrl` TEXT, `questionFormat` INTEGER, `imageFilename` TEXT, `imageId` TEXT, `imageAltText` TEXT, `imageContentType` TEXT, `imageOrigin` TEXT, `imageExternalRef` TEXT, `imageWidth` INTEGER, `imageHeight` INTEGER, `cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, `title` TEXT, `description` TEXT, `layout` TEXT, `backgroundColor` TEXT, `pointsMultiplier` INTEGER, `uuid` TEXT, `numberOfAnswersAllowed` INTEGER, `circularCrop` INTEGER, `choiceRangeStart` REAL, `choiceRangeEnd` REAL, `choiceRangeStep` REAL, `choiceRangeCorrect` REAL, `choiceRangeTolerance` REAL, `choiceRangeUnit` TEXT, `scaleType` TEXT, `scaleFrom` INTEGER, `scaleTo` INTEGER, `scaleLabelsType` TEXT, `scaleLabelStart` TEXT, `scaleLabelEnd` TEXT, `choiceShapes` TEXT, `document_id` INTEGER, FOREIGN KEY(`document_id`) REFERENCES "+ FlowManager.getTableName(Renvoria.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Its one placeholder is filled by bindIdColumn through bindToDeleteStatement.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Question` WHERE `id`=?";
    }

    /**
     * Insert without `id`. Its 47 placeholders are filled by bindToInsertValues with start 0.
     * Leaving `id` out lets SQLite's AUTOINCREMENT pick the key, which updateAutoIncrement can
     * then write into the entity.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Question`(`index`,`question`,`type`,`image`,`time`,`points`,`resources`,`videoId`,`videoStartTime`,`videoEndTime`,`videoService`,`videoFullUrl`,`questionFormat`,`imageFilename`,`imageId`,`imageAltText`,`imageContentType`,`imageOrigin`,`imageExternalRef`,`imageWidth`,`imageHeight`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`title`,`description`,`layout`,`backgroundColor`,`pointsMultiplier`,`uuid`,`numberOfAnswersAllowed`,`circularCrop`,`choiceRangeStart`,`choiceRangeEnd`,`choiceRangeStep`,`choiceRangeCorrect`,`choiceRangeTolerance`,`choiceRangeUnit`,`scaleType`,`scaleFrom`,`scaleTo`,`scaleLabelsType`,`scaleLabelStart`,`scaleLabelEnd`,`choiceShapes`,`document_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * SET covers all 48 columns, `id` included, and WHERE adds a 49th placeholder.
     * bindUpdateStatement fills all 49 in this order.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Question` SET `id`=?,`index`=?,`question`=?,`type`=?,`image`=?,`time`=?,`points`=?,`resources`=?,`videoId`=?,`videoStartTime`=?,`videoEndTime`=?,`videoService`=?,`videoFullUrl`=?,`questionFormat`=?,`imageFilename`=?,`imageId`=?,`imageAltText`=?,`imageContentType`=?,`imageOrigin`=?,`imageExternalRef`=?,`imageWidth`=?,`imageHeight`=?,`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`title`=?,`description`=?,`layout`=?,`backgroundColor`=?,`pointsMultiplier`=?,`uuid`=?,`numberOfAnswersAllowed`=?,`circularCrop`=?,`choiceRangeStart`=?,`choiceRangeEnd`=?,`choiceRangeStep`=?,`choiceRangeCorrect`=?,`choiceRangeTolerance`=?,`choiceRangeUnit`=?,`scaleType`=?,`scaleFrom`=?,`scaleTo`=?,`scaleLabelsType`=?,`scaleLabelStart`=?,`scaleLabelEnd`=?,`choiceShapes`=?,`document_id`=? WHERE `id`=?";
    }

    /**
     * Writes a key number into the entity through setIdValue.
     */
    @Override
    public void updateAutoIncrement(Object model, Number number) {
        setIdValue((QuestionEntity) model, number);
    }

    /**
     * Calls longValue() on number, so a null number throws, while an Integer 5 becomes id 5L.
     */
    public final void setIdValue(QuestionEntity questionEntity, Number number) {
        questionEntity.setId(number.longValue());
    }

    /**
     * An insert with a wrapper cascades to the children through insertRelatedWithWrapper.
     */
    @Override
    public long insert(Object model, DatabaseWrapper databaseWrapper) {
        return insertRelatedWithWrapper((QuestionEntity) model, databaseWrapper);
    }

    /**
     * An update with a wrapper goes to saveRelatedWithWrapper, which calls the superclass update,
     * not save, for the question row.
     */
    @Override
    public boolean update(Object model, DatabaseWrapper databaseWrapper) {
        return saveRelatedWithWrapper((QuestionEntity) model, databaseWrapper);
    }

    /**
     * Delegates to bindUpdateStatement, which fills all 49 update placeholders.
     */
    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateStatement(databaseStatement, (QuestionEntity) model);
    }

    /**
     * An insert without a wrapper cascades through insertRelated.
     */
    @Override
    public long insert(Object model) {
        return insertRelated((QuestionEntity) model);
    }

    /**
     * save without a wrapper goes to updateRelated, which calls the superclass save for the row
     * and save or saveAll for the children.
     */
    @Override
    public boolean save(Object model) {
        return updateRelated((QuestionEntity) model);
    }

    /**
     * start is the offset of the first non-key column; 0 matches getCompiledStatementQuery.
     */
    @Override
    public void bindToInsertValues(DatabaseStatement databaseStatement, Object model, int start) {
        bindColumnsToStatement(databaseStatement, (QuestionEntity) model, start);
    }

    /**
     * Binds the key as well, for the 48-placeholder getInsertStatementQuery.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model) {
        bindInsertStatement(databaseStatement, (QuestionEntity) model);
    }

    /**
     * Only the key is bound, because the DELETE matches on `id` alone.
     */
    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindIdColumn(databaseStatement, (QuestionEntity) model);
    }

    /**
     * update without a wrapper goes to saveRelated: the superclass update for the row, then save
     * for each media option but updateAll for the answer options and image effects.
     */
    @Override
    public boolean update(Object model) {
        return saveRelated((QuestionEntity) model);
    }

    /**
     * A delete without a wrapper cascades through deleteRelated.
     */
    @Override
    public boolean delete(Object model) {
        return deleteRelated((QuestionEntity) model);
    }

    /**
     * save with a wrapper goes to updateRelatedWithWrapper, which calls the superclass save on
     * that wrapper.
     */
    @Override
    public boolean save(Object model, DatabaseWrapper databaseWrapper) {
        return updateRelatedWithWrapper((QuestionEntity) model, databaseWrapper);
    }

    /**
     * Returns a fresh, empty entity for the library to fill through loadFromCursor.
     */
    @Override
    public final QuestionEntity newInstance() {
        return new QuestionEntity();
    }

    /**
     * Returns a new map-backed cache on every call.
     */
    @Override
    public final ModelCache createModelCache() {
        return new SimpleMapCache();
    }

    /**
     * Saves the question row through ModelAdapter.save, then each media option with save() and the
     * answer options and image effects with saveAll. Only the row's result is returned, and a
     * false result does not stop the children from being saved.
     */
    public final boolean updateRelated(QuestionEntity questionEntity) {
        // super.save, because save(Object) routes back here and would recurse.
        boolean superUpdate = super.save(questionEntity);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.save();
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).saveAll(questionEntity.getAnswerOptions());
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).saveAll(questionEntity.getImageEffects());
        }
        return superUpdate;
    }

    /**
     * Same as updateRelated, with each save on the given wrapper, so the row and its children
     * share one database handle.
     */
    public final boolean updateRelatedWithWrapper(QuestionEntity questionEntity, DatabaseWrapper databaseWrapper) {
        boolean superUpdate = super.save(questionEntity, databaseWrapper);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.save(databaseWrapper);
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).saveAll(questionEntity.getAnswerOptions(), databaseWrapper);
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).saveAll(questionEntity.getImageEffects(), databaseWrapper);
        }
        return superUpdate;
    }

    /**
     * Updates the question row through ModelAdapter.update, then saves each media option but only
     * updates the answer options and image effects. The method returns the row's update result;
     * the children's results are not checked.
     */
    public final boolean saveRelated(QuestionEntity questionEntity) {
        // super.update, because update(Object) routes back here and would recurse.
        boolean superSave = super.update(questionEntity);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.save();
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).updateAll(questionEntity.getAnswerOptions());
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).updateAll(questionEntity.getImageEffects());
        }
        return superSave;
    }

    /**
     * Same steps as saveRelated, each run on the caller's wrapper, and it returns only the row's
     * update result.
     */
    public final boolean saveRelatedWithWrapper(QuestionEntity questionEntity, DatabaseWrapper databaseWrapper) {
        boolean superSave = super.update(questionEntity, databaseWrapper);
        if (questionEntity.getMediaOptions() != null) {
            for (MediaOption option : questionEntity.getMediaOptions()) {
                option.save(databaseWrapper);
            }
        }
        if (questionEntity.getAnswerOptions() != null) {
            FlowManager.getModelAdapter(AnswerOption.class).updateAll(questionEntity.getAnswerOptions(), databaseWrapper);
        }
        if (questionEntity.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).updateAll(questionEntity.getImageEffects(), databaseWrapper);
        }
        return superSave;
    }
}
