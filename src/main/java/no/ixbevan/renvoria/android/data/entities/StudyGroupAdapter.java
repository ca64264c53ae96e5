/*
 * Maps StudyGroup objects to and from rows of the StudyGroup table for DBFlow, which calls these
 * overrides on save, update, delete, existence checks and loads. The primary key is a text id that
 * the model supplies rather than an generated one, so every insert writes it, and a null id is
 * written as an empty string. The two enum fields are stored by constant name and parsed back, and
 * the deleted flag is stored as 1 or 0. The linked ImageMetadata is kept as image_id, saved and
 * deleted along with the group and queried again on each load. The bind methods and the SQL
 * strings must keep the same 22-column order.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.group.access.GroupType;
import app.group.access.WorkGroupType;





public final class StudyGroupAdapter extends ModelAdapter<StudyGroup> {

    
    /**
     * Primary Key
     **/
    public static final Property idProperty = new Property(StudyGroup.class, "id");
    
    public static final Property codeProperty = new Property(StudyGroup.class, "code");
    
    public static final Property nameProperty = new Property(StudyGroup.class, "name");
    
    public static final Property descriptionProperty = new Property(StudyGroup.class, "description");

    /**
     * The model holds GroupType and WorkGroupType enums here, while the columns hold their names
     * as text.
     */
    public static final WrapperProperty groupTypeProperty = new WrapperProperty(StudyGroup.class, "groupType");

    public static final WrapperProperty workGroupTypeProperty = new WrapperProperty(StudyGroup.class, "workGroupType");
    
    public static final Property imageIdProperty = new Property(StudyGroup.class, "image_id");
    
    public static final Property currentMemberJsonProperty = new Property(StudyGroup.class, "currentMemberJson");
    
    public static final Property membersJsonProperty = new Property(StudyGroup.class, "membersJson");
    
    public static final Property totalMembersProperty = new Property(StudyGroup.class, "totalMembers");
    
    public static final Property maxMembersProperty = new Property(StudyGroup.class, "maxMembers");
    
    public static final Property createdTimestampProperty = new Property(StudyGroup.class, "createdTimestamp");
    
    public static final Property updatedTimestampProperty = new Property(StudyGroup.class, "updatedTimestamp");
    
    public static final Property localTimestampProperty = new Property(StudyGroup.class, "localTimestamp");
    
    public static final Property organisationIdProperty = new Property(StudyGroup.class, "organisationId");
    
    public static final Property organisationNameProperty = new Property(StudyGroup.class, "organisationName");
    
    public static final Property activeChallengesNotFinishedProperty = new Property(StudyGroup.class, "activeChallengesNotFinished");
    
    public static final Property lastTimeLeaderboardWasUpdatedProperty = new Property(StudyGroup.class, "lastTimeLeaderboardWasUpdated");
    
    public static final Property lastTimeLeaderboardWasSeenProperty = new Property(StudyGroup.class, "lastTimeLeaderboardWasSeen");
    
    public static final Property deletedProperty = new Property(StudyGroup.class, "deleted");
    
    public static final Property memberRolesStringListProperty = new Property(StudyGroup.class, "memberRolesStringList");
    
    public static final Property creatorUserIdProperty = new Property(StudyGroup.class, "creatorUserId");

    /**
     * Holds all 22 column properties in the same order as the table's columns.
     */
    public final static IProperty[] allColumnProperties = { idProperty, codeProperty, nameProperty, descriptionProperty, groupTypeProperty, workGroupTypeProperty, imageIdProperty, currentMemberJsonProperty, membersJsonProperty, totalMembersProperty, maxMembersProperty, createdTimestampProperty, updatedTimestampProperty, localTimestampProperty, organisationIdProperty, organisationNameProperty, activeChallengesNotFinishedProperty, lastTimeLeaderboardWasUpdatedProperty, lastTimeLeaderboardWasSeenProperty, deletedProperty, memberRolesStringListProperty, creatorUserIdProperty };

    @Override
    public final Class<StudyGroup> getModelClass() {
        return StudyGroup.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyGroup`";
    }

    @Override
    public final StudyGroup newInstance() {
        return new StudyGroup();
    }

    @Override
    public final String getCreationQuery() {
        // id is a plain TEXT primary key with no autoincrement, so two rows cannot share an id.
        // image_id must match an ImageMetadata id, and updates and deletes there are not cascaded.
        return "CREATE TABLE IF NOT EXISTS `StudyGroup`(`id` TEXT, `code` TEXT, `name` TEXT, `description` TEXT, `groupType` TEXT, `workGroupType` TEXT, `image_id` INTEGER, `currentMemberJson` TEXT, `membersJson` TEXT, `totalMembers` INTEGER, `maxMembers` INTEGER, `createdTimestamp` INTEGER, `updatedTimestamp` INTEGER, `localTimestamp` INTEGER, `organisationId` TEXT, `organisationName` TEXT, `activeChallengesNotFinished` INTEGER, `lastTimeLeaderboardWasUpdated` INTEGER, `lastTimeLeaderboardWasSeen` INTEGER, `deleted` INTEGER, `memberRolesStringList` TEXT, `creatorUserId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES "+ FlowManager.getTableName(ImageMetadata.class) +"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists all 22 columns, id included, so bindToStatementAt with index 0 fills every
        // placeholder in this order.
        return "INSERT INTO `StudyGroup`(`id`,`code`,`name`,`description`,`groupType`,`workGroupType`,`image_id`,`currentMemberJson`,`membersJson`,`totalMembers`,`maxMembers`,`createdTimestamp`,`updatedTimestamp`,`localTimestamp`,`organisationId`,`organisationName`,`activeChallengesNotFinished`,`lastTimeLeaderboardWasUpdated`,`lastTimeLeaderboardWasSeen`,`deleted`,`memberRolesStringList`,`creatorUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 23 placeholders: the 22 columns in SET, then the id again for WHERE.
        // bindUpdateValues fills them.
        return "UPDATE `StudyGroup` SET `id`=?,`code`=?,`name`=?,`description`=?,`groupType`=?,`workGroupType`=?,`image_id`=?,`currentMemberJson`=?,`membersJson`=?,`totalMembers`=?,`maxMembers`=?,`createdTimestamp`=?,`updatedTimestamp`=?,`localTimestamp`=?,`organisationId`=?,`organisationName`=?,`activeChallengesNotFinished`=?,`lastTimeLeaderboardWasUpdated`=?,`lastTimeLeaderboardWasSeen`=?,`deleted`=?,`memberRolesStringList`=?,`creatorUserId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StudyGroup` WHERE `id`=?";
    }

    public StudyGroupAdapter(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public void deleteForeignKeys(StudyGroup model, DatabaseWrapper wrapper) {
        // Delegates to deleteImage, so deleting a group through this adapter also deletes its
        // ImageMetadata row when one is set.
        deleteImage(model, wrapper);
    }

    @Override
    public void saveForeignKeys(StudyGroup model, DatabaseWrapper wrapper) {
        // Delegates to saveImage, so the linked ImageMetadata row is saved through its own model
        // whenever the group's foreign keys are saved.
        saveImage(model, wrapper);
    }

    /**
     * A null image is skipped. Otherwise the image saves itself on the same wrapper, so it runs on
     * the same database connection as the group.
     */
    public final void saveImage(StudyGroup model, DatabaseWrapper wrapper) {
        if (model.getImage() != null) {
            model.getImage().save(wrapper);
        }
    }

    public final void deleteImage(StudyGroup model, DatabaseWrapper wrapper) {
        if (model.getImage() != null) {
            model.getImage().delete(wrapper);
        }
    }

    @Override
    public boolean exists(StudyGroup model, DatabaseWrapper wrapper) {
        // Has no id pre-check: every call runs the count query in existsInDatabase, even when the
        // id is empty.
        return existsInDatabase(model, wrapper);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, StudyGroup model) {
        bindUpdateValues(statement, model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, StudyGroup model) {
        bindIdToStatement(statement, model);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement statement, StudyGroup model, int index) {
        bindToStatementAt(statement, model, index);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(StudyGroup model) {
        return getPrimaryKeyCondition(model);
    }

    /**
     * Binds the 22 columns at positions 1 + index to 22 + index; with index 0 these are exactly
     * the insert query's placeholders. Nullable strings and numbers go through the OrNull binders
     * and become NULL. A null id, however, is bound as an empty string, so that model is stored
     * under an empty-string key.
     */
    public final void bindToStatementAt(DatabaseStatement statement, StudyGroup model, int index) {
        if (model.getId() != null) {
			statement.bindString(1 + index, model.getId());
		} else {
			statement.bindString(1 + index, "");
		}
        statement.bindStringOrNull(2 + index, model.getCode());
        statement.bindStringOrNull(3 + index, model.getName());
        statement.bindStringOrNull(4 + index, model.getDescription());
        // Enums are written with name() and turned back with valueOf in loadFromCursor. A stored
        // name that no longer matches any constant loads as null.
        statement.bindStringOrNull(5 + index, model.getGroupType() != null ? model.getGroupType().name() : null);
        statement.bindStringOrNull(6 + index, model.getWorkGroupType() != null ? model.getWorkGroupType().name() : null);
        // Only the image id is written here; saveImage writes the image row itself.
        if (model.getImage() != null) {
            statement.bindLong(7 + index, model.getImage().getId());
        } else {
            statement.bindNull(7 + index);
        }
        statement.bindStringOrNull(8 + index, model.getCurrentMemberJson());
        statement.bindStringOrNull(9 + index, model.getMembersJson());
        statement.bindNumberOrNull(10 + index, model.getTotalMembers());
        statement.bindNumberOrNull(11 + index, model.getMaxMembers());
        statement.bindNumberOrNull(12 + index, model.getCreatedTimestamp());
        statement.bindNumberOrNull(13 + index, model.getUpdatedTimestamp());
        statement.bindNumberOrNull(14 + index, model.getLocalTimestamp());
        statement.bindStringOrNull(15 + index, model.getOrganisationId());
        statement.bindStringOrNull(16 + index, model.getOrganisationName());
        statement.bindNumberOrNull(17 + index, model.getActiveChallengesNotFinished());
        statement.bindNumberOrNull(18 + index, model.getLastTimeLeaderboardWasUpdated());
        statement.bindNumberOrNull(19 + index, model.getLastTimeLeaderboardWasSeen());
        // deleted is stored as 1 for true and 0 for false.
        statement.bindLong(20 + index, model.isDeleted() ? 1L : 0L);
        statement.bindStringOrNull(21 + index, model.getMemberRolesStringList());
        statement.bindStringOrNull(22 + index, model.getCreatorUserId());
    }

    /**
     * Fills the delete statement's single placeholder. A null id becomes an empty string, the same
     * value the insert binding writes for it.
     */
    public final void bindIdToStatement(DatabaseStatement statement, StudyGroup model) {
		if (model.getId() != null) {
			statement.bindString(1, model.getId());
		} else {
			statement.bindString(1, "");
		}
	}

    /**
     * Binds the same columns as bindToStatementAt at fixed positions 1 to 22, then the id again at
     * 23 for the WHERE clause. Both id bindings turn null into an empty string, so the update
     * targets the row the insert created.
     */
    public final void bindUpdateValues(DatabaseStatement statement, StudyGroup model) {
        if (model.getId() != null) {
			statement.bindString(1, model.getId());
		} else {
			statement.bindString(1, "");
		}
        statement.bindStringOrNull(2, model.getCode());
        statement.bindStringOrNull(3, model.getName());
        statement.bindStringOrNull(4, model.getDescription());
        statement.bindStringOrNull(5, model.getGroupType() != null ? model.getGroupType().name() : null);
        statement.bindStringOrNull(6, model.getWorkGroupType() != null ? model.getWorkGroupType().name() : null);
        if (model.getImage() != null) {
            statement.bindLong(7, model.getImage().getId());
        } else {
            statement.bindNull(7);
        }
        statement.bindStringOrNull(8, model.getCurrentMemberJson());
        statement.bindStringOrNull(9, model.getMembersJson());
        statement.bindNumberOrNull(10, model.getTotalMembers());
        statement.bindNumberOrNull(11, model.getMaxMembers());
        statement.bindNumberOrNull(12, model.getCreatedTimestamp());
        statement.bindNumberOrNull(13, model.getUpdatedTimestamp());
        statement.bindNumberOrNull(14, model.getLocalTimestamp());
        statement.bindStringOrNull(15, model.getOrganisationId());
        statement.bindStringOrNull(16, model.getOrganisationName());
        statement.bindNumberOrNull(17, model.getActiveChallengesNotFinished());
        statement.bindNumberOrNull(18, model.getLastTimeLeaderboardWasUpdated());
        statement.bindNumberOrNull(19, model.getLastTimeLeaderboardWasSeen());
        statement.bindLong(20, model.isDeleted() ? 1L : 0L);
        statement.bindStringOrNull(21, model.getMemberRolesStringList());
        statement.bindStringOrNull(22, model.getCreatorUserId());
        if (model.getId() != null) {
			statement.bindString(23, model.getId());
		} else {
			statement.bindString(23, "");
		}
    }

    public final boolean existsInDatabase(StudyGroup model, DatabaseWrapper wrapper) {
        // Runs a count query with the id condition from getPrimaryConditionClause; the result is
        // true when a row with that id is found.
        return SQLite.selectCountOf().from(StudyGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, StudyGroup model) {
        // An absent or NULL id reads back as an empty string, matching what the binders write for
        // a null id.
        model.setId(cursor.getStringOrDefault("id", ""));
        model.setCode(cursor.getStringOrDefault("code"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));
        // An absent column, a NULL value and a name with no matching constant all leave groupType
        // null.
        int groupTypeColumnIndex = cursor.getColumnIndex("groupType");
        if(groupTypeColumnIndex != -1 && !cursor.isNull(groupTypeColumnIndex)) {
            try {
                model.setGroupType(GroupType.valueOf(cursor.getString(groupTypeColumnIndex)));
            } catch(IllegalArgumentException e) {
                // No enum value found
                model.setGroupType(null);
            }
        } else {
            model.setGroupType(null);
        }
        // Falls back to null in the same three cases as groupType.
        int workGroupTypeColumnIndex = cursor.getColumnIndex("workGroupType");
        if(workGroupTypeColumnIndex != -1 && !cursor.isNull(workGroupTypeColumnIndex)) {
            try {
                model.setWorkGroupType(WorkGroupType.valueOf(cursor.getString(workGroupTypeColumnIndex)));
            } catch(IllegalArgumentException e) {
                // No enum value found
                model.setWorkGroupType(null);
            }
        } else {
            model.setWorkGroupType(null);
        }
        int imageColumnIndex = cursor.getColumnIndex("image_id");
        if (imageColumnIndex != -1 && !cursor.isNull(imageColumnIndex)) {
            // Costs one extra query per loaded group. querySingle yields null when no
            // ImageMetadata row has that id, so an image_id that points nowhere also leaves the
            // image null.
            model.setImage(SQLite.select().from(ImageMetadata.class).where().and(ImageMetadataAdapter.idProperty.eq(cursor.getLong(imageColumnIndex))).querySingle());
        } else {
            model.setImage(null);
        }
        model.setCurrentMemberJson(cursor.getStringOrDefault("currentMemberJson"));
        model.setMembersJson(cursor.getStringOrDefault("membersJson"));
        // Passing null as the default keeps absent or NULL counts and timestamps null rather than
        // zero, the reverse of bindNumberOrNull writing NULL for them.
        model.setTotalMembers(cursor.getIntOrDefault("totalMembers", null));
        model.setMaxMembers(cursor.getIntOrDefault("maxMembers", null));
        model.setCreatedTimestamp(cursor.getLongOrDefault("createdTimestamp", null));
        model.setUpdatedTimestamp(cursor.getLongOrDefault("updatedTimestamp", null));
        model.setLocalTimestamp(cursor.getLongOrDefault("localTimestamp", null));
        model.setOrganisationId(cursor.getStringOrDefault("organisationId"));
        model.setOrganisationName(cursor.getStringOrDefault("organisationName"));
        model.setActiveChallengesNotFinished(cursor.getIntOrDefault("activeChallengesNotFinished", null));
        model.setLastTimeLeaderboardWasUpdated(cursor.getLongOrDefault("lastTimeLeaderboardWasUpdated", null));
        model.setLastTimeLeaderboardWasSeen(cursor.getLongOrDefault("lastTimeLeaderboardWasSeen", null));
        // An absent or NULL deleted column counts as not deleted.
        int deletedColumnIndex = cursor.getColumnIndex("deleted");
        if (deletedColumnIndex != -1 && !cursor.isNull(deletedColumnIndex)) {
            model.setDeleted(cursor.getBoolean(deletedColumnIndex));
        } else {
            model.setDeleted(false);
        }
        model.setMemberRolesStringList(cursor.getStringOrDefault("memberRolesStringList"));
        model.setCreatorUserId(cursor.getStringOrDefault("creatorUserId"));
    }

    /**
     * Builds the condition id = model id; getPrimaryConditionClause returns it, and
     * existsInDatabase counts rows with it.
     */
    public final OperatorGroup getPrimaryKeyCondition(StudyGroup model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        return clause;
    }
}
