/*
 * Status values for training items, mapped by Gson to lower-case strings such as "ongoing". ALL is
 * a fourth value beside the three states and is serialized as "all".
 */
package no.ixbevan.renvoria.android.data.model.training;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TrainingStatus {
    @SerializedName("finished")
    FINISHED,
    @SerializedName("ongoing")
    ONGOING,
    @SerializedName("expired")
    EXPIRED,
    @SerializedName("all")
    ALL;

    private static final EnumEntries<TrainingStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrainingStatus> getEntries() {
        return ENTRIES;
    }
}
