package app.playerid.join;

import com.raizlabs.android.dbflow.config.FlowManager;

import converters.h_2;

import no.ixbevan.renvoria.android.playerid.PlayerId;

import qg.p;

import rg.b_2;
import rg.c_2;

import vg.g_2;

import wg.i_2;
import wg.j_2;

/**
 * DBFlow adapter for the `PlayerId` table: one row per orgId, four text columns, an orgLogo column
 * and three Boolean flags stored as INTEGER.
 */
public final class PlayerIdAdapter extends g_2 {
    public static final b_2 orgIdColumn = new b_2(PlayerId.class, "orgId");

    public static final b_2 userIdColumn = new b_2(PlayerId.class, "userId");

    public static final b_2 participantIdColumn = new b_2(PlayerId.class, "participantId");

    public static final b_2 orgNameColumn = new b_2(PlayerId.class, "orgName");

    public static final b_2 orgLogoColumn = new b_2(PlayerId.class, "orgLogo");

    /**
     * Looks up this table's adapter from the model class to reach its Boolean converter; the cast
     * fails if that class maps to another adapter.
     */
    public static final c_2 isJoinOrgAfterGameColumn = new c_2(PlayerId.class, "isJoinOrgAfterGame", true, new c_2.a_2() {
        @Override
        public final h_2 a(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.f(modelClass));
        }
    });

    public static final c_2 isVerifyParticipantIdColumn = new c_2(PlayerId.class, "isVerifyParticipantId", true, new c_2.a_2() {
        @Override
        public final h_2 a(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.f(modelClass));
        }
    });

    public static final c_2 isBusinessInviteFlowColumn = new c_2(PlayerId.class, "isBusinessInviteFlow", true, new c_2.a_2() {
        @Override
        public final h_2 a(Class modelClass) {
            return PlayerIdAdapter.getBooleanConverter((PlayerIdAdapter) FlowManager.f(modelClass));
        }
    });

    /**
     * Same order as the columns in the insert and create statements.
     */
    public static final rg.a_2[] allColumnProperties = {orgIdColumn, userIdColumn, participantIdColumn, orgNameColumn, orgLogoColumn, isJoinOrgAfterGameColumn, isVerifyParticipantIdColumn, isBusinessInviteFlowColumn};

    private final mg.c_2 booleanConverter;

    public PlayerIdAdapter(com.raizlabs.android.dbflow.config.c_2 databaseDefinition, com.raizlabs.android.dbflow.config.b_2 databaseConfig) {
        super(databaseConfig);
        // Fetched once per adapter and shared by all three flag columns, for both writing and
        // reading.
        this.booleanConverter = (mg.c_2) databaseDefinition.getTypeConverterForClass(java.lang.Boolean.class);
    }

    static mg.c_2 getBooleanConverter(PlayerIdAdapter playerIdAdapter) {
        return playerIdAdapter.booleanConverter;
    }

    @Override
    public final String H() {
        return "INSERT INTO `PlayerId`(`orgId`,`userId`,`participantId`,`orgName`,`orgLogo`,`isJoinOrgAfterGame`,`isVerifyParticipantId`,`isBusinessInviteFlow`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String I() {
        // orgId is the primary key, so only one row per orgId can exist.
        return "CREATE TABLE IF NOT EXISTS `PlayerId`(`orgId` TEXT, `userId` TEXT, `participantId` TEXT, `orgName` TEXT, `orgLogo` TEXT, `isJoinOrgAfterGame` INTEGER, `isVerifyParticipantId` INTEGER, `isBusinessInviteFlow` INTEGER, PRIMARY KEY(`orgId`))";
    }

    @Override
    public final String L() {
        return "DELETE FROM `PlayerId` WHERE `orgId`=?";
    }

    @Override
    public final String T() {
        // Nine placeholders: the eight column values, then the orgId of the row to update.
        return "UPDATE `PlayerId` SET `orgId`=?,`userId`=?,`participantId`=?,`orgName`=?,`orgLogo`=?,`isJoinOrgAfterGame`=?,`isVerifyParticipantId`=?,`isBusinessInviteFlow`=? WHERE `orgId`=?";
    }

    @Override
    public void b(wg.g_2 wrapper, Object obj) {
        PlayerId playerId = (PlayerId) obj;
        bindInsertValues(wrapper, playerId);
    }

    @Override
    public final String d() {
        return "`PlayerId`";
    }

    @Override
    public void e(wg.g_2 wrapper, Object obj) {
        PlayerId playerId = (PlayerId) obj;
        bindPrimaryKey(wrapper, playerId);
    }

    @Override
    public void f(wg.g_2 wrapper, Object obj, int i) {
        PlayerId playerId = (PlayerId) obj;
        bindValuesAtOffset(wrapper, playerId, i);
    }

    /**
     * A null orgId is bound as an empty string, the same substitution the value bindings make, so
     * it matches rows saved with a null orgId.
     */
    public final void bindPrimaryKey(wg.g_2 wrapper, PlayerId playerId) {
        if (playerId.getOrgId() != null) {
            wrapper.o(1, playerId.getOrgId());
        } else {
            wrapper.o(1, "");
        }
    }

    @Override
    public boolean j(Object obj, i_2 wrapper) {
        PlayerId playerId = (PlayerId) obj;
        return existsById(playerId, wrapper);
    }

    /**
     * Binds the eight columns at i+1 to i+8; with offset 0 that is 1 to 8, the insert order.
     */
    public final void bindValuesAtOffset(wg.g_2 wrapper, PlayerId playerId, int i) {
        if (playerId.getOrgId() != null) {
            wrapper.o(i + 1, playerId.getOrgId());
        } else {
            wrapper.o(i + 1, "");
        }
        if (playerId.getUserId() != null) {
            wrapper.o(i + 2, playerId.getUserId());
        } else {
            wrapper.o(i + 2, "");
        }
        if (playerId.getParticipantId() != null) {
            wrapper.o(i + 3, playerId.getParticipantId());
        } else {
            wrapper.o(i + 3, "");
        }
        if (playerId.getOrgName() != null) {
            wrapper.o(i + 4, playerId.getOrgName());
        } else {
            wrapper.o(i + 4, "");
        }
        // orgLogo is passed as is, without the empty-string substitution the four text columns
        // above get.
        wrapper.c(i + 5, playerId.getOrgLogo());
        // A null flag stays null; otherwise the converter turns it into the stored value.
        wrapper.d(i + 6, playerId.isJoinOrgAfterGame() != null ? this.booleanConverter.b(playerId.isJoinOrgAfterGame()) : null);
        wrapper.d(i + 7, playerId.isVerifyParticipantId() != null ? this.booleanConverter.b(playerId.isVerifyParticipantId()) : null);
        wrapper.d(i + 8, playerId.isBusinessInviteFlow() != null ? this.booleanConverter.b(playerId.isBusinessInviteFlow()) : null);
    }

    /**
     * Fills all nine placeholders of the update statement: the columns at 1 to 8, then orgId
     * again.
     */
    public final void bindInsertValues(wg.g_2 wrapper, PlayerId playerId) {
        if (playerId.getOrgId() != null) {
            wrapper.o(1, playerId.getOrgId());
        } else {
            wrapper.o(1, "");
        }
        if (playerId.getUserId() != null) {
            wrapper.o(2, playerId.getUserId());
        } else {
            wrapper.o(2, "");
        }
        if (playerId.getParticipantId() != null) {
            wrapper.o(3, playerId.getParticipantId());
        } else {
            wrapper.o(3, "");
        }
        if (playerId.getOrgName() != null) {
            wrapper.o(4, playerId.getOrgName());
        } else {
            wrapper.o(4, "");
        }
        wrapper.c(5, playerId.getOrgLogo());
        wrapper.d(6, playerId.isJoinOrgAfterGame() != null ? this.booleanConverter.b(playerId.isJoinOrgAfterGame()) : null);
        wrapper.d(7, playerId.isVerifyParticipantId() != null ? this.booleanConverter.b(playerId.isVerifyParticipantId()) : null);
        wrapper.d(8, playerId.isBusinessInviteFlow() != null ? this.booleanConverter.b(playerId.isBusinessInviteFlow()) : null);
        // index 9 is the `orgId` of the WHERE clause in the update statement
        if (playerId.getOrgId() != null) {
            wrapper.o(9, playerId.getOrgId());
        } else {
            wrapper.o(9, "");
        }
    }

    @Override
    public final Class l() {
        return PlayerId.class;
    }

    public final boolean existsById(PlayerId playerId, i_2 wrapper) {
        return p.d().a(PlayerId.class).z(buildWhereCondition(playerId)).i(wrapper);
    }

    public final qg.m_2 buildWhereCondition(PlayerId playerId) {
        qg.m_2 conditionGroup = qg.m_2.z();
        // Only orgId, the primary key, is part of the condition.
        conditionGroup.w(orgIdColumn.a(playerId.getOrgId()));
        return conditionGroup;
    }

    public final void loadFromCursor(j_2 cursor, PlayerId playerId) {
        // Text columns are read with an empty-string second argument, mirroring the null
        // substitution on write; orgLogo is read without one.
        playerId.setOrgId(cursor.Z("orgId", ""));
        playerId.setUserId(cursor.Z("userId", ""));
        playerId.setParticipantId(cursor.Z("participantId", ""));
        playerId.setOrgName(cursor.Z("orgName", ""));
        playerId.setOrgLogo(cursor.X("orgLogo"));
        int columnIndex = cursor.getColumnIndex("isJoinOrgAfterGame");
        // A missing column (index -1) and a NULL value are handled alike: the converter gets null.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            playerId.setJoinOrgAfterGame(this.booleanConverter.c(null));
        } else {
            playerId.setJoinOrgAfterGame(this.booleanConverter.c(cursor.getInt(columnIndex)));
        }
        int columnIndex2 = cursor.getColumnIndex("isVerifyParticipantId");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            playerId.setVerifyParticipantId(this.booleanConverter.c(null));
        } else {
            playerId.setVerifyParticipantId(this.booleanConverter.c(cursor.getInt(columnIndex2)));
        }
        int columnIndex3 = cursor.getColumnIndex("isBusinessInviteFlow");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            playerId.setBusinessInviteFlow(this.booleanConverter.c(null));
        } else {
            playerId.setBusinessInviteFlow(this.booleanConverter.c(cursor.getInt(columnIndex3)));
        }
    }

    @Override
    public qg.m_2 o(Object obj) {
        PlayerId playerId = (PlayerId) obj;
        return buildWhereCondition(playerId);
    }

    @Override
    public final PlayerId u() {
        return new PlayerId();
    }

    @Override
    public void t(j_2 cursor, Object obj) {
        loadFromCursor(cursor, (PlayerId) obj);
    }
}
