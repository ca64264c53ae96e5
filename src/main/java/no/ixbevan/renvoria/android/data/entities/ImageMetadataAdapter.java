package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.FlowManager;

import no.ixbevan.renvoria.android.courses.model.CourseInstance;

import qg.p;

import vg.g_2;

/**
 * DBFlow adapter for the ImageMetadata table. Every bind method writes parameters by position, so
 * the slot numbers must follow the column order in the SQL strings below. Adding, removing or
 * reordering a column means changing the property list, the CREATE, INSERT and UPDATE strings,
 * every bind method and readCursorFields together.
 */
public final class ImageMetadataAdapter extends g_2 {
    public static final rg.b_2 imageFilenameProperty = new rg.b_2(ImageMetadata.class, "imageFilename");
    public static final rg.b_2 imageIdProperty = new rg.b_2(ImageMetadata.class, "imageId");
    public static final rg.b_2 imageUrlProperty = new rg.b_2(ImageMetadata.class, "imageUrl");
    public static final rg.b_2 altTextProperty = new rg.b_2(ImageMetadata.class, "altText");
    public static final rg.b_2 contentTypeProperty = new rg.b_2(ImageMetadata.class, "contentType");
    public static final rg.b_2 originProperty = new rg.b_2(ImageMetadata.class, "origin");
    public static final rg.b_2 externalRefProperty = new rg.b_2(ImageMetadata.class, "externalRef");
    public static final rg.b_2 resourcesProperty = new rg.b_2(ImageMetadata.class, "resources");
    public static final rg.b_2 widthProperty = new rg.b_2(ImageMetadata.class, "width");
    public static final rg.b_2 heightProperty = new rg.b_2(ImageMetadata.class, "height");
    public static final rg.b_2 cropOriginXProperty = new rg.b_2(ImageMetadata.class, "cropOriginX");
    public static final rg.b_2 cropOriginYProperty = new rg.b_2(ImageMetadata.class, "cropOriginY");
    public static final rg.b_2 cropTargetXProperty = new rg.b_2(ImageMetadata.class, "cropTargetX");
    public static final rg.b_2 cropTargetYProperty = new rg.b_2(ImageMetadata.class, "cropTargetY");
    public static final rg.b_2 typeProperty = new rg.b_2(ImageMetadata.class, "type");
    public static final rg.b_2 solterexAvatarIdProperty = new rg.b_2(ImageMetadata.class, "solterexAvatarId");
    public static final rg.b_2 extractedBackgroundColorProperty = new rg.b_2(ImageMetadata.class, "extractedBackgroundColor");
    public static final rg.b_2 idProperty = new rg.b_2(ImageMetadata.class, "id");
    public static final rg.b_2 answerOptionIdProperty = new rg.b_2(ImageMetadata.class, "answerOption_id");
    public static final rg.b_2 studyGroupIdProperty = new rg.b_2(ImageMetadata.class, "studyGroup_id");
    public static final rg.b_2 renvoriaGameIdProperty = new rg.b_2(ImageMetadata.class, "renvoriaGame_id");
    public static final rg.b_2 courseIdProperty = new rg.b_2(ImageMetadata.class, "course_id");

    /**
     * Holds the same 22 columns in the same order as the CREATE TABLE statement. The id sits 18th
     * here, not first.
     */
    public static final rg.a_2[] allColumnProperties = {imageFilenameProperty, imageIdProperty, imageUrlProperty, altTextProperty, contentTypeProperty, originProperty, externalRefProperty, resourcesProperty, widthProperty, heightProperty, cropOriginXProperty, cropOriginYProperty, cropTargetXProperty, cropTargetYProperty, typeProperty, solterexAvatarIdProperty, extractedBackgroundColorProperty, idProperty, answerOptionIdProperty, studyGroupIdProperty, renvoriaGameIdProperty, courseIdProperty};

    public ImageMetadataAdapter(com.raizlabs.android.dbflow.config.b_2 databaseConfig) {
        super(databaseConfig);
    }

    /**
     * Fills the single placeholder of the DELETE statement from L(). Only the row whose id matches
     * is affected.
     */
    public final void bindDeleteValues(wg.g_2 databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.x(1, imageMetadata.getId());
    }

    /**
     * Writes 21 values at offset+1 through offset+21 in the column order of O(), which leaves out
     * id so the database assigns it. With offset 0, imageFilename goes to slot 1 and course_id to
     * slot 21.
     */
    public final void bindValuesAtOffset(wg.g_2 databaseStatement, ImageMetadata imageMetadata, int offset) {
        databaseStatement.c(offset + 1, imageMetadata.getImageFilename());
        databaseStatement.c(offset + 2, imageMetadata.getImageId());
        databaseStatement.c(offset + 3, imageMetadata.getImageUrl());
        databaseStatement.c(offset + 4, imageMetadata.getAltText());
        databaseStatement.c(offset + 5, imageMetadata.getImageContentType());
        databaseStatement.c(offset + 6, imageMetadata.getImageOrigin());
        databaseStatement.c(offset + 7, imageMetadata.getImageExternalRef());
        // The getter is named credits but the column is `resources`. readCursorFields maps it back
        // the same way, so keep both sides paired when renaming.
        databaseStatement.c(offset + 8, imageMetadata.getCredits());
        databaseStatement.x(offset + 9, imageMetadata.getImageWidth());
        databaseStatement.x(offset + 10, imageMetadata.getImageHeight());
        databaseStatement.x(offset + 11, imageMetadata.getCropOriginX());
        databaseStatement.x(offset + 12, imageMetadata.getCropOriginY());
        databaseStatement.x(offset + 13, imageMetadata.getCropTargetX());
        databaseStatement.x(offset + 14, imageMetadata.getCropTargetY());
        databaseStatement.c(offset + 15, imageMetadata.getImageType());
        databaseStatement.c(offset + 16, imageMetadata.getSolterexAvatarId());
        databaseStatement.c(offset + 17, imageMetadata.getExtractedBackgroundColor());
        // Only the related object's id is stored. A missing relation takes the C branch in its
        // slot instead, so the slot number still advances by one.
        if (imageMetadata.getAnswerOption() != null) {
            databaseStatement.x(offset + 18, imageMetadata.getAnswerOption().getId());
        } else {
            databaseStatement.C(offset + 18);
        }
        if (imageMetadata.getStudyGroup() != null) {
            // StudyGroup and CourseInstance ids go through c while AnswerOption and RenvoriaGame ids
            // go through x. This matches the TEXT and INTEGER foreign-key columns in the CREATE
            // statement.
            databaseStatement.c(offset + 19, imageMetadata.getStudyGroup().getId());
        } else {
            databaseStatement.C(offset + 19);
        }
        if (imageMetadata.getRenvoriaGame() != null) {
            databaseStatement.x(offset + 20, imageMetadata.getRenvoriaGame().getId());
        } else {
            databaseStatement.C(offset + 20);
        }
        if (imageMetadata.getCourse() != null) {
            databaseStatement.c(offset + 21, imageMetadata.getCourse().getId());
        } else {
            databaseStatement.C(offset + 21);
        }
    }

    /**
     * An id of 0 or below returns false without running a query. The `id` column is AUTOINCREMENT,
     * and SQLite only hands out positive rowids, so a non-positive id marks an object that has not
     * been inserted.
     */
    public final boolean checkExistsInDatabase(ImageMetadata imageMetadata, wg.i_2 databaseWrapper) {
        long id = imageMetadata.getId();
        return id > 0 && p.d().a(ImageMetadata.class).z(buildIdCondition(imageMetadata)).i(databaseWrapper);
    }

    public final Number getIdValue(ImageMetadata imageMetadata) {
        return Long.valueOf(imageMetadata.getId());
    }

    /**
     * Matches on the primary key alone. This is the condition used by the exists check.
     */
    public final qg.m_2 buildIdCondition(ImageMetadata imageMetadata) {
        qg.m_2 condition = qg.m_2.z();
        condition.w(idProperty.a(imageMetadata.getId()));
        return condition;
    }

    /**
     * Reads columns by name rather than by index, so the cursor's column order does not matter
     * here.
     */
    public final void readCursorFields(wg.j_2 flowCursor, ImageMetadata imageMetadata) {
        imageMetadata.setImageFilename(flowCursor.X("imageFilename"));
        imageMetadata.setImageId(flowCursor.X("imageId"));
        imageMetadata.setImageUrl(flowCursor.X("imageUrl"));
        imageMetadata.setAltText(flowCursor.X("altText"));
        imageMetadata.setImageContentType(flowCursor.X("contentType"));
        imageMetadata.setImageOrigin(flowCursor.X("origin"));
        imageMetadata.setImageExternalRef(flowCursor.X("externalRef"));
        imageMetadata.setCredits(flowCursor.X("resources"));
        imageMetadata.setImageWidth(flowCursor.z("width"));
        imageMetadata.setImageHeight(flowCursor.z("height"));
        imageMetadata.setCropOriginX(flowCursor.z("cropOriginX"));
        imageMetadata.setCropOriginY(flowCursor.z("cropOriginY"));
        imageMetadata.setCropTargetX(flowCursor.z("cropTargetX"));
        imageMetadata.setCropTargetY(flowCursor.z("cropTargetY"));
        imageMetadata.setImageType(flowCursor.X("type"));
        imageMetadata.setSolterexAvatarId(flowCursor.X("solterexAvatarId"));
        imageMetadata.setExtractedBackgroundColor(flowCursor.X("extractedBackgroundColor"));
        imageMetadata.setId(flowCursor.I("id"));
        // Android's getColumnIndex returns -1 when the projection lacks the column. An absent
        // column and a NULL value both clear the relation rather than leaving a stale one from a
        // reused object.
        int columnIndex = flowCursor.getColumnIndex("answerOption_id");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            // Only a placeholder holding the foreign id is built here. Its other fields are not
            // loaded.
            imageMetadata.setAnswerOption(new AnswerOption());
            imageMetadata.getAnswerOption().setId(flowCursor.getLong(columnIndex));
        } else {
            imageMetadata.setAnswerOption(null);
        }
        int columnIndex2 = flowCursor.getColumnIndex("studyGroup_id");
        if (columnIndex2 != -1 && !flowCursor.isNull(columnIndex2)) {
            imageMetadata.setStudyGroup(new StudyGroup());
            imageMetadata.getStudyGroup().setId(flowCursor.getString(columnIndex2));
        } else {
            imageMetadata.setStudyGroup(null);
        }
        int columnIndex3 = flowCursor.getColumnIndex("renvoriaGame_id");
        if (columnIndex3 != -1 && !flowCursor.isNull(columnIndex3)) {
            imageMetadata.setRenvoriaGame(new RenvoriaGame());
            imageMetadata.getRenvoriaGame().setId(flowCursor.getLong(columnIndex3));
        } else {
            imageMetadata.setRenvoriaGame(null);
        }
        int columnIndex4 = flowCursor.getColumnIndex("course_id");
        // The last relation is written with an early return instead of if/else. The outcome is the
        // same as the three blocks above.
        if (columnIndex4 == -1 || flowCursor.isNull(columnIndex4)) {
            imageMetadata.setCourse(null);
            return;
        }
        imageMetadata.setCourse(new CourseInstance());
        imageMetadata.getCourse().setId(flowCursor.getString(columnIndex4));
    }

    /**
     * Receives a Number and stores it through longValue(), so a non-integral Number is truncated.
     */
    public final void setIdFromNumber(ImageMetadata imageMetadata, Number number) {
        imageMetadata.setId(number.longValue());
    }

    @Override
    public final String I() {
        // The foreign keys use NO ACTION on update and delete. Deleting an AnswerOption,
        // StudyGroup, RenvoriaGame or CourseInstance row does not delete or null these rows.
        // Referenced table names come from FlowManager rather than being hard-coded.
        return "CREATE TABLE IF NOT EXISTS `ImageMetadata`(`imageFilename` TEXT, `imageId` TEXT, `imageUrl` TEXT, `altText` TEXT, `contentType` TEXT, `origin` TEXT, `externalRef` TEXT, `resources` TEXT, `width` INTEGER, `height` INTEGER, `cropOriginX` INTEGER, `cropOriginY` INTEGER, `cropTargetX` INTEGER, `cropTargetY` INTEGER, `type` TEXT, `solterexAvatarId` TEXT, `extractedBackgroundColor` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `answerOption_id` INTEGER, `studyGroup_id` TEXT, `renvoriaGame_id` INTEGER, `course_id` TEXT, FOREIGN KEY(`answerOption_id`) REFERENCES " + FlowManager.l(AnswerOption.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`studyGroup_id`) REFERENCES " + FlowManager.l(StudyGroup.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`renvoriaGame_id`) REFERENCES " + FlowManager.l(RenvoriaGame.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`course_id`) REFERENCES " + FlowManager.l(CourseInstance.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String L() {
        return "DELETE FROM `ImageMetadata` WHERE `id`=?";
    }

    @Override
    public final String H() {
        return "INSERT INTO `ImageMetadata`(`imageFilename`,`imageId`,`imageUrl`,`altText`,`contentType`,`origin`,`externalRef`,`resources`,`width`,`height`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`type`,`solterexAvatarId`,`extractedBackgroundColor`,`id`,`answerOption_id`,`studyGroup_id`,`renvoriaGame_id`,`course_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String O() {
        // Same as H() but without `id`, leaving 21 placeholders that match bindValuesAtOffset at
        // offset 0.
        return "INSERT INTO `ImageMetadata`(`imageFilename`,`imageId`,`imageUrl`,`altText`,`contentType`,`origin`,`externalRef`,`resources`,`width`,`height`,`cropOriginX`,`cropOriginY`,`cropTargetX`,`cropTargetY`,`type`,`solterexAvatarId`,`extractedBackgroundColor`,`answerOption_id`,`studyGroup_id`,`renvoriaGame_id`,`course_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String d() {
        return "`ImageMetadata`";
    }

    @Override
    public final String T() {
        // Has 22 SET placeholders followed by a 23rd for the WHERE id. bindUpdateValues fills
        // exactly this layout.
        return "UPDATE `ImageMetadata` SET `imageFilename`=?,`imageId`=?,`imageUrl`=?,`altText`=?,`contentType`=?,`origin`=?,`externalRef`=?,`resources`=?,`width`=?,`height`=?,`cropOriginX`=?,`cropOriginY`=?,`cropTargetX`=?,`cropTargetY`=?,`type`=?,`solterexAvatarId`=?,`extractedBackgroundColor`=?,`id`=?,`answerOption_id`=?,`studyGroup_id`=?,`renvoriaGame_id`=?,`course_id`=? WHERE `id`=?";
    }

    @Override
    public void e(wg.g_2 databaseStatement, Object obj) {
        bindDeleteValues(databaseStatement, (ImageMetadata) obj);
    }

    @Override
    public boolean j(Object obj, wg.i_2 databaseWrapper) {
        return checkExistsInDatabase((ImageMetadata) obj, databaseWrapper);
    }

    @Override
    public Number F(Object obj) {
        return getIdValue((ImageMetadata) obj);
    }

    @Override
    public qg.m_2 o(Object obj) {
        return buildIdCondition((ImageMetadata) obj);
    }

    @Override
    public void t(wg.j_2 flowCursor, Object obj) {
        readCursorFields(flowCursor, (ImageMetadata) obj);
    }

    @Override
    public void f(wg.g_2 databaseStatement, Object obj, int offset) {
        bindValuesAtOffset(databaseStatement, (ImageMetadata) obj, offset);
    }

    @Override
    public void b(wg.g_2 databaseStatement, Object obj) {
        bindUpdateValues(databaseStatement, (ImageMetadata) obj);
    }

    @Override
    public final Class l() {
        return ImageMetadata.class;
    }

    @Override
    public final ImageMetadata u() {
        return new ImageMetadata();
    }

    @Override
    public void w(wg.g_2 databaseStatement, Object obj) {
        bindIdThenValues(databaseStatement, (ImageMetadata) obj);
    }

    @Override
    public void g0(Object obj, Number number) {
        setIdFromNumber((ImageMetadata) obj, number);
    }

    /**
     * Puts the id in slot 1 and shifts the remaining 21 values to slots 2 through 22.
     */
    public final void bindIdThenValues(wg.g_2 databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.x(1, imageMetadata.getId());
        bindValuesAtOffset(databaseStatement, imageMetadata, 1);
    }

    /**
     * Slots 1 to 22 follow the SET list of T(), with id in slot 18 written back unchanged. Slot 23
     * repeats the id for the WHERE clause. With id 42, slots 18 and 23 both receive 42, so the row
     * keeps its key.
     */
    public final void bindUpdateValues(wg.g_2 databaseStatement, ImageMetadata imageMetadata) {
        databaseStatement.c(1, imageMetadata.getImageFilename());
        databaseStatement.c(2, imageMetadata.getImageId());
        databaseStatement.c(3, imageMetadata.getImageUrl());
        databaseStatement.c(4, imageMetadata.getAltText());
        databaseStatement.c(5, imageMetadata.getImageContentType());
        databaseStatement.c(6, imageMetadata.getImageOrigin());
        databaseStatement.c(7, imageMetadata.getImageExternalRef());
        databaseStatement.c(8, imageMetadata.getCredits());
        databaseStatement.x(9, imageMetadata.getImageWidth());
        databaseStatement.x(10, imageMetadata.getImageHeight());
        databaseStatement.x(11, imageMetadata.getCropOriginX());
        databaseStatement.x(12, imageMetadata.getCropOriginY());
        databaseStatement.x(13, imageMetadata.getCropTargetX());
        databaseStatement.x(14, imageMetadata.getCropTargetY());
        databaseStatement.c(15, imageMetadata.getImageType());
        databaseStatement.c(16, imageMetadata.getSolterexAvatarId());
        databaseStatement.c(17, imageMetadata.getExtractedBackgroundColor());
        databaseStatement.x(18, imageMetadata.getId());
        if (imageMetadata.getAnswerOption() != null) {
            databaseStatement.x(19, imageMetadata.getAnswerOption().getId());
        } else {
            databaseStatement.C(19);
        }
        if (imageMetadata.getStudyGroup() != null) {
            databaseStatement.c(20, imageMetadata.getStudyGroup().getId());
        } else {
            databaseStatement.C(20);
        }
        if (imageMetadata.getRenvoriaGame() != null) {
            databaseStatement.x(21, imageMetadata.getRenvoriaGame().getId());
        } else {
            databaseStatement.C(21);
        }
        if (imageMetadata.getCourse() != null) {
            databaseStatement.c(22, imageMetadata.getCourse().getId());
        } else {
            databaseStatement.C(22);
        }
        databaseStatement.x(23, imageMetadata.getId());
    }

    @Override
    public final ug.c_2 y() {
        return new ug.a_2();
    }
}
