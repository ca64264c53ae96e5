// Stands for the RenvoriaGameAdapter_Table class that DBFlow 4's annotation processor (not served) writes for the RenvoriaGame
// table: its columns as properties for queries, the same as those of the table's adapter, RenvoriaGameAdapter.
package app.data.entities;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter;

public final class RenvoriaGameAdapter_Table {
    public static final Property endTime = RenvoriaGameAdapter.endTimeProperty;
    public static final Property studyGroupId = RenvoriaGameAdapter.studyGroupIdProperty;
    public static final WrapperProperty seGroupType = RenvoriaGameAdapter.groupTypeProperty;
    public static final Property deleted = RenvoriaGameAdapter.deletedProperty;
    public static final Property localModifiedTime = RenvoriaGameAdapter.localModifiedTimeProperty;

    private RenvoriaGameAdapter_Table() {
    }
}
