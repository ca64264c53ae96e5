/*
 * Converts ImageMetadata objects to and from rows of the ImageMetadata SQLite table for DBFlow's
 * ModelAdapter. Fixed SQL strings define the table and its insert, update and delete statements.
 * Each binder fills its statement's ? slots by position, so the column order in those strings and
 * in the binders must stay the same. Scalar fields map one to one onto columns. Four related
 * objects are stored only by their id, and readCursorFields brings each back as a new object that
 * carries just that id. The untyped overrides cast the model and delegate to the typed methods,
 * which hold all the logic.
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

import no.ixbevan.renvoria.android.courses.model.CourseInstance;



public final class ImageMetadataAdapter extends ModelAdapter {
    /**
     * Each Property names one column of the table for building queries, so each string must match
     * a column name in getCreationQuery. Several columns differ from the getters that fill them:
     * contentType, origin and externalRef come from getImageContentType, getImageOrigin and
     * getImageExternalRef, and resources comes from getCredits.
     */
    public static final Property imageFilenameProperty = new Property(ImageMetadata.class, "imageFilename");
    public static final Property imageIdProperty = new Property(ImageMetadata.class, "imageId");
    public static final Property imageUrlProperty = new Property(ImageMetadata.class, "imageUrl");
    public static final Property altTextProperty = new Property(ImageMetadata.class, "altText");
    public static final Property contentTypeProperty = new Property(ImageMetadata.class, "contentType");
    public static final Property originProperty = new Property(ImageMetadata.class, "origin");
    public static final Property externalRefProperty = new Property(ImageMetadata.class, "externalRef");
    public static final Property resourcesProperty = new Property(ImageMetadata.class, "resources");
    public static final Property widthProperty = new Property(ImageMetadata.class, "width");
    public static final Property heightProperty = new Property(ImageMetadata.class, "height");
    public static final Property cropOriginXProperty = new Property(ImageMetadata.class, "cropOriginX");
    public static final Property cropOriginYProperty = new Property(ImageMetadata.class, "cropOriginY");
    public static final Property cropTargetXProperty = new Property(ImageMetadata.class, "cropTargetX");
    public static final Property cropTargetYProperty = new Property(ImageMetadata.class, "cropTargetY");
    public static final Property typeProperty = new Property(ImageMetadata.class, "type");
    public static final Property solterexAvatarIdProperty = new Property(ImageMetadata.class, "solterexAvatarId");
    public static final Property extractedBackgroundColorProperty = new Property(ImageMetadata.class, "extractedBackgroundColor");
    public static final Property idProperty = new Property(ImageMetadata.class, "id");
    public static final Property answerOptionIdProperty = new Property(ImageMetadata.class, "answerOption_id");
    public static final Property studyGroupIdProperty = new Property(ImageMetadata.class, "studyGroup_id");
    public static final Property renvoriaGameIdProperty = new Property(ImageMetadata.class, "renvoriaGame_id");
    public static final Property courseIdProperty = new Property(ImageMetadata.class, "course_id");

    /**
     * Lists all 22 columns in the same order as the CREATE TABLE statement, with id in 18th place
     * and the four foreign-key columns last. A new column must be added here as well as to every
     * SQL string, every binder and readCursorFields.
     */
    public static final IProperty[] allColumnProperties = {imageFilenameProperty, imageIdProperty, imageUrlProperty, altTextProperty, contentTypeProperty, originProperty, externalRefProperty, resourcesProperty, widthProperty, heightProperty, cropOriginXProperty, cropOriginYProperty, cropTargetXProperty, cropTargetYProperty, typeProperty, solterexAvatarIdProperty, extractedBackgroundColorProperty, idProperty, answerOptionIdProperty, studyGroupIdProperty, renvoriaGameIdProperty, courseIdProperty};

    public ImageMetadataAdapter(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    /**
     * Fills the single placeholder of the DELETE statement from getDeleteStatementQuery(). Only the row whose id matches
     * is affected.
     */
    public final void bindDeleteValues(DatabaseStatement databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.bindLong(1, imageMetadata.getId());
    }

    /**
     * Writes 21 values at offset+1 through offset+21 in the column order of getCompiledStatementQuery(), which leaves out
     * id so the database assigns it. With offset 0, imageFilename goes to slot 1 and course_id to
     * slot 21.
     */
    public final void bindValuesAtOffset(DatabaseStatement databaseStatement, ImageMetadata imageMetadata, int offset) {
        databaseStatement.bindStringOrNull(offset + 1, imageMetadata.getImageFilename());
        databaseStatement.bindStringOrNull(offset + 2, imageMetadata.getImageId());
        databaseStatement.bindStringOrNull(offset + 3, imageMetadata.getImageUrl());
        databaseStatement.bindStringOrNull(offset + 4, imageMetadata.getAltText());
        databaseStatement.bindStringOrNull(offset + 5, imageMetadata.getImageContentType());
        databaseStatement.bindStringOrNull(offset + 6, imageMetadata.getImageOrigin());
        databaseStatement.bindStringOrNull(offset + 7, imageMetadata.getImageExternalRef());
        // The resources column carries the credits value, and readCursorFields reads it back
        // through setCredits, so this pairing must change on both sides together.
        databaseStatement.bindStringOrNull(offset + 8, imageMetadata.getCredits());
        // Slots 9 to 14 hold the dimensions and crop corners in INTEGER columns and are bound as
        // longs.
        databaseStatement.bindLong(offset + 9, imageMetadata.getImageWidth());
        databaseStatement.bindLong(offset + 10, imageMetadata.getImageHeight());
        databaseStatement.bindLong(offset + 11, imageMetadata.getCropOriginX());
        databaseStatement.bindLong(offset + 12, imageMetadata.getCropOriginY());
        databaseStatement.bindLong(offset + 13, imageMetadata.getCropTargetX());
        databaseStatement.bindLong(offset + 14, imageMetadata.getCropTargetY());
        databaseStatement.bindStringOrNull(offset + 15, imageMetadata.getImageType());
        databaseStatement.bindStringOrNull(offset + 16, imageMetadata.getSolterexAvatarId());
        databaseStatement.bindStringOrNull(offset + 17, imageMetadata.getExtractedBackgroundColor());
        // Only the related object's id is stored. A missing relation binds NULL in its
        // slot instead, so the slot number still advances by one.
        if (imageMetadata.getAnswerOption() != null) {
            // Only the AnswerOption reference is checked for null, and its id is bound as a long
            // whatever value it holds.
            databaseStatement.bindLong(offset + 18, imageMetadata.getAnswerOption().getId());
        } else {
            databaseStatement.bindNull(offset + 18);
        }
        if (imageMetadata.getStudyGroup() != null) {
            // StudyGroup and CourseInstance ids go through bindStringOrNull while AnswerOption and
            // RenvoriaGame ids go through bindLong. This matches the TEXT and INTEGER foreign-key columns in the CREATE
            // statement.
            databaseStatement.bindStringOrNull(offset + 19, imageMetadata.getStudyGroup().getId());
        } else {
            databaseStatement.bindNull(offset + 19);
        }
        if (imageMetadata.getRenvoriaGame() != null) {
            databaseStatement.bindLong(offset + 20, imageMetadata.getRenvoriaGame().getId());
        } else {
            databaseStatement.bindNull(offset + 20);
        }
        if (imageMetadata.getCourse() != null) {
            databaseStatement.bindStringOrNull(offset + 21, imageMetadata.getCourse().getId());
        } else {
            databaseStatement.bindNull(offset + 21);
        }
    }

    /**
     * Returns false without touching the database when id is zero or negative, so an object whose
     * id was never set above zero counts as absent. For id 42 it runs a count query filtered by
     * buildIdCondition and reports whether that query returns data.
     */
    public final boolean checkExistsInDatabase(ImageMetadata imageMetadata, DatabaseWrapper databaseWrapper) {
        long id = imageMetadata.getId();
        return id > 0 && SQLite.selectCountOf().from(ImageMetadata.class).where(buildIdCondition(imageMetadata)).hasData(databaseWrapper);
    }

    /**
     * Boxes the primitive id as a Long, and getAutoIncrementingId returns this value unchanged.
     */
    public final Number getIdValue(ImageMetadata imageMetadata) {
        return Long.valueOf(imageMetadata.getId());
    }

    /**
     * Builds a single id = value clause. checkExistsInDatabase and getPrimaryConditionClause both
     * use it, so the same key picks the row for existence checks and for primary-key conditions.
     */
    public final OperatorGroup buildIdCondition(ImageMetadata imageMetadata) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idProperty.eq(imageMetadata.getId()));
        return condition;
    }

    /**
     * Fills an existing object column by column, looked up by name, so the cursor's column order
     * does not matter. Scalar columns go through the one-argument OrDefault getters, which fall
     * back to the library default for a missing or NULL column. A relation is rebuilt only if its
     * id column is present and not NULL. Otherwise the relation is set to null, which overwrites
     * any earlier value on a reused object.
     */
    public final void readCursorFields(FlowCursor flowCursor, ImageMetadata imageMetadata) {
        imageMetadata.setImageFilename(flowCursor.getStringOrDefault("imageFilename"));
        imageMetadata.setImageId(flowCursor.getStringOrDefault("imageId"));
        imageMetadata.setImageUrl(flowCursor.getStringOrDefault("imageUrl"));
        imageMetadata.setAltText(flowCursor.getStringOrDefault("altText"));
        imageMetadata.setImageContentType(flowCursor.getStringOrDefault("contentType"));
        imageMetadata.setImageOrigin(flowCursor.getStringOrDefault("origin"));
        imageMetadata.setImageExternalRef(flowCursor.getStringOrDefault("externalRef"));
        imageMetadata.setCredits(flowCursor.getStringOrDefault("resources"));
        // The six dimension and crop columns are read as ints with getIntOrDefault, in the same
        // order they take slots 9 to 14 in the binders.
        imageMetadata.setImageWidth(flowCursor.getIntOrDefault("width"));
        imageMetadata.setImageHeight(flowCursor.getIntOrDefault("height"));
        imageMetadata.setCropOriginX(flowCursor.getIntOrDefault("cropOriginX"));
        imageMetadata.setCropOriginY(flowCursor.getIntOrDefault("cropOriginY"));
        imageMetadata.setCropTargetX(flowCursor.getIntOrDefault("cropTargetX"));
        imageMetadata.setCropTargetY(flowCursor.getIntOrDefault("cropTargetY"));
        imageMetadata.setImageType(flowCursor.getStringOrDefault("type"));
        imageMetadata.setSolterexAvatarId(flowCursor.getStringOrDefault("solterexAvatarId"));
        imageMetadata.setExtractedBackgroundColor(flowCursor.getStringOrDefault("extractedBackgroundColor"));
        imageMetadata.setId(flowCursor.getLongOrDefault("id"));
        int answerOptionIdIndex = flowCursor.getColumnIndex("answerOption_id");
        if (answerOptionIdIndex != -1 && !flowCursor.isNull(answerOptionIdIndex)) {
            // The new AnswerOption gets only its id here, and its other fields stay as its
            // constructor leaves them.
            imageMetadata.setAnswerOption(new AnswerOption());
            imageMetadata.getAnswerOption().setId(flowCursor.getLong(answerOptionIdIndex));
        } else {
            imageMetadata.setAnswerOption(null);
        }
        // studyGroup_id is read with getString to match its TEXT column, while answerOption_id and
        // renvoriaGame_id use getLong. For a row with studyGroup_id "g7", the result is a new
        // StudyGroup whose id is "g7".
        int studyGroupIdIndex = flowCursor.getColumnIndex("studyGroup_id");
        if (studyGroupIdIndex != -1 && !flowCursor.isNull(studyGroupIdIndex)) {
            imageMetadata.setStudyGroup(new StudyGroup());
            imageMetadata.getStudyGroup().setId(flowCursor.getString(studyGroupIdIndex));
        } else {
            imageMetadata.setStudyGroup(null);
        }
        int renvoriaGameIdIndex = flowCursor.getColumnIndex("renvoriaGame_id");
        if (renvoriaGameIdIndex != -1 && !flowCursor.isNull(renvoriaGameIdIndex)) {
            imageMetadata.setRenvoriaGame(new RenvoriaGame());
            imageMetadata.getRenvoriaGame().setId(flowCursor.getLong(renvoriaGameIdIndex));
        } else {
            imageMetadata.setRenvoriaGame(null);
        }
        int courseIdIndex = flowCursor.getColumnIndex("course_id");
        // This branch ends in an early return, but because course is the last relation, both paths
        // end the method with course set to either null or a CourseInstance holding only its id.
        if (courseIdIndex == -1 || flowCursor.isNull(courseIdIndex)) {
            imageMetadata.setCourse(null);
            return;
        }
        imageMetadata.setCourse(new CourseInstance());
        imageMetadata.getCourse().setId(flowCursor.getString(courseIdIndex));
    }

    /**
     * Copies an id handed to updateAutoIncrement into the model, and longValue converts whatever
     * Number subtype the caller passes.
     */
    public final void setIdFromNumber(ImageMetadata imageMetadata, Number id) {
        imageMetadata.setId(id.longValue());
    }

    /**
     * CREATE TABLE IF NOT EXISTS does nothing when the table already exists, so editing the column
     * list here does not change a table already present in the database.
     */
    @Override
    public final String getCreationQuery() {
        // The foreign keys use NO ACTION on update and delete. Deleting an AnswerOption,
        // StudyGroup, RenvoriaGame or CourseInstance row does not delete or null these rows.
        // Referenced table names come from FlowManager rather than being hard-coded.
        return "CREATE TABLE IF NOT EXISTS `ImageMetadata`(`imageFilename` TEXT, `imageId` TEXT, `imageUrl` TEXT, `altText` TEXT, `contentType` TEXT, `origin` TEXT, `externalRef` TEXT, `resources` TEXT, `width` INTEGER, `height` INTEGER, `cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, `type` TEXT, `solterexAvatarId` TEXT, `extractedBackgroundColor` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `answerOption_id` INTEGER, `studyGroup_id` TEXT, `renvoriaGame_id` INTEGER, `course_id` TEXT, FOREIGN KEY(`answerOption_id`) REFERENCES " + FlowManager.getTableName(AnswerOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`studyGroup_id`) REFERENCES " + FlowManager.getTableName(StudyGroup.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`renvoriaGame_id`) REFERENCES " + FlowManager.getTableName(RenvoriaGame.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`course_id`) REFERENCES " + FlowManager.getTableName(CourseInstance.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ImageMetadata` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Unlike getCompiledStatementQuery, this lists id first, giving 22 placeholders.
        // bindToInsertStatement fills them through bindIdThenValues, so the model's current id is
        // written explicitly.
        return "INSERT INTO `ImageMetadata`(`id`,`imageFilename`,`imageId`,`imageUrl`,`altText`,`contentType`,`origin`,`externalRef`,`resources`,`width`,`height`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`type`,`solterexAvatarId`,`extractedBackgroundColor`,`answerOption_id`,`studyGroup_id`,`renvoriaGame_id`,`course_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as getInsertStatementQuery() but without `id`, leaving 21 placeholders that match bindValuesAtOffset at
        // offset 0.
        return "INSERT INTO `ImageMetadata`(`imageFilename`,`imageId`,`imageUrl`,`altText`,`contentType`,`origin`,`externalRef`,`resources`,`width`,`height`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`type`,`solterexAvatarId`,`extractedBackgroundColor`,`answerOption_id`,`studyGroup_id`,`renvoriaGame_id`,`course_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The name keeps its backticks, matching how the SQL strings quote the table.
        return "`ImageMetadata`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 23 placeholders: 22 SET targets in the same order as allColumnProperties, then the
        // WHERE id. bindUpdateValues must keep exactly that order.
        return "UPDATE `ImageMetadata` SET `imageFilename`=?,`imageId`=?,`imageUrl`=?,`altText`=?,`contentType`=?,`origin`=?,`externalRef`=?,`resources`=?,`width`=?,`height`=?,`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`type`=?,`solterexAvatarId`=?,`extractedBackgroundColor`=?,`id`=?,`answerOption_id`=?,`studyGroup_id`=?,`renvoriaGame_id`=?,`course_id`=? WHERE `id`=?";
    }

    /**
     * This and the following overrides take Object, cast it to ImageMetadata and delegate to the
     * typed methods. A model of another class fails with ClassCastException before any binding
     * happens.
     */
    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindDeleteValues(databaseStatement, (ImageMetadata) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return checkExistsInDatabase((ImageMetadata) model, databaseWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getIdValue((ImageMetadata) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildIdCondition((ImageMetadata) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readCursorFields(flowCursor, (ImageMetadata) model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement databaseStatement, Object model, int offset) {
        bindValuesAtOffset(databaseStatement, (ImageMetadata) model, offset);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateValues(databaseStatement, (ImageMetadata) model);
    }

    @Override
    public final Class getModelClass() {
        return ImageMetadata.class;
    }

    @Override
    public final ImageMetadata newInstance() {
        return new ImageMetadata();
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model) {
        bindIdThenValues(databaseStatement, (ImageMetadata) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        // Routes the new id through setIdFromNumber, so the object then carries the key that
        // buildIdCondition and bindUpdateValues use.
        setIdFromNumber((ImageMetadata) model, id);
    }

    /**
     * Slot 1 receives the id, and the other 21 values start at offset 1. With id 7, slot 1 is 7,
     * imageFilename is slot 2 and course_id is slot 22, matching the column list of
     * getInsertStatementQuery.
     */
    public final void bindIdThenValues(DatabaseStatement databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.bindLong(1, imageMetadata.getId());
        bindValuesAtOffset(databaseStatement, imageMetadata, 1);
    }

    /**
     * Slots 1 to 22 follow the SET list of getUpdateStatementQuery(), with id in slot 18 written back unchanged. Slot 23
     * repeats the id for the WHERE clause. With id 42, slots 18 and 23 both receive 42, so the row
     * keeps its key.
     */
    public final void bindUpdateValues(DatabaseStatement databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.bindStringOrNull(1, imageMetadata.getImageFilename());
        databaseStatement.bindStringOrNull(2, imageMetadata.getImageId());
        databaseStatement.bindStringOrNull(3, imageMetadata.getImageUrl());
        databaseStatement.bindStringOrNull(4, imageMetadata.getAltText());
        databaseStatement.bindStringOrNull(5, imageMetadata.getImageContentType());
        databaseStatement.bindStringOrNull(6, imageMetadata.getImageOrigin());
        databaseStatement.bindStringOrNull(7, imageMetadata.getImageExternalRef());
        databaseStatement.bindStringOrNull(8, imageMetadata.getCredits());
        databaseStatement.bindLong(9, imageMetadata.getImageWidth());
        databaseStatement.bindLong(10, imageMetadata.getImageHeight());
        databaseStatement.bindLong(11, imageMetadata.getCropOriginX());
        databaseStatement.bindLong(12, imageMetadata.getCropOriginY());
        databaseStatement.bindLong(13, imageMetadata.getCropTargetX());
        databaseStatement.bindLong(14, imageMetadata.getCropTargetY());
        databaseStatement.bindStringOrNull(15, imageMetadata.getImageType());
        databaseStatement.bindStringOrNull(16, imageMetadata.getSolterexAvatarId());
        databaseStatement.bindStringOrNull(17, imageMetadata.getExtractedBackgroundColor());
        databaseStatement.bindLong(18, imageMetadata.getId());
        // Each relation id here sits one slot later than in bindValuesAtOffset at offset 0,
        // because id takes slot 18. For example, answerOption_id is slot 19 here but slot 18
        // there.
        if (imageMetadata.getAnswerOption() != null) {
            databaseStatement.bindLong(19, imageMetadata.getAnswerOption().getId());
        } else {
            databaseStatement.bindNull(19);
        }
        if (imageMetadata.getStudyGroup() != null) {
            databaseStatement.bindStringOrNull(20, imageMetadata.getStudyGroup().getId());
        } else {
            databaseStatement.bindNull(20);
        }
        if (imageMetadata.getRenvoriaGame() != null) {
            databaseStatement.bindLong(21, imageMetadata.getRenvoriaGame().getId());
        } else {
            databaseStatement.bindNull(21);
        }
        if (imageMetadata.getCourse() != null) {
            databaseStatement.bindStringOrNull(22, imageMetadata.getCourse().getId());
        } else {
            databaseStatement.bindNull(22);
        }
        databaseStatement.bindLong(23, imageMetadata.getId());
    }

    @Override
    public final ModelCache createModelCache() {
        // Supplies a SimpleMapCache as this model's cache, and each call creates a new one.
        return new SimpleMapCache();
    }
}
