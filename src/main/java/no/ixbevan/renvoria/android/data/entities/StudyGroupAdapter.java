package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.b_2;

import app.group.access.GroupType;
import app.group.access.WorkGroupType;

import qg.ConditionGroup;
import qg.p;

import rg.IProperty;
import rg.Property;
import rg.d_2;

import vg.ModelAdapter;

import wg.DatabaseStatement;
import wg.DatabaseWrapper;
import wg.FlowCursor;

/**
 * Maps StudyGroup rows to and from the `StudyGroup` table. Column order is shared by the property
 * list, the CREATE, INSERT and UPDATE strings and both bind methods, so a new column must be added
 * in the same position in all of them.
 */
public final class StudyGroupAdapter extends ModelAdapter<StudyGroup> {

    
    /**
     * Primary Key
     **/
    public static final Property idProperty = new Property(StudyGroup.class, "id");
    
    public static final Property codeProperty = new Property(StudyGroup.class, "code");
    
    public static final Property nameProperty = new Property(StudyGroup.class, "name");
    
    public static final Property descriptionProperty = new Property(StudyGroup.class, "description");

    /**
     * Group type is stored as the enum constant's name() text, so renaming a GroupType constant
     * makes existing rows read back as null.
     */
    public static final d_2 groupTypeProperty = new d_2(StudyGroup.class, "groupType");

    public static final d_2 workGroupTypeProperty = new d_2(StudyGroup.class, "workGroupType");
    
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
     * Kept in the same order as the table's columns.
     */
    public final static IProperty[] allColumnProperties = { idProperty, codeProperty, nameProperty, descriptionProperty, groupTypeProperty, workGroupTypeProperty, imageIdProperty, currentMemberJsonProperty, membersJsonProperty, totalMembersProperty, maxMembersProperty, createdTimestampProperty, updatedTimestampProperty, localTimestampProperty, organisationIdProperty, organisationNameProperty, activeChallengesNotFinishedProperty, lastTimeLeaderboardWasUpdatedProperty, lastTimeLeaderboardWasSeenProperty, deletedProperty, memberRolesStringListProperty, creatorUserIdProperty };

    @Override
    public final Class<StudyGroup> l() {
        return StudyGroup.class;
    }

    @Override
    public final String d() {
        return "`StudyGroup`";
    }

    @Override
    public final StudyGroup u() {
        return new StudyGroup();
    }

    @Override
    public final String I() {
        // The primary key is the text id, not an autoincrement column, so inserts must supply the
        // id themselves. image_id holds the id of an ImageMetadata row.
        return "CREATE TABLE IF NOT EXISTS `StudyGroup`(`id` TEXT, `code` TEXT, `name` TEXT, `description` TEXT, `groupType` TEXT, `workGroupType` TEXT, `image_id` INTEGER, `currentMemberJson` TEXT, `membersJson` TEXT, `totalMembers` INTEGER, `maxMembers` INTEGER, `createdTimestamp` INTEGER, `updatedTimestamp` INTEGER, `localTimestamp` INTEGER, `organisationId` TEXT, `organisationName` TEXT, `activeChallengesNotFinished` INTEGER, `lastTimeLeaderboardWasUpdated` INTEGER, `lastTimeLeaderboardWasSeen` INTEGER, `deleted` INTEGER, `memberRolesStringList` TEXT, `creatorUserId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES "+ FlowManager.l(ImageMetadata.class) +"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String H() {
        return "INSERT INTO `StudyGroup`(`id`,`code`,`name`,`description`,`groupType`,`workGroupType`,`image_id`,`currentMemberJson`,`membersJson`,`totalMembers`,`maxMembers`,`createdTimestamp`,`updatedTimestamp`,`localTimestamp`,`organisationId`,`organisationName`,`activeChallengesNotFinished`,`lastTimeLeaderboardWasUpdated`,`lastTimeLeaderboardWasSeen`,`deleted`,`memberRolesStringList`,`creatorUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String T() {
        // The trailing WHERE `id`=? is the 23rd placeholder, after the 22 SET values.
        return "UPDATE `StudyGroup` SET `id`=?,`code`=?,`name`=?,`description`=?,`groupType`=?,`workGroupType`=?,`image_id`=?,`currentMemberJson`=?,`membersJson`=?,`totalMembers`=?,`maxMembers`=?,`createdTimestamp`=?,`updatedTimestamp`=?,`localTimestamp`=?,`organisationId`=?,`organisationName`=?,`activeChallengesNotFinished`=?,`lastTimeLeaderboardWasUpdated`=?,`lastTimeLeaderboardWasSeen`=?,`deleted`=?,`memberRolesStringList`=?,`creatorUserId`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `StudyGroup` WHERE `id`=?";
    }

    public StudyGroupAdapter(b_2 databaseConfig) {
        super(databaseConfig);
    }

    /**
     * Deleting a group also deletes its attached image row.
     */
    @Override
    public void E(StudyGroup model, DatabaseWrapper wrapper) {
        deleteImage(model, wrapper);
    }

    /**
     * Saves the image before the group so the image row exists when image_id refers to it.
     */
    @Override
    public void c0(StudyGroup model, DatabaseWrapper wrapper) {
        saveImage(model, wrapper);
    }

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
    public boolean j(StudyGroup model, DatabaseWrapper wrapper) {
        return existsInDatabase(model, wrapper);
    }

    @Override
    public void b(DatabaseStatement statement, StudyGroup model) {
        bindToUpdateStatement(statement, model);
    }

    @Override
    public void e(DatabaseStatement statement, StudyGroup model) {
        bindIdToStatement(statement, model);
    }

    @Override
    public void f(DatabaseStatement statement, StudyGroup model, int index) {
        bindToStatementAt(statement, model, index);
    }

    @Override
    public ConditionGroup o(StudyGroup model) {
        return getPrimaryConditionClause(model);
    }

    /**
     * Binds the 22 columns starting at position index + 1, so an index of 0 gives the INSERT
     * positions 1 to 22.
     */
    public final void bindToStatementAt(DatabaseStatement statement, StudyGroup model, int index) {
        // A null id is stored as an empty string, so every group without an id shares one key and
        // they overwrite each other.
        if (model.getId() != null) {
			statement.o(1 + index, model.getId());
		} else {
			statement.o(1 + index, "");
		}
        statement.c(2 + index, model.getCode());
        statement.c(3 + index, model.getName());
        statement.c(4 + index, model.getDescription());
        // Only the name() text is written, null when unset; the read side turns it back with
        // valueOf.
        statement.c(5 + index, model.getGroupType() != null ? model.getGroupType().name() : null);
        statement.c(6 + index, model.getWorkGroupType() != null ? model.getWorkGroupType().name() : null);
        // Only the image id is stored; the image's own fields are written by saveImage.
        if (model.getImage() != null) {
            statement.x(7 + index, model.getImage().getId());
        } else {
            statement.C(7 + index);
        }
        statement.c(8 + index, model.getCurrentMemberJson());
        statement.c(9 + index, model.getMembersJson());
        statement.d(10 + index, model.getTotalMembers());
        statement.d(11 + index, model.getMaxMembers());
        statement.d(12 + index, model.getCreatedTimestamp());
        statement.d(13 + index, model.getUpdatedTimestamp());
        statement.d(14 + index, model.getLocalTimestamp());
        statement.c(15 + index, model.getOrganisationId());
        statement.c(16 + index, model.getOrganisationName());
        statement.d(17 + index, model.getActiveChallengesNotFinished());
        statement.d(18 + index, model.getLastTimeLeaderboardWasUpdated());
        statement.d(19 + index, model.getLastTimeLeaderboardWasSeen());
        // SQLite has no boolean type, so deleted is stored as 1 or 0.
        statement.x(20 + index, model.isDeleted() ? 1L : 0L);
        statement.c(21 + index, model.getMemberRolesStringList());
        statement.c(22 + index, model.getCreatorUserId());
    }

    public final void bindIdToStatement(DatabaseStatement statement, StudyGroup model) {
		if (model.getId() != null) {
			statement.o(1, model.getId());
		} else {
			statement.o(1, "");
		}
	}

    /**
     * Binds the 22 SET values at 1 to 22, then the id again at 23 for the WHERE clause.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, StudyGroup model) {
        if (model.getId() != null) {
			statement.o(1, model.getId());
		} else {
			statement.o(1, "");
		}
        statement.c(2, model.getCode());
        statement.c(3, model.getName());
        statement.c(4, model.getDescription());
        statement.c(5, model.getGroupType() != null ? model.getGroupType().name() : null);
        statement.c(6, model.getWorkGroupType() != null ? model.getWorkGroupType().name() : null);
        if (model.getImage() != null) {
            statement.x(7, model.getImage().getId());
        } else {
            statement.C(7);
        }
        statement.c(8, model.getCurrentMemberJson());
        statement.c(9, model.getMembersJson());
        statement.d(10, model.getTotalMembers());
        statement.d(11, model.getMaxMembers());
        statement.d(12, model.getCreatedTimestamp());
        statement.d(13, model.getUpdatedTimestamp());
        statement.d(14, model.getLocalTimestamp());
        statement.c(15, model.getOrganisationId());
        statement.c(16, model.getOrganisationName());
        statement.d(17, model.getActiveChallengesNotFinished());
        statement.d(18, model.getLastTimeLeaderboardWasUpdated());
        statement.d(19, model.getLastTimeLeaderboardWasSeen());
        statement.x(20, model.isDeleted() ? 1L : 0L);
        statement.c(21, model.getMemberRolesStringList());
        statement.c(22, model.getCreatorUserId());
        // Same empty-string fallback as position 1, so the WHERE matches the key a null id was
        // saved under.
        if (model.getId() != null) {
			statement.o(23, model.getId());
		} else {
			statement.o(23, "");
		}
    }

    public final boolean existsInDatabase(StudyGroup model, DatabaseWrapper wrapper) {
        return p.d().a(StudyGroup.class).z(getPrimaryConditionClause(model)).i(wrapper);
    }

    /**
     * Fills the model from the current cursor row; a column that is missing or NULL gives null, or
     * false for deleted.
     */
    @Override
    public final void t(FlowCursor cursor, StudyGroup model) {
        // A NULL id reads back as the empty string, matching how a null id is written.
        model.setId(cursor.Z("id", ""));
        model.setCode(cursor.X("code"));
        model.setName(cursor.X("name"));
        model.setDescription(cursor.X("description"));
        int groupTypeColumnIndex = cursor.getColumnIndex("groupType");
        if(groupTypeColumnIndex != -1 && !cursor.isNull(groupTypeColumnIndex)) {
            // An unknown stored name, for example one from a removed enum constant, becomes null
            // instead of failing the load.
            try {
                model.setGroupType(GroupType.valueOf(cursor.getString(groupTypeColumnIndex)));
            } catch(IllegalArgumentException e) {
                // No enum value found
                model.setGroupType(null);
            }
        } else {
            model.setGroupType(null);
        }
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
            // Runs a separate query on ImageMetadata for each row, so loading many groups costs
            // one extra lookup per group with an image.
            model.setImage(p.c().a(ImageMetadata.class).z().x(ImageMetadataAdapter.idProperty.a(cursor.getLong(imageColumnIndex))).w());
        } else {
            model.setImage(null);
        }
        model.setCurrentMemberJson(cursor.X("currentMemberJson"));
        model.setMembersJson(cursor.X("membersJson"));
        model.setTotalMembers(cursor.E("totalMembers", null));
        model.setMaxMembers(cursor.E("maxMembers", null));
        model.setCreatedTimestamp(cursor.M("createdTimestamp", null));
        model.setUpdatedTimestamp(cursor.M("updatedTimestamp", null));
        model.setLocalTimestamp(cursor.M("localTimestamp", null));
        model.setOrganisationId(cursor.X("organisationId"));
        model.setOrganisationName(cursor.X("organisationName"));
        model.setActiveChallengesNotFinished(cursor.E("activeChallengesNotFinished", null));
        model.setLastTimeLeaderboardWasUpdated(cursor.M("lastTimeLeaderboardWasUpdated", null));
        model.setLastTimeLeaderboardWasSeen(cursor.M("lastTimeLeaderboardWasSeen", null));
        int deletedColumnIndex = cursor.getColumnIndex("deleted");
        if (deletedColumnIndex != -1 && !cursor.isNull(deletedColumnIndex)) {
            model.setDeleted(cursor.c(deletedColumnIndex));
        } else {
            model.setDeleted(false);
        }
        model.setMemberRolesStringList(cursor.X("memberRolesStringList"));
        model.setCreatorUserId(cursor.X("creatorUserId"));
    }

    /**
     * Matches a row by id alone.
     */
    public final ConditionGroup getPrimaryConditionClause(StudyGroup model) {
        ConditionGroup clause = ConditionGroup.z();
        clause.w(idProperty.a(model.getId()));
        return clause;
    }
}
