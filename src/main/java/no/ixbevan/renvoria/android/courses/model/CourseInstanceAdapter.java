/*
 * Maps CourseInstance objects to and from a `CourseInstance` SQLite table for DBFlow. The
 * overridden ModelAdapter hooks cast their Object argument and delegate to typed helpers. Writes
 * bind thirty fields into positional statements whose column order is fixed by the SQL strings at
 * the end, and reads copy cursor columns back by name, turning missing or NULL booleans into
 * false. The cover image is stored only as its ImageMetadata id in cover_id; it is saved and
 * deleted alongside the course and fetched with a separate query on load. The id column is the
 * sole primary key and drives delete, update and existence checks.
 */
package no.ixbevan.renvoria.android.courses.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.config.FlowManager;

import no.ixbevan.renvoria.android.data.entities.ImageMetadata;
import no.ixbevan.renvoria.android.data.entities.ImageMetadataAdapter;





public final class CourseInstanceAdapter extends ModelAdapter {
    /**
     * These Property constants name each column for query building, and their names must match the
     * column names in the SQL strings and in fillFromCursor.
     */
    public static final Property idColumn = new Property(CourseInstance.class, "id");
    public static final Property courseIdColumn = new Property(CourseInstance.class, "courseId");
    public static final Property puidColumn = new Property(CourseInstance.class, "puid");
    public static final Property titleColumn = new Property(CourseInstance.class, "title");
    public static final Property descriptionColumn = new Property(CourseInstance.class, "description");
    public static final Property hostUserJsonColumn = new Property(CourseInstance.class, "hostUserJson");
    public static final Property startTimeColumn = new Property(CourseInstance.class, "startTime");
    public static final Property endTimeColumn = new Property(CourseInstance.class, "endTime");
    public static final Property totalPlayersColumn = new Property(CourseInstance.class, "totalPlayers");
    /**
     * The column is cover_id rather than cover because it stores the ImageMetadata id;
     * fillFromCursor turns it back into the object.
     */
    public static final Property coverIdColumn = new Property(CourseInstance.class, "cover_id");
    public static final Property organisationIdColumn = new Property(CourseInstance.class, "organisationId");
    public static final Property optionsJsonColumn = new Property(CourseInstance.class, "optionsJson");
    public static final Property contentJsonColumn = new Property(CourseInstance.class, "contentJson");
    public static final Property sectionsJsonColumn = new Property(CourseInstance.class, "sectionsJson");
    public static final Property leaderboardSeenColumn = new Property(CourseInstance.class, "leaderboardSeen");
    public static final Property campaignCourseColumn = new Property(CourseInstance.class, "campaignCourse");
    public static final Property courseTypeColumn = new Property(CourseInstance.class, "courseType");
    public static final Property coverAlternativesJsonColumn = new Property(CourseInstance.class, "coverAlternativesJson");
    public static final Property documentsListJsonColumn = new Property(CourseInstance.class, "documentsListJson");
    public static final Property participationStatusColumn = new Property(CourseInstance.class, "participationStatus");
    public static final Property isSoloCourseStartedColumn = new Property(CourseInstance.class, "isSoloCourseStarted");
    public static final Property nicknameColumn = new Property(CourseInstance.class, "nickname");
    public static final Property isNameratorColumn = new Property(CourseInstance.class, "isNamerator");
    public static final Property isLoginRequiredColumn = new Property(CourseInstance.class, "isLoginRequired");
    public static final Property readTimeColumn = new Property(CourseInstance.class, "readTime");
    public static final Property creatorUserIdColumn = new Property(CourseInstance.class, "creatorUserId");
    public static final Property creatorAvatarNameColumn = new Property(CourseInstance.class, "creatorAvatarName");
    public static final Property creatorAvatarImageColumn = new Property(CourseInstance.class, "creatorAvatarImage");
    public static final Property isContentVerifiedColumn = new Property(CourseInstance.class, "isContentVerified");
    public static final Property themeCourseJsonColumn = new Property(CourseInstance.class, "themeCourseJson");
    /**
     * The order matches the column lists in the insert and update SQL, which is also the order the
     * bind methods use for positions 1 to 30.
     */
    public static final IProperty[] allColumns = {idColumn, courseIdColumn, puidColumn, titleColumn, descriptionColumn, hostUserJsonColumn, startTimeColumn, endTimeColumn, totalPlayersColumn, coverIdColumn, organisationIdColumn, optionsJsonColumn, contentJsonColumn, sectionsJsonColumn, leaderboardSeenColumn, campaignCourseColumn, courseTypeColumn, coverAlternativesJsonColumn, documentsListJsonColumn, participationStatusColumn, isSoloCourseStartedColumn, nicknameColumn, isNameratorColumn, isLoginRequiredColumn, readTimeColumn, creatorUserIdColumn, creatorAvatarNameColumn, creatorAvatarImageColumn, isContentVerifiedColumn, themeCourseJsonColumn};

    public CourseInstanceAdapter(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    /**
     * Binds the 31 placeholders of getUpdateStatementQuery: positions 1 to 30 fill the SET list in
     * column order and position 31 fills WHERE id. Nullable getters become SQL NULL through
     * bindStringOrNull and bindNumberOrNull.
     */
    public final void bindAllForUpdate(DatabaseStatement databaseStatement, CourseInstance courseInstance) {
        // A null id is bound as the empty string rather than NULL, which matches fillFromCursor
        // reading a missing id as "", so such a row can still be addressed by its key.
        if (courseInstance.getId() != null) {
            databaseStatement.bindString(1, courseInstance.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
        databaseStatement.bindStringOrNull(2, courseInstance.getCourseId());
        databaseStatement.bindStringOrNull(3, courseInstance.getPuid());
        databaseStatement.bindStringOrNull(4, courseInstance.getTitle());
        databaseStatement.bindStringOrNull(5, courseInstance.getDescription());
        databaseStatement.bindStringOrNull(6, courseInstance.getHostUserJson());
        databaseStatement.bindNumberOrNull(7, courseInstance.getStartTime());
        databaseStatement.bindNumberOrNull(8, courseInstance.getEndTime());
        databaseStatement.bindNumberOrNull(9, courseInstance.getTotalPlayers());
        // Only the cover's id goes into this row, and saveCover writes the ImageMetadata row
        // itself. A null cover stores NULL, which fillFromCursor turns back into a null cover.
        if (courseInstance.getCover() != null) {
            databaseStatement.bindLong(10, courseInstance.getCover().getId());
        } else {
            databaseStatement.bindNull(10);
        }
        databaseStatement.bindStringOrNull(11, courseInstance.getOrganisationId());
        databaseStatement.bindStringOrNull(12, courseInstance.getOptionsJson());
        databaseStatement.bindStringOrNull(13, courseInstance.getContentJson());
        databaseStatement.bindStringOrNull(14, courseInstance.getSectionsJson());
        // Booleans are stored as INTEGER 1 or 0; for example, leaderboardSeen true binds 1, and
        // getBoolean reads it back as true.
        databaseStatement.bindLong(15, courseInstance.isLeaderboardSeen() ? 1 : 0);
        databaseStatement.bindLong(16, courseInstance.isCampaignCourse() ? 1 : 0);
        databaseStatement.bindStringOrNull(17, courseInstance.getCourseType());
        databaseStatement.bindStringOrNull(18, courseInstance.getCoverAlternativesJson());
        databaseStatement.bindStringOrNull(19, courseInstance.getDocumentsListJson());
        databaseStatement.bindStringOrNull(20, courseInstance.getParticipationStatus());
        databaseStatement.bindLong(21, courseInstance.isSoloCourseStarted() ? 1 : 0);
        databaseStatement.bindStringOrNull(22, courseInstance.getNickname());
        databaseStatement.bindLong(23, courseInstance.isNamerator() ? 1 : 0);
        databaseStatement.bindLong(24, courseInstance.isLoginRequired() ? 1 : 0);
        databaseStatement.bindNumberOrNull(25, courseInstance.getReadTime());
        databaseStatement.bindStringOrNull(26, courseInstance.getCreatorUserId());
        databaseStatement.bindStringOrNull(27, courseInstance.getCreatorAvatarName());
        databaseStatement.bindStringOrNull(28, courseInstance.getCreatorAvatarImage());
        databaseStatement.bindLong(29, courseInstance.isContentVerified() ? 1 : 0);
        databaseStatement.bindStringOrNull(30, courseInstance.getThemeCourseJson());
        // The WHERE placeholder uses the same rule as position 1, so a null id targets the row
        // whose id is "".
        if (courseInstance.getId() != null) {
            databaseStatement.bindString(31, courseInstance.getId());
        } else {
            databaseStatement.bindString(31, "");
        }
    }

    /**
     * Reached through deleteForeignKeys, it deletes the referenced ImageMetadata row through that
     * object's own delete and does nothing when there is no cover.
     */
    public final void deleteCover(CourseInstance courseInstance, DatabaseWrapper databaseWrapper) {
        if (courseInstance.getCover() != null) {
            courseInstance.getCover().delete(databaseWrapper);
        }
    }

    // Checks whether a row with this instance's primary key exists.
    public final boolean deleteInstance(CourseInstance courseInstance, DatabaseWrapper databaseWrapper) {
        // The count query filters only on the id condition from buildPrimaryKeyCondition, so no
        // other field affects the result; exists() delegates here.
        return SQLite.selectCountOf().from(CourseInstance.class).where(buildPrimaryKeyCondition(courseInstance)).hasData(databaseWrapper);
    }

    /**
     * Reached through saveForeignKeys, it writes the cover through that object's own save so the
     * id bound into cover_id refers to a stored ImageMetadata row; a null cover is skipped.
     */
    public final void saveCover(CourseInstance courseInstance, DatabaseWrapper databaseWrapper) {
        if (courseInstance.getCover() != null) {
            courseInstance.getCover().save(databaseWrapper);
        }
    }

    /**
     * Binds values for getInsertStatementQuery, starting after offset. With offset 0 the id goes
     * to position 1 and themeCourseJson to 30; with offset 30 they go to 31 and 60. Unlike the
     * update binding, there is no trailing WHERE value.
     */
    public final void bindAllWithOffset(DatabaseStatement databaseStatement, CourseInstance courseInstance, int offset) {
        if (courseInstance.getId() != null) {
            databaseStatement.bindString(offset + 1, courseInstance.getId());
        } else {
            databaseStatement.bindString(offset + 1, "");
        }
        databaseStatement.bindStringOrNull(offset + 2, courseInstance.getCourseId());
        databaseStatement.bindStringOrNull(offset + 3, courseInstance.getPuid());
        databaseStatement.bindStringOrNull(offset + 4, courseInstance.getTitle());
        databaseStatement.bindStringOrNull(offset + 5, courseInstance.getDescription());
        databaseStatement.bindStringOrNull(offset + 6, courseInstance.getHostUserJson());
        databaseStatement.bindNumberOrNull(offset + 7, courseInstance.getStartTime());
        databaseStatement.bindNumberOrNull(offset + 8, courseInstance.getEndTime());
        databaseStatement.bindNumberOrNull(offset + 9, courseInstance.getTotalPlayers());
        if (courseInstance.getCover() != null) {
            databaseStatement.bindLong(offset + 10, courseInstance.getCover().getId());
        } else {
            databaseStatement.bindNull(offset + 10);
        }
        databaseStatement.bindStringOrNull(offset + 11, courseInstance.getOrganisationId());
        databaseStatement.bindStringOrNull(offset + 12, courseInstance.getOptionsJson());
        databaseStatement.bindStringOrNull(offset + 13, courseInstance.getContentJson());
        databaseStatement.bindStringOrNull(offset + 14, courseInstance.getSectionsJson());
        databaseStatement.bindLong(offset + 15, courseInstance.isLeaderboardSeen() ? 1 : 0);
        databaseStatement.bindLong(offset + 16, courseInstance.isCampaignCourse() ? 1 : 0);
        databaseStatement.bindStringOrNull(offset + 17, courseInstance.getCourseType());
        databaseStatement.bindStringOrNull(offset + 18, courseInstance.getCoverAlternativesJson());
        databaseStatement.bindStringOrNull(offset + 19, courseInstance.getDocumentsListJson());
        databaseStatement.bindStringOrNull(offset + 20, courseInstance.getParticipationStatus());
        databaseStatement.bindLong(offset + 21, courseInstance.isSoloCourseStarted() ? 1 : 0);
        databaseStatement.bindStringOrNull(offset + 22, courseInstance.getNickname());
        databaseStatement.bindLong(offset + 23, courseInstance.isNamerator() ? 1 : 0);
        databaseStatement.bindLong(offset + 24, courseInstance.isLoginRequired() ? 1 : 0);
        databaseStatement.bindNumberOrNull(offset + 25, courseInstance.getReadTime());
        databaseStatement.bindStringOrNull(offset + 26, courseInstance.getCreatorUserId());
        databaseStatement.bindStringOrNull(offset + 27, courseInstance.getCreatorAvatarName());
        databaseStatement.bindStringOrNull(offset + 28, courseInstance.getCreatorAvatarImage());
        databaseStatement.bindLong(offset + 29, courseInstance.isContentVerified() ? 1 : 0);
        databaseStatement.bindStringOrNull(offset + 30, courseInstance.getThemeCourseJson());
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery, using the same empty-string rule
     * for a null id as the other binders.
     */
    public final void bindIdOnly(DatabaseStatement databaseStatement, CourseInstance courseInstance) {
        if (courseInstance.getId() != null) {
            databaseStatement.bindString(1, courseInstance.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
    }

    /**
     * Only the id takes part in the key, and this condition is shared by exists, through
     * deleteInstance, and by getPrimaryConditionClause.
     */
    public final OperatorGroup buildPrimaryKeyCondition(CourseInstance courseInstance) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(idColumn.eq(courseInstance.getId()));
        return conditionGroup;
    }

    @Override
    public void deleteForeignKeys(Object o, DatabaseWrapper databaseWrapper) {
        deleteCover((CourseInstance) o, databaseWrapper);
    }

    @Override
    public boolean exists(Object o, DatabaseWrapper databaseWrapper) {
        return deleteInstance((CourseInstance) o, databaseWrapper);
    }

    /**
     * Copies cursor columns into the instance by name, so it does not depend on the column order
     * in the cursor. Strings and numbers that are absent or NULL stay null, and the id falls back
     * to "".
     */
    public final void fillFromCursor(FlowCursor flowCursor, CourseInstance courseInstance) {
        courseInstance.setId(flowCursor.getStringOrDefault("id", ""));
        courseInstance.setCourseId(flowCursor.getStringOrNull("courseId"));
        courseInstance.setPuid(flowCursor.getStringOrNull("puid"));
        courseInstance.setTitle(flowCursor.getStringOrNull("title"));
        courseInstance.setDescription(flowCursor.getStringOrNull("description"));
        courseInstance.setHostUserJson(flowCursor.getStringOrNull("hostUserJson"));
        // A missing or NULL startTime leaves the Long null rather than 0, and endTime and
        // totalPlayers follow the same rule.
        courseInstance.setStartTime(flowCursor.getLongOrDefault("startTime", null));
        courseInstance.setEndTime(flowCursor.getLongOrDefault("endTime", null));
        courseInstance.setTotalPlayers(flowCursor.getIntOrDefault("totalPlayers", null));
        // getColumnIndex returns -1 when the cursor lacks the column, for example when a
        // projection left it out; that case and a SQL NULL both give a null cover.
        int columnIndex = flowCursor.getColumnIndex("cover_id");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            courseInstance.setCover(null);
        } else {
            // Each row with a cover runs one more select against ImageMetadata by id, so loading n
            // such rows issues n extra queries.
            courseInstance.setCover(SQLite.select().from(ImageMetadata.class).where().and(ImageMetadataAdapter.idProperty.eq(flowCursor.getLong(columnIndex))).querySingle());
        }
        courseInstance.setOrganisationId(flowCursor.getStringOrNull("organisationId"));
        courseInstance.setOptionsJson(flowCursor.getStringOrNull("optionsJson"));
        courseInstance.setContentJson(flowCursor.getStringOrNull("contentJson"));
        courseInstance.setSectionsJson(flowCursor.getStringOrNull("sectionsJson"));
        int columnIndex2 = flowCursor.getColumnIndex("leaderboardSeen");
        // contentVerified is used only for isContentVerified near the end; it starts false so the
        // absent or NULL case needs no else branch.
        boolean contentVerified = false;
        // The rule is the same for each boolean: a missing column (-1) or a NULL value reads as
        // false, and otherwise the stored 1 or 0 becomes true or false.
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            courseInstance.setLeaderboardSeen(false);
        } else {
            courseInstance.setLeaderboardSeen(flowCursor.getBoolean(columnIndex2));
        }
        int columnIndex3 = flowCursor.getColumnIndex("campaignCourse");
        if (columnIndex3 == -1 || flowCursor.isNull(columnIndex3)) {
            courseInstance.setCampaignCourse(false);
        } else {
            courseInstance.setCampaignCourse(flowCursor.getBoolean(columnIndex3));
        }
        courseInstance.setCourseType(flowCursor.getStringOrNull("courseType"));
        courseInstance.setCoverAlternativesJson(flowCursor.getStringOrNull("coverAlternativesJson"));
        courseInstance.setDocumentsListJson(flowCursor.getStringOrNull("documentsListJson"));
        courseInstance.setParticipationStatus(flowCursor.getStringOrNull("participationStatus"));
        int columnIndex4 = flowCursor.getColumnIndex("isSoloCourseStarted");
        if (columnIndex4 == -1 || flowCursor.isNull(columnIndex4)) {
            courseInstance.setSoloCourseStarted(false);
        } else {
            courseInstance.setSoloCourseStarted(flowCursor.getBoolean(columnIndex4));
        }
        courseInstance.setNickname(flowCursor.getStringOrNull("nickname"));
        int columnIndex5 = flowCursor.getColumnIndex("isNamerator");
        if (columnIndex5 == -1 || flowCursor.isNull(columnIndex5)) {
            courseInstance.setNamerator(false);
        } else {
            courseInstance.setNamerator(flowCursor.getBoolean(columnIndex5));
        }
        int columnIndex6 = flowCursor.getColumnIndex("isLoginRequired");
        if (columnIndex6 == -1 || flowCursor.isNull(columnIndex6)) {
            courseInstance.setLoginRequired(false);
        } else {
            courseInstance.setLoginRequired(flowCursor.getBoolean(columnIndex6));
        }
        // readTime works like totalPlayers: it is read as an int and stays null when the column is
        // absent or NULL.
        courseInstance.setReadTime(flowCursor.getIntOrDefault("readTime", null));
        courseInstance.setCreatorUserId(flowCursor.getStringOrNull("creatorUserId"));
        courseInstance.setCreatorAvatarName(flowCursor.getStringOrNull("creatorAvatarName"));
        courseInstance.setCreatorAvatarImage(flowCursor.getStringOrNull("creatorAvatarImage"));
        int columnIndex7 = flowCursor.getColumnIndex("isContentVerified");
        // This condition is the negation of the other boolean checks and gives the same result:
        // only a present, non-NULL value overrides the false default.
        if (columnIndex7 != -1 && !flowCursor.isNull(columnIndex7)) {
            contentVerified = flowCursor.getBoolean(columnIndex7);
        }
        courseInstance.setContentVerified(contentVerified);
        courseInstance.setThemeCourseJson(flowCursor.getStringOrNull("themeCourseJson"));
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object o) {
        // DBFlow passes in the instance to fill, and any object that is not a CourseInstance fails
        // on this cast.
        fillFromCursor(flowCursor, (CourseInstance) o);
    }

    @Override
    public final Class<CourseInstance> getModelClass() {
        return CourseInstance.class;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object o) {
        return buildPrimaryKeyCondition((CourseInstance) o);
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name the same way as the SQL strings below.
        return "`CourseInstance`";
    }

    @Override
    public final CourseInstance newInstance() {
        // Returns an empty instance that loadFromCursor then fills.
        return new CourseInstance();
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object o) {
        bindIdOnly(databaseStatement, (CourseInstance) o);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object o) {
        bindAllForUpdate(databaseStatement, (CourseInstance) o);
    }

    @Override
    public void saveForeignKeys(Object o, DatabaseWrapper databaseWrapper) {
        saveCover((CourseInstance) o, databaseWrapper);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement databaseStatement, Object o, int offset) {
        bindAllWithOffset(databaseStatement, (CourseInstance) o, offset);
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`id`) keeps ids unique in the table, and IF NOT EXISTS stops a repeated call
        // from failing when the table is already there. The foreign key's target table name comes
        // from FlowManager at runtime. NO ACTION on update and delete means changes to the image
        // row do not cascade into this table.
        return "CREATE TABLE IF NOT EXISTS `CourseInstance`(`id` TEXT, `courseId` TEXT, `puid` TEXT, `title` TEXT, `description` TEXT, `hostUserJson` TEXT, `startTime` INTEGER, `endTime` INTEGER, `totalPlayers` INTEGER, `cover_id` INTEGER, `organisationId` TEXT, `optionsJson` TEXT, `contentJson` TEXT, `sectionsJson` TEXT, `leaderboardSeen` INTEGER, `campaignCourse` INTEGER, `courseType` TEXT, `coverAlternativesJson` TEXT, `documentsListJson` TEXT, `participationStatus` TEXT, `isSoloCourseStarted` INTEGER, `nickname` TEXT, `isNamerator` INTEGER, `isLoginRequired` INTEGER, `readTime` INTEGER, `creatorUserId` TEXT, `creatorAvatarName` TEXT, `creatorAvatarImage` TEXT, `isContentVerified` INTEGER, `themeCourseJson` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`cover_id`) REFERENCES " + FlowManager.getTableName(ImageMetadata.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its one placeholder is filled by bindIdOnly.
        return "DELETE FROM `CourseInstance` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // There are thirty columns and thirty placeholders, and their order is the contract with
        // bindAllWithOffset. Adding a column means changing this list, both binders, allColumns,
        // fillFromCursor and getCreationQuery together.
        return "INSERT INTO `CourseInstance`(`id`,`courseId`,`puid`,`title`,`description`,`hostUserJson`,`startTime`,`endTime`,`totalPlayers`,`cover_id`,`organisationId`,`optionsJson`,`contentJson`,`sectionsJson`,`leaderboardSeen`,`campaignCourse`,`courseType`,`coverAlternativesJson`,`documentsListJson`,`participationStatus`,`isSoloCourseStarted`,`nickname`,`isNamerator`,`isLoginRequired`,`readTime`,`creatorUserId`,`creatorAvatarName`,`creatorAvatarImage`,`isContentVerified`,`themeCourseJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The thirty SET placeholders plus the WHERE id make 31 values, all filled by
        // bindAllForUpdate. The SET list also rewrites id itself, with the same value that the
        // WHERE clause matches.
        return "UPDATE `CourseInstance` SET `id`=?,`courseId`=?,`puid`=?,`title`=?,`description`=?,`hostUserJson`=?,`startTime`=?,`endTime`=?,`totalPlayers`=?,`cover_id`=?,`organisationId`=?,`optionsJson`=?,`contentJson`=?,`sectionsJson`=?,`leaderboardSeen`=?,`campaignCourse`=?,`courseType`=?,`coverAlternativesJson`=?,`documentsListJson`=?,`participationStatus`=?,`isSoloCourseStarted`=?,`nickname`=?,`isNamerator`=?,`isLoginRequired`=?,`readTime`=?,`creatorUserId`=?,`creatorAvatarName`=?,`creatorAvatarImage`=?,`isContentVerified`=?,`themeCourseJson`=? WHERE `id`=?";
    }
}
