/*
 * Sort keys for training lists. Gson writes and reads them as the camel-case strings in
 * @SerializedName, so ASSIGNED_TIME travels as "assignedTime" rather than as its constant name.
 */
package no.ixbevan.renvoria.android.data.model.training;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TrainingOrder {
    @SerializedName("assignedTime")
    ASSIGNED_TIME,
    @SerializedName("endTime")
    END_TIME,
    @SerializedName("title")
    TITLE;

    private static final EnumEntries<TrainingOrder> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrainingOrder> getEntries() {
        return ENTRIES;
    }
}
