package no.ixbevan.renvoria.android.data.entities;

import qg.p;

import vg.g_2;

/**
 * DBFlow adapter for the RenvoriaEnrichEntity table, keyed by a TEXT id with no autoincrement.
 * Parameter slots must follow the column order id, data, timeLastSaved used in the SQL strings.
 */
public final class RenvoriaEnrichEntityAdapter extends g_2 {
    public static final rg.b_2 idProperty = new rg.b_2(RenvoriaEnrichEntity.class, "id");
    public static final rg.b_2 dataProperty = new rg.b_2(RenvoriaEnrichEntity.class, "data");
    public static final rg.b_2 timeLastSavedProperty = new rg.b_2(RenvoriaEnrichEntity.class, "timeLastSaved");

    public static final rg.a_2[] allColumnProperties = {idProperty, dataProperty, timeLastSavedProperty};

    public RenvoriaEnrichEntityAdapter(com.raizlabs.android.dbflow.config.b_2 databaseConfig) {
        super(databaseConfig);
    }

    /**
     * A null id is bound as an empty string instead of leaving the slot unset. A delete for an
     * entity without an id therefore targets the row stored under the empty key.
     */
    public final void bindDeleteValues(wg.g_2 databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.o(1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.o(1, "");
        }
    }

    /**
     * id and data fall back to an empty string when null, with the same rule as the other bind
     * methods. Every entity with a null id therefore maps to one shared key, and inserting a
     * second such entity collides on the primary key.
     */
    public final void bindValuesAtOffset(wg.g_2 databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity, int offset) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.o(offset + 1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.o(offset + 1, "");
        }
        if (renvoriaEnrichEntity.getData() != null) {
            databaseStatement.o(offset + 2, renvoriaEnrichEntity.getData());
        } else {
            databaseStatement.o(offset + 2, "");
        }
        databaseStatement.x(offset + 3, renvoriaEnrichEntity.getTimeLastSaved());
    }

    /**
     * Unlike the id check in ImageMetadataAdapter, this always runs a query, since a TEXT key has
     * no "not yet assigned" value.
     */
    public final boolean checkExistsInDatabase(RenvoriaEnrichEntity renvoriaEnrichEntity, wg.i_2 databaseWrapper) {
        return p.d().a(RenvoriaEnrichEntity.class).z(buildIdCondition(renvoriaEnrichEntity)).i(databaseWrapper);
    }

    public final qg.m_2 buildIdCondition(RenvoriaEnrichEntity renvoriaEnrichEntity) {
        qg.m_2 condition = qg.m_2.z();
        condition.w(idProperty.a(renvoriaEnrichEntity.getId()));
        return condition;
    }

    /**
     * These are the only three columns. A column missing from the cursor or holding NULL is read
     * through the two-argument Z call rather than being set directly from the cursor.
     */
    public final void readCursorFields(wg.j_2 flowCursor, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        renvoriaEnrichEntity.setId(flowCursor.Z("id", ""));
        renvoriaEnrichEntity.setData(flowCursor.Z("data", ""));
        renvoriaEnrichEntity.setTimeLastSaved(flowCursor.I("timeLastSaved"));
    }

    @Override
    public final String I() {
        // `id` is the only primary key. Nothing here limits the size of `data`.
        return "CREATE TABLE IF NOT EXISTS `RenvoriaEnrichEntity`(`id` TEXT, `data` TEXT, `timeLastSaved` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String L() {
        return "DELETE FROM `RenvoriaEnrichEntity` WHERE `id`=?";
    }

    @Override
    public final String H() {
        return "INSERT INTO `RenvoriaEnrichEntity`(`id`,`data`,`timeLastSaved`) VALUES (?,?,?)";
    }

    @Override
    public final String d() {
        return "`RenvoriaEnrichEntity`";
    }

    @Override
    public final String T() {
        // Has three SET placeholders plus a fourth for the WHERE id. bindIdThenValues fills that
        // layout, and b routes updates to it.
        return "UPDATE `RenvoriaEnrichEntity` SET `id`=?,`data`=?,`timeLastSaved`=? WHERE `id`=?";
    }

    @Override
    public void e(wg.g_2 databaseStatement, Object obj) {
        bindDeleteValues(databaseStatement, (RenvoriaEnrichEntity) obj);
    }

    @Override
    public boolean j(Object obj, wg.i_2 databaseWrapper) {
        return checkExistsInDatabase((RenvoriaEnrichEntity) obj, databaseWrapper);
    }

    @Override
    public qg.m_2 o(Object obj) {
        return buildIdCondition((RenvoriaEnrichEntity) obj);
    }

    @Override
    public void t(wg.j_2 flowCursor, Object obj) {
        readCursorFields(flowCursor, (RenvoriaEnrichEntity) obj);
    }

    @Override
    public void f(wg.g_2 databaseStatement, Object obj, int offset) {
        bindValuesAtOffset(databaseStatement, (RenvoriaEnrichEntity) obj, offset);
    }

    @Override
    public void b(wg.g_2 databaseStatement, Object obj) {
        bindIdThenValues(databaseStatement, (RenvoriaEnrichEntity) obj);
    }

    @Override
    public final Class l() {
        return RenvoriaEnrichEntity.class;
    }

    @Override
    public final RenvoriaEnrichEntity u() {
        return new RenvoriaEnrichEntity();
    }

    /**
     * Slots 1 to 3 are the SET values and slot 4 is the WHERE key. Both id slots use the same
     * null-to-empty rule, so an update locates the row written by the insert.
     */
    public final void bindIdThenValues(wg.g_2 databaseStatement, RenvoriaEnrichEntity renvoriaEnrichEntity) {
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.o(1, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.o(1, "");
        }
        if (renvoriaEnrichEntity.getData() != null) {
            databaseStatement.o(2, renvoriaEnrichEntity.getData());
        } else {
            databaseStatement.o(2, "");
        }
        databaseStatement.x(3, renvoriaEnrichEntity.getTimeLastSaved());
        if (renvoriaEnrichEntity.getId() != null) {
            databaseStatement.o(4, renvoriaEnrichEntity.getId());
        } else {
            databaseStatement.o(4, "");
        }
    }
}
