// Stands for the PlayerId_Table class that DBFlow 4's annotation processor (not served) writes for the PlayerId
// table: its columns as properties for queries, the same as those of the table's adapter, PlayerIdAdapter.
package app.playerid.db;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import app.playerid.join.PlayerIdAdapter;

public final class PlayerId_Table {
    public static final Property participantId = PlayerIdAdapter.participantIdColumn;
    public static final Property orgId = PlayerIdAdapter.orgIdColumn;
    public static final Property userId = PlayerIdAdapter.userIdColumn;

    private PlayerId_Table() {
    }
}
