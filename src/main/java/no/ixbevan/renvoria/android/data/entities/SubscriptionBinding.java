/*
 * Maps MediaOption objects to and from the MediaOption SQLite table through the DBFlow
 * ModelAdapter contract. Static Property fields name each column for building queries, the SQL
 * strings define the table and its insert, update and delete statements, and the bind methods fill
 * each statement's numbered placeholders in exactly the column order of those strings. Reading
 * goes the other way: loadFieldsFromCursor copies a row into a MediaOption and turns each foreign
 * key column into a stub object that carries only an id. Insert, update, save and delete first act
 * on the MediaOption row and then apply the same operation to the model's ImageEffect list, either
 * with or without a caller-supplied DatabaseWrapper. A BooleanConverter fetched once in the
 * constructor is shared by binding, loading and the isBackground property.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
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
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;



/**
 * The isBackgroundProperty getter casts the adapter FlowManager returns for MediaOption back to
 * this class, so this must be the adapter registered for that model.
 */
public final class SubscriptionBinding extends ModelAdapter {

    /**
     * Each Property names one column of the MediaOption table, spelled as in getCreationQuery, and
     * can build query conditions the way buildPrimaryConditionClause uses idProperty.eq.
     */
    public static final Property mediaTypeProperty = new Property(MediaOption.class, "mediaType");

    public static final Property mediaTextProperty = new Property(MediaOption.class, "mediaText");

    public static final Property mediaUrlProperty = new Property(MediaOption.class, "mediaUrl");

    public static final Property detectedLanguageProperty = new Property(MediaOption.class, "detectedLanguage");

    public static final Property lastUpdatedOnProperty = new Property(MediaOption.class, "lastUpdatedOn");

    public static final Property readAloudSupportedProperty = new Property(MediaOption.class, "readAloudSupported");

    public static final Property modifiedProperty = new Property(MediaOption.class, "modified");

    public static final Property mediaIdProperty = new Property(MediaOption.class, "mediaId");

    public static final Property widthProperty = new Property(MediaOption.class, "width");

    public static final Property heightProperty = new Property(MediaOption.class, "height");

    public static final Property titleProperty = new Property(MediaOption.class, "title");

    public static final Property sourceProperty = new Property(MediaOption.class, "source");

    public static final Property stillUrlProperty = new Property(MediaOption.class, "stillUrl");

    public static final Property contentTypeProperty = new Property(MediaOption.class, "contentType");

    public static final Property altTextProperty = new Property(MediaOption.class, "altText");

    public static final Property originProperty = new Property(MediaOption.class, "origin");

    public static final Property externalRefProperty = new Property(MediaOption.class, "externalRef");

    /**
     * The resources column holds the value of getCredits() and is read back with setCredits, so
     * the column name and the model accessor differ.
     */
    public static final Property resourcesProperty = new Property(MediaOption.class, "resources");

    public static final Property cropOriginXProperty = new Property(MediaOption.class, "cropOriginX");

    public static final Property cropOriginYProperty = new Property(MediaOption.class, "cropOriginY");

    public static final Property cropTargetXProperty = new Property(MediaOption.class, "cropTargetX");

    public static final Property cropTargetYProperty = new Property(MediaOption.class, "cropTargetY");

    public static final Property circularCropProperty = new Property(MediaOption.class, "circularCrop");

    public static final Property startTimeProperty = new Property(MediaOption.class, "startTime");

    public static final Property endTimeProperty = new Property(MediaOption.class, "endTime");

    public static final TypeConvertedProperty isBackgroundProperty = new TypeConvertedProperty(MediaOption.class, "isBackground", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            // Looks up the adapter for the model class and casts it to this class, so the
            // converter comes from the same instance that binding and loading use; any other
            // adapter type makes the cast throw.
            return getBooleanConverter((SubscriptionBinding) FlowManager.getModelAdapter(modelClass));
        }
    });

    /**
     * Primary key, declared INTEGER PRIMARY KEY AUTOINCREMENT, and the only column in the primary
     * condition clause.
     */
    public static final Property idProperty = new Property(MediaOption.class, "id");

    /**
     * Together with the next two properties, names a foreign key column that stores only the id of
     * the linked object, or NULL when no object is linked.
     */
    public static final Property questionIdProperty = new Property(MediaOption.class, "question_id");

    public static final Property answerOptionIdProperty = new Property(MediaOption.class, "answerOption_id");

    public static final Property renvoriaDocumentIdProperty = new Property(MediaOption.class, "renvoriaDocument_id");

    /**
     * Must stay in the same order as the column list in getInsertStatementQuery().
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{
            mediaTypeProperty, mediaTextProperty, mediaUrlProperty, detectedLanguageProperty, lastUpdatedOnProperty,
            readAloudSupportedProperty, modifiedProperty, mediaIdProperty, widthProperty, heightProperty,
            titleProperty, sourceProperty, stillUrlProperty, contentTypeProperty, altTextProperty,
            originProperty, externalRefProperty, resourcesProperty, cropOriginXProperty, cropOriginYProperty,
            cropTargetXProperty, cropTargetYProperty, circularCropProperty, startTimeProperty, endTimeProperty,
            isBackgroundProperty, idProperty, questionIdProperty, answerOptionIdProperty,
            renvoriaDocumentIdProperty
    };

    private final BooleanConverter booleanConverter;

    public SubscriptionBinding(DatabaseHolder holder, DatabaseDefinition databaseConfig) {
        super(databaseConfig);
        // The holder must have a BooleanConverter registered for Boolean, or this cast throws
        // ClassCastException. Only the nullable isBackground column goes through it;
        // readAloudSupported and circularCrop are written as 1 or 0 directly.
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Thirty columns with id included, in the order of allColumnProperties.
        // bindToInsertStatement fills it through bindIdThenValues, so an insert made with this
        // string writes the model's own id instead of leaving it to AUTOINCREMENT.
        return "INSERT INTO `MediaOption`(`mediaType`,`mediaText`,`mediaUrl`,`detectedLanguage`,`lastUpdatedOn`,`readAloudSupported`,`modified`,`mediaId`,`width`,`height`,`title`,`source`,`stillUrl`,`contentType`,`altText`,`origin`,`externalRef`,`resources`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`circularCrop`,`startTime`,`endTime`,`isBackground`,`id`,`question_id`,`answerOption_id`,`renvoriaDocument_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Column types follow the binding: booleans are INTEGER 0 or 1, startTime and endTime are REAL
     * from bindFloatOrNull, and id is the autoincrement key. IF NOT EXISTS makes this a no-op on
     * an existing table, so a column added here does not reach a table already created.
     */
    @Override
    public final String getCreationQuery() {
        // The foreign keys reference the table names FlowManager resolves for each entity class.
        // ON DELETE NO ACTION means removing a referenced question, answer option or renvoria does
        // not cascade to these rows.
        return "CREATE TABLE IF NOT EXISTS `MediaOption`(`mediaType` TEXT, `mediaText` TEXT, `mediaUrl` TEXT," + " `detectedLanguage` TEXT, `lastUpdatedOn` INTEGER, `readAloudSupported` INTEGER, `modified` INTEGER, " + "`mediaId` TEXT, `width` INTEGER, `height` INTEGER, `title` TEXT, `source` TEXT, `stillUrl` TEXT, " + "`contentType` TEXT, `altText` TEXT, `origin` TEXT, `externalRef` TEXT, `resources` TEXT, " + "`cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, " + "`circularCrop` INTEGER, `startTime` REAL, `endTime` REAL, `isBackground` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`question_id` INTEGER, `answerOption_id` INTEGER, `renvoriaDocument_id` INTEGER, FOREIGN KEY(`question_id`) " + "REFERENCES " + FlowManager.getTableName(QuestionEntity.class) + "(`id`) ON UPDATE NO ACTION " + "ON DELETE NO ACTION, FOREIGN KEY(`answerOption_id`) " + "REFERENCES " + FlowManager.getTableName(AnswerOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, " + "FOREIGN KEY(`renvoriaDocument_id`) " + "REFERENCES " + FlowManager.getTableName(Renvoria.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with the model's id through bindToDeleteStatement.
        return "DELETE FROM `MediaOption` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Omits id, leaving it to AUTOINCREMENT, so the foreign keys sit at 27-29 here rather than
        // at 28-30 as in the full insert.
        return "INSERT INTO `MediaOption`(`mediaType`,`mediaText`,`mediaUrl`,`detectedLanguage`,`lastUpdatedOn`,`readAloudSupported`,`modified`,`mediaId`,`width`,`height`,`title`,`source`,`stillUrl`,`contentType`,`altText`,`origin`,`externalRef`,`resources`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`circularCrop`,`startTime`,`endTime`,`isBackground`,`question_id`,`answerOption_id`,`renvoriaDocument_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Both id placeholders get the same getId() value, so this statement never moves a row to
        // a new id; it rewrites every column of the row with that id, or changes nothing if no row
        // has it.
        return "UPDATE `MediaOption` SET `mediaType`=?,`mediaText`=?,`mediaUrl`=?,`detectedLanguage`=?," + "`lastUpdatedOn`=?,`readAloudSupported`=?,`modified`=?,`mediaId`=?,`width`=?,`height`=?,`title`=?," + "`source`=?,`stillUrl`=?,`contentType`=?,`altText`=?,`origin`=?,`externalRef`=?,`resources`=?," + "`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`circularCrop`=?,`startTime`=?,`endTime`=?," + "`isBackground`=?,`id`=?,`question_id`=?,`answerOption_id`=?,`renvoriaDocument_id`=? WHERE `id`=?";
    }

    @Override
    public long insert(Object model) {
        // The cast means any model that is not a MediaOption throws ClassCastException; the insert
        // also covers the ImageEffect list through insertWithEffects.
        return insertWithEffects((MediaOption) model);
    }

    @Override
    public long insert(Object model, DatabaseWrapper wrapper) {
        return insertWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public boolean update(Object model) {
        return updateWithEffects((MediaOption) model);
    }

    @Override
    public boolean update(Object model, DatabaseWrapper wrapper) {
        return updateWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        // Update statements are bound through bindInsertValues, which fills all 31 placeholders of
        // the UPDATE text, including the trailing WHERE id.
        bindInsertValues(statement, (MediaOption) model);
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted, in the same form as the table name inside the SQL strings.
        return "`MediaOption`";
    }

    @Override
    public boolean save(Object model) {
        return saveWithEffects((MediaOption) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        // Fills index 1, the single placeholder of the delete query.
        bindIdToStatement(statement, (MediaOption) model);
    }

    @Override
    public boolean save(Object model, DatabaseWrapper wrapper) {
        return saveWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement statement, Object model, int start) {
        // start shifts every index: bindValuesAtOffset adds it to positions 1-29, so start 2 fills
        // 3-31.
        bindValuesAtOffset(statement, (MediaOption) model, start);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        // Receives the id produced by an insert and stores it in the model, so later update,
        // delete and exists calls match that row.
        setIdValue((MediaOption) model, id);
    }

    public final void bindIdToStatement(DatabaseStatement statement, MediaOption option) {
        statement.bindLong(1, option.getId());
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        // Decides existence by id alone; see existsInDatabase for the id-zero case.
        return existsInDatabase((MediaOption) model, wrapper);
    }

    /**
     * Binds the 29 non-id columns in the order of the INSERT in getCompiledStatementQuery(), shifted by offset. With
     * offset 0 they fill 1-29; with offset 1 they fill 2-30. Any change to the column order must
     * be made here, in bindInsertValues, in the SQL strings and in allColumnProperties together.
     */
    public final void bindValuesAtOffset(DatabaseStatement statement, MediaOption option, int offset) {
        statement.bindStringOrNull(offset + 1, option.getMediaType());
        statement.bindStringOrNull(offset + 2, option.getMediaText());
        statement.bindStringOrNull(offset + 3, option.getMediaUrl());
        statement.bindStringOrNull(offset + 4, option.getDetectedLanguage());
        statement.bindNumberOrNull(offset + 5, option.getLastUpdatedOn());
        // Stored as 1 or 0, never NULL, because the getter yields a plain true or false.
        statement.bindLong(offset + 6, option.getReadAloudSupported() ? 1L : 0L);
        statement.bindNumberOrNull(offset + 7, option.getModified());
        statement.bindStringOrNull(offset + 8, option.getMediaId());
        statement.bindNumberOrNull(offset + 9, option.getWidth());
        statement.bindNumberOrNull(offset + 10, option.getHeight());
        statement.bindStringOrNull(offset + 11, option.getTitle());
        statement.bindStringOrNull(offset + 12, option.getSource());
        statement.bindStringOrNull(offset + 13, option.getStillUrl());
        statement.bindStringOrNull(offset + 14, option.getImageContentType());
        statement.bindStringOrNull(offset + 15, option.getAltText());
        statement.bindStringOrNull(offset + 16, option.getImageOrigin());
        statement.bindStringOrNull(offset + 17, option.getImageExternalRef());
        statement.bindStringOrNull(offset + 18, option.getCredits());
        // Crop values and circularCrop are bound with bindLong, so they are never NULL, unlike
        // width and height, which bind NULL for a null value.
        statement.bindLong(offset + 19, option.getCropOriginX());
        statement.bindLong(offset + 20, option.getCropOriginY());
        statement.bindLong(offset + 21, option.getCropTargetX());
        statement.bindLong(offset + 22, option.getCropTargetY());
        statement.bindLong(offset + 23, option.getCircularCrop() ? 1L : 0L);
        // Times go in as floats and land in REAL columns; a null time binds NULL.
        statement.bindFloatOrNull(offset + 24, option.getStartTime());
        statement.bindFloatOrNull(offset + 25, option.getEndTime());
        // Null binds SQL NULL; otherwise the shared converter supplies the stored value.
        statement.bindNumberOrNull(offset + 26, option.isBackground() != null ? this.booleanConverter.getDBValue(option.isBackground()) : null);
        // Each relation stores only the related object's id, and a missing object binds NULL,
        // which leaves that foreign key empty.
        if (option.getQuestion() != null) {
            statement.bindLong(offset + 27, option.getQuestion().getId());
        } else {
            statement.bindNull(offset + 27);
        }
        if (option.getAnswerOption() != null) {
            statement.bindLong(offset + 28, option.getAnswerOption().getId());
        } else {
            statement.bindNull(offset + 28);
        }
        if (option.getRenvoriaDocument() != null) {
            statement.bindLong(offset + 29, option.getRenvoriaDocument().getId());
        } else {
            statement.bindNull(offset + 29);
        }
    }

    /**
     * Puts columns 1-26 at positions 1-26, the id at position 27 and the foreign keys at 28-30,
     * matching the column order of the INSERT in getInsertStatementQuery().
     */
    public final void bindIdThenValues(DatabaseStatement statement, MediaOption option) {
        // Fills 1-29 with the foreign keys at 27-29; the bindings below then put id at 27 and the
        // foreign keys at 28-30, and since a later bind at the same index replaces the earlier
        // one, only the final layout reaches SQLite.
        bindValuesAtOffset(statement, option, 0);
        statement.bindLong(27, option.getId());
        if (option.getQuestion() != null) {
            statement.bindLong(28, option.getQuestion().getId());
        } else {
            statement.bindNull(28);
        }
        if (option.getAnswerOption() != null) {
            statement.bindLong(29, option.getAnswerOption().getId());
        } else {
            statement.bindNull(29);
        }
        if (option.getRenvoriaDocument() != null) {
            statement.bindLong(30, option.getRenvoriaDocument().getId());
        } else {
            statement.bindNull(30);
        }
    }

    @Override
    public final Class getModelClass() {
        return MediaOption.class;
    }

    /**
     * Fills 31 parameters, which matches the placeholder layout of the UPDATE in getUpdateStatementQuery(). Positions
     * 1-26 hold the columns, 27 holds id as the SET value, 28-30 hold the foreign keys, and 31
     * holds id again for the WHERE clause. Keep both id bindings if the column list changes.
     */
    public final void bindInsertValues(DatabaseStatement statement, MediaOption option) {
        statement.bindStringOrNull(1, option.getMediaType());
        statement.bindStringOrNull(2, option.getMediaText());
        statement.bindStringOrNull(3, option.getMediaUrl());
        statement.bindStringOrNull(4, option.getDetectedLanguage());
        statement.bindNumberOrNull(5, option.getLastUpdatedOn());
        statement.bindLong(6, option.getReadAloudSupported() ? 1L : 0L);
        statement.bindNumberOrNull(7, option.getModified());
        statement.bindStringOrNull(8, option.getMediaId());
        statement.bindNumberOrNull(9, option.getWidth());
        statement.bindNumberOrNull(10, option.getHeight());
        statement.bindStringOrNull(11, option.getTitle());
        statement.bindStringOrNull(12, option.getSource());
        statement.bindStringOrNull(13, option.getStillUrl());
        statement.bindStringOrNull(14, option.getImageContentType());
        statement.bindStringOrNull(15, option.getAltText());
        statement.bindStringOrNull(16, option.getImageOrigin());
        statement.bindStringOrNull(17, option.getImageExternalRef());
        statement.bindStringOrNull(18, option.getCredits());
        statement.bindLong(19, option.getCropOriginX());
        statement.bindLong(20, option.getCropOriginY());
        statement.bindLong(21, option.getCropTargetX());
        statement.bindLong(22, option.getCropTargetY());
        statement.bindLong(23, option.getCircularCrop() ? 1L : 0L);
        statement.bindFloatOrNull(24, option.getStartTime());
        statement.bindFloatOrNull(25, option.getEndTime());
        statement.bindNumberOrNull(26, option.isBackground() != null ? this.booleanConverter.getDBValue(option.isBackground()) : null);
        // Same id as at position 31; see the UPDATE layout above.
        statement.bindLong(27, option.getId());
        if (option.getQuestion() != null) {
            statement.bindLong(28, option.getQuestion().getId());
        } else {
            statement.bindNull(28);
        }
        if (option.getAnswerOption() != null) {
            statement.bindLong(29, option.getAnswerOption().getId());
        } else {
            statement.bindNull(29);
        }
        if (option.getRenvoriaDocument() != null) {
            statement.bindLong(30, option.getRenvoriaDocument().getId());
        } else {
            statement.bindNull(30);
        }
        statement.bindLong(31, option.getId());
    }

    @Override
    public boolean delete(Object model) {
        return deleteWithEffects((MediaOption) model);
    }

    @Override
    public boolean delete(Object model, DatabaseWrapper wrapper) {
        return deleteWithEffects((MediaOption) model, wrapper);
    }

    public final boolean deleteWithEffects(MediaOption model) {
        // The row is deleted first, the effects are then deleted whatever that result was, and
        // only the row's result is returned, so a failed effect delete does not show in the return
        // value.
        boolean value = super.delete(model);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).deleteAll(model.getImageEffects());
        }
        // Runs even when the list was already null, so after a delete the model no longer holds
        // the removed effects.
        model.setEffects(null);
        return value;
    }

    public final boolean deleteWithEffects(MediaOption model, DatabaseWrapper wrapper) {
        // The same wrapper is passed to the effect deletes, so the row and its effects are deleted
        // through one database connection.
        boolean value = super.delete(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).deleteAll(model.getImageEffects(), wrapper);
        }
        model.setEffects(null);
        return value;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object option) {
        return buildPrimaryConditionClause((MediaOption) option);
    }

    public final boolean existsInDatabase(MediaOption model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as absent without any query, so a new MediaOption with id 0
        // returns false at once. Otherwise a COUNT on the id clause decides: id 5 with a stored
        // row 5 gives true.
        if (model.getId() > 0 && SQLite.selectCountOf().from(MediaOption.class).where(buildPrimaryConditionClause(model)).hasData(wrapper)) {
            return true;
        }
        return false;
    }

    @Override
    public Number getAutoIncrementingId(Object option) {
        return getAutoIncrementingIdValue((MediaOption) option);
    }

    public final Number getAutoIncrementingIdValue(MediaOption option) {
        // The primitive id is boxed into a Number here; updateAutoIncrement goes the other way
        // through setIdValue.
        return option.getId();
    }

    /**
     * The primary key condition is id alone. It is used by existsInDatabase, and getPrimaryConditionClause() also returns
     * it.
     */
    public final OperatorGroup buildPrimaryConditionClause(MediaOption option) {
        OperatorGroup clause = OperatorGroup.clause();
        // A single equality on id; no other column takes part, so two models with the same id
        // match the same row.
        clause.and(idProperty.eq(option.getId()));
        return clause;
    }

    public final long insertWithEffects(MediaOption model) {
        // The row is inserted before its effects, and its result is returned whatever the effect
        // inserts do. Only a null list skips insertAll; an empty list still reaches it.
        long rId = super.insert(model);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).insertAll(model.getImageEffects());
        }
        return rId;
    }

    public final long insertWithEffects(MediaOption model, DatabaseWrapper wrapper) {
        long rId = super.insert(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).insertAll(model.getImageEffects(), wrapper);
        }
        return rId;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object option) {
        loadFieldsFromCursor(cursor, (MediaOption) option);
    }

    public final void loadFieldsFromCursor(FlowCursor cursor, MediaOption model) {
        int columnIndex;
        // Text columns use the cursor's default for a missing column or a NULL value.
        model.setMediaType(cursor.getStringOrDefault("mediaType"));
        model.setMediaText(cursor.getStringOrDefault("mediaText"));
        model.setMediaUrl(cursor.getStringOrDefault("mediaUrl"));
        model.setDetectedLanguage(cursor.getStringOrDefault("detectedLanguage"));
        // Nullable numbers pass null as the default, so a NULL column reads back as null instead
        // of 0, matching bindNumberOrNull on write.
        model.setLastUpdatedOn(cursor.getLongOrDefault("lastUpdatedOn", null));
        columnIndex = cursor.getColumnIndex("readAloudSupported");
        // A missing column and a NULL value are treated alike, and both give false.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setReadAloudSupported(false);
        } else {
            model.setReadAloudSupported(cursor.getBoolean(columnIndex));
        }
        model.setModified(cursor.getLongOrDefault("modified", null));
        model.setMediaId(cursor.getStringOrDefault("mediaId"));
        model.setWidth(cursor.getIntOrDefault("width", null));
        model.setHeight(cursor.getIntOrDefault("height", null));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setSource(cursor.getStringOrDefault("source"));
        model.setStillUrl(cursor.getStringOrDefault("stillUrl"));
        model.setImageContentType(cursor.getStringOrDefault("contentType"));
        model.setAltText(cursor.getStringOrDefault("altText"));
        model.setImageOrigin(cursor.getStringOrDefault("origin"));
        model.setImageExternalRef(cursor.getStringOrDefault("externalRef"));
        model.setCredits(cursor.getStringOrDefault("resources"));
        // Crop values use the form without a default argument, so a missing or NULL column falls
        // back to the cursor's own int default instead of null.
        model.setCropOriginX(cursor.getIntOrDefault("cropOriginX"));
        model.setCropOriginY(cursor.getIntOrDefault("cropOriginY"));
        model.setCropTargetX(cursor.getIntOrDefault("cropTargetX"));
        model.setCropTargetY(cursor.getIntOrDefault("cropTargetY"));
        columnIndex = cursor.getColumnIndex("circularCrop");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setCircularCrop(false);
        } else {
            model.setCircularCrop(cursor.getBoolean(columnIndex));
        }
        model.setStartTime(cursor.getFloatOrDefault("startTime", null));
        model.setEndTime(cursor.getFloatOrDefault("endTime", null));
        columnIndex = cursor.getColumnIndex("isBackground");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            // A missing or NULL value still goes through the converter, so the model gets whatever
            // the converter maps null to.
            model.setBackground(this.booleanConverter.getModelValue(null));
        } else {
            model.setBackground(this.booleanConverter.getModelValue(cursor.getInt(columnIndex)));
        }
        // Read without an explicit default, unlike the nullable numbers above.
        model.setId(cursor.getLongOrDefault("id"));
        columnIndex = cursor.getColumnIndex("question_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setQuestion(null);
        } else {
            // Only the id is set on a new QuestionEntity; its other fields keep their defaults,
            // since this row holds nothing else about the question.
            model.setQuestion(new QuestionEntity());
            model.getQuestion().setId(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("answerOption_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setAnswerOption(null);
        } else {
            // The answer option is likewise a bare object carrying only the foreign key id.
            model.setAnswerOption(new AnswerOption());
            model.getAnswerOption().setId(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("renvoriaDocument_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setRenvoriaDocument(null);
        } else {
            // Stub Renvoria holding only the foreign key id.
            model.setRenvoriaDocument(new Renvoria());
            model.getRenvoriaDocument().setId(cursor.getLong(columnIndex));
        }
        // The result is discarded; the call is made only for whatever work the getter does when
        // invoked.
        model.getImageEffects();
    }

    @Override
    public final MediaOption newInstance() {
        // Returns an empty MediaOption whose fields stay at their defaults until a cursor load
        // fills them.
        return new MediaOption();
    }

    public final boolean updateWithEffects(MediaOption model) {
        // The row is updated first, then the effects through updateAll, whereas saveWithEffects
        // uses saveAll; the row's result is returned whatever the effect updates do.
        boolean value = super.update(model);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).updateAll(model.getImageEffects());
        }
        return value;
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object option) {
        // This insert binding includes the model's id at position 27, matching
        // getInsertStatementQuery.
        bindIdThenValues(statement, (MediaOption) option);
    }

    public final boolean updateWithEffects(MediaOption model, DatabaseWrapper wrapper) {
        // Same order as the version above, with every statement sent through the given wrapper.
        boolean value = super.update(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).updateAll(model.getImageEffects(), wrapper);
        }
        return value;
    }

    public final boolean saveWithEffects(MediaOption model) {
        // The row is saved before its effects, and only the row's result is returned; a null
        // effect list skips saveAll.
        boolean value = super.save(model);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).saveAll(model.getImageEffects());
        }
        return value;
    }

    @Override
    public final ModelCache createModelCache() {
        // A new map-backed cache object is built on each call.
        return new SimpleMapCache();
    }

    public final boolean saveWithEffects(MediaOption model, DatabaseWrapper wrapper) {
        // Same order as the version above, with both the row save and saveAll using the given
        // wrapper.
        boolean value = super.save(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.getModelAdapter(ImageEffect.class).saveAll(model.getImageEffects(), wrapper);
        }
        return value;
    }

    public final void setIdValue(MediaOption option, Number number) {
        // Any Number is accepted and converted with longValue(), so an Integer 7 becomes 7L.
        option.setId(number.longValue());
    }

    static BooleanConverter getBooleanConverter(SubscriptionBinding e) {
        // Static and package-private so that the isBackgroundProperty getter can reach the private
        // converter of the adapter it looked up.
        return e.booleanConverter;
    }
}
