// Stands for the MediaOption_Table class that DBFlow 4's annotation processor (not served) writes for the MediaOption
// table: its columns as properties for queries, the same as those of the table's adapter, SubscriptionBinding.
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MediaOption_Table {
    public static final Property questionId = SubscriptionBinding.questionIdProperty;

    private MediaOption_Table() {
    }
}
