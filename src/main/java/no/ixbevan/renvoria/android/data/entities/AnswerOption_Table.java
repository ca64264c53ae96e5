// Stands for the AnswerOption_Table class that DBFlow 4's annotation processor (not served) writes for the AnswerOption
// table: its columns as properties for queries, the same as those of the table's adapter, AnswerOptionAdapter.
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AnswerOption_Table {
    public static final Property questionId = AnswerOptionAdapter.QUESTION_ID;
    public static final Property index = AnswerOptionAdapter.INDEX;

    private AnswerOption_Table() {
    }
}
