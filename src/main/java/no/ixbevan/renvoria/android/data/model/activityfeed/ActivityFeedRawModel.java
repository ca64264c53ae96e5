/*
 * One batch of raw feed items together with a cursor string, held unchanged after construction.
 */
package no.ixbevan.renvoria.android.data.model.activityfeed;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class ActivityFeedRawModel {
    public static final int $stable = 8;
    private final String cursor;
    private final List<RawFeedModel> entities;

    /**
     * The list comes first and the cursor second. Both are stored as given, so either may be null.
     */
    public ActivityFeedRawModel(List<RawFeedModel> entities, String cursor) {
        this.entities = entities;
        this.cursor = cursor;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final List<RawFeedModel> getEntities() {
        return this.entities;
    }
}
