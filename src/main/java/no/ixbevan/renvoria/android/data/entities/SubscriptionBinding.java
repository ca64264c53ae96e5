package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;

import qg.p;

import vg.g_2;

/**
 * Adapter that maps MediaOption rows in the `MediaOption` table to and from statements and
 * cursors. Several column names differ from the getter names: contentType, origin and externalRef
 * are read through the image getters, and resources is read through getCredits.
 */
public final class SubscriptionBinding extends g_2 {

    public static final rg.b_2 mediaTypeProperty = new rg.b_2(MediaOption.class, "mediaType");

    public static final rg.b_2 mediaTextProperty = new rg.b_2(MediaOption.class, "mediaText");

    public static final rg.b_2 mediaUrlProperty = new rg.b_2(MediaOption.class, "mediaUrl");

    public static final rg.b_2 detectedLanguageProperty = new rg.b_2(MediaOption.class, "detectedLanguage");

    public static final rg.b_2 lastUpdatedOnProperty = new rg.b_2(MediaOption.class, "lastUpdatedOn");

    public static final rg.b_2 readAloudSupportedProperty = new rg.b_2(MediaOption.class, "readAloudSupported");

    public static final rg.b_2 modifiedProperty = new rg.b_2(MediaOption.class, "modified");

    public static final rg.b_2 mediaIdProperty = new rg.b_2(MediaOption.class, "mediaId");

    public static final rg.b_2 widthProperty = new rg.b_2(MediaOption.class, "width");

    public static final rg.b_2 heightProperty = new rg.b_2(MediaOption.class, "height");

    public static final rg.b_2 titleProperty = new rg.b_2(MediaOption.class, "title");

    public static final rg.b_2 sourceProperty = new rg.b_2(MediaOption.class, "source");

    public static final rg.b_2 stillUrlProperty = new rg.b_2(MediaOption.class, "stillUrl");

    public static final rg.b_2 contentTypeProperty = new rg.b_2(MediaOption.class, "contentType");

    public static final rg.b_2 altTextProperty = new rg.b_2(MediaOption.class, "altText");

    public static final rg.b_2 originProperty = new rg.b_2(MediaOption.class, "origin");

    public static final rg.b_2 externalRefProperty = new rg.b_2(MediaOption.class, "externalRef");

    public static final rg.b_2 resourcesProperty = new rg.b_2(MediaOption.class, "resources");

    public static final rg.b_2 cropOriginXProperty = new rg.b_2(MediaOption.class, "cropOriginX");

    public static final rg.b_2 cropOriginYProperty = new rg.b_2(MediaOption.class, "cropOriginY");

    public static final rg.b_2 cropTargetXProperty = new rg.b_2(MediaOption.class, "cropTargetX");

    public static final rg.b_2 cropTargetYProperty = new rg.b_2(MediaOption.class, "cropTargetY");

    public static final rg.b_2 circularCropProperty = new rg.b_2(MediaOption.class, "circularCrop");

    public static final rg.b_2 startTimeProperty = new rg.b_2(MediaOption.class, "startTime");

    public static final rg.b_2 endTimeProperty = new rg.b_2(MediaOption.class, "endTime");

    /**
     * The only property built with a converter. It resolves this adapter through FlowManager to
     * reach the Boolean converter taken in the constructor.
     */
    public static final rg.c_2 isBackgroundProperty = new rg.c_2(MediaOption.class, "isBackground", true, new rg.c_2.a_2() {
        @Override
        public mg.h_2 a(Class modelClass) {
            return getBooleanConverter((SubscriptionBinding) FlowManager.f(modelClass));
        }
    });

    public static final rg.b_2 idProperty = new rg.b_2(MediaOption.class, "id");

    public static final rg.b_2 questionIdProperty = new rg.b_2(MediaOption.class, "question_id");

    public static final rg.b_2 answerOptionIdProperty = new rg.b_2(MediaOption.class, "answerOption_id");

    public static final rg.b_2 renvoriaDocumentIdProperty = new rg.b_2(MediaOption.class, "renvoriaDocument_id");

    /**
     * Must stay in the same order as the column list in H().
     */
    public static final rg.a_2[] allColumnProperties = new rg.a_2[]{
            mediaTypeProperty, mediaTextProperty, mediaUrlProperty, detectedLanguageProperty, lastUpdatedOnProperty,
            readAloudSupportedProperty, modifiedProperty, mediaIdProperty, widthProperty, heightProperty,
            titleProperty, sourceProperty, stillUrlProperty, contentTypeProperty, altTextProperty,
            originProperty, externalRefProperty, resourcesProperty, cropOriginXProperty, cropOriginYProperty,
            cropTargetXProperty, cropTargetYProperty, circularCropProperty, startTimeProperty, endTimeProperty,
            isBackgroundProperty, idProperty, questionIdProperty, answerOptionIdProperty,
            renvoriaDocumentIdProperty
    };

    private final mg.c_2 booleanConverter;

    /**
     * The Boolean converter comes from the database holder. It is needed before any isBackground
     * value can be bound or read.
     */
    public SubscriptionBinding(DatabaseHolder holder, com.raizlabs.android.dbflow.config.b_2 databaseConfig) {
        super(databaseConfig);
        booleanConverter = (mg.c_2) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final String H() {
        // Lists all 30 columns including id, in the same order as allColumnProperties.
        return "INSERT INTO `MediaOption`(`mediaType`,`mediaText`,`mediaUrl`,`detectedLanguage`,`lastUpdatedOn`,`readAloudSupported`,`modified`,`mediaId`,`width`,`height`,`title`,`source`,`stillUrl`,`contentType`,`altText`,`origin`,`externalRef`,`resources`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`circularCrop`,`startTime`,`endTime`,`isBackground`,`id`,`question_id`,`answerOption_id`,`renvoriaDocument_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String I() {
        // The foreign keys reference the table names FlowManager resolves for each entity class.
        // ON DELETE NO ACTION means removing a referenced question, answer option or renvoria does
        // not cascade to these rows.
        return "CREATE TABLE IF NOT EXISTS `MediaOption`(`mediaType` TEXT, `mediaText` TEXT, `mediaUrl` TEXT," + " `detectedLanguage` TEXT, `lastUpdatedOn` INTEGER, `readAloudSupported` INTEGER, `modified` INTEGER, " + "`mediaId` TEXT, `width` INTEGER, `height` INTEGER, `title` TEXT, `source` TEXT, `stillUrl` TEXT, " + "`contentType` TEXT, `altText` TEXT, `origin` TEXT, `externalRef` TEXT, `resources` TEXT, " + "`cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, " + "`circularCrop` INTEGER, `startTime` REAL, `endTime` REAL, `isBackground` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`question_id` INTEGER, `answerOption_id` INTEGER, `renvoriaDocument_id` INTEGER, FOREIGN KEY(`question_id`) " + "REFERENCES " + FlowManager.l(QuestionEntity.class) + "(`id`) ON UPDATE NO ACTION " + "ON DELETE NO ACTION, FOREIGN KEY(`answerOption_id`) " + "REFERENCES " + FlowManager.l(AnswerOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, " + "FOREIGN KEY(`renvoriaDocument_id`) " + "REFERENCES " + FlowManager.l(Renvoria.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String L() {
        return "DELETE FROM `MediaOption` WHERE `id`=?";
    }

    @Override
    public final String O() {
        // Leaves out id so that SQLite assigns it through AUTOINCREMENT. It has 29 placeholders,
        // which bindValuesAtOffset fills when offset is 0.
        return "INSERT INTO `MediaOption`(`mediaType`,`mediaText`,`mediaUrl`,`detectedLanguage`,`lastUpdatedOn`,`readAloudSupported`,`modified`,`mediaId`,`width`,`height`,`title`,`source`,`stillUrl`,`contentType`,`altText`,`origin`,`externalRef`,`resources`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`circularCrop`,`startTime`,`endTime`,`isBackground`,`question_id`,`answerOption_id`,`renvoriaDocument_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String T() {
        // 31 placeholders in total: 30 SET values followed by the WHERE id.
        return "UPDATE `MediaOption` SET `mediaType`=?,`mediaText`=?,`mediaUrl`=?,`detectedLanguage`=?," + "`lastUpdatedOn`=?,`readAloudSupported`=?,`modified`=?,`mediaId`=?,`width`=?,`height`=?,`title`=?," + "`source`=?,`stillUrl`=?,`contentType`=?,`altText`=?,`origin`=?,`externalRef`=?,`resources`=?," + "`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`circularCrop`=?,`startTime`=?,`endTime`=?," + "`isBackground`=?,`id`=?,`question_id`=?,`answerOption_id`=?,`renvoriaDocument_id`=? WHERE `id`=?";
    }

    @Override
    public long V(Object model) {
        return insertWithEffects((MediaOption) model);
    }

    @Override
    public long W(Object model, wg.i_2 wrapper) {
        return insertWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public boolean Z(Object model) {
        return updateWithEffects((MediaOption) model);
    }

    @Override
    public boolean a0(Object model, wg.i_2 wrapper) {
        return updateWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public void b(wg.g_2 statement, Object model) {
        bindInsertValues(statement, (MediaOption) model);
    }

    @Override
    public final String d() {
        return "`MediaOption`";
    }

    @Override
    public boolean d0(Object model) {
        return saveWithEffects((MediaOption) model);
    }

    @Override
    public void e(wg.g_2 statement, Object model) {
        bindIdToStatement(statement, (MediaOption) model);
    }

    @Override
    public boolean e0(Object model, wg.i_2 wrapper) {
        return saveWithEffects((MediaOption) model, wrapper);
    }

    @Override
    public void f(wg.g_2 statement, Object model, int start) {
        bindValuesAtOffset(statement, (MediaOption) model, start);
    }

    @Override
    public void g0(Object model, Number id) {
        setIdValue((MediaOption) model, id);
    }

    public final void bindIdToStatement(wg.g_2 statement, MediaOption option) {
        statement.x(1, option.getId());
    }

    @Override
    public boolean j(Object model, wg.i_2 wrapper) {
        return existsInDatabase((MediaOption) model, wrapper);
    }

    /**
     * Binds the 29 non-id columns in the order of the INSERT in O(), shifted by offset. With
     * offset 0 they fill 1-29; with offset 1 they fill 2-30. Any change to the column order must
     * be made here, in bindInsertValues, in the SQL strings and in allColumnProperties together.
     */
    public final void bindValuesAtOffset(wg.g_2 statement, MediaOption option, int offset) {
        statement.c(offset + 1, option.getMediaType());
        statement.c(offset + 2, option.getMediaText());
        statement.c(offset + 3, option.getMediaUrl());
        statement.c(offset + 4, option.getDetectedLanguage());
        statement.d(offset + 5, option.getLastUpdatedOn());
        // Booleans are stored as 1 or 0 and never as NULL. loadFieldsFromCursor reads a NULL or
        // missing column back as false.
        statement.x(offset + 6, option.getReadAloudSupported() ? 1L : 0L);
        statement.d(offset + 7, option.getModified());
        statement.c(offset + 8, option.getMediaId());
        statement.d(offset + 9, option.getWidth());
        statement.d(offset + 10, option.getHeight());
        statement.c(offset + 11, option.getTitle());
        statement.c(offset + 12, option.getSource());
        statement.c(offset + 13, option.getStillUrl());
        statement.c(offset + 14, option.getImageContentType());
        statement.c(offset + 15, option.getAltText());
        statement.c(offset + 16, option.getImageOrigin());
        statement.c(offset + 17, option.getImageExternalRef());
        statement.c(offset + 18, option.getCredits());
        statement.x(offset + 19, option.getCropOriginX());
        statement.x(offset + 20, option.getCropOriginY());
        statement.x(offset + 21, option.getCropTargetX());
        statement.x(offset + 22, option.getCropTargetY());
        statement.x(offset + 23, option.getCircularCrop() ? 1L : 0L);
        statement.e(offset + 24, option.getStartTime());
        statement.e(offset + 25, option.getEndTime());
        // isBackground is a nullable Boolean, so it goes through the type converter, and null is
        // bound as SQL NULL rather than as false.
        statement.d(offset + 26, option.isBackground() != null ? this.booleanConverter.b(option.isBackground()) : null);
        // A missing related row is stored as NULL in the foreign key column, never as 0. Only the
        // related object's id is written; that object itself is not saved here.
        if (option.getQuestion() != null) {
            statement.x(offset + 27, option.getQuestion().getId());
        } else {
            statement.C(offset + 27);
        }
        if (option.getAnswerOption() != null) {
            statement.x(offset + 28, option.getAnswerOption().getId());
        } else {
            statement.C(offset + 28);
        }
        if (option.getRenvoriaDocument() != null) {
            statement.x(offset + 29, option.getRenvoriaDocument().getId());
        } else {
            statement.C(offset + 29);
        }
    }

    /**
     * Puts the id at position 1 and the 29 other columns at positions 2-30, so the statement needs
     * at least 30 placeholders.
     */
    public final void bindIdThenValues(wg.g_2 statement, MediaOption option) {
        statement.x(1, option.getId());
        bindValuesAtOffset(statement, option, 1);
    }

    @Override
    public final Class l() {
        return MediaOption.class;
    }

    /**
     * Fills 31 parameters, which matches the placeholder layout of the UPDATE in T(). Positions
     * 1-26 hold the columns, 27 holds id as the SET value, 28-30 hold the foreign keys, and 31
     * holds id again for the WHERE clause. Keep both id bindings if the column list changes.
     */
    public final void bindInsertValues(wg.g_2 statement, MediaOption option) {
        statement.c(1, option.getMediaType());
        statement.c(2, option.getMediaText());
        statement.c(3, option.getMediaUrl());
        statement.c(4, option.getDetectedLanguage());
        statement.d(5, option.getLastUpdatedOn());
        statement.x(6, option.getReadAloudSupported() ? 1L : 0L);
        statement.d(7, option.getModified());
        statement.c(8, option.getMediaId());
        statement.d(9, option.getWidth());
        statement.d(10, option.getHeight());
        statement.c(11, option.getTitle());
        statement.c(12, option.getSource());
        statement.c(13, option.getStillUrl());
        statement.c(14, option.getImageContentType());
        statement.c(15, option.getAltText());
        statement.c(16, option.getImageOrigin());
        statement.c(17, option.getImageExternalRef());
        statement.c(18, option.getCredits());
        statement.x(19, option.getCropOriginX());
        statement.x(20, option.getCropOriginY());
        statement.x(21, option.getCropTargetX());
        statement.x(22, option.getCropTargetY());
        statement.x(23, option.getCircularCrop() ? 1L : 0L);
        statement.e(24, option.getStartTime());
        statement.e(25, option.getEndTime());
        statement.d(26, option.isBackground() != null ? this.booleanConverter.b(option.isBackground()) : null);
        statement.x(27, option.getId());
        if (option.getQuestion() != null) {
            statement.x(28, option.getQuestion().getId());
        } else {
            statement.C(28);
        }
        if (option.getAnswerOption() != null) {
            statement.x(29, option.getAnswerOption().getId());
        } else {
            statement.C(29);
        }
        if (option.getRenvoriaDocument() != null) {
            statement.x(30, option.getRenvoriaDocument().getId());
        } else {
            statement.C(30);
        }
        // The WHERE `id`=? placeholder comes after all 30 SET placeholders, so the id is bound a
        // second time here.
        statement.x(31, option.getId());
    }

    @Override
    public boolean A(Object model) {
        return deleteWithEffects((MediaOption) model);
    }

    @Override
    public boolean B(Object model, wg.i_2 wrapper) {
        return deleteWithEffects((MediaOption) model, wrapper);
    }

    /**
     * The row is deleted first, then its image effects through their own adapter. After that the
     * effects reference on the model is cleared whether or not any effects were present. The
     * returned value reflects only the MediaOption delete.
     */
    public final boolean deleteWithEffects(MediaOption model) {
        boolean value = super.A(model);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).C(model.getImageEffects());
        }
        model.setEffects(null);
        return value;
    }

    /**
     * Same order as the overload without a wrapper, but the effects delete runs on the same
     * wrapper, so both deletes share that database handle.
     */
    public final boolean deleteWithEffects(MediaOption model, wg.i_2 wrapper) {
        boolean value = super.B(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).D(model.getImageEffects(), wrapper);
        }
        model.setEffects(null);
        return value;
    }

    @Override
    public qg.m_2 o(Object option) {
        return buildPrimaryConditionClause((MediaOption) option);
    }

    public final boolean existsInDatabase(MediaOption model, wg.i_2 wrapper) {
        // A non-positive id is treated as unsaved, and no query is run for it. SQLite
        // AUTOINCREMENT assigns ids starting from 1, so a fresh model with id 0 reports false.
        if (model.getId() > 0 && p.d().a(MediaOption.class).z(buildPrimaryConditionClause(model)).i(wrapper)) {
            return true;
        }
        return false;
    }

    @Override
    public Number F(Object option) {
        return getAutoIncrementingIdValue((MediaOption) option);
    }

    public final Number getAutoIncrementingIdValue(MediaOption option) {
        return option.getId();
    }

    /**
     * The primary key condition is id alone. It is used by existsInDatabase, and o() also returns
     * it.
     */
    public final qg.m_2 buildPrimaryConditionClause(MediaOption option) {
        qg.m_2 clause = qg.m_2.z();
        clause.w(idProperty.a(option.getId()));
        return clause;
    }

    /**
     * The row is inserted first, then the image effects. The returned value is the row id from the
     * MediaOption insert alone.
     */
    public final long insertWithEffects(MediaOption model) {
        long rId = super.V(model);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).X(model.getImageEffects());
        }
        return rId;
    }

    public final long insertWithEffects(MediaOption model, wg.i_2 wrapper) {
        long rId = super.W(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).Y(model.getImageEffects(), wrapper);
        }
        return rId;
    }

    @Override
    public void t(wg.j_2 cursor, Object option) {
        loadFieldsFromCursor(cursor, (MediaOption) option);
    }

    /**
     * Every column lookup is by name. Columns absent from the cursor fall back to null, false or
     * the converter's null result rather than throwing.
     */
    public final void loadFieldsFromCursor(wg.j_2 cursor, MediaOption model) {
        int columnIndex;
        model.setMediaType(cursor.X("mediaType"));
        model.setMediaText(cursor.X("mediaText"));
        model.setMediaUrl(cursor.X("mediaUrl"));
        model.setDetectedLanguage(cursor.X("detectedLanguage"));
        model.setLastUpdatedOn(cursor.M("lastUpdatedOn", null));
        // A column index of -1 means the cursor does not contain that column. It is handled the
        // same way as a NULL value.
        columnIndex = cursor.getColumnIndex("readAloudSupported");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setReadAloudSupported(false);
        } else {
            model.setReadAloudSupported(cursor.c(columnIndex));
        }
        model.setModified(cursor.M("modified", null));
        model.setMediaId(cursor.X("mediaId"));
        model.setWidth(cursor.E("width", null));
        model.setHeight(cursor.E("height", null));
        model.setTitle(cursor.X("title"));
        model.setSource(cursor.X("source"));
        model.setStillUrl(cursor.X("stillUrl"));
        model.setImageContentType(cursor.X("contentType"));
        model.setAltText(cursor.X("altText"));
        model.setImageOrigin(cursor.X("origin"));
        model.setImageExternalRef(cursor.X("externalRef"));
        model.setCredits(cursor.X("resources"));
        model.setCropOriginX(cursor.z("cropOriginX"));
        model.setCropOriginY(cursor.z("cropOriginY"));
        model.setCropTargetX(cursor.z("cropTargetX"));
        model.setCropTargetY(cursor.z("cropTargetY"));
        columnIndex = cursor.getColumnIndex("circularCrop");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setCircularCrop(false);
        } else {
            model.setCircularCrop(cursor.c(columnIndex));
        }
        model.setStartTime(cursor.v("startTime", null));
        model.setEndTime(cursor.v("endTime", null));
        // A NULL or absent isBackground is passed through the converter as null, so the model can
        // keep a tri-state value.
        columnIndex = cursor.getColumnIndex("isBackground");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setBackground(this.booleanConverter.c(null));
        } else {
            model.setBackground(this.booleanConverter.c(cursor.getInt(columnIndex)));
        }
        model.setId(cursor.I("id"));
        // Related rows are not loaded. Only a new QuestionEntity carrying the stored id is
        // attached, and all of its other fields keep their defaults.
        columnIndex = cursor.getColumnIndex("question_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setQuestion(null);
        } else {
            model.setQuestion(new QuestionEntity());
            model.getQuestion().setId(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("answerOption_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setAnswerOption(null);
        } else {
            // Stub AnswerOption holding only the foreign key id.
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
        model.getImageEffects();
    }

    @Override
    public final MediaOption u() {
        return new MediaOption();
    }

    /**
     * The effects are updated after the row. The result reports only whether the MediaOption
     * update succeeded.
     */
    public final boolean updateWithEffects(MediaOption model) {
        boolean value = super.Z(model);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).b0(model.getImageEffects());
        }
        return value;
    }

    @Override
    public void w(wg.g_2 statement, Object option) {
        bindIdThenValues(statement, (MediaOption) option);
    }

    public final boolean updateWithEffects(MediaOption model, wg.i_2 wrapper) {
        boolean value = super.a0(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).c(model.getImageEffects(), wrapper);
        }
        return value;
    }

    /**
     * The effects are saved after the row. The result reports only the MediaOption save, not the
     * save of the effects.
     */
    public final boolean saveWithEffects(MediaOption model) {
        boolean value = super.d0(model);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).f0(model.getImageEffects());
        }
        return value;
    }

    @Override
    public final ug.c_2 y() {
        return new ug.a_2();
    }

    public final boolean saveWithEffects(MediaOption model, wg.i_2 wrapper) {
        boolean value = super.e0(model, wrapper);
        if (model.getImageEffects() != null) {
            FlowManager.g(ImageEffect.class).a(model.getImageEffects(), wrapper);
        }
        return value;
    }

    /**
     * SQLite row ids are 64-bit, so the number is taken as a long.
     */
    public final void setIdValue(MediaOption option, Number number) {
        option.setId(number.longValue());
    }

    static mg.c_2 getBooleanConverter(SubscriptionBinding e) {
        return e.booleanConverter;
    }
}
