/*
 * Three editing states for a campaign course, exposed in declaration order through getEntries.
 */
package no.ixbevan.renvoria.android.data.model.campaign;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum CampaignCourseModelEditingState {
    EXISTING_CONTENT_DRAFT,
    PUBLISHED,
    UNPUBLISHED_CONTENT_DRAFT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
