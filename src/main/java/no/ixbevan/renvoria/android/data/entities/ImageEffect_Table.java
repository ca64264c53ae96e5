// Stands for the ImageEffect_Table class that DBFlow 4's annotation processor (not served) writes for the ImageEffect
// table: its columns as properties for queries, the same as those of the table's adapter, ImageEffectAdapter.
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ImageEffect_Table {
    public static final Property questionId = ImageEffectAdapter.QUESTION_ID;

    private ImageEffect_Table() {
    }
}
