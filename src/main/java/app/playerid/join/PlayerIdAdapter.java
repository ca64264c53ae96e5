/*
 * Maps PlayerId objects to and from a SQLite table through DBFlow, with orgId as the primary key.
 * The SQL strings, the bind methods and the cursor reader all use one column order: orgId, userId,
 * participantId, orgName, orgLogo, then three Boolean flags. The flags are stored as integers
 * through the BooleanConverter taken in the constructor. When binding inserts and updates, a null
 * in any text field except orgLogo becomes an empty string. orgLogo and the flags can be stored as
 * NULL. Deletes and row lookups match on orgId alone.
 */
package app.playerid.join;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.FlowManager;


import no.ixbevan.renvoria.android.playerid.PlayerId;





public final class PlayerIdAdapter extends ModelAdapter {
    public static final Property orgIdColumn = new Property(PlayerId.class, "orgId");

    public static final Property userIdColumn = new Property(PlayerId.class, "userId");

    public static final Property participantIdColumn = new Property(PlayerId.class, "participantId");

    public static final Property orgNameColumn = new Property(PlayerId.class, "orgName");

    public static final Property orgLogoColumn = new Property(PlayerId.class, "orgLogo");

    /**
     * The getter looks up the converter when the property needs it. It asks FlowManager for the
     * adapter registered for the model class and reads that adapter's booleanConverter. The two
     * flag properties below work the same way.
     */
    public static final TypeConvertedProperty isJoinOrgAfterGameColumn = new TypeConvertedProperty(PlayerId.class, "isJoinOrgAfterGame", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.getModelAdapter(modelClass));
        }
    });

    public static final TypeConvertedProperty isVerifyParticipantIdColumn = new TypeConvertedProperty(PlayerId.class, "isVerifyParticipantId", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.getModelAdapter(modelClass));
        }
    });

    public static final TypeConvertedProperty isBusinessInviteFlowColumn = new TypeConvertedProperty(PlayerId.class, "isBusinessInviteFlow", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.getModelAdapter(modelClass));
        }
    });

    /**
     * The order matches the insert statement's column list, so entry n here corresponds to
     * placeholder n.
     */
    public static final IProperty[] allColumnProperties = {orgIdColumn, userIdColumn, participantIdColumn, orgNameColumn, orgLogoColumn, isJoinOrgAfterGameColumn, isVerifyParticipantIdColumn, isBusinessInviteFlowColumn};

    /**
     * Used by every bind and load method to turn the Boolean flags into integer column values and
     * back.
     */
    private final BooleanConverter booleanConverter;

    public PlayerIdAdapter(DatabaseHolder databaseDefinition, DatabaseDefinition databaseConfig) {
        super(databaseConfig);
        // Precondition: the converter the holder has registered for Boolean must be a
        // BooleanConverter. Otherwise this cast throws ClassCastException.
        this.booleanConverter = (BooleanConverter) databaseDefinition.getTypeConverterForClass(java.lang.Boolean.class);
    }

    /**
     * Gives the static properties' converter getters a way to read the field from an adapter they
     * fetched by class.
     */
    static BooleanConverter getBooleanConverter(PlayerIdAdapter playerIdAdapter) {
        return playerIdAdapter.booleanConverter;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PlayerId`(`orgId`,`userId`,`participantId`,`orgName`,`orgLogo`,`isJoinOrgAfterGame`,`isVerifyParticipantId`,`isBusinessInviteFlow`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes running this a second time do nothing. Because orgId is the primary
        // key, SQLite rejects a second row with the same orgId. For example, two models with a
        // null orgId both bind "" and collide.
        return "CREATE TABLE IF NOT EXISTS `PlayerId`(`orgId` TEXT, `userId` TEXT, `participantId` TEXT, `orgName` TEXT, `orgLogo` TEXT, `isJoinOrgAfterGame` INTEGER, `isVerifyParticipantId` INTEGER, `isBusinessInviteFlow` INTEGER, PRIMARY KEY(`orgId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PlayerId` WHERE `orgId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are nine placeholders but only eight columns, because the key is bound twice.
        return "UPDATE `PlayerId` SET `orgId`=?,`userId`=?,`participantId`=?,`orgName`=?,`orgLogo`=?,`isJoinOrgAfterGame`=?,`isVerifyParticipantId`=?,`isBusinessInviteFlow`=? WHERE `orgId`=?";
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        PlayerId playerId = (PlayerId) model;
        // bindInsertValues is used because it fills all nine update placeholders. Binding only the
        // eight SET values would leave the WHERE orgId without a value, so the update would match
        // no row.
        bindInsertValues(wrapper, playerId);
    }

    @Override
    public final String getTableName() {
        return "`PlayerId`";
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        PlayerId playerId = (PlayerId) model;
        // Binds only placeholder 1, matching the single ? in the delete statement.
        bindPrimaryKey(wrapper, playerId);
    }

    @Override
    public void bindToInsertValues(DatabaseStatement wrapper, Object model, int start) {
        PlayerId playerId = (PlayerId) model;
        // start shifts every index. For example, start 8 puts orgId at placeholder 9 and
        // isBusinessInviteFlow at 16.
        bindValuesAtOffset(wrapper, playerId, start);
    }

    public final void bindPrimaryKey(DatabaseStatement wrapper, PlayerId playerId) {
        // A null orgId is bound as "", the same substitution the insert binding makes. This lets
        // the delete reach the row that was written for a null key.
        if (playerId.getOrgId() != null) {
            wrapper.bindString(1, playerId.getOrgId());
        } else {
            wrapper.bindString(1, "");
        }
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        PlayerId playerId = (PlayerId) model;
        return existsById(playerId, wrapper);
    }

    /**
     * Binds the eight columns at offset+1 to offset+8; with offset 0 that is 1 to 8, the insert order.
     */
    public final void bindValuesAtOffset(DatabaseStatement wrapper, PlayerId playerId, int offset) {
        // The four leading text columns receive "" instead of NULL, so rows written here never
        // hold NULL in them.
        if (playerId.getOrgId() != null) {
            wrapper.bindString(offset + 1, playerId.getOrgId());
        } else {
            wrapper.bindString(offset + 1, "");
        }
        if (playerId.getUserId() != null) {
            wrapper.bindString(offset + 2, playerId.getUserId());
        } else {
            wrapper.bindString(offset + 2, "");
        }
        if (playerId.getParticipantId() != null) {
            wrapper.bindString(offset + 3, playerId.getParticipantId());
        } else {
            wrapper.bindString(offset + 3, "");
        }
        if (playerId.getOrgName() != null) {
            wrapper.bindString(offset + 4, playerId.getOrgName());
        } else {
            wrapper.bindString(offset + 4, "");
        }
        // orgLogo is the only text column allowed to stay NULL.
        wrapper.bindStringOrNull(offset + 5, playerId.getOrgLogo());
        // An absent flag is bound as NULL. Otherwise the converter's integer is bound. The three
        // flag lines differ only in field and placeholder.
        wrapper.bindNumberOrNull(offset + 6, playerId.isJoinOrgAfterGame() != null ? this.booleanConverter.getDBValue(playerId.isJoinOrgAfterGame()) : null);
        wrapper.bindNumberOrNull(offset + 7, playerId.isVerifyParticipantId() != null ? this.booleanConverter.getDBValue(playerId.isVerifyParticipantId()) : null);
        wrapper.bindNumberOrNull(offset + 8, playerId.isBusinessInviteFlow() != null ? this.booleanConverter.getDBValue(playerId.isBusinessInviteFlow()) : null);
    }

    public final void bindInsertValues(DatabaseStatement wrapper, PlayerId playerId) {
        // Placeholders 1 to 8 repeat bindValuesAtOffset with offset 0. Both methods must change
        // together if a column is added or reordered.
        if (playerId.getOrgId() != null) {
            wrapper.bindString(1, playerId.getOrgId());
        } else {
            wrapper.bindString(1, "");
        }
        if (playerId.getUserId() != null) {
            wrapper.bindString(2, playerId.getUserId());
        } else {
            wrapper.bindString(2, "");
        }
        if (playerId.getParticipantId() != null) {
            wrapper.bindString(3, playerId.getParticipantId());
        } else {
            wrapper.bindString(3, "");
        }
        if (playerId.getOrgName() != null) {
            wrapper.bindString(4, playerId.getOrgName());
        } else {
            wrapper.bindString(4, "");
        }
        wrapper.bindStringOrNull(5, playerId.getOrgLogo());
        wrapper.bindNumberOrNull(6, playerId.isJoinOrgAfterGame() != null ? this.booleanConverter.getDBValue(playerId.isJoinOrgAfterGame()) : null);
        wrapper.bindNumberOrNull(7, playerId.isVerifyParticipantId() != null ? this.booleanConverter.getDBValue(playerId.isVerifyParticipantId()) : null);
        wrapper.bindNumberOrNull(8, playerId.isBusinessInviteFlow() != null ? this.booleanConverter.getDBValue(playerId.isBusinessInviteFlow()) : null);
        // index 9 is the `orgId` of the WHERE clause in the update statement
        if (playerId.getOrgId() != null) {
            wrapper.bindString(9, playerId.getOrgId());
        } else {
            wrapper.bindString(9, "");
        }
    }

    @Override
    public final Class getModelClass() {
        return PlayerId.class;
    }

    public final boolean existsById(PlayerId playerId, DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT over PlayerId filtered by buildWhereCondition and leaves the
        // presence decision to hasData. A stored row with the same orgId counts as existing even
        // if its other fields differ.
        return SQLite.selectCountOf().from(PlayerId.class).where(buildWhereCondition(playerId)).hasData(wrapper);
    }

    public final OperatorGroup buildWhereCondition(PlayerId playerId) {
        // A single equality on orgId inside a clause group. existsById and
        // getPrimaryConditionClause both use it, so they identify a row the same way.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(orgIdColumn.eq(playerId.getOrgId()));
        return conditionGroup;
    }

    public final void loadFromCursor(FlowCursor cursor, PlayerId playerId) {
        // Text columns that are missing or NULL read back as "", mirroring the write side. orgLogo
        // uses the overload without a default.
        playerId.setOrgId(cursor.getStringOrDefault("orgId", ""));
        playerId.setUserId(cursor.getStringOrDefault("userId", ""));
        playerId.setParticipantId(cursor.getStringOrDefault("participantId", ""));
        playerId.setOrgName(cursor.getStringOrDefault("orgName", ""));
        playerId.setOrgLogo(cursor.getStringOrDefault("orgLogo"));
        // getColumnIndex returns -1 when the cursor has no such column. That case and SQL NULL
        // both go through getModelValue(null). Testing -1 first keeps isNull and getInt from being
        // called with an invalid index.
        int columnIndex = cursor.getColumnIndex("isJoinOrgAfterGame");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            playerId.setJoinOrgAfterGame(this.booleanConverter.getModelValue(null));
        } else {
            playerId.setJoinOrgAfterGame(this.booleanConverter.getModelValue(cursor.getInt(columnIndex)));
        }
        int columnIndex2 = cursor.getColumnIndex("isVerifyParticipantId");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            playerId.setVerifyParticipantId(this.booleanConverter.getModelValue(null));
        } else {
            playerId.setVerifyParticipantId(this.booleanConverter.getModelValue(cursor.getInt(columnIndex2)));
        }
        int columnIndex3 = cursor.getColumnIndex("isBusinessInviteFlow");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            playerId.setBusinessInviteFlow(this.booleanConverter.getModelValue(null));
        } else {
            playerId.setBusinessInviteFlow(this.booleanConverter.getModelValue(cursor.getInt(columnIndex3)));
        }
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        PlayerId playerId = (PlayerId) model;
        return buildWhereCondition(playerId);
    }

    @Override
    public final PlayerId newInstance() {
        // Returns an empty model for loadFromCursor to fill.
        return new PlayerId();
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        // Casts the model and delegates. A model of any other class throws ClassCastException.
        loadFromCursor(cursor, (PlayerId) model);
    }
}
